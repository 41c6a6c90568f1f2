/*
 * Part of the backend stand-in (stocks and charts): the watchlist groups, quotes, indexes,
 * market monitors, capital flows and the stock-change monitor settings. Quotes come from the data
 * file stocks.json shipped beside this class; changes, ranks, sorts, block averages and monitor
 * counts are computed from it. The watchlist groups and monitor settings are kept in the store.
 * The sales departments' trades on the hero lists are "departmentTrade" records that a test or
 * operator adds (the exchanges publish them; nothing in the app posts them): {departmentId,
 * departmentName, institution ("1" or "0"), stockCode, back (trading days before today), buy, sale}.
 * A stock's news, announcements and research reports (lists and pages) are "stockDocument" records
 * that a test or operator adds (the press and the exchanges publish them): {code, kind ("news", "notice" or
 * "report"), title, content, source, url (its PDF's link), date, file (optional: the PDF served at the
 * link; without it the stand-in writes a one-page PDF)}.
 * The briefing and finance tabs: a company's facts are the "company" of its stocks.json record;
 * its figures are records a test or operator adds (the companies and the exchanges publish them):
 * "performance" {code, period ("2025-09-30"), profit, income (yuan), eps} (growth is computed against the
 * same period a year before), "dividend" {code, year, cash (yuan a share), exDate},
 * "shareholders" {code, date, holders, institutionRatio, top: [{name, shares}]} (ratios, per-capita
 * holdings and changes are computed) and "rating" {code, date, agency, rating (买入, 增持, 中性,
 * 减持 or 卖出)}.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class StockRoutes {

    /** Codes of the stock kinds: a listed company or an index. */
    private static final int TYPE_STOCK = 1;
    private static final int TYPE_INDEX = 3;
    /** Most stocks one group may hold. */
    static final int GROUP_CAPACITY = 50;
    static final int UNKNOWN_STOCK = 30001;
    static final int UNKNOWN_GROUP = 30002;
    static final String ALREADY_IN_GROUP = "已存在此组合";

    private final Backend backend;
    private final List<Map<String, Object>> stocks;

    private StockRoutes(Backend backend, List<Map<String, Object>> stocks) {
        this.backend = backend;
        this.stocks = stocks;
    }

    static void register(Backend backend) {
        StockRoutes r = new StockRoutes(backend, load());
        String api = "/api/app/";
        // watchlist
        backend.route(api + "t/v590/findstockGroupList.json", q -> r.groups(q.param("stockCode", "")));
        backend.route(api + "addNewStockGroup.json", r::addGroup);
        backend.route(api + "addGroupStock.json", r::addStock);
        backend.route(api + "deleteGroupStock.json", r::deleteStocks);
        backend.route(api + "updateAllStockInGroupStatus.json", r::updateStockGroups);
        backend.route(api + "updateStockGroupName.json", r::renameGroup);
        backend.route(api + "deleteStockGroup.json", r::deleteGroup);
        backend.route(api + "modifyGroupPosition.json", r::orderGroups);
        backend.route(api + "newModifyStockPosition.json", r::orderStocks);
        backend.route(api + "findStockIsExist.json", r::isInWatchlist);
        // one stock
        backend.route(api + "stockInfo.json", q -> r.kind(r.stock(q.param("stockCode"))));
        backend.route(api + "unt/v590/latestStockInfo", q -> r.quote(r.stock(q.param("stockCode"))));
        backend.route(api + "getStockFundflow.json", q -> r.stock(q.param("stockCode")).getOrDefault("flow", new ArrayList<>()));
        backend.route(api + "getStockFundflow5Days.json", q -> r.fiveDayFlow(r.stock(q.param("stockCode"))));
        backend.route(api + "getStockBigOrder.json", q -> r.bigOrder(r.stock(q.param("stockCode"))));
        // charts: time-share (today or five days) and K-line by day, week or month
        backend.route(api + "stockTimingChartV25.json", q -> r.timeShare(r.stock(q.param("stockcode")), q.param("day", "1")));
        backend.route("/getStockDaily.json", q -> r.kLine(r.stock(q.param("stockcode")), 1));
        backend.route("/getStockWeekly.json", q -> r.kLine(r.stock(q.param("stockcode")), 5));
        backend.route("/getStockMonthly.json", q -> r.kLine(r.stock(q.param("stockcode")), 22));
        // indexes and market
        backend.route(api + "v420/indexInfo.json", q -> r.indexes(q.param("type", "market")));
        backend.route(api + "findAppStockIndex.json", q -> r.indexMore());
        backend.route(api + "v430/marketState.json", q -> r.marketState());
        backend.route(api + "v420/blockSort.json", q -> r.blockSort(q.param("industryClass", "HY")));
        backend.route(api + "stock/blockSort.json", r::blockStocks);
        backend.route(api + "v420/stockSort.json", r::stockSort);
        backend.route(api + "v250/findStockHYRanking.json", r::industryRanking);
        backend.route(api + "stock/getGreatEvents.json", r::greatEvents);
        backend.route(api + "v420/amountMonitorMain.json", q -> r.amountMonitorMain());
        backend.route(api + "v420/amountMonitorDetail.json", r::amountMonitorDetail);
        backend.route(api + "v420/fundMonitorMain.json", q -> r.fundMonitorMain());
        backend.route(api + "v420/fundMonitorDetail.json", r::fundMonitorDetail);
        // stock heroes: the trading days and each day's lists
        backend.route(api + "v430/tradingDayList.json", q -> r.tradingDays());
        backend.route(api + "v430/stockHeroIndex.json", q -> r.heroesOfDay(q.param("trade_date", "")));
        backend.route(api + "v430/stockHeroInfo.json", q -> r.stockHeroInfo(q.param("code", ""), q.param("tradingDay", "")));
        backend.route(api + "v430/salesDepartmentDetail.json", q -> r.departmentDetail(q.param("dateType", ""), q.param("id", "")));
        backend.route(api + "v430/salesDepartmentStockList.json", q -> r.departmentStocks(q.param("dateType", ""), q.param("id", ""), q.param("page", "1")));
        // stock-change monitor settings
        backend.route(api + "v440/stockMonitorSetting.json", q -> r.monitorSettings());
        backend.route(api + "v440/updateStockMonitorSetting.json", r::updateMonitorSettings);
        // a stock's news, announcements and research reports ("stockDocument" records)
        backend.route(Backend.FEED_PATH + "stock/feedlist", r::feed);
        backend.route(api + "v420/getAnnouncement.json", q -> r.documents(q, "notice"));
        backend.route(api + "v420/getYanbao.json", q -> r.documents(q, "report"));
        backend.route("/getOneNews.json", r::document);
        backend.route("/getOneYanBao.json", r::document);
        // the briefing and finance tabs: the company's facts (stocks.json) and figures (records)
        backend.route(api + "stock/companyInfo.json", q -> r.companyInfo(r.stock(q.param("id"))));
        backend.route(api + "stock/performance.json", q -> r.performance(q.param("id")));
        backend.route(api + "stock/divide.json", q -> r.dividends(q.param("id")));
        backend.route(api + "stock/sharesBrief.json", q -> r.sharesBrief(r.stock(q.param("id"))));
        backend.route(api + "stock/shares.json", q -> r.shares(r.stock(q.param("id"))));
        backend.route(api + "getRatingNewest.json", q -> r.ratings(q.param("id")));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> load() {
        try (Reader in = new InputStreamReader(StockRoutes.class.getResourceAsStream("stocks.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> data = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            return (List<Map<String, Object>>) data.get("stocks");
        } catch (Exception e) {
            throw new IllegalStateException("stocks.json cannot be read", e);
        }
    }

    // ------------------------------------------------------------------ quotes

    Map<String, Object> stock(String code) throws Backend.Failure {
        for (Map<String, Object> s : stocks) {
            if (s.get("code").equals(code)) {
                return s;
            }
        }
        throw new Backend.Failure(UNKNOWN_STOCK, "股票代码不存在：" + code);
    }

    private static double num(Map<String, Object> s, String key) {
        Object v = s.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static int kindOf(Map<String, Object> s) {
        return (int) num(s, "type");
    }

    static double change(Map<String, Object> s) {
        return num(s, "price") - num(s, "prevClose");
    }

    /** The change against the previous close, in percent. */
    static double changeRate(Map<String, Object> s) {
        return change(s) / num(s, "prevClose") * 100;
    }

    private static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String percent(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f%%", v);
    }

    private List<Map<String, Object>> listed() {
        return stocks.stream().filter(s -> kindOf(s) == TYPE_STOCK).collect(Collectors.toList());
    }

    private Map<String, Object> kind(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockType", kindOf(s));
        m.put("marketType", (int) num(s, "market"));
        return m;
    }

    private Map<String, Object> quote(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockCode", s.get("code"));
        m.put("stockName", s.get("name"));
        m.put("currentPrice", fmt(num(s, "price")));
        m.put("changeValue", fmt(change(s)));
        m.put("changeRate", percent(changeRate(s)));
        m.put("thisOffer", fmt(num(s, "open")));
        m.put("pastBackPrice", fmt(num(s, "prevClose")));
        m.put("highestPrice", fmt(num(s, "high")));
        m.put("lowestPrice", fmt(num(s, "low")));
        m.put("amplitude", percent((num(s, "high") - num(s, "low")) / num(s, "prevClose") * 100));
        m.put("volume", fmt(num(s, "volume") / 1000000));
        m.put("turnover", fmt(num(s, "amount") / 100000000));
        m.put("turnoverRate", fmt(turnoverRatio(s)));
        List<List<Double>> days = days(s);
        double high52 = days.stream().mapToDouble(d -> d.get(1)).max().orElse(num(s, "high"));
        double low52 = days.stream().mapToDouble(d -> d.get(2)).min().orElse(num(s, "low"));
        m.put("highestPrice52", fmt(high52));
        m.put("lowestPrice52", fmt(low52));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<List<Double>> days(Map<String, Object> s) {
        return (List<List<Double>>) s.getOrDefault("days", new ArrayList<>());
    }

    private List<Map<String, Object>> fiveDayFlow(Map<String, Object> s) {
        List<Map<String, Object>> out = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Double> flow5 = (List<Double>) s.getOrDefault("flow5", new ArrayList<>());
        for (int i = 0; i < flow5.size(); i++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", "T-" + (flow5.size() - 1 - i));
            // the last day is today's flow, the sum of the four order sizes
            double amount = i == flow5.size() - 1 ? todayNet(s) : flow5.get(i);
            d.put("amount", amount);
            out.add(d);
        }
        return out;
    }

    /** Today's inflows less outflows: flow holds four inflows, then the four outflows in reverse. */
    @SuppressWarnings("unchecked")
    private static double todayNet(Map<String, Object> s) {
        List<Double> flow = (List<Double>) s.getOrDefault("flow", new ArrayList<>());
        double net = 0;
        for (int i = 0; i < flow.size(); i++) {
            net += i < flow.size() / 2 ? flow.get(i) : -flow.get(i);
        }
        return net;
    }

    private Map<String, Object> bigOrder(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean none = !s.containsKey("bigBuy");
        m.put("noData", none);
        // amounts in ten-thousands of yuan, as the order view shows them
        m.put("bigOrderBuy", num(s, "bigBuy") / 10000);
        m.put("bigOrderSale", num(s, "bigSale") / 10000);
        m.put("supOrderBuy", num(s, "supBuy") / 10000);
        m.put("supOrderSale", num(s, "supSale") / 10000);
        return m;
    }

    // ------------------------------------------------------------------ charts

    /** The trading day the data file's last day describes. */
    private static final java.time.LocalDate TODAY = java.time.LocalDate.of(2026, 12, 14);

    /** The trading day back trading days before today; weekends are skipped. */
    private static java.time.LocalDate tradingDay(int back) {
        java.time.LocalDate day = TODAY;
        for (int i = 0; i < back; ) {
            day = day.minusDays(1);
            if (day.getDayOfWeek().getValue() <= 5) {
                i++;
            }
        }
        return day;
    }

    private static long at(java.time.LocalDate day, int minuteOfDay) {
        return day.atStartOfDay(java.time.ZoneId.systemDefault()).plusMinutes(minuteOfDay).toInstant().toEpochMilli();
    }

    /**
     * Today: [time, price, cumulative volume] from 09:30 every 30 minutes. Five days: each day's
     * open and close as [time, price, 0, cumulative volume of that day].
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> timeShare(Map<String, Object> s, String day) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockType", (int) num(s, "market"));
        m.put("exponentFlag", kindOf(s) == TYPE_INDEX ? 1 : 0);
        List<List<Object>> points = new ArrayList<>();
        if ("5".equals(day)) {
            List<List<Double>> days = days(s);
            m.put("basePrice", days.isEmpty() ? num(s, "prevClose") : days.get(0).get(0));
            for (int i = 0; i < days.size(); i++) {
                java.time.LocalDate date = tradingDay(days.size() - 1 - i);
                List<Double> d = days.get(i);
                points.add(Arrays.asList((Object) at(date, 9 * 60 + 30), d.get(0), 0, d.get(4) / 2));
                points.add(Arrays.asList((Object) at(date, 15 * 60), d.get(3), 0, d.get(4)));
            }
        } else {
            m.put("basePrice", num(s, "prevClose"));
            List<Double> prices = (List<Double>) s.getOrDefault("minutes", new ArrayList<>());
            for (int i = 0; i < prices.size(); i++) {
                double volume = Math.round(num(s, "volume") * (i + 1) / prices.size());
                points.add(Arrays.asList((Object) at(TODAY, 9 * 60 + 30 + 30 * i), prices.get(i), volume));
            }
        }
        m.put("chartList", points);
        return m;
    }

    /** Candles [date, open, high, low, close, volume], each joining span trading days, oldest first. */
    private List<List<Object>> kLine(Map<String, Object> s, int span) {
        List<List<Double>> days = days(s);
        List<List<Object>> out = new ArrayList<>();
        for (int end = days.size(); end > 0; end -= span) {
            int start = Math.max(0, end - span);
            double high = -Double.MAX_VALUE, low = Double.MAX_VALUE, volume = 0;
            for (int i = start; i < end; i++) {
                high = Math.max(high, days.get(i).get(1));
                low = Math.min(low, days.get(i).get(2));
                volume += days.get(i).get(4);
            }
            String date = tradingDay(days.size() - end).toString();
            out.add(0, Arrays.asList((Object) date, days.get(start).get(0), high, low, days.get(end - 1).get(3), volume));
        }
        return out;
    }

    // ------------------------------------------------------------------ stock heroes

    /** The trading days of the data file, newest first. */
    private List<String> tradingDays() {
        int count = days(listed().get(0)).size();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(tradingDay(i).toString());
        }
        return out;
    }

    /** A stock's change on the trading day back days before today, in percent. */
    private static double dayChange(Map<String, Object> s, int back) {
        List<List<Double>> days = days(s);
        int i = days.size() - 1 - back;
        double previous = i == 0 ? days.get(0).get(0) : days.get(i - 1).get(3);
        return (days.get(i).get(3) - previous) / previous * 100;
    }

    /**
     * One day's hero lists: the stocks that rose most (institution) and fell most (hot money),
     * each with its change; the codes of every listed stock.
     */
    private Map<String, Object> heroesOfDay(String date) throws Backend.Failure {
        List<String> dates = tradingDays();
        String day = date.isEmpty() ? dates.get(0) : date;
        int back = dates.indexOf(day);
        if (back < 0) {
            throw new Backend.Failure(30008, "不是交易日：" + day);
        }
        List<Map<String, Object>> ranked = new ArrayList<>(listed());
        ranked.sort((a, b) -> Double.compare(dayChange(b, back), dayChange(a, back)));
        List<Map<String, Object>> rising = new ArrayList<>();
        List<Map<String, Object>> falling = new ArrayList<>();
        for (Map<String, Object> s : ranked) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("stock_code", s.get("code"));
            b.put("stock_name", s.get("name"));
            b.put("change_rate", percent(dayChange(s, back)));
            (dayChange(s, back) >= 0 ? rising : falling).add(b);
        }
        java.util.Collections.reverse(falling);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current_date", day);
        m.put("top_content", rising.isEmpty() ? "" : rising.get(0).get("stock_name") + "领涨");
        m.put("institution", rising);
        m.put("hot_money", falling);
        m.put("same_city", new ArrayList<>());
        m.put("do_T", new ArrayList<>());
        m.put("codes", ranked.stream().map(s -> String.valueOf(s.get("code"))).collect(Collectors.joining(",")));
        return m;
    }

    // ------------------------------------------------------------------ indexes and market

    private Map<String, Object> indexQuote(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", s.get("code"));
        m.put("name", s.get("name"));
        m.put("price", fmt(num(s, "price")));
        m.put("changeValue", fmt(change(s)));
        m.put("changeRate", fmt(changeRate(s)));
        return m;
    }

    /** "global": every index, home market first; otherwise the indexes of Shanghai/Shenzhen. */
    private List<Map<String, Object>> indexes(String type) {
        return stocks.stream()
                .filter(s -> kindOf(s) == TYPE_INDEX && ("global".equals(type) || num(s, "market") == 1 || "quote".equals(type)))
                .sorted(Comparator.comparingDouble(s -> num(s, "market")))
                .map(this::indexQuote).collect(Collectors.toList());
    }

    private Map<String, Object> indexMore() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("index_hs", indexBeans(1));
        m.put("index_qh", indexBeans(2));
        m.put("index_other", indexBeans(3));
        return m;
    }

    private List<Map<String, Object>> indexBeans(int market) {
        return stocks.stream().filter(s -> kindOf(s) == TYPE_INDEX && num(s, "market") == market).map(s -> {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("index_code", s.get("code"));
            b.put("index_name", s.get("name"));
            b.put("current_point", fmt(num(s, "price")));
            b.put("change_value", fmt(change(s)));
            b.put("change_rate", fmt(changeRate(s)));
            return b;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> marketState() {
        int up = 0, down = 0, flat = 0;
        for (Map<String, Object> s : listed()) {
            double c = change(s);
            if (c > 0) up++; else if (c < 0) down++; else flat++;
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("up", up);
        stats.put("down", down);
        stats.put("flat", flat);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statistics", stats);
        return m;
    }

    /** Blocks (industries for "HY", concepts otherwise) by their stocks' average change, best first. */
    private List<Map<String, Object>> blockSort(String industryClass) {
        String key = "HY".equals(industryClass) ? "industry" : "concept";
        Map<String, List<Map<String, Object>>> blocks = new TreeMap<>(listed().stream()
                .filter(s -> !String.valueOf(s.get(key)).isEmpty())
                .collect(Collectors.groupingBy(s -> String.valueOf(s.get(key)))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> b : blocks.entrySet()) {
            double avg = b.getValue().stream().mapToDouble(StockRoutes::changeRate).average().orElse(0);
            Map<String, Object> leader = b.getValue().stream().max(Comparator.comparingDouble(StockRoutes::changeRate)).get();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("blockCode", b.getKey());
            m.put("blockName", b.getKey());
            m.put("changeRate", percent(avg));
            m.put("stock_name", leader.get("name"));
            m.put("rate", avg);
            out.add(m);
        }
        out.sort((a, b) -> Double.compare((Double) b.get("rate"), (Double) a.get("rate")));
        out.forEach(m -> m.remove("rate"));
        return out;
    }

    /**
     * A page of the stocks ranked by what the sort class names: the turnover ratio (volume over the
     * float shares), the five-minute change (the last two time-share points), else the day's change,
     * of all stocks or of the block (industry or concept) the class names; sortType 3 lowest first.
     */
    private List<Map<String, Object>> stockSort(Backend.Request q) {
        String sortClass = q.param("sortClass", "");
        boolean ascending = "3".equals(q.param("sortType", "1"));
        int page = Math.max(1, Integer.parseInt(q.param("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.param("size", "20")));
        boolean block = listed().stream().anyMatch(s -> sortClass.equals(s.get("industry")) || sortClass.equals(s.get("concept")));
        java.util.function.ToDoubleFunction<Map<String, Object>> field = "turnoverRatio".equals(sortClass) ? StockRoutes::turnoverRatio
                : "min5ChangeRate".equals(sortClass) ? StockRoutes::min5ChangeRate : StockRoutes::changeRate;
        List<Map<String, Object>> out = listed().stream()
                .filter(s -> !block || sortClass.equals(s.get("industry")) || sortClass.equals(s.get("concept")))
                .sorted(ascending ? Comparator.comparingDouble(field) : Comparator.comparingDouble(field).reversed())
                .skip((long) (page - 1) * size).limit(size)
                .map(s -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("stockCode", s.get("code"));
                    m.put("stockName", s.get("name"));
                    m.put("currentPrice", fmt(num(s, "price")));
                    m.put("changeRate", fmt(changeRate(s)));
                    m.put("min5ChangeRate", fmt(min5ChangeRate(s)));
                    m.put("turnoverRatio", fmt(turnoverRatio(s)));
                    return m;
                }).collect(Collectors.toList());
        return out;
    }

    private static double turnoverRatio(Map<String, Object> s) {
        return num(s, "floatShares") == 0 ? 0 : num(s, "volume") / num(s, "floatShares") * 100;
    }

    @SuppressWarnings("unchecked")
    private static double min5ChangeRate(Map<String, Object> s) {
        List<Number> minutes = (List<Number>) s.getOrDefault("minutes", new ArrayList<>());
        if (minutes.size() < 2) {
            return 0;
        }
        double before = minutes.get(minutes.size() - 2).doubleValue();
        return (minutes.get(minutes.size() - 1).doubleValue() - before) / before * 100;
    }

    static final int UNKNOWN_DEPARTMENT = 30010;
    private static final int DEPARTMENT_PAGE = 10;

    /**
     * The trades the department query covers: dateType names a stock (its trades only) or a
     * number of latest trading days ("0", empty or other: all).
     */
    private List<Map<String, Object>> departmentTrades(String dateType, String departmentId) {
        boolean stock = listed().stream().anyMatch(s -> s.get("code").equals(dateType));
        int days = dateType.matches("\\d{1,3}") ? Integer.parseInt(dateType) : 0;
        return backend.store.find("departmentTrade", t -> (departmentId == null || departmentId.equals(String.valueOf(t.get("departmentId"))))
                && (stock ? dateType.equals(t.get("stockCode")) : days <= 0 || num(t, "back") < days));
    }

    private static String wan(double v) {
        return String.format("%.2f万", v / 10000);
    }

    /** The share of net buys on day back whose stock rose that day, in percent. */
    private double riseRate(List<Map<String, Object>> trades, int back) throws Backend.Failure {
        int bought = 0;
        int rose = 0;
        for (Map<String, Object> t : trades) {
            if ((int) num(t, "back") == back && num(t, "buy") > num(t, "sale")) {
                bought++;
                rose += dayChange(stock(String.valueOf(t.get("stockCode"))), back) > 0 ? 1 : 0;
            }
        }
        return bought == 0 ? 0 : rose * 100.0 / bought;
    }

    /**
     * A department's totals and its rank by net buy among all departments over the same trades,
     * with its daily rise rates beside the average of all departments, newest day first.
     */
    private Map<String, Object> departmentDetail(String dateType, String departmentId) throws Backend.Failure {
        if (backend.store.find("departmentTrade", t -> departmentId.equals(String.valueOf(t.get("departmentId")))).isEmpty()) {
            throw new Backend.Failure(UNKNOWN_DEPARTMENT, "营业部不存在：" + departmentId);
        }
        List<Map<String, Object>> all = departmentTrades(dateType, null);
        Map<String, Double> net = new TreeMap<>();
        for (Map<String, Object> t : all) {
            net.merge(String.valueOf(t.get("departmentId")), num(t, "buy") - num(t, "sale"), Double::sum);
        }
        List<String> ranked = new ArrayList<>(net.keySet());
        ranked.sort((a, b) -> Double.compare(net.get(b), net.get(a)));
        List<Map<String, Object>> own = departmentTrades(dateType, departmentId);
        Map<String, Object> any = backend.store.first("departmentTrade", t -> departmentId.equals(String.valueOf(t.get("departmentId"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ranking_num", ranked.contains(departmentId) ? String.valueOf(ranked.indexOf(departmentId) + 1) : "-");
        m.put("buy_amount", wan(own.stream().mapToDouble(t -> num(t, "buy")).sum()));
        m.put("sale_amount", wan(own.stream().mapToDouble(t -> num(t, "sale")).sum()));
        m.put("depart_name", any.get("departmentName"));
        m.put("institution_flag", String.valueOf(any.getOrDefault("institution", "0")));
        List<Map<String, Object>> rates = new ArrayList<>();
        for (int back : own.stream().map(t -> (int) num(t, "back")).distinct().sorted().collect(Collectors.toList())) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("day", tradingDay(back).toString());
            r.put("rise_rate", percent(riseRate(own, back)));
            r.put("avg_rate", percent(riseRate(all, back)));
            rates.add(r);
        }
        m.put("rate_info", rates);
        return m;
    }

    /**
     * A stock on the hero list of a trading day (the latest when none is given): the day's prices
     * and volume, why it is listed (its change that day) with the departments that bought and
     * sold it most, and the trading days on which departments traded it, newest first.
     */
    private Map<String, Object> stockHeroInfo(String code, String tradingDay) throws Backend.Failure {
        Map<String, Object> s = stock(code);
        List<String> dates = tradingDays();
        String day = tradingDay.isEmpty() ? dates.get(0) : tradingDay;
        int back = dates.indexOf(day);
        if (back < 0) {
            throw new Backend.Failure(30008, "不是交易日：" + day);
        }
        List<List<Double>> days = days(s);
        int i = days.size() - 1 - back;
        double previous = i == 0 ? days.get(0).get(0) : days.get(i - 1).get(3);
        List<Map<String, Object>> trades = backend.store.find("departmentTrade", t -> code.equals(t.get("stockCode")) && (int) num(t, "back") == back);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockCode", code);
        m.put("stockName", s.get("name"));
        m.put("openPrice", fmt(days.get(i).get(0)));
        m.put("closingPrice", fmt(days.get(i).get(3)));
        m.put("closePrice", fmt(previous));
        m.put("changePrice", fmt(days.get(i).get(3) - previous));
        m.put("changeRate", percent(dayChange(s, back)));
        m.put("businessAmount", fmt(days.get(i).get(4)));
        m.put("businessBalance", fmt(days.get(i).get(4) * days.get(i).get(3)));
        List<Map<String, Object>> abnormal = new ArrayList<>();
        if (!trades.isEmpty()) {
            double buy = trades.stream().mapToDouble(t -> num(t, "buy")).sum();
            double sale = trades.stream().mapToDouble(t -> num(t, "sale")).sum();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("abnormalType", (dayChange(s, back) >= 0 ? "日涨幅偏离值达" : "日跌幅偏离值达") + percent(Math.abs(dayChange(s, back))));
            a.put("buyBalance", fmt(buy));
            a.put("saleBalance", fmt(sale));
            a.put("netBalance", fmt(buy - sale));
            a.put("lstBuys", seats(trades, "buy"));
            a.put("lstSales", seats(trades, "sale"));
            abnormal.add(a);
        }
        m.put("department", abnormal);
        List<Map<String, Object>> all = backend.store.find("departmentTrade", t -> code.equals(t.get("stockCode")));
        m.put("lstTradingDay", all.stream().map(t -> (int) num(t, "back")).distinct().sorted()
                .map(b -> tradingDay(b).toString()).collect(Collectors.toList()));
        return m;
    }

    /** The departments of the trades, most bought (or sold) first, each with its rise rate over all its net buys. */
    private List<Map<String, Object>> seats(List<Map<String, Object>> trades, String side) throws Backend.Failure {
        List<Map<String, Object>> sorted = new ArrayList<>(trades);
        sorted.sort((a, b) -> Double.compare(num(b, side), num(a, side)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : sorted) {
            String id = String.valueOf(t.get("departmentId"));
            List<Map<String, Object>> own = backend.store.find("departmentTrade", o -> id.equals(String.valueOf(o.get("departmentId"))));
            int bought = 0;
            int rose = 0;
            for (Map<String, Object> o : own) {
                if (num(o, "buy") > num(o, "sale")) {
                    bought++;
                    rose += dayChange(stock(String.valueOf(o.get("stockCode"))), (int) num(o, "back")) > 0 ? 1 : 0;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("departmentId", id);
            d.put("departmentName", t.get("departmentName"));
            d.put("buyBalance", fmt(num(t, "buy")));
            d.put("saleBalance", fmt(num(t, "sale")));
            d.put("risingProbability", percent(bought == 0 ? 0 : rose * 100.0 / bought));
            d.put("flgSameCity", "0");
            d.put("flgAgency", String.valueOf(t.getOrDefault("institution", "0")));
            out.add(d);
        }
        return out;
    }

    /** A page of the department's trades, newest first, with each stock's change that day and over three days. */
    private List<Map<String, Object>> departmentStocks(String dateType, String departmentId, String page) throws Backend.Failure {
        List<Map<String, Object>> own = new ArrayList<>(departmentTrades(dateType, departmentId));
        own.sort(Comparator.comparingDouble(t -> num(t, "back")));
        int from = (Math.max(1, Integer.parseInt(page)) - 1) * DEPARTMENT_PAGE;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : own.subList(Math.min(from, own.size()), Math.min(from + DEPARTMENT_PAGE, own.size()))) {
            Map<String, Object> s = stock(String.valueOf(t.get("stockCode")));
            int back = (int) num(t, "back");
            List<List<Double>> days = days(s);
            int i = days.size() - 1 - back;
            double previous = i == 0 ? days.get(0).get(0) : days.get(i - 1).get(3);
            double third = days.get(Math.min(i + 2, days.size() - 1)).get(3);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stock_name", s.get("name"));
            m.put("stock_code", s.get("code"));
            m.put("ranking_date", tradingDay(back).toString());
            m.put("buy_balance", wan(num(t, "buy")));
            m.put("sale_balance", wan(num(t, "sale")));
            m.put("one_day_rate", percent(dayChange(s, back)));
            m.put("three_day_rate", percent((third - previous) / previous * 100));
            out.add(m);
        }
        return out;
    }

    /** The stocks of the stock's industry, the highest change first (the briefing's industry comparison). */
    private List<Map<String, Object>> industryRanking(Backend.Request q) throws Backend.Failure {
        Map<String, Object> stock = stock(q.param("code", q.param("stockCode", "")));
        return listed().stream()
                .filter(s -> stock.get("industry").equals(s.get("industry")))
                .sorted(Comparator.comparingDouble(s -> -changeRate(s)))
                .map(s -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", s.get("code"));
                    m.put("name", s.get("name"));
                    m.put("price", fmt(num(s, "price")));
                    m.put("changeRate", percent(changeRate(s)));
                    m.put("netInflow", todayNet(s));
                    m.put("netAmount", changeRate(s) / 100);
                    m.put("ratio", num(s, "amount") == 0 ? 0 : todayNet(s) / num(s, "amount"));
                    return m;
                }).collect(Collectors.toList());
    }

    /** A company's events ("stockEvent" records: code, date, title, added by a test or operator), newest first. */
    /** A page (ten, newest first) of the stock's documents of the given kinds. */
    private List<Map<String, Object>> documentPage(String code, List<String> kinds, String page) throws Backend.Failure {
        stock(code);
        List<Map<String, Object>> found = backend.store.find("stockDocument", d -> code.equals(d.get("code")) && kinds.contains(d.get("kind")));
        found.sort(Comparator.comparing(d -> String.valueOf(d.get("date")), Comparator.reverseOrder()));
        for (Map<String, Object> d : found) {
            if (d.get("url") != null) {
                File file = d.get("file") != null ? new File(String.valueOf(d.get("file"))) : onePagePdf();
                backend.route(URI.create(String.valueOf(d.get("url"))).getPath(), x -> file);
            }
        }
        int from = Math.min(found.size(), (Math.max(1, Integer.parseInt(page)) - 1) * 10);
        return found.subList(from, Math.min(found.size(), from + 10));
    }

    private List<Map<String, Object>> documents(Backend.Request q, String kind) throws Backend.Failure {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : documentPage(q.param("stockCode"), Arrays.asList(kind), q.param("page", "1"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(d.get("id")));
            for (String key : new String[] {"title", "date", "url", "source"}) {
                m.put(key, d.getOrDefault(key, ""));
            }
            out.add(m);
        }
        return out;
    }

    /** One document for its detail page: its text, and its PDF as the page's link. */
    private Map<String, Object> document(Backend.Request q) throws Backend.Failure {
        String id = q.param("id");
        Map<String, Object> d = backend.store.first("stockDocument", x -> String.valueOf(x.get("id")).equals(id));
        if (d == null) {
            throw new Backend.Failure(30008, "文档不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", d.get("title"));
        m.put("time", d.get("date"));
        m.put("source", d.get("source"));
        m.put("stockName", stock(String.valueOf(d.get("code"))).get("name"));
        m.put("content", Arrays.asList(Map.of("type", "text", "content", d.getOrDefault("content", ""))));
        if (d.get("url") != null) {
            m.put("link", Map.of("title", d.get("title"), "url", d.get("url"), "desc", "PDF原文"));
        }
        return m;
    }

    /** The stock's feed: its documents of the asked kinds as feed items. */
    private List<Map<String, Object>> feed(Backend.Request q) throws Backend.Failure {
        String code = q.param("stockCode");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : documentPage(code, Arrays.asList(q.param("type", "news").split(",")), q.param("page", "1"))) {
            Map<String, Object> base = new LinkedHashMap<>();
            for (String key : new String[] {"title", "content", "url", "source"}) {
                base.put(key, d.getOrDefault(key, ""));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("objid", String.valueOf(d.get("id")));
            m.put("objtype", d.get("kind"));
            m.put("stock_code", code);
            m.put("stock_name", stock(code).get("name"));
            m.put("humen_time", d.get("date"));
            m.put("comment_num", "0");
            m.put("zan_num", "0");
            m.put("baseinfo", base);
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> greatEvents(Backend.Request q) throws Backend.Failure {
        String code = stock(q.param("code", "")).get("code").toString();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : backend.store.find("stockEvent", x -> code.equals(x.get("code")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", e.get("date"));
            m.put("title", e.get("title"));
            out.add(m);
        }
        out.sort(Comparator.comparing(m -> String.valueOf(m.get("date")), Comparator.reverseOrder()));
        return out;
    }

    /** The stocks of one block by net inflow, sortOrder "1" ascending, otherwise descending. */
    private List<Map<String, Object>> blockStocks(Backend.Request q) {
        String block = q.param("blockCode", "");
        boolean ascending = "1".equals(q.param("sortOrder", "0"));
        List<Map<String, Object>> out = listed().stream()
                .filter(s -> block.isEmpty() || block.equals(s.get("industry")) || block.equals(s.get("concept")))
                .map(s -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", s.get("code"));
                    m.put("name", s.get("name"));
                    m.put("netInflow", todayNet(s));
                    m.put("netAmount", changeRate(s) / 100);
                    m.put("ratio", num(s, "amount") == 0 ? 0 : todayNet(s) / num(s, "amount"));
                    return m;
                }).sorted(Comparator.comparingDouble(m -> (Double) m.get("netInflow")))
                .collect(Collectors.toList());
        if (!ascending) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    /** Stock classes of the monitors: 1 rising, 2 falling. Monitor types: 1 big buys, 2 big sales. */
    private List<Map<String, Object>> monitored(int stockClass) {
        return listed().stream().filter(s -> stockClass == 1 ? change(s) > 0 : change(s) < 0).collect(Collectors.toList());
    }

    private Map<String, Object> amountBean(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockCode", s.get("code"));
        m.put("stockName", s.get("name"));
        m.put("changeRate", percent(changeRate(s)));
        m.put("buy", (int) num(s, "buyCount"));
        m.put("sale", (int) num(s, "saleCount"));
        return m;
    }

    private Map<String, Object> fundBean(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockCode", s.get("code"));
        m.put("stockName", s.get("name"));
        m.put("changeRate", percent(changeRate(s)));
        m.put("currentPrice", fmt(num(s, "price")));
        m.put("fund", String.valueOf(Math.round(todayNet(s))));
        return m;
    }

    /** Monitor type 1 ranks by big buy orders, 2 by big sale orders; most first. */
    private List<Map<String, Object>> byAmount(int stockClass, int monitorType) {
        String key = monitorType == 1 ? "buyCount" : "saleCount";
        return monitored(stockClass).stream().sorted((a, b) -> Double.compare(num(b, key), num(a, key)))
                .map(this::amountBean).collect(Collectors.toList());
    }

    /** Monitor type 1 ranks by net inflow, 2 by net outflow; largest first. */
    private List<Map<String, Object>> byFund(int stockClass, int monitorType) {
        return monitored(stockClass).stream()
                .sorted((a, b) -> monitorType == 1 ? Double.compare(todayNet(b), todayNet(a)) : Double.compare(todayNet(a), todayNet(b)))
                .map(this::fundBean).collect(Collectors.toList());
    }

    private List<Map<String, Object>> monitorMain(boolean fund) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int stockClass : new int[] {1, 2}) {
            for (int monitorType : new int[] {1, 2}) {
                List<Map<String, Object>> list = fund ? byFund(stockClass, monitorType) : byAmount(stockClass, monitorType);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stockClass", stockClass);
                m.put("monitorType", monitorType);
                m.put("stockCount", list.size());
                m.put("stockList", list.subList(0, Math.min(3, list.size())));
                out.add(m);
            }
        }
        return out;
    }

    private List<Map<String, Object>> amountMonitorMain() {
        return monitorMain(false);
    }

    private List<Map<String, Object>> fundMonitorMain() {
        return monitorMain(true);
    }

    private Map<String, Object> detail(List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("updateTime", "15:00");
        m.put("stockList", list);
        return m;
    }

    private Map<String, Object> amountMonitorDetail(Backend.Request q) throws Backend.Failure {
        return detail(byAmount(Integer.parseInt(q.param("stockClass")), Integer.parseInt(q.param("monitorType"))));
    }

    private Map<String, Object> fundMonitorDetail(Backend.Request q) throws Backend.Failure {
        return detail(byFund(Integer.parseInt(q.param("stockClass")), Integer.parseInt(q.param("monitorType"))));
    }

    // ------------------------------------------------------------------ briefing and finance

    private File pdf;

    /** A valid one-page PDF (a blank A4 page with a coloured band), written once. */
    private File onePagePdf() {
        if (pdf == null) {
            String stream = "0.2 0.4 0.8 rg 60 700 475 80 re f";
            String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                    "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R>>",
                    "<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream"};
            StringBuilder out = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", out.length()));
                out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = out.length();
            out.append(xref).append("trailer\n<</Size 5/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
            try {
                pdf = File.createTempFile("document", ".pdf");
                Files.write(pdf.toPath(), out.toString().getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return pdf;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> company(Map<String, Object> s) {
        return (Map<String, Object>) s.getOrDefault("company", new LinkedHashMap<>());
    }

    /** The stock's records of one kind, ordered by the given field, newest first. */
    private List<Map<String, Object>> figures(String kind, String code, String by) throws Backend.Failure {
        stock(code);
        List<Map<String, Object>> found = backend.store.find(kind, x -> code.equals(x.get("code")));
        found.sort(Comparator.comparing(x -> String.valueOf(x.get(by)), Comparator.reverseOrder()));
        return found;
    }

    private Map<String, Object> companyInfo(Map<String, Object> s) {
        Map<String, Object> c = company(s);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[] {"name", "ipoDate", "offeringPrice", "mainBusiness"}) {
            m.put(key, c.get(key));
        }
        m.put("industry", s.get("industry"));
        m.put("circulation", fmt(num(s, "floatShares") / 10000));
        return m;
    }

    /** Growth against the same period a year before, in percent; "--" when that period is missing. */
    private static String growth(Map<String, Object> now, List<Map<String, Object>> all, String key) {
        String period = String.valueOf(now.get("period"));
        String before = (Integer.parseInt(period.substring(0, 4)) - 1) + period.substring(4);
        for (Map<String, Object> p : all) {
            if (before.equals(p.get("period")) && num(p, key) != 0) {
                return fmt((num(now, key) - num(p, key)) / Math.abs(num(p, key)) * 100);
            }
        }
        return "--";
    }

    /** The periods oldest first, as the chart runs, each with its growth; amounts in hundred millions. */
    private List<Map<String, Object>> performance(String code) throws Backend.Failure {
        List<Map<String, Object>> all = figures("performance", code, "period");
        java.util.Collections.reverse(all);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("period", p.get("period"));
            m.put("retainedProfits", fmt(num(p, "profit") / 100000000));
            m.put("retainedProfitsGrowth", growth(p, all, "profit"));
            m.put("operatingIncome", fmt(num(p, "income") / 100000000));
            m.put("operatingIncomeGrowth", growth(p, all, "income"));
            m.put("earningsPerShare", fmt(num(p, "eps")));
            m.put("earningsPerShareGrowth", growth(p, all, "eps"));
            out.add(m);
        }
        return out;
    }

    /** Newest first: the year, the plan per ten shares and the ex-dividend date. */
    private List<Map<String, Object>> dividends(String code) throws Backend.Failure {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : figures("dividend", code, "exDate")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("leftColumn", d.get("year"));
            m.put("middleColumn", "10派" + fmt(num(d, "cash") * 10) + "元");
            m.put("rightColumn", d.get("exDate"));
            out.add(m);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> top(Map<String, Object> holders) {
        return holders == null ? new ArrayList<>() : (List<Map<String, Object>>) holders.getOrDefault("top", new ArrayList<>());
    }

    /** The latest shareholder count and holdings against the total shares (in ten-thousands). */
    private Map<String, Object> sharesBrief(Map<String, Object> s) throws Backend.Failure {
        List<Map<String, Object>> all = figures("shareholders", String.valueOf(s.get("code")), "date");
        double total = num(company(s), "totalShares");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("beta", fmt(total / 10000));
        m.put("high52w", fmt(num(s, "floatShares") / 10000));
        if (!all.isEmpty()) {
            Map<String, Object> latest = all.get(0);
            List<Map<String, Object>> top = top(latest);
            m.put("marketCap", latest.get("date"));
            m.put("roe", String.valueOf((long) num(latest, "holders")));
            m.put("sector", String.format("%.0f股", total / num(latest, "holders")));
            m.put("dividendYield", top.isEmpty() ? "" : top.get(0).get("name"));
            m.put("floatCap", fmt(top.stream().mapToDouble(h -> num(h, "shares")).sum() / total * 100));
            m.put("low52w", fmt(num(latest, "institutionRatio")));
        }
        return m;
    }

    /** The share structure, the shareholder counts by date and the top holders with their changes. */
    private Map<String, Object> shares(Map<String, Object> s) throws Backend.Failure {
        List<Map<String, Object>> all = figures("shareholders", String.valueOf(s.get("code")), "date");
        double total = num(company(s), "totalShares");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("footer", fmt(total / 10000));
        m.put("updateTime", fmt(num(s, "floatShares") / 10000));
        m.put("category", fmt((total - num(s, "floatShares")) / 10000));
        m.put("title", fmt(num(s, "floatShares") / 10000));
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("marketCap", all.get(i).get("date"));
            d.put("roe", String.valueOf((long) num(all.get(i), "holders")));
            d.put("sector", fmt(total / num(all.get(i), "holders")));
            double before = i + 1 < all.size() ? num(all.get(i + 1), "holders") : 0;
            d.put("region", before == 0 ? "--" : fmt((num(all.get(i), "holders") - before) / before * 100));
            details.add(d);
        }
        m.put("detailList", details);
        List<Map<String, Object>> topList = new ArrayList<>();
        List<Map<String, Object>> earlier = all.size() > 1 ? top(all.get(1)) : new ArrayList<>();
        for (Map<String, Object> h : all.isEmpty() ? new ArrayList<Map<String, Object>>() : top(all.get(0))) {
            Map<String, Object> was = earlier.stream().filter(e -> h.get("name").equals(e.get("name"))).findFirst().orElse(null);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("price", h.get("name"));
            item.put("amount", fmt(num(h, "shares") / total * 100));
            item.put("status", was == null && all.size() > 1 ? 1 : 0);
            item.put("changeRate", fmt(was == null ? 0 : num(h, "shares") - num(was, "shares")));
            topList.add(item);
        }
        m.put("topList", topList);
        return m;
    }

    private static final String[] RATINGS = {"卖出", "减持", "中性", "增持", "买入"};

    /** The count of each rating, from sell to buy, and the newest ratings as "date,agency,rating". */
    private Map<String, Object> ratings(String code) throws Backend.Failure {
        List<Map<String, Object>> all = figures("rating", code, "date");
        List<Integer> counts = new ArrayList<>();
        for (String rating : RATINGS) {
            counts.add((int) all.stream().filter(x -> rating.equals(x.get("rating"))).count());
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ids", counts);
        m.put("names", all.stream().map(x -> x.get("date") + "," + x.get("agency") + "," + x.get("rating")).collect(Collectors.toList()));
        return m;
    }

    // ------------------------------------------------------------------ watchlist groups

    /** Every account starts with one group, "自选股". */
    private List<Map<String, Object>> groupRecords() {
        if (backend.store.find("stockGroup", g -> true).isEmpty()) {
            newGroup("自选股");
        }
        List<Map<String, Object>> list = backend.store.find("stockGroup", g -> true);
        list.sort(Comparator.comparingDouble(g -> ((Number) g.get("position")).doubleValue()));
        return list;
    }

    private Map<String, Object> newGroup(String name) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("name", name);
        g.put("position", backend.store.find("stockGroup", x -> true).size());
        g.put("stocks", new ArrayList<String>());
        return backend.store.add("stockGroup", g);
    }

    private Map<String, Object> group(String groupId) throws Backend.Failure {
        for (Map<String, Object> g : groupRecords()) {
            if (String.valueOf(g.get("id")).equals(groupId)) {
                return g;
            }
        }
        throw new Backend.Failure(UNKNOWN_GROUP, "分组不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<String> codes(Map<String, Object> g) {
        return (List<String>) g.get("stocks");
    }

    /** The groups in order, each with its stocks' quotes; with a code, whether each group holds it. */
    private List<Map<String, Object>> groups(String code) throws Backend.Failure {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : groupRecords()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("groupId", String.valueOf(g.get("id")));
            m.put("groupName", g.get("name"));
            boolean holds = codes(g).contains(code);
            m.put("selected", holds);
            m.put("full", codes(g).size() >= GROUP_CAPACITY);
            m.put("tips", holds ? ALREADY_IN_GROUP : "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String c : codes(g)) {
                Map<String, Object> s = stock(c);
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("stockCode", c);
                q.put("stockName", s.get("name"));
                q.put("price", fmt(num(s, "price")));
                q.put("changeRate", percent(changeRate(s)));
                q.put("market", (int) num(s, "market"));
                list.add(q);
            }
            m.put("stocks", list);
            out.add(m);
        }
        return out;
    }

    private Object addGroup(Backend.Request q) throws Backend.Failure {
        String name = q.param("group_name");
        for (Map<String, Object> g : groupRecords()) {
            if (g.get("name").equals(name)) {
                throw new Backend.Failure(30003, "分组名称已存在");
            }
        }
        newGroup(name);
        return groups("");
    }

    /** Adds a stock to a group: unknown codes and full groups are refused. */
    private Object addStock(Backend.Request q) throws Backend.Failure {
        String code = q.param("stockCode");
        stock(code);
        Map<String, Object> g = group(q.param("groupId"));
        if (codes(g).contains(code)) {
            throw new Backend.Failure(30004, ALREADY_IN_GROUP);
        }
        if (codes(g).size() >= GROUP_CAPACITY) {
            throw new Backend.Failure(30005, "分组已满");
        }
        codes(g).add(0, code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", String.valueOf(g.get("id")));
        m.put("stocks", groups("").stream().filter(x -> x.get("groupId").equals(String.valueOf(g.get("id"))))
                .findFirst().get().get("stocks"));
        return m;
    }

    private Object deleteStocks(Backend.Request q) throws Backend.Failure {
        Map<String, Object> g = group(q.param("groupId"));
        codes(g).removeAll(Arrays.asList(q.param("stockCodes").split(",")));
        return groups("");
    }

    /** Puts the stock into the selected groups and takes it out of all the others. */
    private Object updateStockGroups(Backend.Request q) throws Backend.Failure {
        String code = q.param("stockCode");
        stock(code);
        for (String id : q.param("selectedGroupIds", "").split(",")) {
            if (!id.isEmpty() && !codes(group(id)).contains(code)) {
                if (codes(group(id)).size() >= GROUP_CAPACITY) {
                    throw new Backend.Failure(30005, "分组已满");
                }
                codes(group(id)).add(0, code);
            }
        }
        // the popup sends its whole choice, which may include the groups that held it before
        List<String> selected = Arrays.asList(q.param("selectedGroupIds", "").split(","));
        for (Map<String, Object> g : groupRecords()) {
            if (!selected.contains(String.valueOf(g.get("id")))) {
                codes(g).remove(code);
            }
        }
        return groups(code);
    }

    private Object renameGroup(Backend.Request q) throws Backend.Failure {
        group(q.param("groupId")).put("name", q.param("groupName"));
        return groups("");
    }

    private Object deleteGroup(Backend.Request q) throws Backend.Failure {
        String id = group(q.param("groupId")).get("id").toString();
        if (groupRecords().size() == 1) {
            throw new Backend.Failure(30006, "至少保留一个分组");
        }
        backend.store.remove("stockGroup", g -> g.get("id").toString().equals(id));
        return groups("");
    }

    private Object orderGroups(Backend.Request q) throws Backend.Failure {
        String[] ids = q.param("groupIds").split(",");
        for (int i = 0; i < ids.length; i++) {
            group(ids[i]).put("position", i);
        }
        return groups("");
    }

    /** Reorders a group's stocks to the given codes; codes not listed keep their order after them. */
    private Object orderStocks(Backend.Request q) throws Backend.Failure {
        Map<String, Object> g = group(q.param("groupId"));
        List<String> order = new ArrayList<>();
        for (String c : q.param("stockCodes").split(",")) {
            if (codes(g).contains(c) && !order.contains(c)) {
                order.add(c);
            }
        }
        for (String c : codes(g)) {
            if (!order.contains(c)) {
                order.add(c);
            }
        }
        codes(g).clear();
        codes(g).addAll(order);
        return groups("");
    }

    private Object isInWatchlist(Backend.Request q) throws Backend.Failure {
        String code = q.param("stockCode");
        stock(code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("exist", groupRecords().stream().anyMatch(g -> codes(g).contains(code)));
        return m;
    }

    // ------------------------------------------------------------------ stock-change monitor

    private static final String[][] CHANGE_TYPES = {
            {"1", "快速拉升"}, {"2", "快速下跌"}, {"3", "大笔买入"}, {"4", "大笔卖出"}, {"5", "涨停"}, {"6", "跌停"}};

    private Map<String, Object> settingsRecord() {
        Map<String, Object> s = backend.store.first("stockMonitorSetting", x -> true);
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("groupIds", "");
            s.put("typeIds", "");
            s.put("topSwitch", "false");
            s.put("pushSwitch", "false");
            s = backend.store.add("stockMonitorSetting", s);
        }
        return s;
    }

    /** The groups and change types, each marked when chosen, with the two switches. */
    private Map<String, Object> monitorSettings() {
        Map<String, Object> s = settingsRecord();
        List<String> groupIds = Arrays.asList(String.valueOf(s.get("groupIds")).split(","));
        List<String> typeIds = Arrays.asList(String.valueOf(s.get("typeIds")).split(","));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topSwitch", s.get("topSwitch"));
        m.put("pushSwitch", s.get("pushSwitch"));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : groupRecords()) {
            groups.add(item(String.valueOf(g.get("id")), String.valueOf(g.get("name")), groupIds));
        }
        m.put("groupList", groups);
        List<Map<String, Object>> types = new ArrayList<>();
        for (String[] t : CHANGE_TYPES) {
            types.add(item(t[0], t[1], typeIds));
        }
        m.put("typeList", types);
        return m;
    }

    private static Map<String, Object> item(String id, String name, List<String> chosen) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("selected", String.valueOf(chosen.contains(id)));
        return m;
    }

    private Object updateMonitorSettings(Backend.Request q) throws Backend.Failure {
        for (String id : q.param("groupIds", "").split(",")) {
            if (!id.isEmpty()) {
                group(id);
            }
        }
        for (String id : q.param("typeIds", "").split(",")) {
            if (!id.isEmpty() && Arrays.stream(CHANGE_TYPES).noneMatch(t -> t[0].equals(id))) {
                throw new Backend.Failure(30007, "异动类型不存在");
            }
        }
        Map<String, Object> s = settingsRecord();
        s.put("groupIds", q.param("groupIds", ""));
        s.put("typeIds", q.param("typeIds", ""));
        s.put("topSwitch", q.param("topSwitch", "false"));
        s.put("pushSwitch", q.param("pushSwitch", "false"));
        return true;
    }
}
