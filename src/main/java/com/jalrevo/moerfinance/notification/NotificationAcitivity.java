/*
 * Shows the user's notifications in a pull-to-refresh list, placed as a page of a ViewPager, and
 * loads them page by page. initViews builds the list and its adapter, resets the unread count and
 * starts loading through NotificationDataManager, passing the shared PageInfo and the id of the
 * last item held. The load callback, the refresh listener, the delayed refresh task, the pager
 * adapter and the item click listener each receive this activity, whose listView, adapter,
 * pageInfo and helper methods are reachable within the package. Each row uses one of two layouts
 * chosen by notification type. Tapping a portrait opens the sender's detail page unless the
 * notification is anonymous.
 */
package com.jalrevo.moerfinance.notification;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.core.notification.NotificationTextFormatter;
import com.jalrevo.moerfinance.core.notification.manager.NotificationDataManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.PageInfo;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.utils.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationAcitivity extends BaseActivity {

    private final String tag = "NotificationAcitivity";

    PullToRefreshListView listView;

    NotificationAdapter adapter;

    final ArrayList<View> pageViews = new ArrayList<View>();

    final PageInfo pageInfo = new PageInfo(1);

    private final PagerAdapter pagerAdapter = new com.jalrevo.moerfinance.notification.NotificationPagerAdapter(this);

    FrameLayout emptyContainer;

    private final AdapterView.OnItemClickListener itemClickListener = new com.jalrevo.moerfinance.notification.NotificationItemClickListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.portrait: {
                // 匿名用户不能查看详情
                if (((NotificationItem) view.getTag()).isAnonymous()) {
                    Toast.makeText(getContext(), R.string.anonymous_users_cannot_see, Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra("theId", ((NotificationItem) view.getTag()).getUserId());
                getContext().startActivity(intent);
                break;
            }
            case R.id.left:
                finish(); // 退出当前页面
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        // A new TitleBar is bound to the top_bar view and given the activity's click listener.
        // setContent sets the back label and icon and the notice title.
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.attachView(getWindow().findViewById(R.id.top_bar));
        mTitleBar.setClickListener(getClickListener());
        mTitleBar.setup();
        mTitleBar.setContent(R.string.back, R.drawable.back, R.string.notice, 0, 0);

    }

    @Override
    protected void initViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.notification_list);
        emptyContainer = (FrameLayout) findViewById(R.id.notification_empty);
        adapter = new NotificationAdapter();
        // The list is built in code and added to pageViews before the pager receives its adapter.
        listView = new PullToRefreshListView(getContext());

        pageViews.add(listView);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setAdapter(adapter);

        viewPager.setAdapter(pagerAdapter);
        listView.getRefreshableView().setSelector(getResources().getDrawable(R.drawable.list_selector));
        // The later setMode call replaces this one, leaving both pull directions active.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnItemClickListener(itemClickListener);

        listView.setOnRefreshListener(new com.jalrevo.moerfinance.notification.NotificationRefreshListener(this));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);

        // The unread count is reset before the first page is requested.
        NotificationDataManager.getInstance().resetUnread();
        loadNotifications();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onStatusChanged(int status) {
    }

    final void loadNotifications() {
        // Requests the next page using the last loaded id as a cursor, or an empty string when
        // nothing is loaded yet; results arrive through NotificationLoadCallback.
        NotificationDataManager.getInstance().loadNotifications(pageInfo, adapter.getLastItemId(),
                new NotificationLoadCallback(this));
    }

    final void refreshDelayed() {
        // Runs RefreshCompleteTask on the list view after 1000 ms.
        listView.postDelayed(new RefreshCompleteTask(this), 1000);
    }

    final void showEmptyView() {
        // Each call adds one more empty view to emptyContainer.
        View emptyView = EmptyViewFactory.createEmptyView(getContext(), R.drawable.notification_empty, R.string.notification_empty);
        emptyContainer.addView(emptyView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    class NotificationAdapter extends BaseAdapter {

        private static final int TYPE_PRAISE = 0;
        private static final int TYPE_COMMENT = 1;

        private final List<NotificationItem> items = new ArrayList<NotificationItem>();

        public void setItems(List<NotificationItem> list) {

            // A null list leaves the rows unchanged; any other list replaces all rows rather than
            // appending to them.
            if (list != null) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        public String getLastItemId() {
            return items != null && items.size() > 0 ? items.get(items.size() - 1).getNotificationId() : "";
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getNotificationAt(position);
        }

        public NotificationItem getNotificationAt(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // This count must match the two TYPE constants, since ListView keeps a separate
            // recycle pool per type.
            return 2;
        }

        private String getItemType(int index) {
            return getNotificationAt(index).getType();
        }

        @Override
        public int getItemViewType(int position) {
            // Types "1", "9" and "12" use the praise layout; any other type, such as "3", uses the
            // comment layout.
            return getItemType(position).equals("1") || getItemType(position).equals("9") || getItemType(position).equals("12") ? TYPE_PRAISE : TYPE_COMMENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycling is per view type, so a convertView passed here came from the same layout,
            // which keeps the holder casts below valid.
            return getItemViewType(position) == TYPE_PRAISE ? getPraiseView(convertView, position) : getCommentView(convertView, position);
        }

        private View getPraiseView(View convertView, int position) {
            View root = convertView;
            NotificationItem notification = getNotificationAt(position);
            PraiseViewHolder vh = null;

            // Child views are looked up once at inflation and cached in the row's tag; later binds
            // reuse the holder.
            if (root == null) {
                vh = new PraiseViewHolder();
                root = getLayoutInflater().inflate(R.layout.notification_praise_item, null);

                vh.portrait = (ImageView) root.findViewById(R.id.portrait);
                vh.time = (TextView) root.findViewById(R.id.time);
                vh.username = (TextView) root.findViewById(R.id.username);
                vh.articleTitle = (TextView) root.findViewById(R.id.article_title);
                vh.notificationType = (TextView) root.findViewById(R.id.notification_type);
                vh.praiseFlag = (ImageView) root.findViewById(R.id.praise_flag);
                vh.answerTitle = (TextView) root.findViewById(R.id.answer_title);

                root.setTag(vh);
            } else {
                vh = (PraiseViewHolder) root.getTag();
            }
            bindPraiseView(root, notification, vh);
            return root;
        }

        private View getCommentView(View convertView, int position) {
            View root = convertView;
            NotificationItem notification = getNotificationAt(position);
            CommentViewHolder vh = null;

            if (root == null) {
                vh = new CommentViewHolder();
                root = getLayoutInflater().inflate(R.layout.notification_comment_item, null);

                vh.portrait = (ImageView) root.findViewById(R.id.portrait);
                vh.time = (TextView) root.findViewById(R.id.time);
                vh.username = (TextView) root.findViewById(R.id.username);
                vh.articleTitle = (TextView) root.findViewById(R.id.article_title);
                vh.content = (TextView) root.findViewById(R.id.comment_content);
                vh.notificationType = (TextView) root.findViewById(R.id.notification_type);
                vh.answerTitle = (TextView) root.findViewById(R.id.answer_title);
                // Comment rows attach the portrait listener once at inflation, while praise rows
                // set it on every bind.
                vh.portrait.setOnClickListener(getClickListener());

                root.setTag(vh);
            } else {
                vh = (CommentViewHolder) root.getTag();
            }

            bindCommentView(root, notification, vh);

            return root;
        }

        private void bindPraiseView(View convertView, NotificationItem notification, PraiseViewHolder vh) {

            ImageLoader.loadAvatar(notification.getPortraitUrl(), vh.portrait);
            // Tagging the portrait with the item lets onClick find the user behind the tapped
            // avatar.
            vh.portrait.setTag(notification);
            vh.portrait.setOnClickListener(getClickListener());

            vh.time.setText(notification.getTime());
            vh.username.setText(notification.getUserName());
            vh.articleTitle.setText(notification.getArticleTitle());
            // The two formatter calls differ only in the last argument: "0" fills the type label
            // and "1" fills the answer title.
            vh.notificationType.setText(NotificationTextFormatter.format(notification.getSourceType(), notification.getType(), "0"));
            vh.answerTitle.setText(NotificationTextFormatter.format(notification.getSourceType(), notification.getType(), "1"));
            // && binds tighter than ||, so the flag hides for source "1" with type "9", or for
            // type "12" from any source. Source "2" with type "9" keeps the flag visible.
            if (notification.getSourceType().equals("1") && notification.getType().equals("9") || notification.getType().equals("12")) {

                vh.praiseFlag.setVisibility(View.GONE);
            } else {
                vh.praiseFlag.setVisibility(View.VISIBLE);
            }
        }

        private void bindCommentView(View convertView, NotificationItem notification, CommentViewHolder vh) {


            ImageLoader.loadAvatar(notification.getPortraitUrl(), vh.portrait);
            vh.portrait.setTag(notification);

            // The null check lets a layout without comment_content still bind its other fields.
            if (vh.content != null) {
                vh.content.setText(notification.getContent());
            }

            vh.time.setText(notification.getTime());
            vh.username.setText(notification.getUserName());
            vh.articleTitle.setText(notification.getArticleTitle());
            vh.notificationType.setText(NotificationTextFormatter.format(notification.getSourceType(), notification.getType(), "0"));
            vh.answerTitle.setText(NotificationTextFormatter.format(notification.getSourceType(), notification.getType(), "1"));

        }
    }

    /**
     * Cached child views of a praise row, kept in the row's tag.
     */
    class PraiseViewHolder {
        ImageView portrait;
        TextView username;
        TextView time;
        TextView articleTitle;
        TextView notificationType;
        TextView answerTitle;
        ImageView praiseFlag;
    }

    /**
     * Cached child views of a comment row, which adds the comment content in place of the praise
     * flag.
     */
    class CommentViewHolder {
        ImageView portrait;
        TextView username;
        TextView time;
        TextView articleTitle;
        TextView notificationType;
        TextView answerTitle;
        TextView content;
    }
}
