/*
 * Shows a paged list of private studio notifications in a pull-to-refresh list. loadData and each
 * pull call loadNotifications, which fetches the paginator's current page through
 * StudioConversationManager. The page is merged into notifications according to isRefreshing and
 * copied into the adapter. MSG_STOP_REFRESH is then posted so that handleMessage ends the pull
 * animation a second later. Pull-up loading is offered only while more than nine notifications are
 * held, and tapping a row opens a studio, enters a room or starts a recharge, depending on the
 * notification's type.
 */
package com.jalrevo.moerfinance.studio;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.data.StudioNotification;
import com.jalrevo.moerfinance.core.studio.OrderHelper;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.DefaultPaginator;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.helper.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.interfaces.paging.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.interfaces.order.OrderCallback;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrivateStudioNotificationActivity extends BaseActivity {

    /**
     * Intent extra key for the top bar title. parseIntent reads it, and initTopBar uses the
     * notification string instead when it is empty.
     */
    public static final String KEY_TITLE = "bundle_key_title";
    private static final String TAG = "PrivateStudioNotificationActivity";
    /**
     * Message id that scheduleStopRefresh posts to the activity handler and handleMessage
     * consumes.
     */
    private static final int MSG_STOP_REFRESH = 2001;

    private PullToRefreshListView listView;
    private NotificationAdapter adapter;

    /**
     * Shared by both pull directions: pull-down resets it to page 0, pull-up advances it with
     * nextPage, and loadNotifications passes it with each request.
     */
    private Paginator paginator = new DefaultPaginator();

    /**
     * Null until the first successful parse. mergeNotifications then adopts the parsed list
     * itself, and later merges modify that list in place.
     */
    private List<StudioNotification> notifications;
    /**
     * Starts true, so the first load from loadData replaces the list rather than appending.
     * Pull-down sets it true and pull-up sets it false before each request.
     */
    private boolean isRefreshing = true;

    private String title;

    @Override
    public void onClick(View v) {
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
    protected void initTopBar() {
        TopBarView topBar = new TopBarView(this);
        topBar.attachView(getWindow().findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.init();
        topBar.setContent(getString(R.string.back), R.drawable.back, StringUtils.isEmpty(title) ? getString(R.string.notification) : title, "", 0);
    }

    @Override
    protected boolean parseIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra(KEY_TITLE);
        return super.parseIntent();
    }

    @Override
    protected void initViews() {
        adapter = new NotificationAdapter();

        listView = new PullToRefreshListView(getContext());
        ((ListView)listView.getRefreshableView()).setSelector(R.drawable.list_selector_transparent);
        ((ListView)listView.getRefreshableView()).setDividerHeight(0);
        // Shown in place of the list when the adapter has no rows.
        listView.setEmptyView(EmptyViewFactory.create(getContext(), R.drawable.notification_empty, R.string.notification_empty));
        // Starts with pull-down only; updateRefreshMode enables pull-up once enough items are
        // held.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.listView)).addView(listView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 0 together with isRefreshing true makes the merge clear the held list
                // before adding the fresh page.
                paginator.setPage(0);
                isRefreshing = true;
                loadNotifications();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With isRefreshing false, the merge drops held items that reappear in the new
                // page and then appends the page.
                isRefreshing = false;
                paginator.nextPage();
                loadNotifications();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count the list's header views, so the header count is subtracted
                // to get the adapter index. For example, with one header the first notification
                // arrives as position 1 and maps to 0.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                final StudioNotification item = adapter.getNotification(position);
                final int type = item.getType();
                final String noticeId = item.getTargetId();
                // Every action below needs the target id, so an empty one shows the load-error
                // toast instead.
                if (StringUtils.isEmpty(noticeId)) {
                    ToastUtils.show(R.string.common_load_data_http_exception);
                } else {
                    // Type 7 opens StudioRoomFetchStudioActivity with the id and 3, type 8 enters
                    // the room by target id, and types 9 and 10 start a recharge with the item's
                    // order info. Other types do nothing. The same codes choose the detail label
                    // in bindView.
                    switch (type) {
                        case 7 :
                            StudioRoomFetchStudioActivity.start(getContext(), noticeId, 3);
                            break;
                        case 8 :
                            StudioRoomFetchStudioActivity.enterRoom(getContext(), item.getTargetId());
                            break;
                        case 9 :
                        case 10 :
                            OrderHelper.recharge(getContext(), item.getOrderInfo(), noticeId, new OrderCallback() {
                                @Override
                                public void onSuccess(Order order) {
                                    // After a successful recharge the current page is fetched
                                    // again with isRefreshing unchanged, so the result replaces or
                                    // merges just as the last load did.
                                    loadNotifications();
                                }

                                @Override
                                public void onFailure(MoerException e) {
                                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        loadNotifications();
    }

    /**
     * Allows pull-up (Mode.BOTH) only when more than nine notifications are held. For example, 10
     * items allow loading more, while 9 allow only pull-down.
     */
    private void updateRefreshMode() {
        if (notifications.size() > 9) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void loadNotifications() {
        StudioConversationManager.getInstance().fetchPrivateNotifications(paginator, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> object) {
                Logger.debug(TAG, "onSuccess:" + object.value.toString());
                try {
                    // A parse error and a network failure also call scheduleStopRefresh, so each
                    // of the three outcomes ends the pull animation.
                    List<StudioNotification> tempList = StudioConversationManager.getInstance().parsePrivateNotifications(object.value.toString());
                    notifications = mergeNotifications(notifications, tempList, isRefreshing);
                    // setItems copies into the adapter's own list, so later in-place merges reach
                    // the screen only through the next setItems call.
                    adapter.setItems(notifications);
                    updateRefreshMode();
                    scheduleStopRefresh();
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                    scheduleStopRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure:" + msg, error);
                scheduleStopRefresh();
            }
        });
    }

    @Override
    protected void onUpdate(int resultCode) {

    }

    /**
     * Ends the refresh 1000 ms later through the activity handler, not by calling
     * onRefreshComplete at once.
     */
    private void scheduleStopRefresh() {
        getHandler().sendEmptyMessageDelayed(MSG_STOP_REFRESH, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STOP_REFRESH:
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
        // Reports every message as handled, including ids other than MSG_STOP_REFRESH.
        return true;
    }

    // A refresh replaces the current list; loading more drops duplicates before appending
    public List<StudioNotification> mergeNotifications(List<StudioNotification> notifications, List<StudioNotification> tempList, boolean isRefresh) {
        // If either list is null, the other is returned as it is. The first successful load
        // therefore adopts tempList as the held list, and a null page keeps the current list.
        if (null == notifications || null == tempList) {
            return null == notifications ? tempList : notifications;
        }
        if(isRefresh){
            notifications.clear();
        } else {
            // removeAll matches items by StudioNotification equals, so held items equal to ones in
            // the new page move to the end in the page's order. For example, held [A,B,C] merged
            // with page [C,D] gives [A,B,C,D].
            notifications.removeAll(tempList);
        }
        notifications.addAll(tempList);
        return notifications;
    }

    /**
     * Keeps its own copy of the notifications and binds rows through a view holder stored in each
     * row's tag.
     */
    class NotificationAdapter extends BaseAdapter {

        private ArrayList<StudioNotification> items = new ArrayList<>();

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        public NotificationAdapter() {
        }

        /**
         * A null list is ignored, and the current rows stay.
         */
        public void setItems(List<StudioNotification> items) {
            if (null != items) {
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

        public StudioNotification getNotification(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row id is 0; the item click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a newly inflated row looks up and caches its three text views. A recycled row
            // reuses the holder from its tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.notification_article_monthly_service_item, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.tipsView = (TextView) convertView.findViewById(R.id.tips);
                holder.detailsView = (TextView) convertView.findViewById(R.id.details);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindView(holder, position);
            return convertView;
        }

        private void bindView(ViewHolder holder, int position) {
            StudioNotification item = getNotification(position);
            // The stored time string is parsed with the yyyy-MM-dd HH:mm:ss pattern and
            // reformatted by DateUtils.format for display.
            Date nowDate = DateUtils.parse(item.getTime(), "yyyy-MM-dd HH:mm:ss");
            holder.tipsView.setText(item.getContent());
            holder.timeView.setText(DateUtils.format(nowDate));
            // Types 7 and 8 get a color3 label and types 9 and 10 a color1 recharge label. Other
            // types leave detailsView unchanged.
            switch (getNotification(position).getType()) {
                case 7:
                    holder.detailsView.setText(R.string.check_details);
                    holder.detailsView.setTextColor(getContext().getResources().getColor(R.color.color3));
                    break;
                case 8:
                    holder.detailsView.setText(R.string.the_studio_room);
                    holder.detailsView.setTextColor(getContext().getResources().getColor(R.color.color3));
                    break;
                case 9:
                case 10:
                    holder.detailsView.setText(R.string.immediately_recharge);
                    holder.detailsView.setTextColor(getContext().getResources().getColor(R.color.color1));
                    break;
                default:
                    break;
            }
        }

        class ViewHolder {
            TextView timeView;
            TextView tipsView;
            TextView detailsView;
        }

    }

}
