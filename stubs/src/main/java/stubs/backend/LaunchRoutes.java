/*
 * Part of the backend stand-in: launch and main page. The splash and home-page ads are
 * the "ad" records kept in the Store under their slot code (a plain ad service stand-in: nothing
 * in the app posts them, a test or an operator adds them). The home feed is computed from the
 * articles published through the app (the "article" records, newest first), paged by publish
 * time; the unread count is the number published after the reader's last refresh. The home
 * page's topic tabs are the "homeTab" records (the home tab itself is added at start); the
 * agreements, coupon topics, video courses and the match dictionary are the records of those kinds
 * (a video course names the course, salon or camp it opens as its "targetId", served as its "id").
 * The free-coupon and account-opening entrances are "switch" records by name (off until one is kept).
 * The masters' ranking orders the accounts by their followers ("follow" records), a page at a time;
 * its income rankings order them by their positions' yield (ResearchRoutes.masterYield).
 * The recommended stock pool is the "stockPool" records (added by a test or an operator), each with
 * its change since the price it was picked at. A new user's guide article is the newest published one.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LaunchRoutes {

    private static final String API = "/api/app/";
    private static final int PAGE = 20;

    private LaunchRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        Map<String, Object> homeTab = new LinkedHashMap<>();
        homeTab.put("tab_name", "推荐");
        homeTab.put("tab_position", "0");
        homeTab.put("tab_type", 0);
        store.add("homeTab", homeTab);

        backend.route(API + "getAppAdv.json", r -> {
            Map<String, Object> ad = ad(store, r.param("advType"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("advURL", ad == null ? "" : ad.get("url"));
            result.put("advPicURL", ad == null ? "" : sized(ad, r));
            result.put("advStatus", ad == null ? "0" : "1");
            return result;
        });
        backend.route(API + "v250/findAd.json", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ad : store.find("ad", a -> r.params.get("adType") != null && r.params.get("adType").equals(a.get("code")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("mAppadPosition_url", ad.get("url"));
                item.put("mAppadPosition_imgUrl", sized(ad, r));
                item.put("mAppadPosition_state", "1");
                list.add(item);
            }
            return list;
        });
        backend.route(API + "v450/homePageAd.json", r -> {
            Map<String, Object> ad = ad(store, "D2");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("img_url", ad == null ? "" : sized(ad, r));
            result.put("url", ad == null ? "" : ad.get("url"));
            result.put("state", ad == null ? "0" : "1");
            return result;
        });
        backend.route(API + "v450/homePage.json", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("indexBanner", store.find("indexBanner", b -> true));
            Map<String, Object> popup = ad(store, "popup");
            result.put("adcertiseId", popup == null ? "" : String.valueOf(popup.get("id")));
            result.put("img_url", popup == null ? "" : popup.get("picture"));
            result.put("url", popup == null ? "" : popup.get("url"));
            result.put("state", popup == null ? "0" : "1");
            return result;
        });
        backend.route(API + "v450/homePageTabs.json", r -> store.find("homeTab", t -> true));
        backend.route(API + "v450/homePageFlow.json", r -> flow(store, r.param("rtMax", ""), r.param("feedTime", "")));
        backend.route(API + "v450/homePageUnread.json", r -> {
            long since = number(r.param("rtMax", ""));
            return published(store).stream().filter(a -> number(a.get("publishTime")) > since).count();
        });
        backend.route(API + "v450/couponTopics.json", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("couponTopicsPictureList", store.find("couponTopicPicture", t -> true));
            result.put("mCouponTopicList", store.find("couponTopic", t -> true));
            return result;
        });
        backend.route(API + "v450/freeCouponEntrance.json", r -> entrance(store, "freeCoupon"));
        backend.route(API + "v580/openAccountSwitch.json", r -> entrance(store, "openAccount"));
        backend.route(API + "v450/masterRanking.json", r -> ranking(store, r));
        backend.route(API + "v450/videoCourses.json", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            List<Object> courses = new ArrayList<>();
            for (Map<String, Object> course : store.find("videoCourse", c -> true)) {
                Map<String, Object> item = new LinkedHashMap<>(course);
                item.put("id", course.get("targetId"));
                courses.add(item);
            }
            result.put("courses", courses);
            return result;
        });
        backend.route(API + "v450/matchDictionary.json", r -> {
            Map<String, Object> dictionary = store.first("matchDictionary", d -> true);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("dictionary", dictionary == null ? "" : dictionary.get("dictionary"));
            result.put("relations", dictionary == null ? "" : dictionary.get("relations"));
            return result;
        });
        backend.route(API + "v210/appUserAgreement.json", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> agreement : store.find("agreement", a -> "user".equals(a.get("service")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("content", agreement.get("content"));
                item.put("type", agreement.get("type"));
                list.add(item);
            }
            return list;
        });
        backend.route(API + "v450/stockPoolProtocol.json", r -> {
            String service = r.param("serviceName");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> agreement : store.find("agreement", a -> service.equals(a.get("service")))) {
                list.add(agreement.get("content"));
            }
            return list;
        });
        backend.route(API + "v330/getGuideArticle.json", r -> {
            List<Map<String, Object>> all = published(store);
            if (all.isEmpty()) {
                return "";
            }
            Map<String, Object> article = all.get(0);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", String.valueOf(article.get("id")));
            result.put("author", article.get("authorName"));
            result.put("headshot", article.get("authorAvatar"));
            result.put("title", article.get("title"));
            result.put("summary", article.get("summary"));
            result.put("price", article.get("price"));
            return result;
        });
        backend.route(API + "v400/findRecommendStocks.json", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> pick : store.find("stockPool", p -> true)) {
                Map<String, Object> item = new LinkedHashMap<>(pick);
                double open = Double.parseDouble(String.valueOf(pick.get("openPrice")));
                double current = Double.parseDouble(String.valueOf(pick.get("currentPrice")));
                item.put("changeRate", String.format("%+.2f%%", (current - open) / open * 100));
                list.add(item);
            }
            return list;
        });
    }

    /** An entrance's switch: shown while its "switch" record is on, leading to the record's page. */
    private static Map<String, Object> entrance(Store store, String name) {
        Map<String, Object> entrance = store.first("switch", s -> name.equals(s.get("name")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("showFlag", entrance != null && Boolean.TRUE.equals(entrance.get("on")));
        result.put("forwardUrl", entrance == null ? "" : entrance.get("url"));
        return result;
    }

    /**
     * One page of the accounts ordered by their followers, most first; the reader's follows marked.
     * The weekly and monthly income rankings (types "3", "4") order the masters holding positions by
     * their yield over the last 7 or 30 days (ResearchRoutes.masterYield), highest first.
     */
    private static Map<String, Object> ranking(Store store, Backend.Request r) {
        String viewer = UserRoutes.viewerId(store, r);
        int days = "3".equals(r.param("type", "")) ? 7 : "4".equals(r.param("type", "")) ? 30 : 0;
        Map<Object, Double> yields = new java.util.HashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> account : store.find("account", a -> true)) {
            String id = String.valueOf(account.get("id"));
            Double yield = days == 0 ? null : ResearchRoutes.masterYield(store, id, days);
            if (days > 0 && yield == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            if (yield != null) {
                row.put("yield", String.format("%+.2f%%", yield));
                yields.put(id, yield);
            }
            row.put("user_id", id);
            row.put("user_name", account.get("nickname"));
            row.put("user_portrait", account.get("portrait_url"));
            row.put("user_desc", account.get("description") == null ? "" : account.get("description"));
            row.put("sum_fans", String.valueOf(store.find("follow", f -> id.equals(f.get("target_id"))).size()));
            // the fans gained over the last seven days (follows kept without a time count as older)
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            row.put("increment_fans", String.valueOf(store.find("follow", f -> id.equals(f.get("target_id"))
                    && f.get("time") != null && number(f.get("time")) >= weekAgo).size()));
            row.put("attentionstatus", viewer != null
                    && store.first("follow", f -> viewer.equals(f.get("user_id")) && id.equals(f.get("target_id"))) != null);
            rows.add(row);
        }
        rows.sort(days > 0 ? (a, b) -> Double.compare(yields.get(b.get("user_id")), yields.get(a.get("user_id")))
                : (a, b) -> Long.compare(number(b.get("sum_fans")), number(a.get("sum_fans"))));
        int size = (int) Math.max(1, number(r.param("pageSize", "10")));
        int from = (int) Math.max(0, (number(r.param("page", "1")) - 1) * size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return result;
    }

    /** The newest ad kept for a slot, or null. */
    private static Map<String, Object> ad(Store store, String code) {
        List<Map<String, Object>> ads = store.find("ad", a -> code.equals(a.get("code")));
        return ads.isEmpty() ? null : ads.get(ads.size() - 1);
    }

    /** The ad's picture at the size the app asked for. */
    private static String sized(Map<String, Object> ad, Backend.Request r) {
        String width = r.param("advX", "");
        String height = r.param("advY", "");
        String picture = String.valueOf(ad.get("picture"));
        return width.isEmpty() || height.isEmpty() ? picture : picture + "?w=" + width + "&h=" + height;
    }

    private static List<Map<String, Object>> published(Store store) {
        List<Map<String, Object>> list = store.find("article", a -> "published".equals(a.get("status")));
        list.sort((a, b) -> Long.compare(number(b.get("publishTime")), number(a.get("publishTime"))));
        return list;
    }

    /**
     * One page of the feed. With no feedTime it is the first page, and rtMax becomes the newest
     * publish time; otherwise the page holds the articles published before feedTime.
     */
    private static Map<String, Object> flow(Store store, String rtMax, String feedTime) {
        List<Map<String, Object>> all = published(store);
        long before = feedTime.isEmpty() ? Long.MAX_VALUE : number(feedTime);
        long since = number(rtMax);
        List<Map<String, Object>> page = new ArrayList<>();
        int fresh = 0;
        for (Map<String, Object> article : all) {
            long time = number(article.get("publishTime"));
            if (time > since && since > 0) {
                fresh++;
            }
            if (time < before && page.size() < PAGE) {
                page.add(entry(article));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msgRenew", feedTime.isEmpty() && fresh > 0 ? fresh + "篇新文章" : "");
        result.put("feedTime", page.isEmpty() ? feedTime : page.get(page.size() - 1).get("sendtime").toString());
        result.put("rtMax", all.isEmpty() ? rtMax : String.valueOf(number(all.get(0).get("publishTime"))));
        result.put("lstCount", page.size());
        result.put("lstDetail", page);
        return result;
    }

    private static Map<String, Object> entry(Map<String, Object> article) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("objId", String.valueOf(article.get("id")));
        item.put("objType", "1");
        item.put("imgType", "0");
        item.put("title", article.get("title"));
        item.put("content", article.get("summary"));
        item.put("authorId", article.get("authorId"));
        item.put("authorName", article.get("authorName"));
        item.put("authorPortrait", article.get("authorAvatar"));
        item.put("freeFlag", "0".equals(String.valueOf(article.get("price"))) ? "1" : "0");
        item.put("sendtime", number(article.get("publishTime")));
        item.put("createTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(number(article.get("publishTime")))));
        return item;
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
