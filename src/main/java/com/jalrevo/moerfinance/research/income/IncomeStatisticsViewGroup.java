/*
 * Builds the income statistics page: a list under a title bar with back, assistant and share
 * buttons, filled from an IncomeStatisticsInfo that is loaded once through ResearchApi. onInitView
 * sets up the views and starts the load. When the data arrives, the adapter is refreshed and a
 * scroll watcher is attached that shows the title once the first row has scrolled far enough. The
 * adapter reads the shared statisticsInfo field for every row, and shareStatistics reads it too,
 * so both depend on the load having succeeded. Top bar clicks go to the listener passed into the
 * constructor.
 */
package com.jalrevo.moerfinance.research.income;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.UndefinedViewHolder;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.income.holder.IncomeHeaderHolder;
import com.jalrevo.moerfinance.research.income.holder.StockBarHolder;
import com.jalrevo.moerfinance.research.income.holder.StockLineHolder;
import com.jalrevo.moerfinance.research.model.IncomeStatisticsInfo;
import com.jalrevo.research.R;

public class IncomeStatisticsViewGroup extends BaseViewGroup {

    /**
     * Used as both the link URL and the web URL in shareStatistics.
     */
    private static final String SHARE_URL = "https://www.research-portal.example/researchDetails.htm?id=2&authorId=100000001";
    /**
     * Row view types equal list positions, because getItemViewType returns the position itself.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_LINE_ONE = 1;
    public static final int VIEW_TYPE_LINE_TWO = 2;
    public static final int VIEW_TYPE_BAR = 3;
    public static final int VIEW_TYPE_EXTRA = 4;
    /**
     * Message codes for this view group's handler. Only MSG_CHECK_FIRST_ITEM is acted on in
     * handleMessage.
     */
    private static final int MSG_RESERVED = 2001, MSG_CHECK_FIRST_ITEM = 2002;
    private LayoutInflater inflater;
    private Adapter adapter;
    private PullToRefreshRecyclerView pullRefreshView;
    private FrameLayout listContainer;
    private ImageView topBarContainer;
    private ResearchApi incomeModel;
    private IncomeStatisticsInfo statisticsInfo;
    private TitleBar topBar;

    public IncomeStatisticsViewGroup(Context context, View.OnClickListener listener) {
        super(context);
        inflater = LayoutInflater.from(context);
        setClickListener(listener);

    }

    @Override
    public int getLayoutId() {
        return R.layout.top_bar_listview;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        listContainer = getRootView2().findViewById(R.id.list_view);
        pullRefreshView = new PullToRefreshRecyclerView(getContext2());
        pullRefreshView.getRefreshableView().setHasFixedSize(true);
        listContainer.addView(pullRefreshView);

        adapter = new Adapter();
        pullRefreshView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so the list only changes when loadStatistics delivers data.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        topBarContainer = getRootView2().findViewById(R.id.top_bar_container);

        // Top bar
        topBar = new TitleBar(getContext2());
        topBar.bindView(getRootView2().findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.setUpView();
        topBar.setupTitleBarResources(R.string.back, R.drawable.back_white, R.string.income_title, 0, R.drawable.top_bar_share_white_icon);
        topBar.setTextColors(R.color.color11, R.color.color11, 0);
        // The title starts hidden and is only shown again by the scroll listener in
        // watchScrollForTopBar.
        topBar.getTitleText().setVisibility(View.GONE);
        setStatusBarView(topBar.getRootView2());
        ImageView icon = (ImageView) topBar.getRootView2().findViewById(R.id.right_second_icon);
        // The second right icon gets the shared click listener here, so its clicks reach the
        // listener with id right_second_icon.
        icon.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.moer_assistant_entrance_top_bar_white));
        icon.setOnClickListener(getClickListener());
        incomeModel = new ResearchApi();
        // Starts the single load. The adapter is already attached, so rows bind with a null
        // statisticsInfo until the result arrives.
        loadStatistics();

        Bitmap orgBitmap = BitmapFactory.decodeResource(getContext2().getResources(), R.drawable.research_income_statistics_header_bg);
        Bitmap shadowBitmap = BitmapUtils.resizeToHeight(orgBitmap, getContext2().getResources().getDimensionPixelSize(R.dimen.gap_180) + DisplayConfig.statusBarHeight);
        // The header image is scaled to the gap_180 height plus the status bar, then cropped to
        // the top bar height plus the status bar. The top bar therefore shows the top slice of
        // that scaled image.
        topBarContainer.setImageBitmap(BitmapUtils.cropToHeight(shadowBitmap, getContext2().getResources().getDimensionPixelSize(R.dimen.top_bar_height) + DisplayConfig.statusBarHeight));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_FIRST_ITEM:
                watchScrollForTopBar();
                break;
            default:break;
        }
        // Every message is reported as handled, including codes that have no case.
        return true;
    }

    private void watchScrollForTopBar() {
        final View firstItem = pullRefreshView.getLayoutManager().findViewByPosition(0);
        // Right after notifyDataSetChanged the first row may not be laid out yet, so the check
        // repeats every 100 ms until it is.
        if (firstItem == null) {
            // 首项尚未布局，稍后重试
            getHandler().removeMessages(MSG_CHECK_FIRST_ITEM);
            getHandler().sendEmptyMessageDelayed(MSG_CHECK_FIRST_ITEM, 100);
        } else {
            // The listener keeps a reference to the first row's view, whose top goes negative as
            // the list scrolls up.
            pullRefreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Shows the title once the row has moved up by more than gap_176 minus gap_55
                    // pixels, and hides it again when it comes back. For example, with 352 px and
                    // 110 px the title appears once |top| exceeds 242 px.
                    if (Math.abs(firstItem.getTop()) > getContext2().getResources().getDimensionPixelSize(R.dimen.gap_176) -getContext2().getResources().getDimensionPixelSize(R.dimen.gap_55)) {
                        topBar.getTitleText().setVisibility(View.VISIBLE);
                    } else {
                        topBar.getTitleText().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void loadStatistics() {
        incomeModel.getIncomeStatistics().subscribe(new CallbackObserver<IncomeStatisticsInfo>(null) {

            // Stores the data before notifying the adapter so the rebound rows see it, then starts
            // watching the first row.
            @Override
            public void onValue(IncomeStatisticsInfo statisticsInfo) {
                setStatisticsInfo(statisticsInfo);
                adapter.notifyDataSetChanged();
                watchScrollForTopBar();
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // On failure statisticsInfo keeps its previous value and the adapter is not
                // notified.
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), e);
            }
        });

    }

    public void setStatisticsInfo(IncomeStatisticsInfo statisticsInfo) {
        this.statisticsInfo = statisticsInfo;
    }

    /**
     * Shows four fixed rows, all bound from the same statisticsInfo: an IncomeHeaderHolder, two
     * StockLineHolder rows and a StockBarHolder row.
     */
    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewViewHolder holder;
            // All known types share one inflated container layout, while any other type gets an
            // empty FrameLayout instead.
            View view = inflater.inflate(R.layout.recycler_view_group_container, parent, false);

            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    holder = new IncomeHeaderHolder(getContext2(), view);
                    break;
                case VIEW_TYPE_LINE_ONE:
                case VIEW_TYPE_LINE_TWO:
                    holder = new StockLineHolder(getContext2(), view);
                    break;
                case VIEW_TYPE_BAR:
                    holder = new StockBarHolder(getContext2(), view);
                    break;
                default:
                    holder = new UndefinedViewHolder(new FrameLayout(getContext2()));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseRecyclerViewViewHolder viewHolder = (BaseRecyclerViewViewHolder) holder;
            // Each holder receives the whole statisticsInfo plus its position, and that info is
            // null before the first successful load.
            viewHolder.bindData(getContext2(), statisticsInfo, position);
        }

        @Override
        public int getItemCount() {
            // Fixed at four, so positions and view types only run from 0 to 3 and VIEW_TYPE_EXTRA
            // is never produced.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    public void shareStatistics() {
        // Sharing needs at least one month-ranking entry, because the description uses the first
        // one. Otherwise a load-error toast is shown instead.
        if (statisticsInfo == null || statisticsInfo.getMonthRanking() == null || statisticsInfo.getMonthRanking().size() <= 0) {
            ToastUtil.showShortToast(getContext2().getResources().getString(R.string.common_load_data_http_exception));
            return;
        }
        IShareApi shareApi = ApiManager.getInstance().getApi(IShareApi.class);
        // When the share service is unavailable the method returns without any message.
        if (!shareApi.isAvailable()) {
            return;
        }
        // The cast requires this view group to have been created with an Activity context. The
        // description fills the income_share_abstract template with the first ranking entry's
        // stock name and yield ratio.
        shareApi.getShareDialogBuilder((Activity) getContext2())
            .setTitle(getContext2().getResources().getString(R.string.income_share_title))
            .setDescription(String.format(getContext2().getResources().getString(R.string.income_share_abstract), statisticsInfo.getMonthRanking().get(0).getStockName(), statisticsInfo.getMonthRanking().get(0).getYieldRatio()))
            .setLinkUrl(SHARE_URL)
            .setClickListener(getClickListener())
            .setCancelable(true)
            .setShareType("23")
            .setWebUrl(SHARE_URL)
            .show();
    }
}
