/*
 * Shows a paged list of group notifications with pull-to-refresh, and lets the user answer
 * invitations and applications or jump to a group's detail page, a group chat, a user's detail
 * page or a renewal dialog. initData sends the first page request, asks for the group list and
 * marks "groupnotice" read. Each load passes the shared paginator to GroupInviteManager. The
 * response is merged into notifications according to refreshFromStart, copied into the adapter,
 * and then the refresh mode is updated. Success and failure both post MSG_FINISH_REFRESH with a
 * one-second delay, and handleMessage ends the refresh indicator. The adapter picks button text
 * and visibility from each item's message type, and sends clicks by the row position stored in
 * each view's tag.
 */
package com.jalrevo.moerfinance.group;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.DefaultPaginator;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.api.ItemInfo;
import com.jalrevo.moerfinance.interfaces.paging.Paginator;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description:小组通知
 */
public class GroupNotificationActivity extends BaseActivity {
    private static final String LOG_TAG = "GroupNotificationActivity";
    private PullToRefreshListView listView;
    /**
     * Kept as a field so the network callbacks and the adapter's own approval callback can push
     * data and call notifyDataSetChanged.
     */
    private GroupNotificationActivity.NotificationAdapter adapter;
    /**
     * Message code that handleMessage turns into onRefreshComplete.
     */
    private static final int MSG_FINISH_REFRESH = 2001;

    /**
     * Shared page state: pull-down resets it to page 0 and pull-up advances it, and
     * loadNotifications passes it to every request.
     */
    private Paginator paginator = new DefaultPaginator();
    /**
     * Stays null until the first response arrives; mergeList then adopts the parsed list as this
     * list.
     */
    private ArrayList<ItemInfo> notifications;
    /**
     * True for the initial load and for pull-down, false after pull-up; it is read when a response
     * arrives, to choose between replacing the list and appending to it.
     */
    private boolean refreshFromStart = true;

    @Override
    public void onClick(View v) {
        // Only the top bar's left (back) button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_notification;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The bar wraps the top_bar view already in the layout, and its clicks go to this
        // activity's onClick, so its left button closes the screen.
        TopBarView top = new TopBarView(this);
        top.setRootView(getWindow().findViewById(R.id.top_bar));
        top.setClickListener(getOnClickListener());
        top.init();
        top.setContent(R.string.back, R.drawable.back, R.string.group_notification, 0, 0);
    }

    @Override
    protected void initViews() {
        // The list view is built in code and added to the FrameLayout with id listView; it starts
        // with pull-down only, until updateRefreshMode allows pull-up.
        adapter = new GroupNotificationActivity.NotificationAdapter();
        listView = new PullToRefreshListView(getContext());
        listView.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        listView.getRefreshableView().setDividerHeight(0);
        // Shown by the pull-to-refresh list while the adapter has no rows.
        listView.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.notification_empty, R.string.notification_empty));
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.listView)).addView(listView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 0 and setting the flag makes the response replace the whole
                // list.
                paginator.setPage(0);
                refreshFromStart = true;
                loadNotifications();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is cleared before the page advances, so the next page's items are
                // appended to the current list instead of replacing it.
                refreshFromStart = false;
                paginator.nextPage();
                loadNotifications();
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // The notification and group-list requests are both sent here without waiting for each
        // other; marking read happens right away, not after a load succeeds.
        loadNotifications();
        syncGroups();
		StudioConversationManager.getInstance().markAsRead("groupnotice");
    }

    private void updateRefreshMode() {
        // Pull-up is offered only once the merged total, not the last page, holds at least 10
        // items; for example 10 items gives BOTH and 9 items gives PULL_FROM_START.
        if (notifications.size() > 9) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void loadNotifications() {
        GroupInviteManager.getInstance().uploadEntry(paginator, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(LOG_TAG, "onSuccess:" + response.value.toString());
                try {

                    // Parses the raw response text; a MoerException skips the merge and goes to
                    // the error display, but the refresh still finishes.
                    ArrayList<ItemInfo> result = GroupInviteManager.getInstance().listItems(response.value.toString());
                    // With head true, 20 old items and 10 new become the 10 new; with head false,
                    // old items equal to a new one are dropped and the 10 new are added at the
                    // end.
                    notifications = mergeList(notifications, result, refreshFromStart);
                    adapter.setItems(notifications);
                    updateRefreshMode();

                    // Both the success and error paths schedule the finish, so the pull indicator
                    // never stays open after a response.
                    finishRefreshDelayed();
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                    finishRefreshDelayed();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the list and adapter keep their current contents; only the refresh
                // indicator is closed.
                Logger.error(LOG_TAG, "onFailure:" + msg, error);
                finishRefreshDelayed();
            }
        });
    }

    @Override
    protected void onErrorCode(int action) {

    }

    private void finishRefreshDelayed() {
        // The refresh indicator closes 1000 ms after the response, not at once.
        getMessageHandler().sendEmptyMessageDelayed(MSG_FINISH_REFRESH, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, including codes other than MSG_FINISH_REFRESH.
        switch (msg.what) {
            case MSG_FINISH_REFRESH:
                listView.onRefreshComplete();
                break;
        }
        return true;
    }

    /**
     * 合并两个列表
     *
     * @param dst  旧列表
     * @param src  新列表
     * @param head 合并位置:是否从头合并
     */
    public ArrayList<ItemInfo> mergeList(ArrayList<ItemInfo> dst, ArrayList<ItemInfo> src, boolean head) {
        // When both lists exist, dst is changed in place and returned. When dst is null, src is
        // returned as is, and it may itself be null. When src alone is null, dst comes back
        // unchanged.
        if (dst != null && src != null) {
            if (head) {
                dst.clear();
            } else {
                // Removal depends on ItemInfo equality. An item that reappears on a later
                // page is moved to the end instead of being duplicated.
                dst.removeAll(src);
            }
            dst.addAll(src);
        } else if (dst == null) {
            dst = src;
        }
        return dst;
    }

    /**
     * Used after a type 1 notification is approved, to open that group's conversation.
     */
    private void openChat(String groupId) {
        StudioConversationManager.getInstance().openConversation(getContext(), groupId, null);
    }

    private void syncGroups() {
        // The parsed group list is kept by StudioConversationManager; nothing in this screen's
        // list changes, and parse errors are shown to the user.
        StudioConversationManager.getInstance().requestGroupList(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.info(LOG_TAG, response.value.toString());
                try {
                    StudioConversationManager.getInstance().parseGroupList(response.value.toString());
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(LOG_TAG, msg, error);
            }
        });
    }

    /**
     * Holds its own copy of the rows. The message type of each item drives both the layout state
     * in getView and the actions in actionClickListener.
     */
    class NotificationAdapter extends BaseAdapter {

        /**
         * getItemViewType returns the raw message type, and BaseAdapter needs each type in 0 to
         * getViewTypeCount() minus 1, so message types 0 through 12 fit.
         */
        private static final int VIEW_TYPE_COUNT = 13;
        private ArrayList<ItemInfo> items = new ArrayList<>();
        /**
         * One listener serves every row; the position comes from the tag that bindItem sets on the
         * portrait and both buttons.
         */
        private View.OnClickListener actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.negative:
                        // Negative button: for type 1 it opens the group detail page, and for type
                        // 2 it rejects the request.
                        switch (getItemViewType(position)) {
                            case 1:
                                openGroupDetail(position);
                                break;
                            case 2:
                                setApproval(position, false);
                                break;
                        }
                        break;
                    case R.id.positive:
                        // Positive button: types 1 and 2 send approval while the result is "none".
                        // Otherwise they fall through to the type 3 to 5 branch, which opens the
                        // chat if the user is in the group and the detail page if not. Example:
                        // type 2 with result "allow" reaches the isInGroup check.
                        switch (getItemViewType(position)) {
                            case 1:
                            case 2:
                                if ("none".equals(getNotification(position).getResult())) {
                                    setApproval(position, true);
                                    break;
                                }
                            case 3:
                            case 4:
                            case 5:
                                if (StudioConversationManager.getInstance().isInGroup(getNotification(position).getGroupId())) {
                                    openGroupChat(position);
                                } else {
                                    openGroupDetail(position);
                                    break;
                                }
                                break;
                            case 11:
                                // Type 11 opens the monthly service dialog for the notification's
                                // sender.
                                com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper.loadAndShowDialog(getContext(), getNotification(position).getSender());
                                break;
                            case 12:
                                openGroupChat(position);
                                break;
                        }

                        break;
                    case R.id.portrait:
                        // Portrait: type 2 opens the sender's user detail page under the extra
                        // "theId"; types 1, 3, 4 and 5 open the group detail page; other types do
                        // nothing.
                        switch (getItemViewType(position)) {
                            case 2:
                                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                                intent.putExtra("theId", getNotification(position).getSender());
                                startActivity(intent);
                                break;
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                                openGroupDetail(position);
                                break;
                        }
                        break;
                }
            }

        };
        /**
         * Built from the activity's context when the adapter is created.
         */
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        public NotificationAdapter() {

        }

        /**
         * Sends the notification id and the choice. On success it marks the item "allow" or "deny"
         * and redraws; an approved type 1 item also opens the group conversation. The position is
         * read again inside the callback, after the response arrives.
         */
        private void setApproval(final int position, final boolean approved) {
            GroupInviteManager.getInstance().setFlagRemote(getNotification(position).getId(), approved, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> response) {
                    Logger.debug(LOG_TAG, "onSuccess:" + response.value.toString());
                    try {
                        // A MoerException thrown here skips the local result change, so the row
                        // keeps its buttons and the error is shown.
                        GroupInviteManager.getInstance().isLocked(response.value.toString());
                        if (approved) {
                            getNotification(position).setResult("allow");
                            if (1 == getItemViewType(position)) {
                                openChat(getNotification(position).getGroupId());
                            }
                        } else {
                            getNotification(position).setResult("deny");
                        }
                        adapter.notifyDataSetChanged();
                    } catch (MoerException e) {
                        ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure the result stays as it was, so the row still offers the same
                    // choices.
                    Logger.error(LOG_TAG, "onFailure:" + msg, error);
                }
            });
        }

        private void openGroupDetail(int position) {
            Intent intent = new Intent(getContext(), GroupDetailActivity.class);
            intent.putExtra("groupId", getNotification(position).getGroupId());
            startActivity(intent);
        }

        private void openGroupChat(int position) {
            Intent intent = new Intent(getContext(), GroupChatActivity.class);
            intent.putExtra("groupId", getNotification(position).getGroupId());
            startActivity(intent);
        }

        /**
         * A null list is ignored and the current rows are kept. The elements are the same objects
         * as in the activity's list, so setResult in setApproval changes both lists.
         */
        public void setItems(ArrayList<ItemInfo> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getNotification(position);
        }

        public ItemInfo getNotification(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // The message type is used as the view type with no mapping, so it must stay below
            // VIEW_TYPE_COUNT.
            return getNotification(position).getMessageType();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Every type uses the same row layout; types differ only in which views are
                // visible and what the buttons say.
                convertView = inflater.inflate(R.layout.group_notification_item, null);
                holder = new ViewHolder();
                holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.refuseInfo = (TextView) convertView.findViewById(R.id.refuse_info);
                holder.userInfo = (TextView) convertView.findViewById(R.id.user_info);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.negativeButton = (TextView) convertView.findViewById(R.id.negative);
                holder.positiveButton = (TextView) convertView.findViewById(R.id.positive);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 注意这里判断类型要先判断是否已经处理
            // 还必须注意按钮组件都要显式的可见
            // 否则可能因为view被复用导致显示异常
            String reply = getNotification(position).getResult();
            // For types 1 and 2 the negative button and divider appear only while the item is
            // still unanswered ("none").
            switch (getItemViewType(position)) {
                case 2:
                    if ("none".equals(reply)) {
                        holder.negativeButton.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                    } else {
                        holder.negativeButton.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if ("none".equals(reply)) {
                        holder.negativeButton.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                    } else {
                        holder.negativeButton.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                case 4:
                    holder.userInfo.setVisibility(View.GONE);
                    holder.negativeButton.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    break;
                case 5:
                case 11:
                case 12:
                    holder.negativeButton.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    break;
            }

            // Runs after the visibility switch, so the texts, tags and listeners are set on a row
            // whose layout is already chosen.
            bindItem(holder, position);

            return convertView;
        }

        private void bindItem(ViewHolder holder, int position) {
            ItemInfo item = getNotification(position);
            String reply = item.getResult();
            holder.title.setText(item.getMessage());
            // createTime is parsed with this exact pattern before being formatted for display.
            Date date = DateUtils.parse(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            holder.time.setText(DateUtils.formatTime(date));
            holder.userInfo.setText(item.getInviteInfo());
            holder.userInfo.setVisibility(StringUtils.isEmpty(item.getInviteInfo()) ? View.GONE : View.VISIBLE);
            holder.refuseInfo.setText(item.getRefuseInfo());
            holder.refuseInfo.setVisibility(StringUtils.isEmpty(item.getRefuseInfo()) ? View.GONE : View.VISIBLE);
            ImageLoader.loadPortrait(item.getImage(), holder.portrait);
            // These tags carry the current position, so a recycled row's clicks go to the item now
            // shown in it.
            holder.portrait.setTag(position);
            holder.negativeButton.setTag(position);
            holder.positiveButton.setTag(position);

            // The selector background is restored on each bind because setPositiveButtonState may
            // have set a white background on this row when it was recycled.
            holder.negativeButton.setBackgroundResource(R.drawable.list_selector);
            holder.positiveButton.setBackgroundResource(R.drawable.list_selector);
            // View.setOnClickListener also makes the view clickable, so a button disabled for an
            // earlier item becomes clickable again before setPositiveButtonState runs.
            holder.portrait.setOnClickListener(actionClickListener);
            holder.negativeButton.setOnClickListener(actionClickListener);
            holder.positiveButton.setOnClickListener(actionClickListener);
            switch (getItemViewType(position)) {
                case 1:
                    holder.negativeButton.setText(R.string.common_look_up);
                    holder.positiveButton.setText(R.string.common_agree);
                    // Type 1 keeps the positive button clickable after approval, with the
                    // begin-chat text; type 2 shows the agreed text and is disabled.
                    setPositiveButtonState(getString(R.string.common_rejected), getString(R.string.group_begin_to_chat), holder, reply, true);
                    break;
                case 2:
                    holder.negativeButton.setText(R.string.common_reject);
                    holder.positiveButton.setText(R.string.common_agree);
                    setPositiveButtonState(getString(R.string.common_rejected), getString(R.string.common_agreed), holder, reply, false);
                    break;
                case 4:
                    holder.positiveButton.setText(R.string.group_application_to_join);
                    break;
                case 5:
                    holder.positiveButton.setText(R.string.group_application_to_join);
                    break;
                case 3:
                    holder.positiveButton.setText(R.string.group_begin_to_chat);
                    break;
                case 11:
                    holder.positiveButton.setText(R.string.group_application_to_renew);
                    break;
                case 12:
                    holder.positiveButton.setText(R.string.group_begin_to_chat);
                    break;
                default:
                    break;
            }
        }

        /**
         * Changes the positive button only for "allow" and "deny"; any other result keeps the
         * caller's text and the clickable state from bindItem. For "deny" the button is always
         * disabled and white; for "allow" it is white only when clickable is false.
         */
        private void setPositiveButtonState(String deniedText, String allowedText, ViewHolder holder, String reply, boolean clickable) {
            if ("allow".equals(reply)) {
                holder.positiveButton.setText(allowedText);
                holder.positiveButton.setClickable(clickable);
                if (!clickable) {
                    holder.positiveButton.setBackgroundResource(R.color.WHITE);
                }
            } else if ("deny".equals(reply)) {
                holder.positiveButton.setText(deniedText);
                holder.positiveButton.setClickable(false);
                holder.positiveButton.setBackgroundResource(R.color.WHITE);
            }
        }

        /**
         * Caches a row's child views and is stored as the row view's tag, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            ImageView portrait;
            TextView title;
            TextView refuseInfo;
            TextView userInfo;
            TextView time;
            TextView negativeButton;
            TextView positiveButton;
            View divider;
        }

    }

}
