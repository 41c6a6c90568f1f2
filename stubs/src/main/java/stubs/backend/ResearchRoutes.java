/*
 * Part of the backend stand-in: research (part #10). Nothing in the app posts the research data; a
 * test or operator adds it to the Store, as a research service would:
 *   "researchPick":   a stock the breakthrough selection picked, {stockCode, stockName, selectDate
 *                     (yyyy-MM-dd), openPrice, prices: [[time, price], ...] (its closes since)}
 *   "researchIndex":  the index the picks are measured against, {prices: [[time, price], ...]}
 *   "researchReport": a big-data report, {reportId, title, pubTime, summary, content}
 *   "researchProduct": a product the stock tools list, {productId, title, typeTag, recommendTag,
 *                     stockCode (its latest pick's yield is shown beside it)}
 *   "researchSecretary": the board secretary's header, {serviceName, introduction, updateTime, ...}
 *   "researchSecretaryAsk": a question the board secretary answered, {level (1-3), summary}
 *   "researchSubscription": the viewer's paid subscription to the selection, {days} (none: unpaid)
 *   "researchNews":   a commodity price-rise message, {time (yyyy-MM-dd HH:mm), content}
 *   "researchTrade":  a trade of the big-data report's strategy, {stockCode, stockName, buyDate,
 *                     openPrice, position, reason, prices: [[day, price], ...], sellDate (closed)}
 *   "researchProduct" also carries, for the intraday player's page: introduction, priceInfo, free
 *                     ("1": free to read)
 *   "researchReportService": the big-data report service, {serviceName, serviceUid, introduct,
 *                     priceInfo, bgImg, shareTitle, shareSummary, shareUrl}
 * The routes compute from those: the selection shows the newest day's picks (price, today's and
 * total yield) with the yield statistics of all picks and their history, paid only with a
 * subscription; the history groups the picks by day (newest first, three days a
 * page, before lastDate) with each pick's yield since its open price; the yield statistics
 * average the picks' yields over time (all picks, the three best) beside the index and rank the
 * picks; a report's detail is looked up by its id (an unknown id is refused); the latest messages
 * come newest first, a page at a time ("down": those before lastTime), grouped under their day, with
 * whether the viewer subscribed to them (a "collect" of type 41, see SearchRoutes); the big-data
 * report holds the strategy's open trades with their price, today's and total yield (bought only
 * with a subscription), its history the closed trades grouped by the day they were sold, newest
 * first, a page at a time; a research product's page (intraday player) is looked up by its id
 * (an unknown id is refused) and is in service only with a subscription.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ResearchRoutes {

    private static final String API = "/api/app/";
    private static final int DAYS_A_PAGE = 3;
    private static final int TOP = 3;
    private static final String PRODUCT_ID = "breakthrough_selection";
    private static final String PRICE_INFO = "99.00";
    private static final int NEWS_A_PAGE = 10;
    private static final String NEWS_COLLECT_TYPE = "41";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private ResearchRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route(API + "v450/stockHistory.json", r -> {
            String lastDate = r.param("lastDate", "");
            TreeMap<String, List<Map<String, Object>>> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> pick : store.find("researchPick", p -> true)) {
                String day = String.valueOf(pick.get("selectDate"));
                if (lastDate.isEmpty() || day.compareTo(lastDate) < 0) {
                    byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(pick);
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : byDay.entrySet()) {
                if (groups.size() == DAYS_A_PAGE) {
                    break;
                }
                List<Map<String, Object>> stocks = new ArrayList<>();
                for (Map<String, Object> pick : day.getValue()) {
                    Map<String, Object> stock = new LinkedHashMap<>();
                    stock.put("stockCode", pick.get("stockCode"));
                    stock.put("stockName", pick.get("stockName"));
                    stock.put("openPrice", fmt(num(pick.get("openPrice"))));
                    stock.put("yield", fmt(yieldOf(pick) * 100));
                    stocks.add(stock);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("date", day.getKey());
                group.put("stocks", stocks);
                groups.add(group);
            }
            return groups;
        });

        backend.route(API + "v450/stockSelect.json", r -> {
            List<Map<String, Object>> picks = new ArrayList<>(store.find("researchPick", p -> true));
            picks.sort((a, b) -> String.valueOf(b.get("selectDate")).compareTo(String.valueOf(a.get("selectDate"))));
            Map<String, Object> subscription = store.first("researchSubscription", p -> true);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("buyFlag", subscription == null ? "0" : "1");
            result.put("priceInfo", PRICE_INFO);
            result.put("serviceUid", PRODUCT_ID);
            result.put("remainingDays", subscription == null ? 0 : (int) num(subscription.get("days")));
            String latest = picks.isEmpty() ? "" : String.valueOf(picks.get(0).get("selectDate"));
            List<Map<String, Object>> stocks = new ArrayList<>();
            List<Map<String, Object>> history = new ArrayList<>();
            double highest = 0;
            double lowest = 0;
            for (Map<String, Object> pick : picks) {
                double yield = yieldOf(pick) * 100;
                highest = history.isEmpty() ? yield : Math.max(highest, yield);
                lowest = history.isEmpty() ? yield : Math.min(lowest, yield);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("stockCode", pick.get("stockCode"));
                record.put("stockName", pick.get("stockName"));
                record.put("selectDate", pick.get("selectDate"));
                record.put("yield", fmt(yield));
                history.add(record);
                if (latest.equals(String.valueOf(pick.get("selectDate")))) {
                    List<List<?>> prices = prices(pick);
                    double last = prices.isEmpty() ? num(pick.get("openPrice")) : num(prices.get(prices.size() - 1).get(1));
                    double before = prices.size() < 2 ? num(pick.get("openPrice")) : num(prices.get(prices.size() - 2).get(1));
                    Map<String, Object> stock = new LinkedHashMap<>();
                    stock.put("stockCode", pick.get("stockCode"));
                    stock.put("stockName", pick.get("stockName"));
                    stock.put("openPrice", fmt(num(pick.get("openPrice"))));
                    stock.put("currentPrice", fmt(last));
                    stock.put("yieldToday", fmt(before == 0 ? 0 : (last - before) / before * 100));
                    stock.put("yieldTotal", fmt(yield));
                    stock.put("buyDate", pick.get("selectDate"));
                    stock.put("recommendReson", pick.get("reason") == null ? "" : pick.get("reason"));
                    stocks.add(stock);
                }
            }
            List<Float> distribution = new ArrayList<>();
            for (Map<String, Object> record : history) {
                distribution.add(Float.parseFloat(String.valueOf(record.get("yield"))));
            }
            Map<String, Object> yieldInfo = new LinkedHashMap<>();
            yieldInfo.put("stockTotal", picks.size());
            yieldInfo.put("yieldHighest", fmt(highest));
            yieldInfo.put("yieldAvg", fmt(average(picks) * 100));
            yieldInfo.put("yieldLowest", fmt(lowest));
            yieldInfo.put("yieldDistribution", distribution);
            result.put("stockList", stocks);
            result.put("history", history);
            result.put("yieldInfo", yieldInfo);
            return result;
        });

        backend.route(API + "v450/appMoResearchPage.json", r -> {
            String type = r.param("productType", "0");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> product : store.find("researchProduct", p -> "0".equals(type) || type.equals(String.valueOf(p.get("typeTag"))))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("product_id", product.get("productId"));
                item.put("article_title", product.get("title"));
                item.put("type_tag", product.get("typeTag"));
                item.put("product_recommendTag", product.get("recommendTag") == null ? "0" : product.get("recommendTag"));
                Map<String, Object> pick = null;
                for (Map<String, Object> p : store.find("researchPick", p -> String.valueOf(p.get("stockCode")).equals(String.valueOf(product.get("stockCode"))))) {
                    if (pick == null || String.valueOf(p.get("selectDate")).compareTo(String.valueOf(pick.get("selectDate"))) > 0) {
                        pick = p;
                    }
                }
                if (pick != null) {
                    Map<String, Object> stock = new LinkedHashMap<>();
                    stock.put("stockCode", pick.get("stockCode"));
                    stock.put("stockName", pick.get("stockName"));
                    stock.put("changeRate", fmt(yieldOf(pick) * 100) + "%");
                    item.put("stockInfo", stock);
                }
                items.add(item);
            }
            return items;
        });

        backend.route(API + "v460/secretary.json", r -> {
            Map<String, Object> secretary = store.first("researchSecretary", p -> true);
            Map<String, Object> result = new LinkedHashMap<>();
            for (String key : new String[] {"serviceName", "introduction", "updateTime", "bgImg", "shareTitle", "shareSummary", "shareUrl"}) {
                result.put(key, secretary == null || secretary.get(key) == null ? "" : secretary.get(key));
            }
            List<Map<String, Object>> asks = new ArrayList<>();
            for (Map<String, Object> ask : store.find("researchSecretaryAsk", p -> true)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("level", ask.get("level"));
                item.put("summary", ask.get("summary"));
                asks.add(0, item);
            }
            result.put("askInfo", asks);
            return result;
        });

        backend.route(API + "v450/packetPayRemainDays.json", r -> {
            Map<String, Object> subscription = store.first("researchSubscription", p -> true);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("hasPacketPay", subscription == null ? "0" : "1");
            result.put("days", subscription == null ? 0 : (int) num(subscription.get("days")));
            return result;
        });

        backend.route(API + "unt/v470/yieldStatisticDetail", r -> {
            List<Map<String, Object>> picks = new ArrayList<>(store.find("researchPick", p -> true));
            picks.sort((a, b) -> Double.compare(yieldOf(b), yieldOf(a)));
            List<Map<String, Object>> top = picks.subList(0, Math.min(TOP, picks.size()));
            Map<String, Object> index = store.first("researchIndex", p -> true);
            List<String> times = new ArrayList<>();
            for (Map<String, Object> pick : picks) {
                for (List<?> point : prices(pick)) {
                    String time = String.valueOf(point.get(0));
                    if (!times.contains(time)) {
                        times.add(time);
                    }
                }
            }
            times.sort(null);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("statisticPeriod", times.isEmpty() ? "" : times.get(0) + " - " + times.get(times.size() - 1));
            result.put("allStockYield", fmt(average(picks) * 100));
            result.put("topStockYield", fmt(average(top) * 100));
            result.put("stockIndexYield", index == null ? "0.00" : fmt(ratio(index, num(firstPrice(index)), null) * 100));
            result.put("allStockPoint", points(picks, times));
            result.put("topStockPoint", points(top, times));
            List<Map<String, Object>> indexPoints = new ArrayList<>();
            if (index != null) {
                for (String time : times) {
                    indexPoints.add(point(time, ratio(index, num(firstPrice(index)), time)));
                }
            }
            result.put("stockIndexPoint", indexPoints);
            List<Map<String, Object>> ranking = new ArrayList<>();
            for (Map<String, Object> pick : picks) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("stockCode", pick.get("stockCode"));
                item.put("stockName", pick.get("stockName"));
                item.put("yieldRatio", fmt(yieldOf(pick) * 100));
                ranking.add(item);
            }
            result.put("monthRanking", ranking);
            return result;
        });

        backend.route(API + "unt/v490/priceRiseNewsList", r -> {
            String lastTime = r.param("lastTime", "");
            boolean older = "down".equals(r.param("moerFlag", "")) && !lastTime.isEmpty();
            List<Map<String, Object>> news = new ArrayList<>(store.find("researchNews",
                    n -> !older || String.valueOf(n.get("time")).compareTo(lastTime) < 0));
            news.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> item : news.subList(0, Math.min(NEWS_A_PAGE, news.size()))) {
                String time = String.valueOf(item.get("time"));
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("dateWeek", dateWeek(time.substring(0, 10)));
                message.put("newsTime", time.substring(11));
                message.put("newsContent", item.get("content"));
                page.add(message);
            }
            String uid = UserRoutes.viewerId(store, r);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("lastTime", page.isEmpty() ? lastTime : String.valueOf(news.get(page.size() - 1).get("time")));
            result.put("collectFlag", uid != null && store.first("collect", c -> uid.equals(c.get("userId"))
                    && NEWS_COLLECT_TYPE.equals(c.get("type"))) != null);
            result.put("message_list", page);
            return result;
        });

        backend.route(API + "v450/researchDetails.json", r -> {
            String id = r.param("id");
            Map<String, Object> product = store.first("researchProduct", p -> id.equals(String.valueOf(p.get("productId"))));
            if (product == null) {
                throw new Backend.Failure(4001, "产品不存在");
            }
            Map<String, Object> subscription = store.first("researchSubscription", p -> true);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("serviceName", product.get("title"));
            result.put("introduct", product.get("introduction") == null ? "" : product.get("introduction"));
            result.put("priceInfo", product.get("priceInfo") == null ? PRICE_INFO : product.get("priceInfo"));
            result.put("freeFlag", "1".equals(product.get("free")) ? "1" : "0");
            result.put("serviceTime", subscription == null ? "0" : "1");
            result.put("buyFlag", subscription == null ? "0" : "1");
            result.put("days", subscription == null ? 0 : (int) num(subscription.get("days")));
            return result;
        });

        backend.route(API + "v460/strategyTrades.json", r -> {
            Map<String, Object> service = store.first("researchReportService", p -> true);
            Map<String, Object> result = new LinkedHashMap<>();
            for (String key : new String[] {"serviceName", "serviceUid", "introduct", "priceInfo", "bgImg", "shareTitle", "shareSummary", "shareUrl"}) {
                result.put(key, service == null || service.get(key) == null ? "" : service.get(key));
            }
            List<Map<String, Object>> open = store.find("researchTrade", t -> t.get("sellDate") == null);
            List<String> days = new ArrayList<>();
            List<Map<String, Object>> stocks = new ArrayList<>();
            for (Map<String, Object> trade : open) {
                stocks.add(tradeStock(trade));
                for (List<?> point : prices(trade)) {
                    if (!days.contains(String.valueOf(point.get(0)))) {
                        days.add(String.valueOf(point.get(0)));
                    }
                }
            }
            result.put("stocks", stocks);
            result.put("statisticsDays", String.valueOf(days.size()));
            result.put("buyFlag", store.first("researchSubscription", p -> true) == null ? "0" : "1");
            result.put("displayCurrentValue", "1");
            result.put("openFlag", open.isEmpty() ? "0" : "1");
            return result;
        });

        backend.route(API + "v460/strategyTradesList.json", r -> {
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int pageSize = Math.max(1, Integer.parseInt(r.param("pageSize", "10")));
            TreeMap<String, List<Map<String, Object>>> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> trade : store.find("researchTrade", t -> t.get("sellDate") != null)) {
                byDay.computeIfAbsent(String.valueOf(trade.get("sellDate")), d -> new ArrayList<>()).add(trade);
            }
            List<Map<String, Object>> reports = new ArrayList<>();
            int index = 0;
            for (Map.Entry<String, List<Map<String, Object>>> day : byDay.entrySet()) {
                if (index++ < (page - 1) * pageSize || reports.size() == pageSize) {
                    continue;
                }
                List<Map<String, Object>> stocks = new ArrayList<>();
                for (Map<String, Object> trade : day.getValue()) {
                    Map<String, Object> stock = tradeStock(trade);
                    stock.put("sellDate", trade.get("sellDate"));
                    stock.put("displayCurrentValue", "0");
                    stocks.add(stock);
                }
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("executeDate", day.getKey());
                report.put("stockList", stocks);
                reports.add(report);
            }
            return reports;
        });

        backend.route(API + "v460/strategyTradesDetail.json", r -> {
            String reportId = r.param("reportId");
            Map<String, Object> report = store.first("researchReport", p -> reportId.equals(String.valueOf(p.get("reportId"))));
            if (report == null) {
                throw new Backend.Failure(4001, "报告不存在");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            for (String key : new String[] {"title", "pubTime", "summary", "content"}) {
                result.put(key, report.get(key) == null ? "" : report.get(key));
            }
            return result;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<List<?>> prices(Map<String, Object> record) {
        Object prices = record.get("prices");
        return prices instanceof List ? (List<List<?>>) prices : new ArrayList<>();
    }

    private static Object firstPrice(Map<String, Object> record) {
        List<List<?>> prices = prices(record);
        return prices.isEmpty() ? null : prices.get(0).get(1);
    }

    /** The change from base to the last price at or before time (the latest one when time is null). */
    private static double ratio(Map<String, Object> record, double base, String time) {
        Double last = null;
        for (List<?> point : prices(record)) {
            if (time == null || String.valueOf(point.get(0)).compareTo(time) <= 0) {
                last = num(point.get(1));
            }
        }
        return last == null || base == 0 ? 0 : (last - base) / base;
    }

    private static double yieldOf(Map<String, Object> pick) {
        return ratio(pick, num(pick.get("openPrice")), null);
    }

    private static double average(List<Map<String, Object>> picks) {
        double sum = 0;
        for (Map<String, Object> pick : picks) {
            sum += yieldOf(pick);
        }
        return picks.isEmpty() ? 0 : sum / picks.size();
    }

    /** At each time, the average change of the picks since their open prices. */
    private static List<Map<String, Object>> points(List<Map<String, Object>> picks, List<String> times) {
        List<Map<String, Object>> points = new ArrayList<>();
        for (String time : times) {
            double sum = 0;
            for (Map<String, Object> pick : picks) {
                sum += ratio(pick, num(pick.get("openPrice")), time);
            }
            points.add(point(time, picks.isEmpty() ? 0 : sum / picks.size()));
        }
        return points;
    }

    private static Map<String, Object> point(String time, double ratio) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("time", time);
        point.put("ratio", String.format("%.4f", ratio));
        point.put("price", String.format("%.2f", (1 + ratio) * 100));
        return point;
    }

    private static double num(Object value) {
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    /** A trade as the report lists it: its last price, today's change and the change since it was bought, in percent. */
    private static Map<String, Object> tradeStock(Map<String, Object> trade) {
        List<List<?>> prices = prices(trade);
        double last = prices.isEmpty() ? num(trade.get("openPrice")) : num(prices.get(prices.size() - 1).get(1));
        double before = prices.size() < 2 ? num(trade.get("openPrice")) : num(prices.get(prices.size() - 2).get(1));
        double open = num(trade.get("openPrice"));
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("stockCode", trade.get("stockCode"));
        stock.put("stockName", trade.get("stockName"));
        stock.put("buyDate", trade.get("buyDate"));
        stock.put("openPrice", fmt(open));
        stock.put("currentPrice", fmt(last));
        stock.put("yieldToday", fmt(before == 0 ? 0 : (last - before) / before * 100));
        stock.put("yieldTotal", fmt(open == 0 ? 0 : (last - open) / open * 100));
        stock.put("position", trade.get("position") == null ? 0 : (int) num(trade.get("position")));
        stock.put("recommendReson", trade.get("reason"));
        return stock;
    }

    /** "2026-12-14" as "12月14日 星期一". */
    private static String dateWeek(String day) {
        java.time.LocalDate date = java.time.LocalDate.parse(day);
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日 " + WEEK_DAYS[date.getDayOfWeek().getValue() % 7];
    }

    private static String fmt(double value) {
        return String.format("%.2f", value);
    }
}
