/*
 * Part of the backend stand-in: the tutorial camps. Camps ("camp" records: name,
 * summary, headImage, price, originalPrice, discount, promotionTime, promotionStatus, writerId (an
 * account), brief, suits, notes, shareCoupon (the cash a share earns, none when empty), finished)
 * and their tutorials ("campArticle" records: campId, group, title, summary, content, free) are
 * added by a test or an operator. The paths answer from them: a camp's introduction (its writer,
 * whether the reader follows the writer, the welfare notes, the tutorials and the reviews), the
 * camp's contents grouped as kept, a tutorial's detail (the body only when it is free or the camp
 * is bought; the previous and next tutorial of the camp), the reviews (the comments written on the
 * camp's tutorials), liking a tutorial, what a tutorial opens (itself when readable, else its
 * camp) and sharing: a camp with a shareCoupon gives the sharer one pay coupon of that cash, once.
 * A camp counts as bought only with a paid purchase order (type "12") in the billing (PayRoutes),
 * which answers unpaid; a priced camp is kept as goods the billing sells.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CampRoutes {

    private static final String APP = "/api/app/";
    /** The goods type of a camp in the billing's "goods" and "order" records (the app's PayHelper). */
    static final String CAMP_GOODS = "12";
    static final int NO_SUCH_CAMP = 4101;
    static final int NO_SUCH_TUTORIAL = 4102;

    private CampRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route(APP + "v260/introduction.json", r -> {
            Map<String, Object> camp = camp(store, r.param("campId"));
            String viewer = UserRoutes.viewerId(store, r);
            String id = id(camp);
            boolean bought = bought(store, camp);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("campId", id);
            for (String field : new String[]{"summary", "headImage", "price", "originalPrice", "discount", "promotionTime", "promotionStatus"}) {
                result.put(field, text(camp.get(field)));
            }
            result.put("campName", text(camp.get("name")));
            result.put("buyFlag", bought ? "1" : "0");
            result.put("shareReward", text(camp.get("shareCoupon")).isEmpty() ? "0" : "1");
            result.put("rewarded", store.first("campShare", s -> id.equals(s.get("campId")) && viewer != null && viewer.equals(s.get("userId"))
                    && s.get("couponId") != null) != null ? "1" : "0");
            String writerId = text(camp.get("writerId"));
            result.put("following", viewer != null && store.first("follow", f -> viewer.equals(f.get("user_id"))
                    && writerId.equals(f.get("target_id"))) != null ? "1" : "0");
            Map<String, Object> writer = new LinkedHashMap<>();
            Map<String, Object> account = UserRoutes.byId(store, writerId);
            writer.put("id", writerId);
            writer.put("nickName", account == null ? "" : text(account.get("nickname")));
            writer.put("portraitUrl", account == null ? "" : text(account.get("portrait_url")));
            writer.put("description", account == null ? "" : text(account.get("personal_description")));
            writer.put("fansCount", store.find("follow", f -> writerId.equals(f.get("target_id"))).size());
            result.put("writer", writer);
            List<Object> welfare = new ArrayList<>();
            String[] notes = {"brief", "suits", "notes"};
            for (int i = 0; i < notes.length; i++) {
                if (!text(camp.get(notes[i])).isEmpty()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("type", i);
                    item.put("content", text(camp.get(notes[i])));
                    welfare.add(item);
                }
            }
            result.put("welfare", welfare);
            List<Object> tutorials = new ArrayList<>();
            for (Map<String, Object> tutorial : tutorials(store, id)) {
                tutorials.add(tutorialItem(tutorial, tutorials.size() + 1, bought));
            }
            result.put("tutorials", tutorials);
            result.put("comments", reviews(store, id, viewer));
            return result;
        });
        backend.route(APP + "v270/index.json", r -> {
            Map<String, Object> camp = camp(store, r.param("campId"));
            boolean bought = bought(store, camp);
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            int index = 0;
            for (Map<String, Object> tutorial : tutorials(store, id(camp))) {
                String name = text(tutorial.get("group"));
                Map<String, Object> group = groups.computeIfAbsent(name, n -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("groupId", String.valueOf(groups.size() + 1));
                    g.put("groupName", n);
                    g.put("open", "0");
                    g.put("tutorials", new ArrayList<>());
                    return g;
                });
                Map<String, Object> item = tutorialItem(tutorial, ++index, bought);
                if ("1".equals(item.get("readable"))) {
                    group.put("open", "1");
                }
                ((List<Object>) group.get("tutorials")).add(item);
            }
            return new ArrayList<>(groups.values());
        });
        backend.route(APP + "v400/showAppCampArticleDetail.json", r -> {
            Map<String, Object> tutorial = tutorial(store, r.param("articleId"));
            Map<String, Object> camp = camp(store, text(tutorial.get("campId")));
            String viewer = UserRoutes.viewerId(store, r);
            String id = id(tutorial);
            boolean free = "1".equals(text(tutorial.get("free")));
            boolean bought = bought(store, camp);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("tutorialId", id);
            result.put("campId", id(camp));
            result.put("campName", text(camp.get("name")));
            result.put("title", text(tutorial.get("title")));
            result.put("summary", text(tutorial.get("summary")));
            result.put("content", free || bought ? text(tutorial.get("content")) : "");
            result.put("free", free ? "1" : "0");
            result.put("buyFlag", bought ? "1" : "0");
            result.put("buyStatus", text(camp.get("price")).isEmpty() ? "0" : "1");
            result.put("shareStatus", viewer != null && store.first("campShare", s -> viewer.equals(s.get("userId"))
                    && id(camp).equals(s.get("campId"))) != null ? "1" : "0");
            result.put("liked", viewer != null && store.first("campLike", l -> viewer.equals(l.get("userId")) && id.equals(l.get("targetId"))) != null ? "1" : "0");
            result.put("likeCount", String.valueOf(store.find("campLike", l -> id.equals(l.get("targetId"))).size()));
            Map<String, Object> writer = UserRoutes.byId(store, text(camp.get("writerId")));
            result.put("phone", writer == null ? "" : text(writer.get("phone")));
            result.put("authorId", text(camp.get("writerId")));
            List<Map<String, Object>> all = tutorials(store, id(camp));
            int at = all.indexOf(tutorial);
            if (at > 0) {
                result.put("previousId", id(all.get(at - 1)));
            }
            if (at < all.size() - 1) {
                result.put("nextId", id(all.get(at + 1)));
            }
            result.put("last", "1".equals(text(camp.get("finished"))) ? "1" : "0");
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> comment : store.find("comment", c -> id.equals(c.get("articleId")))) {
                Map<String, Object> json = new LinkedHashMap<>();
                String commentId = String.valueOf(comment.get("id"));
                json.put("mComment_id", commentId);
                json.put("article_id", id);
                json.put("mComment_content", comment.get("content"));
                json.put("user_id", comment.get("userId"));
                json.put("user_name", comment.get("userName"));
                json.put("mComment_createTime", comment.get("time"));
                json.put("mComment_targetId", text(comment.get("replyTo")).isEmpty() ? "0" : comment.get("replyTo"));
                json.put("mComment_zanCount", String.valueOf(store.find("commentPraise", p -> commentId.equals(p.get("targetId"))).size()));
                json.put("isZan", viewer != null && store.first("commentPraise", p -> viewer.equals(p.get("userId"))
                        && commentId.equals(p.get("targetId"))) != null ? "1" : "0");
                comments.add(json);
            }
            result.put("comments", comments);
            return result;
        });
        backend.route(APP + "v260/comment.json", r -> reviews(store, id(camp(store, r.param("campId"))), UserRoutes.viewerId(store, r)));
        backend.route(APP + "doOrCancleZan.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            String target = id(tutorial(store, r.param("targetId")));
            store.remove("campLike", l -> uid.equals(l.get("userId")) && target.equals(l.get("targetId")));
            if ("Y".equals(r.param("isDoZan"))) {
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("userId", uid);
                like.put("targetId", target);
                store.add("campLike", like);
            }
            return String.valueOf(store.find("campLike", l -> target.equals(l.get("targetId"))).size());
        });
        backend.route(APP + "share.json", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            String uid = String.valueOf(account.get("id"));
            Map<String, Object> camp = camp(store, r.param("belongId"));
            String campId = id(camp);
            boolean rewarded = store.first("campShare", s -> uid.equals(s.get("userId")) && campId.equals(s.get("campId"))
                    && s.get("couponId") != null) != null;
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("userId", uid);
            share.put("campId", campId);
            share.put("objId", r.param("objId", ""));
            share.put("to", r.param("to", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            String cash = text(camp.get("shareCoupon"));
            if (!cash.isEmpty() && !rewarded && !bought(store, camp)) {
                Map<String, Object> coupon = new LinkedHashMap<>();
                coupon.put("cash", cash);
                coupon.put("type", CAMP_GOODS);
                coupon.put("name", text(camp.get("name")));
                coupon.put("status", "unused");
                store.add("paycoupon", coupon);
                share.put("couponId", String.valueOf(coupon.get("id")));
                Map<String, Object> writer = UserRoutes.byId(store, text(camp.get("writerId")));
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("id", String.valueOf(coupon.get("id")));
                card.put("name", text(camp.get("name")));
                card.put("writerName", writer == null ? "" : text(writer.get("nickname")));
                card.put("money", cash);
                card.put("duration", "");
                result.put("coupon", card);
            }
            store.add("campShare", share);
            return result;
        });
        backend.route(APP + "v260/checkReadStatus.json", r -> {
            Map<String, Object> tutorial = tutorial(store, r.param("campArticleId"));
            Map<String, Object> camp = camp(store, text(tutorial.get("campId")));
            return "1".equals(text(tutorial.get("free"))) || bought(store, camp) ? "true" : id(camp);
        });
    }

    /** The camp's tutorials in the order they were added. */
    private static List<Map<String, Object>> tutorials(Store store, String campId) {
        return store.find("campArticle", a -> campId.equals(text(a.get("campId"))));
    }

    private static Map<String, Object> tutorialItem(Map<String, Object> tutorial, int index, boolean bought) {
        boolean free = "1".equals(text(tutorial.get("free")));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tutorialId", id(tutorial));
        item.put("title", text(tutorial.get("title")));
        item.put("index", String.valueOf(index));
        item.put("trial", free && !bought ? "1" : "0");
        item.put("readable", free || bought ? "1" : "0");
        item.put("bought", bought ? "1" : "0");
        return item;
    }

    /** The comments written on the camp's tutorials, newest first, as the app's review rows read them. */
    private static List<Object> reviews(Store store, String campId, String viewer) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> tutorial : tutorials(store, campId)) {
            ids.add(id(tutorial));
        }
        List<Object> reviews = new ArrayList<>();
        for (Map<String, Object> comment : store.find("comment", c -> ids.contains(text(c.get("articleId"))))) {
            String commentId = String.valueOf(comment.get("id"));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("comment_id", commentId);
            json.put("comment_content", comment.get("content"));
            json.put("comment_create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT)
                    .format(new java.util.Date(Long.parseLong(text(comment.get("time"))))));
            json.put("comment_praise_count", String.valueOf(store.find("commentPraise", p -> commentId.equals(p.get("targetId"))).size()));
            json.put("is_praise", viewer != null && store.first("commentPraise", p -> viewer.equals(p.get("userId"))
                    && commentId.equals(p.get("targetId"))) != null);
            json.put("user_id", comment.get("userId"));
            json.put("user_name", comment.get("userName"));
            reviews.add(0, json);
        }
        return reviews;
    }

    private static boolean bought(Store store, Map<String, Object> camp) {
        String id = id(camp);
        return store.first("order", o -> "purchase".equals(o.get("kind")) && "paid".equals(o.get("status"))
                && id.equals(String.valueOf(o.get("goodsId"))) && CAMP_GOODS.equals(String.valueOf(o.get("type")))) != null;
    }

    private static Map<String, Object> camp(Store store, String id) throws Backend.Failure {
        Map<String, Object> camp = store.first("camp", c -> id.equals(id(c)));
        if (camp == null) {
            throw new Backend.Failure(NO_SUCH_CAMP, "no such camp: " + id);
        }
        // a priced camp is goods the billing sells
        if (!text(camp.get("price")).isEmpty() && store.first("goods", g -> id.equals(g.get("goodsId")) && CAMP_GOODS.equals(g.get("type"))) == null) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goodsId", id);
            goods.put("type", CAMP_GOODS);
            goods.put("title", text(camp.get("name")));
            goods.put("description", text(camp.get("summary")));
            goods.put("price", text(camp.get("price")));
            store.add("goods", goods);
        }
        return camp;
    }

    private static Map<String, Object> tutorial(Store store, String id) throws Backend.Failure {
        Map<String, Object> tutorial = store.first("campArticle", a -> id.equals(id(a)));
        if (tutorial == null) {
            throw new Backend.Failure(NO_SUCH_TUTORIAL, "no such tutorial: " + id);
        }
        return tutorial;
    }

    private static String id(Map<String, Object> record) {
        return String.valueOf(record.get("id"));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
