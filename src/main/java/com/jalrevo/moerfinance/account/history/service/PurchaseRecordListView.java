/*
 * Hosts a pull-to-refresh list of order records, used for both bought and sold records, and pages
 * through them with a presenter. initialize must create the presenter before onInitView calls
 * loadRecords. onInitView builds the list, attaches the adapter and requests the first page. The
 * presenter answers through showRecords, hideLoading and showEmptyView, and the last two post
 * delayed messages that handleMessage uses to end the refresh and add or remove a "no more"
 * footer. The lastTime cursor and the current list go back to the presenter on every load.
 */
package com.jalrevo.moerfinance.account.history.service;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.RecordContract;
import com.jalrevo.moerfinance.account.history.model.OrderRecord;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper;
import com.jalrevo.moerfinance.core.history.OrderHistoryRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper.ScrollableContainer;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.callback.StatusCallback;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.ArrayList;
import java.util.List;

// 已购记录（卖出记录也用这个布局）
public class PurchaseRecordListView extends BaseViewGroup<RecordContract.RecordListPresenter> implements
        RecordContract.RecordListView,
        ScrollableContainer,
        StatusCallback {
    /**
     * Holds the list once onInitView has run; refreshOrders, removeNoMoreView and handleMessage
     * dereference it, so they must not run before that.
     */
    private PullToRefreshListView refreshListView;
    /**
     * Handler codes that handleMessage acts on; both are posted with a 2000 ms delay.
     */
    private static final int MSG_REFRESH_DONE = 2002;
    private static final int MSG_NO_MORE_DATA = 2003;
    /**
     * Time of the last record shown, sent as the paging cursor. It is null after clearRecords, so
     * the next load goes without a cursor.
     */
    private String lastTime ;
    /**
     * Holds whatever list object showRecords last received, and that object is passed back to the
     * presenter on each load.
     */
    private List<OrderRecord> orders = new ArrayList<>();
    private PurchaseRecordAdapter adapter;
    /**
     * Caches the "no more" footer built by getNoMoreView, not the list's empty view.
     */
    private View emptyView;
    /**
     * Ensures the footer is added only once and removed only while it is attached.
     */
    private boolean footerShown = false;
    /**
     * Set to true by onOrder and read only through isOrderPaid.
     */
    private boolean orderPaid = false;
    /**
     * One listener serves both the row container and the resubscribe button; onItemClick tells
     * them apart by view id.
     */
    private View.OnClickListener itemClickListener = v -> onItemClick(v);
    /**
     * Passed to the presenter unchanged; isSelling selects the status argument of each load.
     */
    private String type;
    private boolean isSelling;

    public PurchaseRecordListView(Context context,String type,boolean isSelling) {
        super(context);
        this.type = type;
        this.isSelling = isSelling;
    }

    /**
     * Both clickable views carry the OrderRecord that bindOrder stored as their tag. orderType "6"
     * or "10" opens the author's user page, "1" or "2" opens the article, "4" opens the studio
     * room, and "8" or "9" opens the question detail. Any other code does nothing.
     */
    private void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.order_list_container:
                OrderRecord order = (OrderRecord)view.getTag();
                if ("6".equals(order.getOrderType()) ||
                        "10".equals(order.getOrderType())) {
                    ARouter.getInstance()
                            .build("/user/UserDetail")
                            .withString("theId", order.getAuthorId())
                            .navigation(getContext2());
                } else if ("1".equals(order.getOrderType()) || "2".equals(order.getOrderType())) {
                    ArticleNavigator.openArticle(getContext2(), order.getGoodsId());
                } else if ("4".equals(order.getOrderType())) {
                    StudioRoomFetchStudioActivity.start(getContext2(), order.getGoodsId());
                } else if ("8".equals(order.getOrderType()) || "9".equals(order.getOrderType())){
                    ARouter.getInstance()
                            .build("/questiondetail/QuestionDetail")
                            .withString("bundle_key_question_id", order.getGoodsId())
                            .navigation(getContext2());
                }
                break;
            // The adapter shows this button only for orderType "6" or "10", but resubscribe
            // branches on goodsType.
            case R.id.resubscribe:
                resubscribe((OrderRecord) view.getTag());
                break;
        }
    }

    @Override
    public void initialize() {
        presenter = new RecordListPresenterImpl(new OrderHistoryRepository());
        presenter.attachView(this);
    }

    /**
     * The list is created in code and placed in this layout's FrameLayout. The pull-down callback
     * is empty, so only pulling up loads the next page. The final loadRecords fetches the first
     * page.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        refreshListView = new PullToRefreshListView(getContext2());
        FrameLayout container = (FrameLayout) getRootView2().findViewById(R.id.order_list_container);
        final ListView listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setSelector(R.color.TRANSPARENT);
        container.addView(refreshListView);
        refreshListView.setEmptyView(createEmptyView());

        adapter = new PurchaseRecordAdapter(getContext2(), itemClickListener);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRecords();
            }
        });
        loadRecords();
    }

    /**
     * Resets paging. This empties the list object last stored by showRecords, which is the one the
     * presenter handed over.
     */
    private void clearRecords() {
        lastTime = null;
        orders.clear();
    }

    /**
     * Protected, so a subclass can supply a different empty view.
     */
    protected View createEmptyView() {
        return EmptyViewFactory.createEmptyViewForType(getContext2(), 268894226);
    }

    /**
     * Reloads from the start only when the value actually changes.
     */
    public void setSelling(boolean selling) {
        if (selling != isSelling) {
            isSelling = selling;
            refreshOrders();
        }
    }

    /**
     * Needs onInitView to have run, because it dereferences refreshListView. The scroll back to
     * the top happens right after the request is made, whether or not the data has arrived.
     */
    public void refreshOrders() {
        clearRecords();
        loadRecords();
        refreshListView.getRefreshableView().setSelection(0);
    }

    /**
     * Inflated once and reused, so removeFooterView receives the same instance that addFooterView
     * attached.
     */
    private View getNoMoreView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext2()).inflate(R.layout.no_moer_data, null);
            TextView text = emptyView.findViewById(R.id.is_over);
            text.setText(getContext2().getResources().getString(R.string.no_more_purchase_record));
        }
        return emptyView;
    }


    /**
     * Stores the list by reference, while the adapter copies its contents. The cursor then moves
     * to the last item, and an empty list resets paging.
     */
    @Override
    public void showRecords(List<OrderRecord> orders) {
        this.orders = orders;
        adapter.setOrders(orders);
        updateLastTime(orders);
    }

    @Override
    public void hideLoading() {
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH_DONE, 2000);
    }

    @Override
    public void showEmptyView() {
        getHandler().sendEmptyMessageDelayed(MSG_NO_MORE_DATA, 2000);
    }

    /**
     * footerShown is cleared only if the ListView confirms that it removed the footer.
     */
    private void removeNoMoreView() {
        if (footerShown) {
            if (refreshListView.getRefreshableView().removeFooterView(getNoMoreView())) {
                footerShown = false;
            }
        }
    }

    /**
     * REFRESH_DONE ends the refresh, allows only pull-up and removes the footer so more pages can
     * load. NO_MORE_DATA acts only once until the footer is removed: it ends the refresh, adds the
     * footer and turns pulling off. Every message is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (MSG_REFRESH_DONE == msg.what) {
            refreshListView.onRefreshComplete();
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            removeNoMoreView();
        } else if (MSG_NO_MORE_DATA == msg.what) {
            if (!footerShown) {
                refreshListView.onRefreshComplete();
                refreshListView.getRefreshableView().addFooterView(getNoMoreView());
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                footerShown = true;
            }
        }
        return true;
    }

    /**
     * Selling lists are requested with "2" and bought lists with "0", together with the cursor and
     * the current records.
     */
    private void loadRecords() {
        presenter.loadRecords(type, isSelling ? "2" : "0", lastTime, orders);
    }

    /**
     * goodsType "6" shows the monthly-service dialog, and "10" starts the studio subscription.
     * Other codes do nothing. This view is passed as the StatusCallback, so the results arrive in
     * onOrder or onError.
     */
    private void resubscribe(OrderRecord order) {
        if ("6".equals(order.getGoodsType())) {
            MonthlyServiceHelper.loadAndShowDialogWithCallback(getContext2(), order.getAuthorId(), this);
        } else if ("10".equals(order.getGoodsType())) {
            StudioNavigator.subscribe(getContext2(), order.getAuthorId(), order.getGoodsId(), null, this);
        }
    }

    public boolean isOrderPaid() {
        return orderPaid;
    }

    public void setOrderPaid(boolean paid) {
        if (orderPaid != paid) {
            orderPaid = paid;
        }
    }

    /**
     * Returns the pull-to-refresh wrapper, not the inner ListView.
     */
    @Override
    public View getScrollableView() {
        return refreshListView;
    }

    /**
     * This callback always reports itself as still active: never completed and never cancelled.
     */
    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * For records whose times are t1, t2 and t3, lastTime becomes t3. A null or empty list calls
     * clearRecords.
     */
    public void updateLastTime(List<OrderRecord> orderRecords) {
        if (orderRecords == null || orderRecords.size() == 0) {
            clearRecords();
        } else {
            lastTime = orderRecords.get(orderRecords.size() - 1).getTime();
        }
    }

    @Override
    public void onOrder(Order order) {
        orderPaid = true;
    }

    /**
     * The cast requires the exception to also be a MoerErrorInfo.
     */
    @Override
    public void onError(MoerException exception) {
        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) exception);
    }

    @Override
    public int getLayoutId() {
        return R.layout.purchase_record_list;
    }

    /**
     * Keeps its own copy of the rows, so replacing the view's orders field does not change what is
     * displayed.
     */
    class PurchaseRecordAdapter extends BaseAdapter {
        private List<OrderRecord> orders = new ArrayList<>();
        private final LayoutInflater inflater;
        private View.OnClickListener clickListener;

        public PurchaseRecordAdapter(Context context, View.OnClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public OrderRecord getOrder(int position) {
            return orders.get(position);
        }


        /**
         * Uses the view-holder pattern: a row is inflated only when no recycled view exists, and
         * its holder travels as the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            OrderRecord order;
            order = getOrder(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.purchase_record_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindOrder(holder, order);
            return convertView;
        }

        /**
         * The listener, the tags and the visibility are set on every bind because rows are
         * recycled. Without this, a reused row would keep the previous order's tag.
         */
        private void bindOrder(ViewHolder holder, OrderRecord order) {
            //点击整个条目响应
            holder.orderContainer.setOnClickListener(clickListener);
            holder.orderContainer.setTag(order);

            ImageLoader.displayImage(order.getHeadImg(), holder.userPortrait);
            UserUtil.setVipIcon(order.getUserType(), holder.userTypeIcon);

            holder.title.setText(order.getTitle());
            // getStatusText returns null for any status except "2" and "3".
            holder.transactionStatus.setText(getStatusText(order.getStatus()));
            holder.userName.setText(order.getName());
            holder.time.setText(order.getDate());
            holder.icon.setVisibility("2".equals(order.getOrderType()) ? View.VISIBLE : View.GONE);
            holder.orderNumber.setText(String.format(getStringRes(R.string.order_number), order.getOrderId()));
            holder.price.setText(order.getPrice());
            // The else branch must hide the button, or a recycled row from an order of type "6" or
            // "10" would keep showing it.
            if (isArticleType(order.getOrderType())) {
                holder.resubscribeButton.setVisibility(View.VISIBLE);
                holder.resubscribeButton.setOnClickListener(clickListener);
                holder.resubscribeButton.setTag(order);
            } else {
                holder.resubscribeButton.setVisibility(View.GONE);
            }
        }

        private boolean isArticleType(String type) {
            return "6".equals(type) ||
                    "10".equals(type);
        }

        private String getStatusText(String status) {
            String text = null;
            if ("2".equals(status)) {
                text = getStringRes(R.string.complete_transaction);
            } else if ("3".equals(status)) {
                text = getStringRes(R.string.close_transaction);
            }
            return text;
        }

        private String getStringRes(int resId) {
            return getContext2().getResources().getString(resId);
        }


        /**
         * A null list is ignored and the previous rows stay. Otherwise the contents are copied and
         * the list redraws.
         */
        public void setOrders(List<OrderRecord> orders) {
            if (orders != null) {
                this.orders.clear();
                this.orders.addAll(orders);
                notifyDataSetChanged();
            }
        }


        /**
         * Caches the views that findViewById returns, so binding a recycled row does not look them
         * up again.
         */
        public class ViewHolder {


            public RelativeLayout orderContainer;

            public RelativeLayout userInfo;
            public ImageView userPortrait;
            public ImageView userTypeIcon;

            public LinearLayout authorInfo;
            public TextView transactionStatus;
            public TextView title;
            public TextView time;
            public TextView userName;
            public View divider;

            public TextView icon;
            public TextView orderNumber;
            public TextView price;
            public TextView resubscribeButton;

            public ViewHolder(View view) {
                orderContainer = view.findViewById(R.id.order_list_container);

                userInfo = view.findViewById(R.id.user_info);
                userPortrait = view.findViewById(R.id.user_portrait);
                userTypeIcon = view.findViewById(R.id.user_type);

                authorInfo = view.findViewById(R.id.author_info);
                transactionStatus = view.findViewById(R.id.transaction_status);
                title = view.findViewById(R.id.title);
                time = view.findViewById(R.id.time);

                userName = view.findViewById(R.id.user_name);
                divider = view.findViewById(R.id.divider);

                icon = view.findViewById(R.id.icon);
                orderNumber = view.findViewById(R.id.order_number);
                price = view.findViewById(R.id.price);
                resubscribeButton = view.findViewById(R.id.resubscribe);

            }
        }
    }
}
