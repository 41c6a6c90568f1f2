/*
 * Lists studio notifications in a pull-to-refresh list that is built in code and placed into a
 * FrameLayout from the layout. requestNotifications loads a page through StudioManager, and
 * mergeList folds the parsed page into the notifications field. The fromStart flag, set by the
 * last pull, decides whether the page replaces or extends what is held, and the adapter then
 * copies the merged list. Pull-up is offered only once more than nine items are held. Each item's
 * count field picks both the label shown in its row and what a click does: open a studio area,
 * open a studio room, or start a recharge that reloads the list when it succeeds.
 */
package com.jalrevo.moerfinance.notification;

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
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioCategory;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrivateStudioNotificationActivity extends BaseActivity {
    private static final String TAG = "PrivateStudioNotificationActivity";
    public static final String EXTRA_TITLE = "bundle_key_title";
    /**
     * Posted to the handler so that the refresh animation ends one second after each response.
     */
    private static final int REFRESH_WHAT = 2001;
    private PullToRefreshListView listView;
    private StudioNotificationAdapter adapter;
    /**
     * Shared by both pull directions: pull-down resets it to page index 0 and pull-up advances it.
     */
    private PagerState paging = new Paginator();
    /**
     * Null until the first successful parse; after that it is the merged list that mergeList
     * updates in place.
     */
    private List<StudioCategory> notifications;
    private String title;
    /**
     * Read by mergeList when the next response arrives: true clears the held list first, and false
     * keeps it and adds to it. It starts as true for the first load.
     */
    private boolean fromStart = true;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            this.finish();
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindTopBar(getWindow().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.initialize();
        // Falls back to the generic notification title when the bundle_key_title extra is missing
        // or empty.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, TextViewUtils.isEmptyOrNull(title) ? getString(R.string.notification) : title, "", 0);
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // The title extra is read here, and the launch decision itself is left to the base class.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        return super.shouldContinueLaunch();
    }

    @Override
    protected void initViews() {
        adapter = new StudioNotificationAdapter();
        // The list is built in code and added to the FrameLayout with id listView, so the layout
        // supplies only a container.
        listView = new PullToRefreshListView(getContext());
        listView.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.notification_empty, R.string.notification_empty));
        // Starts with pull-down only; updateRefreshMode enables pull-up once enough items are
        // held.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        FrameLayout containerView = findViewById(R.id.listView);
        containerView.addView(listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                paging.setPageIndex(0);
                // The flag is set before the request so that the response replaces the held list
                // instead of adding to it.
                fromStart = true;
                requestNotifications();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                fromStart = false;
                paging.next();
                requestNotifications();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header views from the ListView position to index the adapter.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                StudioCategory item = adapter.getNotificationAt(position);
                String name = item.getTitle();
                int count = item.getCount();
                // An item without a title cannot be opened, so a load-error toast is shown
                // instead.
                if (TextViewUtils.isEmptyOrNull(name)) {
                    ToastUtil.showShortToast(R.string.common_load_data_http_exception);
                    return;
                }
                // The count code chooses the action and matches the labels chosen in bindView.
                // Code 7 opens the studio area screen with area type 3, 8 opens the studio room,
                // and 9 or 10 start a recharge; any other code does nothing.
                switch (count) {
                    case 7:
                        //查看详情
                        StudioRoomFetchStudioActivity.startWithAreaType(getContext(), name, 3);
                        break;
                    case 8:
                        //进入工作室
                        StudioRoomFetchStudioActivity.start(getContext(), name);
                        break;
                    case 9:
                    case 10:
                        //立即充值
                        StudioNavigator.startRecharge(getContext(), item.getImageUrl(), name, null, new OrderCallback() {
                            @Override
                            public void onOrder(Order order) {
                                requestNotifications();
                            }

                            @Override
                            public void onError(MoerException moerException) {
                                MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) moerException);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestNotifications();
    }

    private void updateRefreshMode() {
        // More than nine held items enables pull-up paging: 10 items gives BOTH, while 9 or fewer
        // keeps pull-down only.
        if (notifications.size() > 9) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void requestNotifications() {
        // Every outcome, whether success, parse error or failure, ends in
        // applyOrientationWorkaround, so the refresh animation always stops.
        StudioManager.getInstance().loadNotifications(paging, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                try {
                    List<StudioCategory> notificationList = StudioManager.getInstance().parseNotifications(result.value.toString());
                    // The result is stored back in the field because, when nothing was held yet,
                    // mergeList returns the new page itself.
                    notifications = mergeList(notifications, notificationList, fromStart);
                    // setItems copies the list, so later in-place changes made by mergeList appear
                    // only after the next setItems call.
                    adapter.setItems(notifications);
                    updateRefreshMode();
                    applyOrientationWorkaround();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                    applyOrientationWorkaround();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.error(TAG, "onFailure:" + msg, exception);
                applyOrientationWorkaround();
            }
        });
    }

    private void applyOrientationWorkaround() {

        // Unlike NotificationActivity, the refresh here always ends through a one-second delayed
        // message, whatever the page.
        getMessageHandler().sendEmptyMessageDelayed(REFRESH_WHAT, 1000);

    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REFRESH_WHAT) {
            listView.onRefreshComplete();
        }
        return true;
    }

    /**
     * When both lists exist, fromStart clears the original; otherwise entries equal to new ones
     * are removed first, so a reloaded page replaces its old copies. The new items are then
     * appended, and the original list object is modified and returned. With no original, the new
     * list itself becomes the result; with no new list, the original is returned unchanged.
     * Example: origin [a, b], newList [b, c] and fromStart false give [a, b, c].
     */
    public List<StudioCategory> mergeList(List<StudioCategory> origin, List<StudioCategory> newList, boolean fromStart) {
        if (origin != null && newList != null) {
            if (fromStart) {
                origin.clear();
            } else {
                origin.removeAll(newList);
            }
            origin.addAll(newList);
        } else if (origin == null) {
            origin = newList;
        }
        return origin;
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
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }


    class StudioNotificationAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * The adapter's own copy of the rows, which changes only through setItems.
         */
        private ArrayList<StudioCategory> items = new ArrayList<>();

        public StudioNotificationAdapter() {
            this.inflater = LayoutInflater.from(getContext());
        }

        public void setItems(List<StudioCategory> list) {
            // Unlike BaseNotificationAdapter, an empty list is accepted and clears the rows; only
            // null is ignored.
            if (list != null) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return getNotificationAt(position);
        }

        public StudioCategory getNotificationAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Reuses the service row layout with its tip, time and details views, which are
                // cached in a ViewHolder tag after the first inflation.
                convertView = inflater.inflate(R.layout.notification_article_monthly_service_item, null);
                holder.timeView = convertView.findViewById(R.id.time);
                holder.tipsView = convertView.findViewById(R.id.tips);
                holder.detailsView = convertView.findViewById(R.id.details);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindView(holder, position);

            return convertView;
        }

        private void bindView(ViewHolder holder, int position) {
            StudioCategory item = getNotificationAt(position);
            // The description text is parsed as a date in yyyy-MM-dd HH:mm:ss form and reformatted
            // for the time line.
            Date expire = DateUtils.parse(item.getDescription(), "yyyy-MM-dd HH:mm:ss");

            holder.tipsView.setText(item.getSubtitle());
            holder.timeView.setText(DateUtils.formatDate(expire));

            // Counts 7 and 8 show the details and studio-room labels in color3, while 9 and 10
            // share the recharge label in color1.
            switch (getNotificationAt(position).getCount()) {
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
