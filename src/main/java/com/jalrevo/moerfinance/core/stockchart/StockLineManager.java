/*
 * Holds the parsed chart data of the stock being viewed and drives its loading. Requests go
 * through StockLineApi, and the inner ChartParser turns the unwrapped JSON into ChartSeries
 * time-share lines or ChartData K-lines. It stores them in this manager's maps, then calls
 * ListenerManager.notifyDataLoaded with the period. Views read the results back through the
 * getters and get fresh empty objects until a parse has stored something. The current period is
 * shared state: K-line keys, period names and indicator names all depend on it, so setPeriod must
 * come before parsing and reading.
 */
package com.jalrevo.moerfinance.core.stockchart;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.stockchart.GroupApi;
import com.jalrevo.moerfinance.i.stockchart.GroupDao;
import com.jalrevo.moerfinance.i.stockchart.GroupRequests;
import com.jalrevo.moerfinance.lifecycle.DataManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton that sends network calls to a GroupRequests and parsing to a GroupDao,
 * both fixed in the constructor.
 */
public class StockLineManager extends BaseNetworkResponseParser implements DataManager.Releasable, GroupApi {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile StockLineManager instance;
    /**
     * Time-share series keyed by the period concatenated with the stock code, e.g. 270008322 and
     * "600000" give "270008322600000".
     */
    private Map<String, ChartSeries> chartDataMap = new HashMap<>();
    /**
     * K-line data keyed by the adjust name followed by the manager's period at parse time, the
     * same string getKlineData rebuilds.
     */
    private Map<String, ChartData> klineMap = new HashMap<>();
    /**
     * Current chart period code; release sets it to 0 and reset restores this starting value.
     */
    private int period = 270008321;
    /**
     * Name per period; parseKLine stores the adjust type here, and getPeriodNameRes maps it to a
     * string resource.
     */
    private Map<Integer, String> periodNames = new HashMap<>();
    /**
     * Indicator choice per period; getIndicatorName falls back to "ma".
     */
    private Map<Integer, String> indicatorNames = new HashMap<>();
    private int lineType;
    /**
     * The "HH:mm" label of the last point from the most recent parseMinutes that produced points.
     */
    private String lastTime;
    private boolean enabled = true;
    private GroupRequests api;
    private GroupDao parser;
    /**
     * Natural String order for the minute TreeSet; timestamp keys sort chronologically only when
     * they have the same number of digits.
     */
    private Comparator<String> timeComparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    };
    /**
     * Last stockType read by parseMinutes (1 when absent); parseFiveDays reuses it, so a five-day
     * series takes its count from whichever minute parse ran before it.
     */
    private int stockType = 1;
    private String stockName;

    private StockLineManager() {
        api = new StockLineApi();
        parser = new ChartParser();
    }

    public static StockLineManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from building two instances.
        if (instance == null) {
            synchronized (StockLineManager.class) {
                if (instance == null) {
                    instance = new StockLineManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void fetchTimeShare(String stockCode, String level, HttpCallback callback) {
        api.fetchTimeShare(stockCode, level, callback);
    }

    @Override
    public void fetchKLine(String stockCode, String adjustType, int period, HttpCallback callback) {
        api.fetchKLine(stockCode, adjustType, period, callback);
    }

    @Override
    public void parseTimeShare(String data, int period, String code) throws MoerException {
        parser.parseTimeShare(data, period, code);
    }

    @Override
    public void parseKLine(String data, int period, String code) throws MoerException {
        parser.parseKLine(data, period, code);
    }

    /**
     * The time-share data of a stock: level "1" for today, "5" for the last five days.
     */
    public void requestMinuteData(String stockCode, String level, HttpCallback callback) {
        fetchTimeShare(stockCode, level, callback);
    }

    /**
     * chartType selects the five-day or the minute parser in ChartParser.parseTimeShare, which
     * unwraps the response envelope itself.
     */
    public void parseMinuteData(String data, int chartType, String stockCode) throws MoerException {
        parseTimeShare(data, chartType, stockCode);
    }

    /**
     * The K-line of a stock for a period (day, week, month), with prices adjusted as adjustType
     * says ("before", "after" or none).
     */
    public void requestKLineData(String stockCode, String adjustType, int period, HttpCallback callback) {
        fetchKLine(stockCode, adjustType, period, callback);
    }

    /**
     * The candles come in the response envelope like every other stock answer.
     */
    public void parseKLineData(String data, int period, String adjustType) throws MoerException {
        // adjustType is passed as the parser's code argument, so the K-line is stored under
        // adjustType plus the current period, and that name is recorded for the period.
        parseKLine(unwrapResult(data), period, adjustType);
    }

    /**
     * Forgets the charts of the last stock and starts again from today's time-share.
     */
    public void reset() {
        release();
        // release sets period to 0, so the default has to be restored after it.
        period = 270008321;
    }

    public void clear() {
        // Unlike reset, this leaves period at 0 after release.
        release();
    }

    @Override
    public void fetchSaleBuyPoints(String stockCode, String id, String rankingDate, HttpCallback callback) {
        // Arguments pass through unchanged; StockLineApi puts id before the stock code for the
        // service call.
        api.fetchSaleBuyPoints(stockCode, id, rankingDate, callback);
    }

    @Override
    public List<SaleBuyPoint> parseSaleBuyPoints(String data) throws MoerException {
        return parser.parseSaleBuyPoints(data);
    }

    public ChartData getKlineData(int type) {
        // Rebuilds parseKLine's key from the name stored for the current period plus the period,
        // e.g. "before" with period 5 gives "before5"; a miss returns a new empty ChartData, so
        // the result is never null.
        ChartData data = klineMap.get(periodNames.get(period) + period);
        if (data == null) {
            data = new ChartData();
        }
        return data;
    }

    public ArrayList<StockItem> getPoints(int type) {
        ChartData data = getKlineData(type);
        if (data == null) {
            return new ArrayList<>();
        }
        return data.getItems();
    }

    public ChartSeries getChartData(String code) {
        // code must be the full key parseTimeShare stored under (period followed by stock code); a
        // miss returns a new empty ChartSeries that is not stored.
        return chartDataMap.get(code) == null ? new ChartSeries(): chartDataMap.get(code);
    }

    public ArrayList<LinePoint> getLinePoints(String code) {
        // Same key rule as getChartData; a miss gives an empty list.
        return chartDataMap.get(code) == null ? new ArrayList<LinePoint>() : chartDataMap.get(code).getChildren();
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * K线数据当中与业务相关的数据操作，比如计算指标，木块设置及成交量处理
     *
     */
    private ChartData computeIndicators(Map<Integer, ChartData> values, int period) {

        int total = 50;
        // Returns null when the map has no entry for the period; otherwise it fills that ChartData
        // in place and returns it.
        ChartData chartData = values.get(period);
        if (chartData != null) {

            List<String> rumorLabels = new ArrayList<>();
            ArrayList<BarEntry> rumorEntries = new ArrayList<>();
            ArrayList<CandleEntry> rumorKLineEntries = new ArrayList<>();
            ArrayList<StockItem> items = chartData.getItems();
            ArrayList<Float> turnoverRates = new ArrayList<>();

            ArrayList<Entry> ma5Entries = new ArrayList<>();
            ArrayList<Entry> ma10Entries = new ArrayList<>();
            ArrayList<Entry> ma20Entries = new ArrayList<>();
            ArrayList<Entry> ma30Entries = new ArrayList<>();
            ArrayList<Entry> bollUpEntries = new ArrayList<>();
            ArrayList<Entry> bollMiddleEntries = new ArrayList<>();
            ArrayList<Entry> bollDownEntries = new ArrayList<>();

            // A single pass in item order, where index i is the x position shared by every bar,
            // candle, MA and Bollinger entry, so the series line up.
            for (int i = 0; i < items.size(); i++) {

                StockItem item = items.get(i);
                rumorLabels.add(item.getName() + "");


                // The first item has no predecessor, so getVolumeColor falls back to comparing its
                // own open and close.
                StockItem lastItem = i == 0 ? null : items.get(i - 1);
                int trend = getVolumeColor(lastItem, item);
                rumorEntries.add(new BarEntry(Float.parseFloat(item.getFormattedValue()), i, trend));

                rumorKLineEntries.add(new CandleEntry(i, item.getHigh(), item.getLow(), item.getOpen(), item.getClose()));

                addMaEntries(items, i, ma5Entries, ma10Entries, ma20Entries, ma30Entries);

                addBollingerEntries(items, i, bollUpEntries, bollMiddleEntries, bollDownEntries);
                turnoverRates.add(calcChangePercent(items,i));
            }

            if (rumorLabels.size() < total) {
                // Pads the labels to 50: the loop runs from size - 1 to 48 and adds 50 - size
                // blanks, e.g. 30 items get 20 empty labels; 50 or more items get none.
                for (int i = rumorLabels.size() - 1; i < total - 1; i++) {
                    rumorLabels.add("");
                }
            }

            chartData.setLabels(rumorLabels);
            chartData.setBarEntries(rumorEntries);
            chartData.setCandleEntries(rumorKLineEntries);
            chartData.setTurnoverRates(turnoverRates);
            chartData.setMa5Entries(ma5Entries);
            chartData.setMa10Entries(ma10Entries);
            chartData.setMa20Entries(ma20Entries);
            chartData.setMa30Entries(ma30Entries);
            chartData.setBollMid(bollMiddleEntries);
            chartData.setBollUpper(bollUpEntries);
            chartData.setBollLower(bollDownEntries);

        }
        return chartData;
    }

    /**
     * 计算涨跌幅：要转换为float类型
     *
     */
    private float calcChangePercent(ArrayList<StockItem> items, int i) {
        // Rounds to two decimals through a Locale.US DecimalFormat, whose '.' separator
        // Float.parseFloat can read under any device locale.
        float result = 0f;
        // The first item, or a previous close of zero or less, gives 0. Example: closes 10 then
        // 10.5 give 100 * 0.5 / 10 = 5.0, formatted "5.00" and parsed back to 5.0.
        if (i != 0) {
            float yestodayPrice = items.get(i - 1).getClose();
            float todayPrice = items.get(i).getClose();
            // 如果前一天的收盘价>0
            if (yestodayPrice > 0) {
                result = 100 * (todayPrice - yestodayPrice) / yestodayPrice;
            }
        }
        // 获取float数值
        result = Float.parseFloat(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(result));
        return result;
    }

    /**
     * 五日/十日等均线值的获得
     *
     */
    private void addMaEntries(ArrayList<StockItem> items, int i,
                              ArrayList<Entry> ma5Entries, ArrayList<Entry> ma10Entries,
                              ArrayList<Entry> ma20Entries, ArrayList<Entry> ma30Entries) {
        // Each average starts once enough closes exist (MA5 at index 4, MA10 at 9, MA20 at 19,
        // MA30 at 29), so these lists are shorter than items and carry explicit x indexes.
        // Example: closes 1 to 5 at i = 4 give 15 / 5 = 3.
        if (i >= 4) {
            ma5Entries.add(new Entry(sumRange(items, i - 4, i) / 5, i));
        }
        if (i >= 9) {
            ma10Entries.add(new Entry(sumRange(items, i - 9, i) / 10, i));
        }
        if (i >= 19) {
            ma20Entries.add(new Entry(sumRange(items, i - 19, i) / 20, i));
        }
        if (i >= 29) {
            ma30Entries.add(new Entry(sumRange(items, i - 29, i) / 30, i));
        }
    }

    /**
     * 添加布林线的值
     *
     */
    private void addBollingerEntries(ArrayList<StockItem> items, int i,
                                     ArrayList<Entry> bollUpEntries,
                                     ArrayList<Entry> bollMiddleEntries, ArrayList<Entry> bollDownEntries) {
        // The bands need 20 closes, so entries start at index 19; the middle is the 20-close mean
        // and the bands lie two population standard deviations above and below it.
        if (i >= 19) {
            float avg = calcAverage20(items, i);
            float stdDev = calcStdDev(items,avg,i);
            bollMiddleEntries.add(new Entry(avg, i));
            bollUpEntries.add(new Entry(avg + 2 * stdDev, i));
            bollDownEntries.add(new Entry(avg - 2 * stdDev, i));
        }
    }

    /**
     * 计算 当天的标准差
     * 总和(收盘价-20日收盘价均线)的平方
     *
     */
    public float calcStdDev(ArrayList<StockItem> items,float avg,int i) {
        // Squares the deviations over the 20 closes ending at i (from i - 19) and divides by 20,
        // so i must be at least 19; equal closes give 0, which puts both bands on the middle.
        float summary = 0;
        for (int p = i - 20 + 1; p <= i; p++) {
            summary += Math.pow(items.get(p).getClose() - avg, 2);
        }
        float stdDev = (float) Math.sqrt(summary / 20);
        return stdDev;
    }

    /**
     * 计算20日的收盘价均线
     *
     */
    public float calcAverage20(ArrayList<StockItem> items, int i) {
        // Needs i >= 19 for the same 20-close window.
        return sumRange(items, i - 19, i) / 20;
    }

    /**
     * 计算区间内收盘价之和
     *
     */
    private float sumRange(ArrayList<StockItem> items, Integer start, Integer end) {
        // Inclusive at both ends: start 0 and end 4 add five closes.
        float result = 0f;
        for (int i = start; i <= end; i++) {
            result += items.get(i).getClose();
        }
        return result;
    }

    /**
     * 获取成交量的颜色
     * 若无前值，则取开盘价与收盘价比较，若当前开盘价与收盘价相等，则取前一收盘价与当前收盘价相比较
     *
     */
    public int getVolumeColor(StockItem lastItem, StockItem currentItem) {
        int color;
        // The first candle, or any candle whose close differs from its open, is judged by open
        // against close; a flat candle is judged by previous close against current close. Example:
        // open 10 and close 11 give compareFloats(10, 11) = +1.
        if (lastItem == null || currentItem.getClose() != currentItem.getOpen()) {
            color = compareFloats(currentItem.getOpen(), currentItem.getClose());
        } else {
            color = compareFloats(lastItem.getClose(), currentItem.getClose());
        }
        return color;
    }

    public String getPeriodName() {
        // Null when no name is stored for the current period.
        return periodNames.get(period);
    }

    public void setPeriodName(String name) {
        // Overwrites the name for the current period only.
        periodNames.put(period, name);
    }

    public int getPeriodNameRes() {
        // Any other name, including none stored, maps to R.string.none.
        if ("before".equals(periodNames.get(period))) {
            return R.string.before;
        }
        if ("after".equals(periodNames.get(period))) {
            return R.string.after;
        }
        return R.string.none;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getIndicatorName() {
        return indicatorNames.get(period)==null?"ma":indicatorNames.get(period);
    }

    public void setIndicatorName(String name) {
        // Keyed by the current period, like setPeriodName.
        indicatorNames.put(period, name);
    }

    @Override
    public void release() {
        // Drops every cached series and name and sets period to 0; reset then restores the
        // starting period.
        chartDataMap.clear();
        klineMap.clear();
        periodNames.clear();
        indicatorNames.clear();
        period = 0;
    }

    /**
     * Inner, not static, so it writes straight into the enclosing manager's maps and its stockType
     * and lastTime fields.
     */
    class ChartParser extends BaseNetworkResponseParser implements GroupDao {

        private static final String TAG = "StockLineParser";

        @Override
        public void parseTimeShare(String data, int period, String code) throws MoerException {
            // A MoerException from unwrapResult reaches the caller before any parsing.
            data= unwrapResult(data);
            // 五日分时
            if (270008322 == period) {
                parseFiveDays(data, period, code);
            } else {
                parseMinutes(data, period, code);
            }
        }

        /**
         * 解析5日数据
         *
         */
        private void parseFiveDays(String data, int period, String code) {
            try {
                JSONObject dataObject = new JSONObject(data);
                JSONArray detailArray = dataObject.optJSONArray("chartList");

                // A missing chartList makes detailArray null, which is treated as an empty list.
                int size = detailArray == null ? 0 : detailArray.length();
                // An empty or missing chartList returns before storing or notifying, so an older
                // series under the same key stays.
                if (size == 0) {
                    return;
                }

                JSONArray last = null;

                ChartSeries chartSeries = new ChartSeries();
                ArrayList<LinePoint> items = new ArrayList<>();

                chartSeries.setCount(stockType);

                // The base price anchors every point's change percent and spread, so it is set
                // before the loop.
                float basePrice = (float) dataObject.optDouble("basePrice");
                chartSeries.setBase(basePrice);
                int exponentFlag = dataObject.optInt("exponentFlag");
                chartSeries.setSelected(1 == exponentFlag);


                // Rows are taken in array order without sorting, and each call gets the previous
                // row so volumes can be differenced.
                for (int i = 0; i < size; i++) {

                    JSONArray info = detailArray.optJSONArray(i);

                    last = parseFiveDayPoint(last, chartSeries, items, info);
                }

                chartSeries.setChildren(items);
                // Stored under the period plus the stock code, then listeners are told the period.
                chartDataMap.put(period + code, chartSeries);
                ListenerManager.getInstance().notifyDataLoaded(period);
            } catch (JSONException e) {
                Logger.error(TAG, "parseFiveDays", e, data);
            }
        }

        /**
         * Returns true on the first point or when the first five characters of "MM/dd" differ, that
         * is, when a new day starts.
         */
        private boolean isNewDay(String startTime, String endTime) {
            return TextViewUtils.isEmptyOrNull(startTime) || !endTime.substring(0, 5).equals(startTime.substring(0, 5));
        }

        /**
         * 解析数据
         *
         */
        private JSONArray parseFiveDayPoint(JSONArray last, ChartSeries chartSeries, ArrayList<LinePoint> items, JSONArray info) {
            LinePoint item = new LinePoint();
            // A new formatter for each point, using the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");

            // 时间
            String time = format.format(info.optLong(0));
            // 上一个时间
            String previousTime = last == null ? null : format.format(last.optLong(0));
            item.setTime(time);
            // 价格
            item.setPrice((float) info.optDouble(1));

            // On the first point previousTime is null, so isNewDay is true and last is not read.
            // Column 3 is a cumulative volume: a new day takes it as it is, and later points take
            // the difference from the previous row while amount adds volume times price. Example:
            // 200 at price 10 gives amount 2000; a next total of 300 at 11 adds 100 * 11, giving
            // 3100.
            if (items != null && isNewDay(previousTime, time)) {
                item.setChangeText(info.optString(3));
                item.setAmount(info.optDouble(3) * item.getPrice());
            } else {
                item.setChangeText(String.valueOf(info.optDouble(3) - last.optDouble(3)));
                LinePoint previousItem = items.get(items.size() - 1);
                item.setAmount((info.optDouble(3) - last.optDouble(3)) * item.getPrice() + previousItem.getAmount());
            }

            // The running average price is amount over cumulative volume (3100 / 300 ≈ 10.33
            // above); with zero volume it is the point's own price.
            item.setRatio((float) (info.optDouble(3) == 0 ? info.optDouble(1) : item.getAmount() / info.optDouble(3)));
            // 涨跌百分比
            item.setChangePercent((item.getPrice() - chartSeries.getBase()) / chartSeries.getBase());
            /**
             * 比较当前价格与基本价格的差值 如果差值绝对值大于跨度程度则更新跨度
             */
            double distance = item.getPrice() - chartSeries.getBase();
            if (Math.abs(distance) > chartSeries.getSpread()) {
                // 跨度：价格偏离基本价格的最大绝对值
                chartSeries.setSpread((float) Math.abs(distance));
            }
            /**
             * 如果跨度等于0 底部数据默认为基本价格的千分之5
             */
            if (chartSeries.getSpread() == 0) {
                // Once set, later points widen the spread only if they move further than this from
                // the base.
                chartSeries.setSpread(chartSeries.getBase() * 0.005f);
            }

            /**
             * 成交量最大值取当前变化值与已有最大值中的大者
             */
            chartSeries.setAmount(Math.max(Double.parseDouble(item.getChangeText()), chartSeries.getAmount()));
            // The maximum updated just above is taken over the rounded change text, so it is in
            // roundUpValue's units, not raw volume.
            items.add(item);
            // Returning the row lets the caller pass it into the next call as last.
            last = info;
            return last;
        }

        private void parseMinutes(String data, int period, String code) {
            try {
                JSONObject dataObject = new JSONObject(data);
                ChartSeries chartSeries = new ChartSeries();
                ArrayList<LinePoint> items = new ArrayList<>();

                JSONArray detailArray = dataObject.optJSONArray("chartList");
                Map<String, JSONArray> times = new HashMap<>();

                if (detailArray != null) {

                    for (int i = 0; i < detailArray.length(); i++) {

                        JSONArray array = detailArray.optJSONArray(i);
                        // Rows are keyed by the timestamp string in column 0, so a repeated
                        // timestamp keeps only its last row.
                        times.put(array.optString(0), array);
                    }
                }
                // The TreeSet orders the keys, so points are built in key order whatever order the
                // server sent them in.
                TreeSet<String> timeSet = new TreeSet<>(timeComparator);

                float max = 0;
                float min = 0;
                Iterator<String> keys = times.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    timeSet.add(key);
                    float current = (float) times.get(key).optDouble(1);
                    max = Math.max(max, current);
                    // A min of 0 counts as unset: the first price seeds it, and after that it
                    // tracks the lowest price.
                    min = min == 0 ? current : min;
                    min = Math.min(min, current);

                }
                float basePrice = (float) dataObject.optDouble("basePrice");

                // Written to the shared field so that a later parseFiveDays reuses it.
                stockType = dataObject.optInt("stockType",1);

                chartSeries.setCount(stockType);
                int exponentFlag = dataObject.optInt("exponentFlag");
                chartSeries.setSelected(1 == exponentFlag);
                // A zero base price falls back to the midpoint of the highest and lowest prices,
                // e.g. 12 and 10 give 11.
                chartSeries.setBase(basePrice == 0 ? (max + min) / 2 : basePrice);

                Iterator<String> iterator = timeSet.iterator();
                JSONArray last = null;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONArray info = times.get(key);
                    last = parseMinutePoint(last, chartSeries, items, info);
                }
                // With no points nothing is stored, lastTime keeps its old value and no listener
                // is notified.
                if (items.size() <= 0) {
                    return;
                }

                chartSeries.setChildren(items);
                chartDataMap.put(period + code, chartSeries);
                lastTime = items.get(items.size() - 1).getTime();
                ListenerManager.getInstance().notifyDataLoaded(period);
            } catch (JSONException e) {
                Logger.error(TAG, "parseMinutes", e, data);
            }
        }

        /**
         * 分钟数据解析
         *
         */
        private JSONArray parseMinutePoint(JSONArray last, ChartSeries chartSeries, ArrayList<LinePoint> items, JSONArray info) {
            LinePoint item = new LinePoint();

            item.setTime(formatTime(info.optLong(0)));
            item.setPrice((float) info.optDouble(1));
            // Column 2 is the cumulative volume here; only the very first point takes it as it is,
            // and every later point uses the difference from the previous row.
            if (items != null && items.size() == 0) {
                item.setChangeText(info.optString(2));
                item.setAmount(info.optDouble(2) * item.getPrice());
                item.setRatio(info.optDouble(2) == 0 ? item.getPrice() : (float) (item.getAmount() / info.optDouble(2)));
            } else {
                LinePoint previousItem = items.get(items.size() - 1);
                item.setChangeText(String.valueOf(info.optDouble(2) - last.optDouble(2)));
                item.setAmount((info.optDouble(2) - last.optDouble(2)) * item.getPrice() + previousItem.getAmount());
                item.setRatio(info.optDouble(2) == 0 ? item.getPrice() : (float) (item.getAmount() / info.optDouble(2)));
            }
            // Change percent is a fraction of the base, not multiplied by 100: base 10 and price
            // 10.5 give 0.05.
            item.setChangePercent((item.getPrice() - chartSeries.getBase()) / chartSeries.getBase());
            double distance = item.getPrice() - chartSeries.getBase();
            if (Math.abs(distance) > chartSeries.getSpread()) {
                chartSeries.setSpread((float) Math.abs(distance));
            }
            chartSeries.setAmount(Math.max(Double.parseDouble(item.getChangeText()), chartSeries.getAmount()));
            if (chartSeries.getSpread() == 0) {
                // The fallback spread here is 0.05% of the base, a tenth of the five-day fallback.
                chartSeries.setSpread(chartSeries.getBase() * 0.0005f);
            }
            items.add(item);
            last = info;
            return last;
        }

        /**
         * 把毫秒格式化为 时分
         */
        private String formatTime(long millis) {
            // A new formatter for each call, using the device's default time zone.
            return new SimpleDateFormat("HH:mm").format(millis);
        }

        @Override
        public void parseKLine(String data, int period, String code) {

            try {
                JSONArray kLineArray = new JSONArray(data);
                int size = kLineArray.length();
                ArrayList<StockItem> kLineItems = new ArrayList<>();
                ChartData chartDate = new ChartData();
                chartDate.setMaxValue(0);
                for (int i = 0; i < size; i++) {
                    JSONArray info = kLineArray.optJSONArray(i);
                    // Rows are read as [name, open, high, low, close, value]; null rows and rows
                    // shorter than five are skipped.
                    if (info == null || info.length() < 5) {
                        continue;
                    }
                    StockItem item = new StockItem();
                    item.setName(info.optString(0));
                    item.setOpen((float) info.optDouble(1));
                    item.setClose((float) info.optDouble(4));
                    item.setHigh((float) info.optDouble(2));
                    item.setLow((float) info.optDouble(3));
                    item.setValueFromString(info.optString(5));
                    // The axis value tracks the largest column-5 value, starting from 0.
                    chartDate.setAxisValue(Math.max(info.optDouble(5), chartDate.getAxisValue()));
                    kLineItems.add(item);
                }
                chartDate.setItems(kLineItems);
                Map<Integer, ChartData> values = new HashMap<>();
                values.put(period, chartDate);
                // computeIndicators fills chartDate in place, so its return value is not kept.
                computeIndicators(values, period);
                // Storage uses the manager's current period, while the values map and the
                // notification use the period argument; code is the adjust type when the call
                // comes through parseKLineData.
                periodNames.put(StockLineManager.this.period, code);
                klineMap.put(code + StockLineManager.this.period, chartDate);
                ListenerManager.getInstance().notifyDataLoaded(period);
            } catch (JSONException e) {
                // On a JSON error nothing is stored and no listener is notified.
                Logger.error(TAG, "parserStockKLineData", e,data);
            }

        }

        @Override
        public List<SaleBuyPoint> parseSaleBuyPoints(String data) throws MoerException {
            // A MoerException from unwrapResult reaches the caller; content that is not a JSON
            // array is logged and gives an empty list.
            String content = unwrapResult(data);
            List<SaleBuyPoint> points = new ArrayList<>();
            try {
                JSONArray salePoints = new JSONArray(content);

                for (int i = 0; i < salePoints.length(); i++) {
                    JSONObject object = salePoints.optJSONObject(i);
                    // An element that is not an object gives a SaleBuyPoint with null fields.
                    points.add(new SaleBuyPoint(object));
                }
            } catch (JSONException e) {
                Logger.error(TAG, "parserStockSaleBuyPoint", e, data);
            }
            return points;
        }

    }

    /**
     * 比较两个float值大小
     * 结果 0：相等
     * 结果-1：前者大于后者
     * 结果+1：前者小于后者
     */
    public int compareFloats(float value,float compare) {
        // A NaN on either side fails both tests and returns 0.
        if(value < compare) {
            return +1;
        } else if(value > compare) {
            return -1;
        }
        return 0;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
