/*
 * Renders the monthly-service subscriptions in the purchase-history header and lets the user renew
 * them. refresh and the load_more button ask the presenter for the page number held by the
 * paginator, and the presenter answers through showMonthlyServices, showLoadMore, showNoMore,
 * hideLoadMore or showEmpty. Renewing passes this object to the dialog or studio as its
 * StatusCallback; a completed order only raises refreshNeeded, which the owning screen reads and
 * clears on resume.
 */
package com.jalrevo.moerfinance.account.history.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.RecordContract;
import com.jalrevo.moerfinance.account.history.model.GoodsInfo;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper;
import com.jalrevo.moerfinance.core.history.OrderHistoryRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.callback.StatusCallback;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.List;

public class MonthlyServiceFragment
        extends BaseViewGroup<RecordContract.MonthlyServicePresenter>
        implements RecordContract.MonthlyServiceView, StatusCallback {

    private RelativeLayout loadMoreLayout;
    private RelativeLayout titleLayout;
    private LinearLayout contentContainer;

    private String[] timeTypes;
    private TextView loadMoreButton;
    private PagerState paging;

    /**
     * Shared by every row's renew button, whose tag carries that row's GoodsInfo, and by
     * load_more, which advances the paginator and requests the page it then reports.
     */
    private View.OnClickListener renewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.renew == id) {
                renew((GoodsInfo) v.getTag());
            } else if (R.id.load_more == id){
                paging.next();
                loadPage(paging.getPageNumber());
            }

        }
    };

    /**
     * Goods type "6" opens the monthly-service dialog for the author and "10" opens the author's
     * studio for that goods id; other types do nothing. This object is the callback, so a
     * completed order reaches onOrder.
     */
    private void renew(GoodsInfo info) {
        if("6".equals(info.getGoodsType())) {
            MonthlyServiceHelper
                    .loadAndShowDialogWithCallback(getContext2(), info.getAuthorId(), this);
        } else if ("10".equals(info.getGoodsType())) {
            StudioNavigator.openStudio(getContext2(), info.getAuthorId()
                    , info.getGoodsId(), null, this);
        }
    }

    public MonthlyServiceFragment(Context context) {
        super(context);
        paging = new Paginator();
        // Indexed by the status values 0, 1 and 2 in getTimeText.
        timeTypes = getContext2().getResources().getStringArray(R.array.tip_time_type);
    }

    /**
     * Set by onOrder after a renewal, then read and reset by the owner through the accessors
     * below.
     */
    private boolean refreshNeeded = false;

    @Override
    public void initialize() {
        presenter = new MonthlyServicePresenterImpl(new OrderHistoryRepository());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        loadMoreLayout = (RelativeLayout) getRootView2().findViewById(R.id.load_more_layout);
        titleLayout = (RelativeLayout) getRootView2().findViewById(R.id.title);
        contentContainer = (LinearLayout) getRootView2().findViewById(R.id.content_container);
        loadMoreButton = (TextView) getRootView2().findViewById(R.id.load_more);
        loadMoreButton.setOnClickListener(renewClickListener);
        // The first page is requested as soon as the views are found, so the header fills without
        // a separate call.
        refresh();
    }

    private void loadPage(int position) {
        presenter.loadPage(position);
    }

    @Override
    public void showMonthlyServices(List<GoodsInfo> list) {
        // 8 is the value of View.GONE, so the list and its title reappear if an earlier showEmpty
        // hid them.
        if (8 == contentContainer.getVisibility()) {
            contentContainer.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        addItems(list);
    }

    private void addItems(List<GoodsInfo> list) {
        // Page number 1 means a fresh load, so earlier rows are dropped; later pages append below
        // them.
        if (1 == paging.getPageNumber() && 0 != contentContainer.getChildCount()) {
            contentContainer.removeAllViews();
        }
        for(GoodsInfo record : list) {
            // Each row is inflated without a parent and wired through its own ItemHolder, so the
            // GoodsInfo tag on its renew button identifies the row.
            View view = LayoutInflater.from(getContext2())
                    .inflate(R.layout.purchase_record_monthly_service_item, null);
            ItemHolder holder = new ItemHolder(view);
            holder.userName.setText(record.getName());
            holder.timeText.setText(getTimeText(record));
            holder.serviceType.setText(getTypeName(record.getGoodsType()));
            holder.renewButton.setTag(record);
            ImageLoader.display(record.getHeadImg(), holder.portrait);
            // 显示认证图标
            UserUtil.setVipIcon(record.getUserType(), holder.userTypeIcon);
            contentContainer.addView(view);
        }
    }

    /**
     * Returns null for any goods type other than "6" and "10".
     */
    private String getTypeName(String goodsType) {
        if ("6".equals(goodsType)) {
            return getString2(R.string.article);
        } else if("10".equals(goodsType)) {
            return getString2(R.string.secret_studio);
        } else {
            return null;
        }
    }

    /**
     * Status "0", "1" or "2" picks that entry of timeTypes as the tip, e.g. status "1" uses
     * timeTypes[1]; any other status leaves the tip empty, and both values fill the tip_time
     * format.
     */
    private String getTimeText(GoodsInfo record) {
        String time = "";
        String timeTip = "";
        if("1".equals(record.getStatus()) ||
                "2".equals(record.getStatus()) ||
                "0".equals(record.getStatus())) {
            timeTip = timeTypes[Integer.valueOf(record.getStatus())];
        }
        time = String.format(getString2(R.string.tip_time), record.getTime(), timeTip);
        return time;
    }

    private String getString2(int id) {
        return getContext2().getResources().getString(id);
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void showLoadMore() {
        loadMoreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the load-more button stops further page requests from it.
     */
    @Override
    public void showNoMore() {
        ToastUtil.showShortToast(String.format(getString2(R.string.format_no_more), getString2(R.string.monthly_service)));
        hideLoadMore();
    }

    @Override
    public void showEmpty() {
        contentContainer.removeAllViews();
        titleLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadMore() {
        loadMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Only marks that data changed; the reload happens when the owner checks isRefreshNeeded.
     */
    @Override
    public void onOrder(Order order) {
        refreshNeeded = true;
    }

    @Override
    public void onError(MoerException e) {
        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
    }

    public class ItemHolder {

        public ImageView portrait;
        public ImageView userTypeIcon;
        public TextView userName;
        public TextView serviceType;
        public TextView timeText;
        public TextView renewButton;

        public ItemHolder(View view) {
            portrait = (ImageView) view.findViewById(R.id.user_portrait);
            userTypeIcon = (ImageView) view.findViewById(R.id.user_type);
            userName = (TextView) view.findViewById(R.id.user_name);
            serviceType = (TextView) view.findViewById(R.id.monthly_service_type);
            timeText = (TextView) view.findViewById(R.id.time);
            renewButton = (TextView) view.findViewById(R.id.renew);
            renewButton.setOnClickListener(renewClickListener);
        }
    }

    /**
     * Resets the paginator to index 0 and requests the page number it then reports; the presenter
     * and addItems treat page number 1 as a fresh first load.
     */
    public void refresh() {
        paging.setPageIndex(0);
        loadPage(paging.getPageNumber());
    }


    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        if(this.refreshNeeded != refreshNeeded) {
            this.refreshNeeded = refreshNeeded;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.purchase_record_monthly_service;
    }
}
