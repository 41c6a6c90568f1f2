/*
 * Shows an intraday price line chart above a volume bar chart for one stock and chart type, with a
 * header of price details for the selected or latest point. onInitView builds both child views and
 * links their gestures and selections. runTask or reload fetches data through StockLineManager,
 * which parses and caches it. onDataLoaded hands the cached points to both charts and posts a
 * delayed message; handleMessage answers it by aligning chart offsets once, redrawing both charts
 * and filling the header from the last point. Selecting a point can mark the chart active, which
 * clears touchEnabled until the highlight is cleared.
 */
package com.jalrevo.moerfinance.chart.stockline;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.jalrevo.moerfinance.chart.stockline.view.axis.ChartGestureSync;
import com.jalrevo.moerfinance.chart.stockline.view.axis.GestureStateListener;
import com.jalrevo.moerfinance.chart.stockline.view.axis.SelectionCallback;
import com.jalrevo.moerfinance.chart.stockline.view.kline.indicator.BaseIndicator;
import com.jalrevo.moerfinance.chart.stockline.view.minutes.MinutesBarChart;
import com.jalrevo.moerfinance.chart.stockline.view.minutes.MinutesBarView;
import com.jalrevo.moerfinance.chart.stockline.view.minutes.MinutesLineChart;
import com.jalrevo.moerfinance.chart.stockline.view.minutes.MinutesLineView;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockchart.ChartSeries;
import com.jalrevo.moerfinance.core.stockchart.LinePoint;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.core.utils.ChrysanthemumLoadingView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MinutesViewGroup extends BaseViewGroup {

    private static final String LOG_TAG = "MinutesViewGroup";

    private MinutesLineView lineView;

    private MinutesBarView barView;

    /**
     * True until the first refreshHighlight, where syncChartOffsets clears it, so offsets are
     * aligned only once.
     */
    private boolean firstLoad = true;

    private View topView;

    private View emptyView;

    /**
     * Read by getLayoutId and passed to both child views in onInitView, so it must be set before
     * the view is built.
     */
    private boolean portrait = true;

    /**
     * Last point list shown; while it holds points, onViewAttached skips the loading animation.
     */
    private ArrayList<LinePoint> minuteDataList;

    /**
     * Cleared by activateChart and set again by deactivateChart or the touch interceptor;
     * consumeTap refuses taps while it is false.
     */
    private boolean touchEnabled = true;

    private GestureStateListener chartStateListener;

    private VisibilityListener visibilityListener;

    private TextView timeText;
    private TextView increaseText;
    private TextView priceText;
    private TextView volText;
    private TextView avgPriceText;//均价

    private ChrysanthemumLoadingView loadingView;

    /**
     * Serves as the task key that runTask and onDataLoaded match, and as the prefix of the
     * StockLineManager cache key.
     */
    private int chartType;

    /**
     * Read only in onInitView. True links gestures and highlights across both charts; false makes
     * each chart drop its own highlight.
     */
    private boolean linkedSelection = true;

    private String stockCode;

    private FrameLayout barChartContainer;

    /**
     * Read only in getTasks, where it picks the TimedMessage value.
     */
    private boolean autoRefresh = true;

    private boolean showAverage = true;

    /**
     * Shared by both ChartGestureSync instances. Updates of the line view are switched off from
     * the start of each gesture until its end.
     */
    private ChartGestureSync.GestureCallback chartGestureListener = new ChartGestureSync.GestureCallback() {
        @Override
        public boolean consumeTap(Chart chart) {
            // A tap in portrait mode opens the landscape chart
            if (!portrait || !touchEnabled || chart != null) {
                return false;
            }
            // The cast needs the context to be a BaseActivity; any other context throws
            // ClassCastException here.
            StockLineManager.getInstance().setPeriod(chartType);
            ((BaseActivity) MinutesViewGroup.this.getContext2()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }

        @Override
        public void onGestureStart() {
            lineView.setUpdateEnabled(false);
        }

        @Override
        public void onGestureEnd() {
            lineView.setUpdateEnabled(true);
        }

        @Override
        public void onIndicatorSelected(BaseIndicator indicator) {

        }
    };

    /**
     * Installed on both charts in syncGestures. Each call re-enables touch and clears the
     * highlights on both charts.
     */
    private ChartGestureSync.GestureInterceptor chartTouchListener = new ChartGestureSync.GestureInterceptor() {
        @Override
        public boolean intercept() {
            touchEnabled = true;
            clearHighlight();
            return false;
        }
    };

    /**
     * Delay in milliseconds before the redraw after onDataLoaded; runTask with cached data passes
     * 0 instead.
     */
    private static final int DELAY_MS = 100;
    /**
     * showMinuteData sends this as the message code; handleMessage runs refreshHighlight for any
     * message without checking the code.
     */
    private static final int MSG_REFRESH_DELAY = 3000;

    public MinutesViewGroup(Context context, int chartType) {
        super(context);
        this.chartType = chartType;
    }


    public MinutesLineView getLineView() {
        return lineView;
    }

    @Override
    public int getLayoutId() {
        if (portrait) {
            return R.layout.stock_minutes;
        } else {
            return R.layout.stock_landscape_minutes;
        }
    }

    public void refresh() {
        lineView.refresh();
    }

    /**
     * Whether the minutes page is in portrait mode
     *
     * @param portrait True means portrait mode
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setChartGestureListener(GestureCallback gestureListener) {

    }

    /**
     * Assigns lineView, barView, the containers and every header text view, so it must run before
     * any method that uses them. Both charts must exist before gestures and selections are wired,
     * which is why that wiring comes last.
     */
    @Override
    public void onInitView() {

        timeText = (TextView) getRootView2().findViewById(R.id.minutes_time);
        increaseText = (TextView) getRootView2().findViewById(R.id.minutes_amount_of_increase);
        priceText = (TextView) getRootView2().findViewById(R.id.minutes_stock_price);
        volText = (TextView) getRootView2().findViewById(R.id.minutes_stock_vol);
        avgPriceText = (TextView) getRootView2().findViewById(R.id.minutes_stock_average_price);

        topView = getRootView2().findViewById(R.id.top);
        topView.setVisibility(View.GONE);

        emptyView = getRootView2().findViewById(R.id.empty_area);

        loadingView = (ChrysanthemumLoadingView) getRootView2().findViewById(R.id.chrysanthemum_loading_view);

        FrameLayout lineContainer = (FrameLayout) getRootView2().findViewById(R.id.line_chart);

        barChartContainer = (FrameLayout) getRootView2().findViewById(R.id.bar_chart);

        lineView = new MinutesLineView(getContext2(), chartType, portrait);
        lineView.onViewAttached(null);
        lineView.initView();
        lineView.initView();
        // The code is resolved here once, so a later setStockCode changes fetches and cache keys
        // but not what the child views were given.
        lineView.setStockCode(resolveStockCode());
        lineView.getChart().setStockCode(resolveStockCode());
        lineView.getChart().setShowAverage(showAverage);
        lineContainer.addView(lineView.getRootView2());

        barView = new MinutesBarView(getContext2(), chartType, portrait);
        barView.onViewAttached(null);
        barView.initView();
        barChartContainer.addView(barView.getRootView2());

        if (linkedSelection) {
            syncGestures();
            syncSelection();
        } else {
            clearSelections();
        }

        // Every highlight change on the line chart refreshes the header for that index.
        lineView.getChart().setHighlightValueChanges(new SelectionCallback() {
            @Override
            public void onIndexChanged(int index) {
                updatePriceInfo(index);
            }
        });
    }

    /**
     * Fills the header from the cached point at index. The cache key is chartType followed by the
     * stock code, so type 3 and code ABC give "3ABC". A negative index, such as -1 from an empty
     * series, returns without changes.
     */
    private void updatePriceInfo(int index) {
        ChartSeries chartData = StockLineManager.getInstance().getChartData(chartType + resolveStockCode());
        if (chartData.getChildren().size() < index || index < 0) {
            return;
        }
        LinePoint linePoint = (LinePoint) chartData.getChildren().get(index);
        timeText.setText(linePoint.getTime());
        // The percent pattern scales by 100, so a change of 0.0123 shows as 1.23% and -0.005 as
        // -0.50%.
        DecimalFormat df = new DecimalFormat("#0.00%");
        String increase = df.format(linePoint.getChangePercent());
        increaseText.setText(increase);

        // All four figures share one colour: color2 above zero, decreasing below zero, and flat at
        // exactly zero.
        int color;

        if (0.0F < linePoint.getChangePercent()) {
            color = getContext2().getResources().getColor(R.color.color2);
        } else if (linePoint.getChangePercent() < 0.0F) {
            color = getContext2().getResources().getColor(R.color.decreasing);
        } else {
            color = getContext2().getResources().getColor(R.color.flat);
        }
        volText.setTextColor(color);
        priceText.setTextColor(color);
        increaseText.setTextColor(color);
        avgPriceText.setTextColor(color);
        // getChangeText must hold numeric text, because Double.parseDouble throws
        // NumberFormatException otherwise and the header stays only partly updated.
        volText.setText(StockUtils.formatVolume(Double.parseDouble(linePoint.getChangeText())));
        priceText.setText(String.valueOf(linePoint.getPrice()));
        // Two fixed decimals, so 12.5 shows as 12.50.
        df = new DecimalFormat("#0.00");
        avgPriceText.setText(df.format(linePoint.getRatio()));
    }

    /**
     * Replaces the callback that syncGestures reads. syncGestures runs only from onInitView, so
     * the new callback takes effect only if it is set before then.
     */
    public void setChartGestureListener(ChartGestureSync.GestureCallback gestureListener) {
        this.chartGestureListener = gestureListener;
    }

    /**
     * Each chart gets its own ChartGestureSync, built with the other chart as its partner, and
     * both share one gesture callback and one touch interceptor.
     */
    private void syncGestures() {
        ChartGestureSync chartGSLine;
        // Synchronize line chart and bar chart gestures
        chartGSLine = new ChartGestureSync(lineView.getChart(), new Chart[]{barView.getChart()});
        lineView.getChart().setOnChartGestureListener(chartGSLine);
        chartGSLine.setGestureListener(chartGestureListener);
        chartGSLine.setTouchInterceptor(chartTouchListener);
        ChartGestureSync chartGSBar;
        chartGSBar = new ChartGestureSync(barView.getChart(), new Chart[]{lineView.getChart()});
        barView.getChart().setOnChartGestureListener(chartGSBar);
        chartGSBar.setGestureListener(chartGestureListener);
        chartGSBar.setTouchInterceptor(chartTouchListener);
    }

    /**
     * A line selection passes the same Highlight to the bar chart. A bar selection is rebuilt as
     * data set 0 at the same x index for the line chart. Either path then activates the chart, and
     * an empty selection on either chart clears both.
     */
    private void syncSelection() {

        lineView.getChart().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                barView.getChart().highlightValues(new Highlight[]{h});
                lineView.getChart().setHighlightValue(h);
                activateChart();
            }

            @Override
            public void onNothingSelected() {
                clearHighlight();
            }
        });

        barView.getChart().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                lineView.getChart().setHighlightValue(new Highlight(h.getXIndex(), 0));
                activateChart();
            }

            @Override
            public void onNothingSelected() {
                clearHighlight();
            }
        });
    }

    /**
     * Used when selections are not linked: each chart removes its own highlight on every selection
     * or empty selection.
     */
    private void clearSelections() {
        lineView.getChart().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                lineView.getChart().highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                lineView.getChart().highlightValue(null);
            }
        });
        barView.getChart().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                barView.getChart().highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                barView.getChart().highlightValue(null);
            }
        });
    }

    public void reload() {
        fetchMinuteData();
    }

    @Override
    public void onDataLoaded(int key) {
        if (key == chartType) {
            showMinuteData(StockLineManager.getInstance().getLinePoints(chartType + resolveStockCode()), DELAY_MS);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        refreshHighlight();
        return true;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> providers = new ArrayList<>();
        int requestToken = 0;
        if (270008322 == chartType) {
            providers.add(new TimedMessage(chartType, requestToken));
        } else {
            providers.add(new TimedMessage(chartType, autoRefresh ? 60000 : requestToken));
        }
        return providers;
    }

    /**
     * Keeps the list for onViewAttached, enables line updates and hands the data to both charts.
     * It then posts the refresh message after the given delay in milliseconds.
     */
    private void showMinuteData(ArrayList<LinePoint> linePoints, int delayed) {
        minuteDataList = linePoints;
        hideEmptyView();
        lineView.setUpdateEnabled(true);
        lineView.getChart().setLinePoints(linePoints, resolveStockCode());
        barView.getChart().setData(resolveStockCode());
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH_DELAY, delayed);
    }

    @Override
    public void runTask(int key) {
        if (key == chartType) {
            ArrayList<LinePoint> linePoints = StockLineManager.getInstance().getLinePoints(chartType + resolveStockCode());
            if (linePoints == null || linePoints.size() == 0) {
                fetchMinuteData();
            } else {
                showMinuteData(linePoints, 0);
            }
        }
    }

    /**
     * Runs from handleMessage after each load. An empty series passes index -1, which
     * updatePriceInfo ignores.
     */
    public void refreshHighlight() {
        if (firstLoad) {
            syncChartOffsets();
        }
        lineView.updateChart();
        barView.updateChart();

        // Show the price info of the latest point at the top
        updatePriceInfo(StockLineManager.getInstance().getChartData(chartType + resolveStockCode()).getChildren().size() - 1);
    }

    /**
     * Only acts when a state listener is set. Touch stays disabled until deactivateChart
     * re-enables it.
     */
    public void activateChart() {
        if (chartStateListener != null) {
            touchEnabled = false;
            chartStateListener.onStart();

            if (visibilityListener != null) {
                visibilityListener.onChartActivated();
            }

            // The top bar is shown only for chart type 270008322, but deactivateChart hides it for
            // every type.
            if (270008322 == chartType) {
                topView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reached from the touch interceptor and from either chart's empty selection; it clears both
     * charts before deactivating.
     */
    public void clearHighlight() {
        barView.getChart().highlightValues(null);
        lineView.getChart().setHighlightValue(null);
        deactivateChart();
    }

    /**
     * Like activateChart, it does nothing without a state listener, so touchEnabled then keeps its
     * current value.
     */
    private void deactivateChart() {

        if (chartStateListener != null) {
            touchEnabled = true;
            chartStateListener.onStop();
            topView.setVisibility(View.GONE);

            if (visibilityListener != null) {
                visibilityListener.onChartDeactivated();
            }
        }
    }

    /**
     * Widens the line chart's offsets to match the bar chart's wherever the bar's offset is equal
     * or larger. With barLeft 60 px and lineLeft 40 px, the line chart gets 20 px of extra left
     * offset, converted to dp because setExtraLeftOffset takes dp. In landscape the bar chart is
     * then fixed to the resulting left and right offsets with a zero top, so both plots share
     * edges even when the line chart's offset was the larger one.
     */
    private void syncChartOffsets() {
        firstLoad = false;
        MinutesBarChart charChartBar = barView.getChart();
        MinutesLineChart chartLine = lineView.getChart();
        float lineLeft = chartLine.getViewPortHandler().offsetLeft();
        float barLeft = charChartBar.getViewPortHandler().offsetLeft();
        float lineRight = chartLine.getViewPortHandler().offsetRight();
        float barRight = charChartBar.getViewPortHandler().offsetRight();
        float bottom = charChartBar.getViewPortHandler().offsetBottom();
        if (!(barLeft < lineLeft)) {
            chartLine.setExtraLeftOffset(Utils.convertPixelsToDp(barLeft - lineLeft));
            lineLeft = barLeft;
        }
        if (!(barRight < lineRight)) {
            chartLine.setExtraRightOffset(Utils.convertPixelsToDp(barRight - lineRight));
            lineRight = barRight;
        }
        if (!portrait) {
            charChartBar.setViewPortOffsets(lineLeft, 0.0F, lineRight, bottom);
        }
    }


    /**
     * Requests level "1" data, or level "5" for chart type 270008322, for the resolved stock code.
     * Success and failure both hide the empty view and the loading animation; a parse error is
     * shown through MoerExceptionHandler.
     */
    private void fetchMinuteData() {
        String level = ("1");
        if (270008322 == chartType) {
            level = "5";
        }
        StockLineManager.getInstance().requestMinuteData(resolveStockCode(), level, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(LOG_TAG, result.value.toString());
                hideEmptyView();
                // Parsing stores the data in StockLineManager. Display happens later, when
                // runTask is called for this chart type.
                try {
                    StockLineManager.getInstance().parseMinuteData(result.value.toString(), chartType, resolveStockCode());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.logError(LOG_TAG, "onFailure: " + errorMsg, e);
                hideEmptyView();
            }
        });
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        hideLoading();
    }

    public void setChartStateListener(GestureStateListener chartStateListener) {
        this.chartStateListener = chartStateListener;
    }

    @Override
    public void onPause() {
        lineView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        lineView.onResume();
        super.onResume();
    }

    public void recycle() {
        lineView.release();
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void tearDown() {
        super.tearDown();
        hideLoading();
    }

    /**
     * Starts the loading animation only while no points have been shown. It uses loadingView
     * without a check, so onInitView must have run first.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        if (minuteDataList != null && minuteDataList.size() != 0) {
            return;
        }
        loadingView.startAnimation();
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        hideLoading();
    }

    /**
     * The null check lets tearDown and onViewDetached call this before onInitView has assigned
     * loadingView.
     */
    private void hideLoading() {
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }

    public void setLinkedSelection(boolean linkedSelection) {
        this.linkedSelection = linkedSelection;
    }

    /**
     * Whether the price chart also draws the average-price line (index charts leave it out).
     */
    public void setShowAverage(boolean showAverage) {
        this.showAverage = showAverage;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * Falls back to StockLineManager's current stock name when TextViewUtils.isEmptyOrNull reports
     * no code.
     */
    private String resolveStockCode() {
        return TextViewUtils.isEmptyOrNull(stockCode) ? StockLineManager.getInstance().getStockName() : stockCode;
    }

    /**
     * Needs onInitView first, since barChartContainer is assigned there.
     */
    public void setBarVisibility(int visibility) {
        barChartContainer.setVisibility(visibility);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Told when a selection activates the chart and when clearing deactivates it; neither call is
     * made unless a chart state listener is set.
     */
    public interface VisibilityListener {

        void onChartActivated();

        void onChartDeactivated();
    }

    public interface GestureCallback {

        void onGestureEvent();
    }
}
