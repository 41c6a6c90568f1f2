/*
 * Runs the second and last step of the new-user guide: it fetches recommended writers, lets the
 * user pick them by row or all at once, and on Next follows all picked writers with one request
 * carrying a comma-joined id string. It then stores the guide-shown preference that
 * UserGuideStep1Activity checks in onResume, opens the main page and finishes, without waiting for
 * the follow response. Selection lives on the SubscribeItem objects inside WriterListAdapter,
 * which row taps, selectAll and getSelectedIds all read or write.
 */
package com.jalrevo.moerfinance.user.recommend;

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
import com.jalrevo.moerfinance.core.social.SocialLoginManager;
import com.jalrevo.moerfinance.core.social.model.SubscribeItem;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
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
 * 新用户向导,第二步
 */
public class UserGuideStep2Activity extends BaseActivity {

    private final String tag = getClass().getSimpleName();
    private TextView rightText;
    private WriterListAdapter writerAdapter;
    /**
     * Starts true to match the cancel-all label from initTopBar; only onClick flips it, and
     * single-row toggles never change it.
     */
    private boolean allSelected = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Same flip as in step one: the first tap clears all rows and shows select-all,
                // and the next reverses both.
                allSelected = !allSelected;
                writerAdapter.selectAll(allSelected);
                rightText.setText(allSelected ? R.string.common_cancel_all : R.string.common_select_all);
                break;
            case R.id.next:
                // getSelectedIds is called once here, since it also records a follow event for
                // each id it adds.
                followWriters(writerAdapter.getSelectedIds());
                // The flag is saved before the follow request answers, so even a failed follow
                // marks the guide as done, and step one will then skip to the main page.
                AppPreferences.getInstance().getUserPreferences().setUserGuideShown(true);
                UserManager.getInstance().enterMainPage();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_guide;
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TextView centerText = (TextView) findViewById(R.id.title);
        centerText.setText(R.string.moer_super_vip);
        // Kept in a field because onClick relabels it on every select-all toggle.
        rightText = (TextView) findViewById(R.id.right);
        rightText.setText(R.string.common_cancel_all);
        rightText.setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        writerAdapter = new WriterListAdapter();
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(writerAdapter);

        Button rightButton = (Button) findViewById(R.id.next);
        rightButton.setText(R.string.enter_moer);
        ((TextView) findViewById(R.id.sub_title)).setText(R.string.guide_writer_sub_title);
        rightButton.setOnClickListener(getClickListener());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag on the stored item at that position, which getSelectedIds reads
                // on Next.
                writerAdapter.toggleItem(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldRequestData() {
        // The writer-guide event is counted inside shouldRequestData, so it fires each time that
        // check is made.
        EventTracker.onEvent(getContext(), EventIds.USER_GUIDE_WRITER);
        return true;
    }

    @Override
    protected void requestData() {
        String accountId = AccountManager.getInstance().getUid();
        SocialLoginManager.getInstance().fetchRecommendWriters(accountId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> t) {
                Logger.debug(tag, "onSuccess: " + t.result.toString());
                try {
                    // The result is parsed from its text form; a MoerException shows an error and
                    // leaves the adapter's list unchanged.
                    ArrayList<SubscribeItem> writers = SocialLoginManager.getInstance().parseRecommendWriters(t.result.toString());
                    writerAdapter.setWriters(writers);
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // Failure is only logged. With an empty list, Next sends an empty id string and
                // still enters the main page.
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
     * 关注所有选中的评论员.
     */
    private void followWriters(String selectedIds) {

        // The ids arrive as one comma-joined string, which is empty when nothing is selected. This
        // method sends it as is and ignores the success response.
        SocialLoginManager.getInstance().followWriters(selectedIds, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> t) {

            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                Logger.error(tag, "onFailure: " + strMsg, e);
            }
        });
    }

    /**
     * Holds its own list of SubscribeItem references and keeps selection on those items.
     */
    class WriterListAdapter extends BaseAdapter {
        private final List<SubscribeItem> writers = new ArrayList<>();

        private final LayoutInflater inflater = LayoutInflater.from(getContext());

        public void setWriters(List<SubscribeItem> writers) {
            if (writers != null) {
                this.writers.clear();
                this.writers.addAll(writers);
            }
            // Unlike step one, a null list still triggers a redraw, though the contents stay as
            // they were.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WriterViewHolder holder;
            // Rows are recycled: a new view and holder are built only when ListView offers none,
            // and the holder is then kept in the view's tag.
            if (convertView == null) {
                holder = new WriterViewHolder();
                convertView = inflater.inflate(R.layout.user_guide_writer_item, null);
                holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                holder.selectedFlag = (ImageView) convertView.findViewById(R.id.selected_flag);
                holder.userName = (TextView) convertView.findViewById(R.id.user_name);
                holder.userDesc = (TextView) convertView.findViewById(R.id.user_desc);
                holder.attention = (TextView) convertView.findViewById(R.id.attention);
                holder.label = (TextView) convertView.findViewById(R.id.label);
                convertView.setTag(holder);
            } else {
                holder = (WriterViewHolder) convertView.getTag();
            }
            bindView(position, holder);
            return convertView;
        }

        private void bindView(int position, WriterViewHolder holder) {
            SubscribeItem item = getWriter(position);
            if (item.getWriter() != null) {
                ImageLoader.displayImage(item.getWriter().getPortraitUrl(), holder.portrait);
                holder.userName.setText(item.getWriter().getUserName());
                Integer attentionCount = item.getWriter().getAttentionCount();
                // The attention count is passed into the attention_count string resource as a
                // format argument.
                holder.attention.setText(String.format(getString(R.string.attention_count), attentionCount));
            }

            if (item.isSelected()) {
                //被选中
                holder.selectedFlag.setBackgroundResource(R.drawable.user_guide_selected_flag);
            } else {
                holder.selectedFlag.setBackgroundResource(R.drawable.user_guide_unselected_flag);
            }

            if (StringUtils.isEmpty(item.getLabel())) {
                // INVISIBLE, unlike step one's GONE, keeps the label's space in the layout.
                holder.label.setVisibility(View.INVISIBLE);
            } else {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(item.getLabel());
            }

            // The description is set on every bind, outside the null-writer check.
            holder.userDesc.setText(item.getDescription());
        }

        @Override
        public int getCount() {
            return writers == null ? 0 : writers.size();
        }

        public SubscribeItem getWriter(int position) {
            return writers.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getWriter(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; only positions are used.
            return 0;
        }

        public void toggleItem(int position) {
            //选中或者取消选中
            getWriter(position).setSelected(!getWriter(position).isSelected());
            notifyDataSetChanged();
        }

        /**
         * 获取选中的评论员的ID,以逗号分隔
         */
        public String getSelectedIds() {
            if (writers == null) {
                return "";
            }
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < writers.size(); i++) {
                // Only selected items with a writer count; each one adds its user id plus a
                // trailing comma and sends a follow event.
                if (writers.get(i).isSelected() && writers.get(i).getWriter() != null) {
                    String writerId_ = writers.get(i).getWriter().getUserId();
                    ids.append(writerId_).append(",");
                    EventTracker.onEvent(getContext(), EventIds.USER_GUIDE_FOLLOW_WRITER, writerId_);
                }
            }

            // Checking the length first avoids deleteCharAt(-1), which would throw on an empty
            // builder when nothing is selected.
            if (ids.length() == 0) {
                return "";
            } else {
                // Drops the trailing comma: ids 7 and 9 build "7,9," and return "7,9".
                return ids.deleteCharAt(ids.length() - 1).toString();
            }
        }

        /**
         * Sets every item to one state, then redraws once after the loop.
         */
        public void selectAll(boolean select) {
            if (writers != null) {
                for (SubscribeItem item : writers) {
                    item.setSelected(select);
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Caches the row's child views so getView looks each one up only once per inflated row.
         */
        class WriterViewHolder {
            ImageView portrait;
            ImageView selectedFlag;
            TextView userName;
            TextView userDesc;
            TextView attention;
            TextView label;
        }
    }
}
