/*
 * Lets the user pick a subscription duration card for one live studio and start the subscribe
 * request for it. The studio id comes from the launching Intent. It is used both to load the cards
 * through StudioManager and in the StudioApi subscribe call. The cards appear in a GridView backed
 * by DurationAdapter. The shared state is selectedPosition: bindView highlights the card at that
 * index, and the subscribe button reads that card's price.
 */
package com.jalrevo.moerfinance.studio;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.EventIds;
import com.jalrevo.moerfinance.network.StudioApi;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.SubscribeDuration;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.DialogHelper;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要订阅卡片选择界面
 *
 */
public class StudioSubscribeDurationActivity extends BaseActivity {

    final String TAG = StudioSubscribeDurationActivity.class.getSimpleName();


    /**
     * 当前订阅的直播间id
     */
    private String groupId;

    /**
     * 点击付款界面
     */
    Button subscribeButton;

    /**
     * 当前选择的卡片id
     */
    int durationId = -1;

    /**
     * 选择的位置
     */
    int selectedPosition = -1;

    DurationAdapter cardAdapter;


    /**
     * 自定义需要，在刚刚进入Activity()时需要做状态检查，检查必要的传入数据是否有效
     *
     * @return true, 状态有效，继续执行。false，状态无效Activity结束
     */
    @Override
    protected boolean checkIntentParams() {
        // The id read from the "groupId" extra is the one later passed to loadSubscribeDurations
        // and subscribeStudio.
        groupId = getIntent().getStringExtra("groupId");
        return !StringUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_subscribe_duration;
    }

    @Override
    protected View getTopBarView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar titleBar = new TitleBar(this);
        // The title bar is attached to the top bar view found in the window. Its right item, shown
        // with the purchase notes icon, opens the dialog handled under R.id.right in onClick.
        titleBar.attachView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setTitleItems(getString(R.string.select_subscribe_time), R.drawable.back, "", "", R.drawable.purchase_notes_bg);
    }

    @Override
    protected void initViews() {
        TextView protocol = (TextView) findViewById(R.id.protocol);
        protocol.setOnClickListener(getClickListener());

        subscribeButton = (Button) findViewById(R.id.subscribe_now);
        subscribeButton.setOnClickListener(getClickListener());

        GridView view = (GridView) findViewById(R.id.card_content);
        SpannableString protocolString = new SpannableString(getString(R.string.agree_with_server_protocol));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline runs from index 2 to the end of the text. For a 10-character string,
        // characters 2 to 9 are underlined and the first two are not. The string must be at least
        // 2 characters long, or setSpan throws.
        protocolString.setSpan(underlineSpan, 2, protocolString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocol.setText(protocolString);

        cardAdapter = new DurationAdapter();
        view.setAdapter(cardAdapter);
        // Item clicks go to a separate listener class that is given this activity. The highlight
        // in bindView depends on selectedPosition, and the adapter reads it.
        view.setOnItemClickListener(new DurationItemClickListener(this));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        loadSubscribeCards();
    }

    private void loadSubscribeCards() {
        // The cards arrive through a callback object that holds this activity; the grid stays
        // empty until then.
        StudioManager.getInstance().loadSubscribeDurations(groupId, new SubscribeCardsCallback(this));
    }

    @Override
    protected void onStatusChanged(int state) {

    }

    class DurationAdapter extends BaseAdapter {
        private final List<SubscribeDuration> items = new ArrayList<>();

        /**
         * A null list is ignored: the old items stay and no refresh is triggered. A non-null list
         * replaces the copy held here, and then the grid redraws.
         */
        public void setItems(List<SubscribeDuration> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getDataItem(position);
        }

        public SubscribeDuration getDataItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so callers cannot tell cards apart by id and must use the
            // position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardViewHolder holder;
            // Recycled card views keep their CardViewHolder in the view tag, so findViewById runs
            // only when a card view is first inflated.
            if (convertView == null) {
                holder = new CardViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.subscribe_duration_card, null);
                holder.subscribeContent = (LinearLayout) convertView.findViewById(R.id.subscribe_content);
                holder.dueDateContent = (LinearLayout) convertView.findViewById(R.id.due_date_content);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.dueDate = (TextView) convertView.findViewById(R.id.due_date);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            bindView(holder, position);
            return convertView;
        }

        private void bindView(CardViewHolder holder, int position) {
            SubscribeDuration item = getDataItem(position);
            // INVISIBLE, unlike GONE, keeps the due date row's space. Selected and unselected
            // cards keep the same size and only the background and the row's visibility change.
            if (selectedPosition == position) {
                holder.subscribeContent.setBackgroundResource(R.drawable.subscibe_time_card_press);
                holder.dueDateContent.setVisibility(View.VISIBLE);
            } else {
                holder.subscribeContent.setBackgroundResource(R.drawable.subscribe_time_card_nomal);
                holder.dueDateContent.setVisibility(View.INVISIBLE);
            }
            holder.duration.setText(item.getDuration());
            holder.description.setText(item.getDescription());
            // The price string is parsed as a double and printed back, so "30" is shown as "30.0".
            // The price must be numeric text.
            holder.price.setText(String.valueOf(Double.valueOf(item.getPrice())));
            holder.dueDate.setText(item.getDueDate());

        }

        class CardViewHolder {
            /**
             * 获取数据的时候会根据状态设置成不同的值
             */
            LinearLayout subscribeContent, dueDateContent;

            TextView duration, description, price, dueDate;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The dialog opens with a transparent background resource, so only its own content
                // is seen over the screen.
                DialogHelper dialog = new DialogHelper(this);
                dialog.setBackgroundColorRes(R.color.TRANSPARENT);
                dialog.show();
                break;
            case R.id.subscribe_now:
                // selectedPosition starts at -1, so this lookup only runs after a card has
                // been picked; with no selection, the click is ignored.
                if (selectedPosition < 0) {
                    break;
                }
                // The same price string is put in the event map under the event id and also given
                // to the callback.
                final String price = cardAdapter.getDataItem(selectedPosition).getPrice();
                Map<String, String> studioMap = new HashMap<>();
                String eventId = EventIds.STUDIO_SUBSCRIBE_PRICE;
                studioMap.put(eventId, price);
                // The duration id is sent as a string; while it is still -1, the string is "-1".
                StudioApi.subscribeStudio(getContext(), groupId, String.valueOf(durationId), new SubscribeCallback(this, price, eventId, studioMap));
                break;

            case R.id.protocol:
                // The agreement page opens in WebViewActivity, which receives the address through
                // the "URL" extra.
                String appLiveAgreement = "http://studio.example/appLiveAgreement.htm";
                Intent serverProtocolIntent = new Intent(getContext(), WebViewActivity.class);
                serverProtocolIntent.putExtra("URL", appLiveAgreement);
                startActivity(serverProtocolIntent);
                break;


            default:
                break;
        }
    }
}
