/*
 * Shows a compact strip of market indexes and, outside simple mode, an expandable panel with a
 * price view and one minute chart per index. runTask asks PreferenceStockManager to fetch and
 * parse the index list, and onDataLoaded reads that list back from the same manager. onDataLoaded
 * then keeps only the quotes whose getTime matches the code array for the current marketType,
 * feeds them to a marquee, and builds the price view and charts once. Tapping a marquee item
 * expands the panel and selects the matching tab. Tab clicks swap the chart shown in lineContainer
 * and point the price view at that index, while the down arrow or placeholder collapses the panel
 * again.
 */
package com.jalrevo.moerfinance.preferencestock.marketindex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.stockline.MinutesViewGroup;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeFactory;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情中心的精简大盘视图。
 */
public class MarketIndexView extends BaseViewGroup {
    private static final int MAX_INDEX_COUNT = 3;
    /**
     * Maps each index's display name to its tab TextView and is filled only in setupCharts; if two
     * quotes share a name, the later put overwrites the earlier one, so name lookups find only one
     * tab.
     */
    private final Map<String, TextView> tabViews = new HashMap<>();
    /**
     * Quotes chosen for the current market, kept in the order of that market's code array rather
     * than the server's order, so positions 0, 1 and 2 line up with the first, second and third
     * tab and chart.
     */
    private final List<QuoteInfo> indexes = new ArrayList<>();

    private final String[] defaultCodes = {"sh000001", "sz399001", "sz399006"};
    private final String[] hkCodes = {"HSI"};//香港恒生
    private final String[] usCodes = {".DJI", ".IXIC", ".INX"};
    /**
     * Keyed by the marketType value: 1 and 4 share the A-share codes, 2 maps to the single Hang
     * Seng code and 3 to the US codes; any other value, including the default 0, has no entry, so
     * loadIndexes returns false and nothing is shown.
     */
    private final Map<Integer, String[]> codesByTab = new HashMap<>();

    private MarqueeFactory<View, QuoteInfo> marqueeFactory;

    private MarqueeView marqueeView;

    private View arrowView;
    private TextView firstMarketText;
    private TextView secondMarketText;
    private TextView thirdMarketText;

    private FrameLayout priceContainer;
    private FrameLayout lineContainer;
    private View titleContainer;

    private StockPriceView priceView;
    private MinutesViewGroup firstChart;
    private MinutesViewGroup secondChart;
    private MinutesViewGroup thirdChart;

    private View marketContainer;

    private Listener listener;

    /**
     * Shared by the three tabs, the down arrow and the placeholder, and it branches on the clicked
     * view's id.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 点击下拉箭头或占位框时，行情页面折叠
            if ((view.getId() == R.id.arrow_down || view.getId() == R.id.placeholder)) {
                setExpanded(false);
            } else {
                selectMarket(view.getId());
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears lineContainer first because chart root views are added again on every selection, and
     * Android rejects adding a view that already has a parent. An id other than the three tabs
     * leaves the container empty.
     */
    private void selectMarket(int tabId) {
        lineContainer.removeAllViews();
        switch (tabId) {
            case R.id.first_market:
                selectTab(0);
                lineContainer.addView(firstChart.getRootView2());
                break;
            case R.id.second_market:
                selectTab(1);
                lineContainer.addView(secondChart.getRootView2());
                break;
            case R.id.third_market:
                selectTab(2);
                lineContainer.addView(thirdChart.getRootView2());
                break;
        }
    }

    /**
     * Expanded shows the market panel and hides the title strip, and collapsed does the reverse;
     * the arrow rotates to 0 when expanded and 180 when collapsed, matching the 180 set in
     * onInitView.
     */
    private void setExpanded(boolean expanded) {
        marketContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        titleContainer.setVisibility(expanded ? View.GONE : View.VISIBLE);
        arrowView.animate().rotation(expanded ? 0 : 180);
    }

    private int marketType;
    /**
     * Read in onInitView, onDataLoaded and setupMarquee to decide which views are hidden, whether
     * clicks are wired and whether charts are built.
     */
    private boolean simpleMode = false;

    public MarketIndexView(Context context, boolean simpleMode) {
        super(context);
        this.simpleMode = simpleMode;
    }

    public MarketIndexView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        firstMarketText = (TextView) getRootView2().findViewById(R.id.first_market);
        secondMarketText = (TextView) getRootView2().findViewById(R.id.second_market);
        thirdMarketText = (TextView) getRootView2().findViewById(R.id.third_market);
        arrowView = getRootView2().findViewById(R.id.arrow);
        marqueeView = (MarqueeView) getRootView2().findViewById(R.id.marquee);
        marketContainer = getRootView2().findViewById(R.id.market_container);
        View arrowDownView = getRootView2().findViewById(R.id.arrow_down);
        View placeholderView = getRootView2().findViewById(R.id.placeholder);
        View backgroundView = getRootView2().findViewById(R.id.background);
        titleContainer = getRootView2().findViewById(R.id.title_container);
        priceContainer = (FrameLayout) getRootView2().findViewById(R.id.price_container);

        // Simple mode hides every tab, arrow, the expanded panel and the background and leaves the
        // title strip transparent, so only the marquee remains and no click listeners are
        // attached.
        if (simpleMode) {
            arrowView.setVisibility(View.GONE);
            firstMarketText.setVisibility(View.GONE);
            secondMarketText.setVisibility(View.GONE);
            thirdMarketText.setVisibility(View.GONE);
            marketContainer.setVisibility(View.GONE);
            arrowDownView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            titleContainer.setBackgroundColor(getContext2().getResources().getColor(R.color.TRANSPARENT));
        } else {
            firstMarketText.setOnClickListener(tabClickListener);
            secondMarketText.setOnClickListener(tabClickListener);
            thirdMarketText.setOnClickListener(tabClickListener);
            arrowDownView.setOnClickListener(tabClickListener);
            placeholderView.setOnClickListener(tabClickListener);
            arrowView.animate().rotation(180);
        }

        // These keys are the values accepted by setMarketType.
        codesByTab.put(1, defaultCodes);
        codesByTab.put(2, hkCodes);
        codesByTab.put(3, usCodes);
        codesByTab.put(4, defaultCodes);
    }

    @Override
    public void onDataLoaded(int what) {
        switch (what) {
            case 268500995:
                ArrayList<QuoteInfo> indexes = PreferenceStockManager.getInstance().getMarketIndexes();
                // At least three quotes must come back from the manager, but after filtering by
                // code the selected list can still be shorter.
                if (indexes != null && indexes.size() >= 3) {
                    if (loadIndexes(indexes)) {
                        setupMarquee();

                        // lineContainer is assigned only inside setupCharts, so null here means
                        // the charts were never built; they are built on the first successful
                        // load, and later loads only refresh the marquee.
                        if (lineContainer == null && !simpleMode) {
                            setupCharts();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * For each code, takes the first quote whose getTime equals it, and skips codes with no match.
     * For example, with the US codes and no ".IXIC" in the server list, indexes ends with two
     * entries. Returns true whenever the market has a code array, even if nothing matched.
     */
    private boolean loadIndexes(ArrayList<QuoteInfo> quotes) {
        String[] codes = codesByTab.get(marketType);
        if (codes != null) {
            indexes.clear();
            for (String code : codes) {
                for (QuoteInfo quote : quotes) {
                    if (quote.getTime().equals(code)) {
                        indexes.add(quote);
                        break;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The first call creates the factory, loads the data, attaches it to the marquee and starts
     * flipping; later calls only pass the refreshed list through setData, so flipping is started
     * once.
     */
    private void setupMarquee() {
        if (marqueeFactory == null) {
            if (simpleMode) {
                marqueeFactory = new SimpleTitleMarqueeFactory(getContext2());
            } else {
                marqueeFactory = new TitleMarqueeFactory(getContext2());
                marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<View, QuoteInfo>() {
                    @Override
                    public void onItemClick(MarqueeFactory.ItemHolder<View, QuoteInfo> holder) {
                        QuoteInfo quote = holder.data;
                        setExpanded(true);
                        // Maps the tapped quote back to its tab by name, then reuses the same path
                        // as a tab click.
                        selectMarket(tabViews.get(quote.getName()).getId());
                        if (listener != null) {
                            listener.onSelected();
                        }
                    }
                });
            }
            marqueeFactory.loadData(indexes);
            marqueeView.setMarqueeFactory(marqueeFactory);
            marqueeView.startFlipping();
        } else {
            marqueeFactory.setData(indexes);
        }
    }

    /**
     * Builds the price view and one chart per selected index, but adds only the first chart to
     * lineContainer. For marketType 2 only the first chart is built and the other two tabs are
     * hidden, since that market has one code. Otherwise indexes.get(1) and get(2) are read, so at
     * least three quotes must have been selected.
     */
    private void setupCharts() {
        // 设置股票信息
        priceView = new StockPriceView(getContext2());
        priceView.attachTo(null);
        priceView.setUpView();
        priceContainer.addView(priceView.getRootView2());

        lineContainer = (FrameLayout) getRootView2().findViewById(R.id.line_container);
        // 显示第一个的行情图

        firstChart = new MinutesViewGroup(getContext2(), 270008327);
        firstChart.setShowAverage(false);
        firstChart.setStockCode(indexes.get(0).getTime());
        firstChart.attachTo(null);
        firstChart.setUpView();
        lineContainer.addView(firstChart.getRootView2());
        tabViews.put(indexes.get(0).getName(), firstMarketText);

        if (2 != marketType) {
            // 第二个的行情图
            secondChart = new MinutesViewGroup(getContext2(), 270008328);
            secondChart.setShowAverage(false);
            secondChart.setStockCode(indexes.get(1).getTime());
            secondChart.attachTo(null);
            secondChart.setUpView();

            // 第三个的行情图
            thirdChart = new MinutesViewGroup(getContext2(), 270008329);
            thirdChart.setShowAverage(false);
            thirdChart.setStockCode(indexes.get(2).getTime());
            thirdChart.attachTo(null);
            thirdChart.setUpView();

            tabViews.put(indexes.get(1).getName(), secondMarketText);
            tabViews.put(indexes.get(2).getName(), thirdMarketText);
        }

        // Runs after tabViews is filled so that the highlight reaches the tabs; selectTab(0) also
        // points the price view at the first index.
        updateMarketTabs(2 == marketType);
        selectTab(0);

        // 设置大盘的指数的中文名称(title)
        for (QuoteInfo quote : indexes) {
            tabViews.get(quote.getName()).setText(quote.getName());
        }
    }

    /**
     * INVISIBLE keeps the hidden tabs' layout space, so the first tab keeps its position.
     */
    private void updateMarketTabs(boolean hideSecondAndThird) {
        secondMarketText.setVisibility(hideSecondAndThird ? View.INVISIBLE : View.VISIBLE);
        thirdMarketText.setVisibility(hideSecondAndThird ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * setStockCode on the price view starts a new quote request each time. The tab whose key
     * equals the selected quote's name is marked selected and every other tab is cleared.
     */
    private void selectTab(int index) {
        QuoteInfo quote = indexes.get(index);
        priceView.setStockCode(quote.getTime());

        for (String key : tabViews.keySet()) {
            tabViews.get(key).setSelected(quote.getName().equals(key));
        }
    }

    /**
     * 设置大盘的类型。
     *
     * @param marketType 表示大盘的类型：A股，港股，美股。
     */
    public void setMarketType(int marketType) {
        // Only stored here; it takes effect on the next loadIndexes, while setupCharts reads it
        // just once, when the charts are first built.
        this.marketType = marketType;
    }

    /**
     * 请求大盘指数数据
     */
    @Override
    public void runTask(int what) {
        // The parsed result is kept by the manager for onDataLoaded to read. A parse error is
        // shown to the user, and a network failure is only logged.
        PreferenceStockManager.getInstance().fetchMarketIndexes(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("MarketIndexViewGroup", "#" + what + "#" + result.value.toString());
                try {
                    PreferenceStockManager.getInstance().parseMarketIndexes(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String content) {
                Logger.error("MarketIndexViewGroup", "onFailure: " + content, e);
            }
        });
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<>();
        // Uses the same message id that onDataLoaded handles.
        result.add(new TimedMessage(268500995, 9000));
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_index;
    }

    /**
     * 精简大盘监听器。
     */
    public interface Listener {

        /**
         * 当选中某个大盘指数时，会回调此方法。
         */
        void onSelected();
    }
}
