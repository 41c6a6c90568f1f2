/*
 * Builds the report list screen: a recycler inside a pull-to-refresh wrapper with pulling
 * disabled, placed under a custom title bar. On init it creates a BigDataReportPresenter, builds
 * the views and starts loading; showReport keeps the report, hands it to the hosting activity,
 * restyles the title bar by purchase state and refreshes the adapter. A delayed handler message
 * keeps retrying until the first row is laid out, then attaches a scroll listener that shows the
 * title once that row has scrolled far enough. The adapter lays out rows one way for an
 * unpurchased report (header, one row per stock, tips, guide, risk warning) and another way for a
 * purchased one (stock pool, guide, risk warning).
 */
package com.jalrevo.moerfinance.research.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.UndefinedViewHolder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.RiskWarningHolder;
import com.jalrevo.moerfinance.research.model.ReportInfo;
import com.jalrevo.moerfinance.research.report.holder.BigDataStockPoolDetailHolder;
import com.jalrevo.moerfinance.research.report.holder.HeaderHolder;
import com.jalrevo.moerfinance.research.report.holder.HistoricalStockPoolHolder;
import com.jalrevo.moerfinance.research.report.holder.ReportTipsHolder;
import com.jalrevo.moerfinance.research.report.holder.StockEmptilyHolder;
import com.jalrevo.moerfinance.research.report.holder.UseGuideHolder;
import com.jalrevo.research.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ReportListView extends BaseViewGroup<ReportContract.ReportPresenter> implements ReportContract.ReportView {

    private PullToRefreshRecyclerView refreshRecyclerView;

    private LayoutInflater inflater;

    /**
     * Handler message used to poll, every 100 ms, until row 0 has a view.
     */
    private static final int MSG_CHECK_SCROLL = 2002;
    private ReportAdapter adapter;
    private ReportInfo reportInfo;
    private FrameLayout listContainer;
    private ImageView topBarBackground;
    private TitleBar titleBar;
    private ImageView assistantIcon;

    /**
     * The click listener is passed on to the title bar and the assistant icon in onInitView.
     */
    public ReportListView(Context context, View.OnClickListener clickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        setClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.top_bar_listview;
    }

    @Override
    public void initialize() {
        // The presenter holds this view; loadData calls it and it answers through showReport.
        presenter = new BigDataReportPresenter(new ResearchApi());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        listContainer = getRootView2().findViewById(R.id.list_view);
        // The recycler is created in code and added into the layout's list_view container.
        refreshRecyclerView = new PullToRefreshRecyclerView(getContext2());
        refreshRecyclerView.getRefreshableView().setHasFixedSize(true);
        listContainer.addView(refreshRecyclerView);
        // Copies the container's current params as RelativeLayout params and pushes it below the
        // status bar; createHolder later enlarges this margin when the stock list is empty.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listContainer.getLayoutParams());
        params.setMargins(0, DisplayConfig.statusBarHeight, 0,0);
        listContainer.setLayoutParams(params);
        adapter = new ReportAdapter();
        refreshRecyclerView.setAdapter(adapter);
        // Only the recycler is used, with no pull-to-refresh gesture; reloads come from loadData.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        topBarBackground = getRootView2().findViewById(R.id.top_bar_container);
        titleBar = new TitleBar(getContext2());
        titleBar.bindView(getRootView2().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        setStatusBarView(titleBar.getRootView2());
        assistantIcon = titleBar.getRootView2().findViewById(R.id.right_second_icon);
        assistantIcon.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.moer_assistant_entrance_top_bar_white));
        assistantIcon.setOnClickListener(getClickListener());
        // Loading starts only after the adapter and title bar exist, because showReport uses both.
        loadData();
    }

    @Override
    public void showReport(ReportInfo reportInfo) {
        // A null report is ignored and the earlier report and UI stay as they are.
        if (reportInfo != null){
            this.reportInfo = reportInfo;
            ((BigDataReportActivity) getContext2()).loadReport(reportInfo);
            updateTitleBar(reportInfo);
            adapter.notifyDataSetChanged();
            // Starts the polling that attaches the scroll listener after the rows are laid out.
            getHandler().sendEmptyMessageDelayed(MSG_CHECK_SCROLL,100);

        }
    }

    /**
     * Purchased reports get a plain bar with dark icons on a color11 background and no header
     * image; other reports get white icons over the header image.
     */
    private void updateTitleBar(ReportInfo reportInfo) {
        if("1".equals(reportInfo.getBuyFlag())){
            topBarBackground.setVisibility(View.GONE);
            titleBar.setupTitleBarResources(R.string.back,R.drawable.back,R.string.common_null, 0,R.drawable.top_bar_share_normal);
            titleBar.setTextColors(R.color.color10,R.color.color10,0);
            assistantIcon.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.moer_assistant_entrance_top_bar));
            titleBar.getTitleContainer().setVisibility(View.VISIBLE);
            titleBar.getRootView2().setBackgroundColor(getContext2().getResources().getColor(R.color.color11));
        }else{
            topBarBackground.setVisibility(View.VISIBLE);
            titleBar.setupTitleBarResources(R.string.back,R.drawable.back_white,R.string.common_null, 0,R.drawable.top_bar_share_white_icon);
            titleBar.setTextColors(R.color.color11,R.color.color11,0);
            assistantIcon.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.moer_assistant_entrance_top_bar_white));
            titleBar.getTitleContainer().setVisibility(View.GONE);
            ImageLoader.loadBitmap(reportInfo.getHeaderImage(), new ImageRequest.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The bitmap is scaled to the top bar height and padded on top by the status
                    // bar height, so it covers both areas; a failed load leaves the background
                    // unchanged.
                    topBarBackground.setImageBitmap(BitmapUtils.addTopPadding(BitmapUtils.scaleToHeight(bitmap, getContext2().getResources().getDimensionPixelSize(R.dimen.top_bar_height)), DisplayConfig.statusBarHeight));
                }
                @Override
                public void onDrawableLoaded(Drawable failedDrawable) {

                }
            });
        }
        titleBar.setTitle(reportInfo.getServiceName());
        // The title container ends hidden in both branches, including after the purchased branch
        // made it visible; from here the scroll listener decides.
        titleBar.getTitleContainer().setVisibility(View.GONE);
    }

    /**
     * The row-0 view found by attachScrollListener; the scroll listener measures its top.
     */
    View firstItemView;
    private void attachScrollListener() {
        // findViewByPosition returns null until the row is laid out, so the check is queued again;
        // removing pending messages first keeps only one in the queue.
        firstItemView = refreshRecyclerView.getLayoutManager().findViewByPosition(0);
        if(firstItemView == null){
            getHandler().removeMessages(MSG_CHECK_SCROLL);
            getHandler().sendEmptyMessageDelayed(MSG_CHECK_SCROLL,100);
        }else{
            // Removing before adding stops repeated showReport calls from stacking duplicate
            // listeners.
            refreshRecyclerView.getRecyclerView().removeOnScrollListener(scrollListener);
            refreshRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(firstItemView != null) {
                // The threshold is the gap_176 dimension minus gap_55 in pixels; if they came to
                // 176 and 55, the title would appear once row 0's top is more than 121 px off.
                if(Math.abs(firstItemView.getTop()) >  getContext2().getResources().getDimensionPixelSize(R.dimen.gap_176) - getContext2().getResources().getDimensionPixelSize(R.dimen.gap_55)) {
                    titleBar.getTitleContainer().setVisibility(View.VISIBLE);
                }else{
                    titleBar.getTitleContainer().setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_CHECK_SCROLL){
            attachScrollListener();
        }
        // Every message is reported as handled, including ones other than MSG_CHECK_SCROLL.
        return true;
    }

    public void loadData() {
        presenter.loadReport();
    }

    private class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**历史股票池计数*/
        private int historicalPoolCount;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows inflate the same container layout; the holder picks the content.
            View view = inflater.inflate(R.layout.recycler_view_group_container, parent, false);
            // Purchased and unpurchased reports use separate view type numbers, so each set needs
            // its own factory.
            if (isPurchased()) {
                return createHolder(viewType, view);
            } else {
                return createHolderForType(viewType, view);
            }
        }

        private BaseRecyclerViewViewHolder createHolderForType(int viewType, View view) {
            switch (viewType) {
                case 4:
                    return new RiskWarningHolder(getContext2(), view, null);
                case 0:
                    return new HeaderHolder(getContext2(), view);
                case 1:
                    // Each historical pool holder created gets the next number (1, 2, ...);
                    // a recycled holder registers again under the position it is bound to.
                    return new HistoricalStockPoolHolder(getContext2(), view, ++historicalPoolCount);
                case 2:
                    return new ReportTipsHolder(getContext2(), view);
                case 3:
                    return new UseGuideHolder(getContext2(),view);
                default:
                    // Types 0 to 4 cover every value positionToType can return; anything else gets
                    // an empty placeholder.
                    return new UndefinedViewHolder(new FrameLayout(getContext2()));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // No binding is done until a report has arrived.
            if (reportInfo == null){
                return;
            }
            BaseRecyclerViewViewHolder viewHolder = (BaseRecyclerViewViewHolder) holder;
            // Each holder gets the whole report plus its adapter position and reads its own part.
            viewHolder.bindData(getContext2(),reportInfo,position);
        }

        @Override
        public int getItemViewType(int position) {
            // Without data the count is 0, so this branch only returns a harmless value.
            if (reportInfo == null || reportInfo.getStockList() == null){
                return position;
            }
            return isPurchased() ? registerWithDelay(position, position) : positionToType(position);
        }

        @Override
        public int getItemCount() {
            if (reportInfo == null || reportInfo.getStockList() == null){
                return 0;
            }
            // The conditional binds looser than the addition: 3 rows when purchased, otherwise 4
            // plus one per stock (2 stocks give 6).
            return isPurchased() ? 3 : 4 + reportInfo.getStockList().size();
        }

        private boolean isPurchased() {
            return "1".equals(reportInfo.getBuyFlag());
        }

    }

    /**
     * Factory for purchased view types: 10 gives the stock pool or an empty-state row, 3 the usage
     * guide, and any other value the risk warning.
     */
    private BaseRecyclerViewViewHolder createHolder(int viewType, View view) {
        BaseRecyclerViewViewHolder holder = null;
        if (viewType == 3) {
            holder = new UseGuideHolder(getContext2(), view);
        }else if (viewType == 10) {
            // With a null or empty stock list the empty-state row is used, the title bar is
            // tinted, and after 100 ms the list is moved down by the top bar plus status bar
            // height.
            if(reportInfo.getStockList() == null || reportInfo.getStockList().size() == 0){
                holder = new StockEmptilyHolder(getContext2(),view,getClickListener());
                titleBar.getRootView2().setBackgroundColor(getContext2().getResources().getColor(R.color.color_f9e2c3));
                //调整列表距离
                Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs on the main thread, because of observeOn, before it changes the
                        // layout params.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listContainer.getLayoutParams());
                        params.setMargins(0,(int)getContext2().getResources().getDimension(R.dimen.top_bar_height) +  DisplayConfig.statusBarHeight, 0,0);
                        listContainer.setLayoutParams(params);
                    }
                });
            }else {
                holder = new BigDataStockPoolDetailHolder(getContext2(), view, getClickListener());
            }
        }else {
            holder = new RiskWarningHolder(getContext2(), view, null);
        }
        return holder;
    }

    /**
     * 未购买时按位置计算条目类型
     */
    private int positionToType(int position) {
        // Example with 2 stocks: position 0 stays 0 (header), 1 and 2 become 1 (pool rows), 3
        // becomes 2 (tips), 4 becomes 3 (guide) and 5 becomes 4 (risk warning).
        if (position != 0){
            if (position <= reportInfo.getStockList().size()){
                position = 1;
            }else {
                position = position - reportInfo.getStockList().size() + 1 ;
            }
        }
        return position;
    }

    /**
     * 已购买时按位置计算条目类型
     */
    private int registerWithDelay(int viewType, int position) {
        // Called with the position twice; 0 maps to 10 (stock pool), 1 to 3 (guide), 2 to 4 (risk
        // warning), and any other value passes through unchanged.
        if (viewType == 1){
            position = 3;
        }else if (viewType == 2){
            position = 4;
        }else if (viewType == 0){
            position = 10;
        }
        return position;
    }
}
