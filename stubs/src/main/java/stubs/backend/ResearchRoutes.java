/*
 * Part of the backend stand-in: research. Nothing in the app posts the research data; a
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
 *   "masterPosition": a stock a master (an account) holds, {userId, stockCode, prices: [[yyyy-MM-dd,
 *                     close], ...]}; the masters' weekly and monthly income rankings (LaunchRoutes'
 *                     masterRanking.json, types "3" and "4") rank the masters by its yield
 *   "researchProduct" also carries, for the intraday player's page: introduction, priceInfo, free
 *                     ("1": free to read)
 *   "researchReportService": the big-data report service, {serviceName, serviceUid, introduct,
 *                     priceInfo, bgImg, shareTitle, shareSummary, shareUrl}
 *   "researchCommodity": a commodity the monitor watches, {productId, productCode, productName,
 *                     prices: [[yyyy-MM-dd, price], ...] (oldest first)}
 *   "researchCommodityStock": a company the commodity's price concerns, {productCode, stockCode,
 *                     stockName, earningRatio (% of its revenue), relatedRatio (%), prices: [[yyyy-MM-dd,
 *                     close], ...]}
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
 * (an unknown id is refused) and is in service only with a subscription. The commodity monitor
 * ranks the commodities by their change over one, five and twenty price days (the last price against
 * the one that many entries before), shows the newest price-rise message with whether the viewer
 * subscribed, and, for each rising commodity, its company with the best win ratio (the share of the
 * commodity's rising days on which the company's close rose too); a commodity's detail lists its
 * companies (sorted by revenue share or by their one-, five- or twenty-day change, ten a page) and
 * its price line; a stock's order-book page lists the commodities its company is tied to.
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
    private static final int MONITOR_ROWS = 3;
    private static final int COMMODITIES_A_PAGE = 10;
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

        backend.route(API + "unt/v490/industrialRanking", r -> {
            Map<String, Object> news = new LinkedHashMap<>();
            String uid = UserRoutes.viewerId(store, r);
            news.put("collectFlag", uid != null && store.first("collect", c -> uid.equals(c.get("userId"))
                    && NEWS_COLLECT_TYPE.equals(c.get("type"))) != null);
            Map<String, Object> newest = null;
            for (Map<String, Object> item : store.find("researchNews", n -> true)) {
                if (newest == null || String.valueOf(item.get("time")).compareTo(String.valueOf(newest.get("time"))) > 0) {
                    newest = item;
                }
            }
            if (newest != null) {
                news.put("newsTime", String.valueOf(newest.get("time")));
                news.put("newsContent", newest.get("content"));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("priceRiseNews", news);
            result.put("oneDayInfo", priceList(ranked(store, 1), 1, 0, MONITOR_ROWS));
            result.put("fiveDayInfo", priceList(ranked(store, 5), 5, 0, MONITOR_ROWS));
            result.put("twentyDayInfo", priceList(ranked(store, 20), 20, 0, MONITOR_ROWS));
            List<Map<String, Object>> strategies = new ArrayList<>();
            for (Map<String, Object> commodity : ranked(store, 1)) {
                Map<String, Object> best = null;
                double bestRatio = -1;
                for (Map<String, Object> stock : companies(store, commodity)) {
                    double ratio = winRatio(commodity, stock);
                    if (ratio > bestRatio) {
                        best = stock;
                        bestRatio = ratio;
                    }
                }
                if (change(commodity, 1) <= 0 || best == null) {
                    continue;
                }
                Map<String, Object> strategy = new LinkedHashMap<>();
                strategy.put("productId", commodity.get("productId"));
                strategy.put("productCode", commodity.get("productCode"));
                strategy.put("productName", commodity.get("productName"));
                strategy.put("stockName", best.get("stockName"));
                strategy.put("winRatio", fmt(bestRatio));
                strategies.add(strategy);
            }
            strategies.sort((a, b) -> Double.compare(num(b.get("winRatio")), num(a.get("winRatio"))));
            result.put("optimalStrategy", strategies.subList(0, Math.min(MONITOR_ROWS, strategies.size())));
            return result;
        });

        backend.route(API + "unt/v490/industrialRankingList", r -> {
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            String type = r.param("day", "1");
            int days = "3".equals(type) ? 5 : "4".equals(type) ? 20 : 1;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("priceList", priceList(ranked(store, days), days, (page - 1) * COMMODITIES_A_PAGE, COMMODITIES_A_PAGE));
            return result;
        });

        backend.route(API + "unt/v490/industrialRankingDetailStocks", r -> {
            Map<String, Object> commodity = commodity(store, r);
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            String sortKey = new String[] {"earningRatio", "oneRatio", "fiveRatio", "twentyRatio"}[
                    Math.min(3, Math.max(0, Integer.parseInt(r.param("sortType", "1")) - 1))];
            List<Map<String, Object>> stocks = new ArrayList<>();
            for (Map<String, Object> company : companies(store, commodity)) {
                String win = fmt(winRatio(commodity, company)) + "%";
                Map<String, Object> strategy = new LinkedHashMap<>();
                strategy.put("id", company.get("stockCode"));
                strategy.put("title", "胜率" + win);
                strategy.put("winRatio", win);
                strategy.put("url", "");
                Map<String, Object> stock = new LinkedHashMap<>();
                stock.put("stockCode", company.get("stockCode"));
                stock.put("stockName", company.get("stockName"));
                stock.put("earningRatio", fmt(num(company.get("earningRatio"))) + "%");
                stock.put("relatedRatio", fmt(num(company.get("relatedRatio"))) + "%");
                stock.put("oneRatio", fmt(change(company, 1)));
                stock.put("fiveRatio", fmt(change(company, 5)));
                stock.put("twentyRatio", fmt(change(company, 20)));
                stock.put("topWinRatioStrategy", strategy);
                stocks.add(stock);
            }
            stocks.sort((a, b) -> Double.compare(num(String.valueOf(b.get(sortKey)).replace("%", "")),
                    num(String.valueOf(a.get(sortKey)).replace("%", ""))));
            int from = Math.min((page - 1) * COMMODITIES_A_PAGE, stocks.size());
            return stocks.subList(from, Math.min(from + COMMODITIES_A_PAGE, stocks.size()));
        });

        backend.route(API + "unt/v490/industrialRankingDetailChart", r -> {
            Map<String, Object> commodity = commodity(store, r);
            List<List<?>> prices = prices(commodity);
            double first = prices.isEmpty() ? 0 : num(prices.get(0).get(1));
            List<Map<String, Object>> points = new ArrayList<>();
            for (List<?> price : prices) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("time", String.valueOf(price.get(0)));
                point.put("price", fmt(num(price.get(1))));
                point.put("ratio", String.format("%.4f", first == 0 ? 0 : (num(price.get(1)) - first) / first));
                points.add(point);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("pointDataList", points);
            return result;
        });

        backend.route(API + "v460/industrialRankingPanKou.json", r -> {
            String stockNo = r.param("stockNo");
            List<Map<String, Object>> commodities = new ArrayList<>();
            for (Map<String, Object> company : store.find("researchCommodityStock", s -> stockNo.equals(String.valueOf(s.get("stockCode"))))) {
                Map<String, Object> commodity = store.first("researchCommodity",
                        c -> String.valueOf(c.get("productCode")).equals(String.valueOf(company.get("productCode"))));
                if (commodity == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("productName", commodity.get("productName"));
                item.put("productCode", commodity.get("productCode"));
                item.put("priceRatio", fmt(change(commodity, 5)));
                item.put("productRatio", fmt(num(company.get("earningRatio"))) + "%");
                item.put("stockNo", stockNo);
                item.put("stockName", company.get("stockName"));
                item.put("stockRatio", fmt(change(company, 5)));
                item.put("isOutOfDate", false);
                commodities.add(item);
            }
            return commodities;
        });
    }

    /** The commodity a detail asks for, by its code (else its id); an unknown one is refused. */
    private static Map<String, Object> commodity(Store store, Backend.Request r) throws Backend.Failure {
        String code = r.param("productCode", "");
        String id = r.param("productId", "");
        Map<String, Object> commodity = store.first("researchCommodity", c -> code.isEmpty()
                ? id.equals(String.valueOf(c.get("productId"))) : code.equals(String.valueOf(c.get("productCode"))));
        if (commodity == null) {
            throw new Backend.Failure(4001, "商品不存在");
        }
        return commodity;
    }

    private static List<Map<String, Object>> companies(Store store, Map<String, Object> commodity) {
        String code = String.valueOf(commodity.get("productCode"));
        return store.find("researchCommodityStock", s -> code.equals(String.valueOf(s.get("productCode"))));
    }

    /** The commodities, the highest change over days first. */
    private static List<Map<String, Object>> ranked(Store store, int days) {
        List<Map<String, Object>> commodities = store.find("researchCommodity", c -> true);
        commodities.sort((a, b) -> Double.compare(change(b, days), change(a, days)));
        return commodities;
    }

    /** count commodities from from on, each with its last price and its change over days. */
    private static List<Map<String, Object>> priceList(List<Map<String, Object>> commodities, int days, int from, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> commodity : commodities.subList(Math.min(from, commodities.size()), Math.min(from + count, commodities.size()))) {
            List<List<?>> prices = prices(commodity);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productId", String.valueOf(commodity.get("productId")));
            item.put("productCode", String.valueOf(commodity.get("productCode")));
            item.put("productName", commodity.get("productName"));
            item.put("currentPrice", prices.isEmpty() ? "" : fmt(num(prices.get(prices.size() - 1).get(1))));
            item.put("priceRatio", fmt(change(commodity, days)));
            list.add(item);
        }
        return list;
    }

    /** The change, in percent, of the last price against the one entries entries before it (the first when fewer). */
    private static double change(Map<String, Object> record, int entries) {
        List<List<?>> prices = prices(record);
        if (prices.isEmpty()) {
            return 0;
        }
        double last = num(prices.get(prices.size() - 1).get(1));
        double base = num(prices.get(Math.max(0, prices.size() - 1 - entries)).get(1));
        return base == 0 ? 0 : (last - base) / base * 100;
    }

    /** The share, in percent, of the commodity's rising days on which the company's close rose too. */
    private static double winRatio(Map<String, Object> commodity, Map<String, Object> company) {
        Map<String, Double> stockMoves = new LinkedHashMap<>();
        List<List<?>> closes = prices(company);
        for (int i = 1; i < closes.size(); i++) {
            stockMoves.put(String.valueOf(closes.get(i).get(0)), num(closes.get(i).get(1)) - num(closes.get(i - 1).get(1)));
        }
        List<List<?>> prices = prices(commodity);
        int rising = 0;
        int wins = 0;
        for (int i = 1; i < prices.size(); i++) {
            Double move = stockMoves.get(String.valueOf(prices.get(i).get(0)));
            if (num(prices.get(i).get(1)) > num(prices.get(i - 1).get(1)) && move != null) {
                rising++;
                wins += move > 0 ? 1 : 0;
            }
        }
        return rising == 0 ? 0 : wins * 100.0 / rising;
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

    /**
     * A master's yield over the last days days, in percent, for the income rankings: the average
     * change of the master's "masterPosition" records from their close on or before that many days
     * before their last close (their first close when bought later); null when the master holds none.
     */
    static Double masterYield(Store store, String userId, int days) {
        List<Map<String, Object>> positions = store.find("masterPosition", p -> userId.equals(String.valueOf(p.get("userId"))));
        if (positions.isEmpty()) {
            return null;
        }
        double sum = 0;
        for (Map<String, Object> position : positions) {
            List<List<?>> prices = prices(position);
            if (prices.isEmpty()) {
                continue;
            }
            String from = java.time.LocalDate.parse(String.valueOf(prices.get(prices.size() - 1).get(0))).minusDays(days).toString();
            double base = num(prices.get(0).get(1));
            for (List<?> point : prices) {
                if (String.valueOf(point.get(0)).compareTo(from) <= 0) {
                    base = num(point.get(1));
                }
            }
            sum += ratio(position, base, null);
        }
        return sum / positions.size() * 100;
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
        stock.put("sellDate", trade.get("sellDate") == null ? "" : trade.get("sellDate"));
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
