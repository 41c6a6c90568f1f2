/*
 * Lets the user choose a subscription duration for one group and place the order. requestData
 * fetches the durations through StudioConversationManager, and CardAdapter shows them as cards in
 * a GridView. A card tap stores the position and id in selectedPosition and selectedId, then
 * redraws the grid so bindView highlights that card. The subscribe button sends groupId and
 * selectedId to OrderApi.subscribe; on success it records a tracking event with the price and
 * finishes with RESULT_OK. The groupId read in parseIntent is shared by the duration request, the
 * free-trial page and the order.
 */
package com.jalrevo.moerfinance.studio.subscribe.purchase;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.OrderApi;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.core.studio.OrderHelper;
import com.jalrevo.moerfinance.core.studio.data.SubscribeDuration;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ColorDialog;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.interfaces.order.OrderCallback;
import com.jalrevo.moerfinance.utils.StudioWebViewActivity;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioSubscribeDurationActivity extends BaseActivity {

    private static final String TAG = "StudioSubscribeDurationActivity";

    private String groupId;

    private Button subscribeButton;

    /**
     * Formats numeric prices with exactly two decimals and at least one integer digit, e.g. "30"
     * becomes 30.00 and ".5" becomes 0.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    private TextView freeTrialView;

    private CardAdapter durationAdapter;

    /**
     * Index of the chosen card in CardAdapter, or -1 while nothing is chosen; bindView compares
     * each position against it to pick the pressed or normal background.
     */
    private int selectedPosition = -1;

    /**
     * Id of the chosen duration, kept in step with selectedPosition by the grid's item click
     * listener and sent as the order's duration id.
     */
    private String selectedId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The right top-bar button opens a ColorDialog drawn on a transparent background.
                final ColorDialog dialog = new ColorDialog(this);
                dialog.setBackgroundColorRes(R.color.TRANSPARENT);
                dialog.show();
                break;
            case R.id.free_trial:
                // Opens the free-trial web page for this group, passing groupId both in the page
                // query and as the id extra.
                Intent intent = new Intent(getContext(), StudioWebViewActivity.class);
                intent.putExtra(
                    "URL", "https://www.app.example/v1/group/page/wap/freemsg?gid=" + groupId);
                intent.putExtra("id", groupId);
                startActivity(intent);
                break;
            case R.id.subscribe_now:
                // Reads the price of the card chosen in the grid, so this branch expects
                // selectedPosition to have been set by a card tap.
                final String price = durationAdapter.getDuration(selectedPosition).getPrice();
                final Map<String, String> params = new HashMap<>();
                final String eventId = EventIds.STUDIO_SUBSCRIBE;
                // The tracking parameters map the event id to the raw price string, while the
                // numeric event value is derived separately once the order succeeds.
                params.put(eventId, price);
                OrderApi.subscribe(groupId, selectedId, new OrderCallback() {
                    @Override
                    public void onSuccess(Order order) {
                        if (!TextUtils.isEmpty(price)) {
                            int value = 0;
                            try {
                                // Truncates the price to whole units for the event value, e.g.
                                // "29.9" gives 29; a non-numeric price leaves the value at 0
                                // instead of failing the callback.
                                value = (int) Double.parseDouble(price);
                            } catch (NumberFormatException ignore) {

                            }
                            EventTracker.onEventValue(getContext(), eventId, params, value);
                        }
                        // Reports success to the starting activity through the result code before
                        // closing.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(MoerException exception) {
                        // A failed order shows the error and keeps the screen open, so the user
                        // can try again.
                        ExceptionHandler.getInstance().showErrorInfo(getContext(), exception);
                    }
                });
                break;
            case R.id.protocol:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("URL", "https://www.app.example/appLiveAgreement.htm");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_subscribe_duration;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean parseIntent() {
        groupId = getIntent().getStringExtra("groupId");
        // Returns true only when a non-empty groupId extra is present; the duration request, the
        // free-trial page and the order all depend on it.
        return !StringUtils.isEmpty(groupId);
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        topBarView.attachTo(getWindow().findViewById(R.id.top_bar));
        topBarView.setOnClickListener(getOnClickListener());
        topBarView.initialize();
        topBarView.setTitleBar(getString(R.string.select_subscribe_time), R.drawable.back, "", "", R.drawable.purchase_notes_bg);
    }

    @Override
    protected void initViews() {
        TextView protocol = (TextView) findViewById(R.id.protocol);
        protocol.setOnClickListener(getOnClickListener());
        subscribeButton = (Button) findViewById(R.id.subscribe_now);
        subscribeButton.setOnClickListener(getOnClickListener());
        freeTrialView = (TextView) findViewById(R.id.free_trial);
        freeTrialView.setOnClickListener(getOnClickListener());
        GridView card = (GridView) findViewById(R.id.card_content);

        // The free-trial link is made visible only when OrderHelper reports the feature enabled;
        // otherwise it keeps the visibility set in the layout.
        if (OrderHelper.isFreeTrialEnabled(getContext())) {
            freeTrialView.setVisibility(View.VISIBLE);
        }

        SpannableString spannableString = new SpannableString(getString(R.string.agree_with_server_protocol));
        // Underlines the protocol text from its third character to the end, leaving the first two
        // characters plain.
        spannableString.setSpan(new UnderlineSpan(), 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        protocol.setText(spannableString);

        durationAdapter = new CardAdapter();
        card.setAdapter(durationAdapter);
        card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enables subscribing once a card is picked, records both the position and the
                // duration id, and redraws the grid so only the new choice is highlighted.
                subscribeButton.setEnabled(true);
                selectedPosition = position;
                selectedId = durationAdapter.getDuration(position).getId();
                durationAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void requestData() {
        loadDurations();
    }

    private void loadDurations() {
        StudioConversationManager.getInstance().requestSubscribeDurations(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                try {
                    Logger.debug(TAG, response.value.toString());
                    List<SubscribeDuration> items =
                        StudioConversationManager.getInstance().parseSubscribeDurations(response.value.toString());
                    // An empty list is not passed on, so the adapter keeps whatever cards it
                    // already shows; a parse failure shows the error instead.
                    if (items.size() > 0) {
                        durationAdapter.setItems(items);
                    }
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure is only logged; the grid stays as it was.
                Logger.error(TAG, "onFailure: " + s, e);
            }
        });
    }

    @Override
    protected void onUpdate(int code) {

    }

    /**
     * Backs the duration grid with its own list and draws the card at selectedPosition as chosen.
     */
    class CardAdapter extends BaseAdapter {

        private final List<SubscribeDuration> items = new ArrayList<>();

        public SubscribeDuration getDuration(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getDuration(position);
        }

        public void setItems(List<SubscribeDuration> durations) {
            // A null list is ignored; otherwise the contents are replaced, not appended, and the
            // grid is refreshed.
            if (durations != null) {
                items.clear();
                items.addAll(durations);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0; the click listener works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a card only when no recycled view is offered and caches its child views in
            // a ViewHolder tag, so recycled cards skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.subscribe_duration_card, null);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.subscribe_content);
                holder.dueDateLayout = (LinearLayout) convertView.findViewById(R.id.due_date_content);
                holder.durationView = (TextView) convertView.findViewById(R.id.duration);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                holder.dueDateView = (TextView) convertView.findViewById(R.id.due_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(holder, position);
            return convertView;
        }

        private void bindView(ViewHolder holder, int position) {
            SubscribeDuration duration = getDuration(position);

            // The chosen card gets the pressed background and shows its due-date row; other cards
            // hide that row with INVISIBLE rather than GONE, so the row still takes its space in
            // every card.
            if (selectedPosition == position) {
                holder.contentLayout.setBackgroundResource(R.drawable.subscibe_time_card_press);
                holder.dueDateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.subscribe_time_card_nomal);
                holder.dueDateLayout.setVisibility(View.INVISIBLE);
            }

            holder.durationView.setText(duration.getDuration());
            holder.descriptionView.setText(duration.getDescription());
            // Shows the price with two decimals when it parses as a number; a non-numeric or null
            // price is caught and the raw text is shown instead.
            try {
                holder.priceView.setText(priceFormat.format(Double.parseDouble(duration.getPrice())));
            } catch (Exception e) {
                holder.priceView.setText(duration.getPrice());
            }
            holder.dueDateView.setText(duration.getDueDate());
        }

        class ViewHolder {
            LinearLayout contentLayout;
            LinearLayout dueDateLayout;
            TextView durationView;
            TextView descriptionView;
            TextView priceView;
            TextView dueDateView;
        }
    }
}
