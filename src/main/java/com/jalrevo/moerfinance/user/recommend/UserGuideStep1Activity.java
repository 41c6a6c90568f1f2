/*
 * Runs the first step of the new-user guide: it fetches recommended studios into a list, lets the
 * user toggle rows one by one or all at once, and on Next sends one subscribe request per selected
 * studio, then opens step two and finishes. The activity and its inner StudioListAdapter share one
 * list of SubscribeItem objects whose own selected flags hold the choice, so row taps, select-all
 * and subscribeSelected all work on the same state. onResume sends the user straight to the main
 * page once the guide-shown preference is set.
 */
package com.jalrevo.moerfinance.user.recommend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.social.model.SubscribeItem;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.i.network.HttpCallback;
import com.jalrevo.moerfinance.i.network.HttpException;
import com.jalrevo.moerfinance.i.network.HttpResponse;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户向导,第一步
 */
public class UserGuideStep1Activity extends BaseActivity {

    private final String tag = getClass().getSimpleName();
    private StudioListAdapter studioAdapter;
    /**
     * Decides what the next tap on the header's right text does. It starts true to match the
     * cancel-all label set in initTopBar, is flipped only in onClick, and is never recomputed when
     * single rows are toggled.
     */
    private boolean allSelected = true;
    private TextView rightText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Flip first, then apply: the first tap sets it to false, clears every row through
                // selectAll(false) and relabels the text to select-all, and the next tap reverses
                // both.
                allSelected = !allSelected;
                studioAdapter.selectAll(allSelected);
                rightText.setText(allSelected ? R.string.common_cancel_all : R.string.common_select_all);
                break;
            case R.id.next:
                // Subscriptions are sent without waiting for their responses; step two opens and
                // this screen finishes straight after, so results reach only the logging
                // callbacks.
                subscribeSelected();
                Intent intent = new Intent(getContext(), UserGuideStep2Activity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with UserGuideStep2Activity; both fill the same title, right, next,
        // sub_title and listView ids.
        return R.layout.activity_new_user_guide;
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TextView centerText = (TextView) findViewById(R.id.title);
        centerText.setText(R.string.studio);
        rightText = (TextView) findViewById(R.id.right);
        rightText.setText(R.string.common_cancel_all);
        rightText.setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        // requestData's success callback writes into this adapter, so it has to exist before that
        // response is handled.
        studioAdapter = new StudioListAdapter();
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(studioAdapter);
        Button rightButton = (Button) findViewById(R.id.next);
        rightButton.setText(R.string.next);
        TextView subtitle = ((TextView) findViewById(R.id.sub_title));
        subtitle.setText(R.string.guide_studio_sub_title);
        rightButton.setOnClickListener(getClickListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list directly, and the flag it flips lives on
                // the SubscribeItem that subscribeSelected later reads.
                studioAdapter.toggleItem(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first: once UserGuideStep2Activity has stored the
        // shown flag, arriving here jumps to the main page instead of showing the guide again.
        if (AppPreferences.getInstance().getUserPreferences().isUserGuideShown()) {
            //新用户向导已经引导过了,直接推出
            UserManager.getInstance().enterMainPage();
            finish();
        } else {
            EventTracker.onEvent(getContext(), EventIds.USER_GUIDE_STUDIO);
        }
    }

    @Override
    protected boolean shouldRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        String accountId = AccountManager.getInstance().getUid();

        StudioConversationManager.getInstance().fetchRecommendStudios(accountId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> t) {
                Logger.debug(tag, "onSuccess: " + t.result.toString());
                try {
                    // The raw result is turned into text and parsed. On a MoerException an error
                    // is shown and the adapter keeps what it held, which is an empty list on first
                    // load.
                    ArrayList<SubscribeItem> studios = StudioConversationManager.getInstance().parseRecommendStudios(t.result.toString());
                    studioAdapter.setStudios(studios);
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // A failed request is only logged, leaving the list as it was, so Next then finds
                // no selected item and subscribes nothing.
                Logger.error(tag, "onFailure: " + strMsg, e);
            }
        });

    }

    @Override
    protected void handleMessage(int msgWhat) {

    }

    /**
     * Not calling super leaves the back key without effect here.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 订阅所有选中的工作室.
     */
    private void subscribeSelected() {
        // Only items whose getStudio() is non-null can be subscribed here; items with a null
        // studio are skipped.
        List<SubscribeItem> studios = studioAdapter.getStudios();
        if (studios != null) {
            // Selection is read from the same SubscribeItem objects the rows toggle, so every tap
            // and select-all made before Next is reflected.
            for (SubscribeItem item : studios) {
                if (item.isSelected() && item.getStudio() != null) {
                    //已经被选中
                    subscribeStudio(item.getStudio().getStudioId());
                }
            }
        }
    }

    private void subscribeStudio(String studioId) {
        // Ids that StringUtils.isEmpty rejects are skipped. For each other id, the tracking event
        // is sent first, then a separate subscribe request whose failure is only logged.
        if (!StringUtils.isEmpty(studioId)) {
            EventTracker.onEvent(getContext(), EventIds.USER_GUIDE_SUBSCRIBE_STUDIO, studioId);
            StudioConversationManager.getInstance().subscribeStudio(studioId, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResponse<T> t) {
                    Logger.debug(tag, "onSuccess: " + t.result.toString());
                }

                @Override
                public void onFailure(HttpException e, String strMsg) {
                    Logger.error(tag, "onFailure: " + strMsg, e);
                }
            });
        }
    }

    /**
     * Keeps its own list of SubscribeItem references; selection is stored on those items, not in
     * the adapter.
     */
    class StudioListAdapter extends BaseAdapter {
        private final List<SubscribeItem> studios = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(getContext());

        public List<SubscribeItem> getStudios() {
            return studios;
        }

        /**
         * A null list is ignored with no refresh; otherwise the contents are replaced and the
         * ListView redrawn. Only references are copied, so setSelected later changes the same
         * objects the caller passed.
         */
        public void setStudios(List<SubscribeItem> studios) {
            if (studios != null) {
                this.studios.clear();
                this.studios.addAll(studios);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StudioViewHolder holder;
            // Rows are recycled: a new view and holder are built only when ListView offers none,
            // and the holder is kept in the view's tag for reuse.
            if (convertView == null) {
                holder = new StudioViewHolder();
                convertView = inflater.inflate(R.layout.user_guide_studio_item, null);
                holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                holder.selectedFlag = (ImageView) convertView.findViewById(R.id.selected_flag);
                holder.studioName = (TextView) convertView.findViewById(R.id.studio_name);
                holder.memberState = (TextView) convertView.findViewById(R.id.studio_member_state);
                holder.label = (TextView) convertView.findViewById(R.id.label);
                convertView.setTag(holder);
            } else {
                holder = (StudioViewHolder) convertView.getTag();
            }
            bindView(position, holder);
            return convertView;
        }

        private void bindView(int position, StudioViewHolder holder) {
            SubscribeItem item = getStudio(position);
            if (item.getStudio() != null) {
                ImageLoader.displayImage(item.getStudio().getPortraitUrl(), holder.portrait);
                holder.studioName.setText(item.getStudio().getStudioName());
                // The member text fills the string resource's placeholders with the studio's
                // member count and limit.
                holder.memberState.setText(getString(R.string.studio_member_state, item.getStudio().getMemberCount(), item.getStudio().getMemberLimit()));
            }

            // Both branches set a background, so a recycled row always gets this item's flag
            // rather than the previous row's.
            if (item.isSelected()) {
                //被选中
                holder.selectedFlag.setBackgroundResource(R.drawable.user_guide_selected_flag);
            } else {
                holder.selectedFlag.setBackgroundResource(R.drawable.user_guide_unselected_flag);
            }

            if (StringUtils.isEmpty(item.getLabel())) {
                holder.label.setVisibility(View.GONE);
            } else {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(item.getLabel());
            }
        }

        @Override
        public int getCount() {
            return studios == null ? 0 : studios.size();
        }

        public SubscribeItem getStudio(int position) {
            return studios.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getStudio(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item click listener uses only the position.
            return 0;
        }

        public void toggleItem(int position) {
            //选中或者取消选中
            getStudio(position).setSelected(!getStudio(position).isSelected());
            notifyDataSetChanged();
        }

        public void selectAll(boolean select) {
            if (studios != null) {
                for (SubscribeItem item : studios) {
                    item.setSelected(select);
                }
                notifyDataSetChanged();
            }

        }

        class StudioViewHolder {
            ImageView portrait;
            ImageView selectedFlag;
            TextView studioName;
            TextView memberState;
            TextView label;
        }
    }
}
