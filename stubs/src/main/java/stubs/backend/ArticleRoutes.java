/*
 * Part of the backend stand-in: articles and content. Keeps the articles written and
 * published through the app, their comments, praises and favourites in the Store, and answers the
 * article paths from them: detail, stocks, comments (added, on a camp's tutorial too; listed, praised, deleted), praise,
 * favourite, comment permission, reports, the reader's own lists (issued, the articles put on top first;
 * drafts, purchased), an author's monthly service for the buy dialog of their articles (asked by
 * article or author id; its priced items are goods the billing sells, type "6"), the
 * channel lists, tags, saving a draft and publishing, what a copied share code points at, and
 * the topics (kept as "topic" records) with their article and follower counts and feed; and
 * commentaries: published, shown (the commentary's id also under the empty key, which the app's
 * detail reads), replied to, praised, reported and
 * listed by their #topic#; and
 * the news (kept as "news" records) of the 7x24 flash list, newest first, with their details. A priced article is readable only by its
 * author or once the billing (PayRoutes) holds a paid purchase order for it; the billing answers
 * unpaid, so a reader sees it unpaid (payStatus/readStatus "4") without its body. A priced article
 * is kept as "goods" the billing sells.
 */
package stubs.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ArticleRoutes {

    private static final String API = "/api/app/";
    /** The goods type of an article in the billing's "goods" and "order" records. */
    static final String ARTICLE_GOODS = "1";
    /** The goods type of an author's monthly service (the app's PayHelper sends "6"). */
    static final String MONTHLY_GOODS = "6";

    private ArticleRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route(API + "v450/showAppArticleDetail.json", r -> {
            Map<String, Object> article = article(store, r.param("articleId"));
            article.merge("browseCount", 1, (x, y) -> (Integer) x + (Integer) y);
            return detail(store, r, article);
        });
        backend.route(API + "article/stocks.json", r -> {
            Map<String, Object> article = article(store, r.param("articleId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("stocks", article.get("stocks"));
            result.put("date", article.get("publishTime"));
            result.put("category", "1");
            return result;
        });
        // the tag screen's automatic save ("submit") keeps a new article as a draft and leaves a
        // stored one as it stands
        backend.route(API + "article/publish.json", r -> publish(store, r, "submit".equals(r.param("mode", "")) ? null : "published"));
        backend.route(API + "article/saveDraft.json", r -> publish(store, r, "draft"));
        backend.route(API + "article/delete.json", r -> {
            String uid = UserRoutes.current(store, r).get("id").toString();
            String id = r.param("articleId");
            if (!store.remove("article", a -> id.equals(String.valueOf(a.get("id"))) && uid.equals(a.get("authorId")))) {
                throw new Backend.Failure(3002, "文章不存在");
            }
            return "";
        });
        backend.route(API + "article/praise.json", r -> toggle(store, r, "praise", r.param("articleId"), "1".equals(r.param("praise"))));
        backend.route(API + "article/collect.json", r -> toggle(store, r, "favourite", r.param("targetId"), "1".equals(r.param("collect"))));
        backend.route(API + "article/praiseComment.json", r -> toggle(store, r, "commentPraise", r.param("commentId"), "1".equals(r.param("praise"))));
        backend.route(API + "article/commentPermission.json", r -> {
            Map<String, Object> article = own(store, r, r.param("articleId"));
            article.put("commentEnabled", "0".equals(r.param("permission")) ? "1" : "0");
            return "";
        });
        backend.route(API + "article/report.json", r -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("targetId", r.param("targetId"));
            report.put("reason", r.param("reason"));
            report.put("type", r.param("type", "1"));
            report.put("reporter", UserRoutes.viewerId(store, r));
            store.add("report", report);
            return "";
        });
        backend.route(API + "addComment.json", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            // a camp's tutorial ("campArticle", CampRoutes) takes comments too: they are its camp's reviews
            String id = r.param("articleId");
            Map<String, Object> tutorial = store.first("campArticle", t -> id.equals(String.valueOf(t.get("id"))));
            Map<String, Object> article = tutorial != null ? tutorial : article(store, id);
            if ("0".equals(article.get("commentEnabled"))) {
                throw new Backend.Failure(3003, "作者已关闭评论");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("articleId", String.valueOf(article.get("id")));
            comment.put("content", r.param("content"));
            comment.put("userId", String.valueOf(account.get("id")));
            comment.put("userName", account.get("nickname"));
            comment.put("portrait", account.get("portrait_url"));
            comment.put("replyTo", r.param("commentId", ""));
            comment.put("time", String.valueOf(System.currentTimeMillis()));
            store.add("comment", comment);
            return commentJson(store, comment, String.valueOf(account.get("id")));
        });
        backend.route(API + "findAllElementsByArticle.json", r -> {
            String id = r.param("articleId");
            String viewer = UserRoutes.viewerId(store, r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> comment : store.find("comment", c -> id.equals(c.get("articleId")))) {
                list.add(commentJson(store, comment, viewer));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("comments", list);
            result.put("total", list.size());
            return result;
        });
        backend.route(API + "deleteComment.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            String id = r.param("commentId");
            Map<String, Object> comment = store.first("comment", c -> id.equals(String.valueOf(c.get("id"))));
            if (comment == null) {
                throw new Backend.Failure(3004, "评论不存在");
            }
            Map<String, Object> article = article(store, (String) comment.get("articleId"));
            if (!uid.equals(comment.get("userId")) && !uid.equals(article.get("authorId"))) {
                throw new Backend.Failure(3005, "无权删除");
            }
            store.remove("comment", c -> c == comment);
            return "";
        });
        backend.route(API + "article/mine.json", r -> {
            // the issued list is the one of the user it names (theId), the others the reader's own
            String theId = r.param("theId", "");
            String uid = theId.isEmpty() ? String.valueOf(UserRoutes.current(store, r).get("id")) : theId;
            String kind = r.param("kind");
            List<Map<String, Object>> found;
            if ("purchased".equals(kind)) {
                found = store.find("article", a -> bought(store, uid, String.valueOf(a.get("id"))));
            } else if ("gift".equals(kind)) {
                // the articles marked as gifts (given away from the gift packs), published ones only
                found = store.find("article", a -> "true".equals(String.valueOf(a.get("gift"))) && "published".equals(a.get("status")));
            } else {
                String status = "draft".equals(kind) ? "draft" : "published";
                found = store.find("article", a -> uid.equals(a.get("authorId")) && status.equals(a.get("status")));
                // the author's articles put on top (articleTop) come first, the rest keep their order
                found.sort((a, b) -> Boolean.compare(Boolean.TRUE.equals(b.get("top")), Boolean.TRUE.equals(a.get("top"))));
            }
            return items(store, found);
        });
        backend.route(API + "v210/articleTop.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            Map<String, Object> article = article(store, r.param("articleId"));
            if (!uid.equals(article.get("authorId"))) {
                throw new Backend.Failure(3005, "无权操作");
            }
            article.put("top", "1".equals(r.param("type")));
            return "";
        });
        backend.route(API + "v450/monthlyService.json", r -> {
            // the author's monthly service (a "monthlyService" record: serviceName, protocol,
            // services, welfares ...) for the buy dialog of one of their articles; the renewals and
            // notices send the author's id itself
            String id = r.param("articleId");
            Map<String, Object> found = store.first("article", a -> id.equals(String.valueOf(a.get("id"))));
            String authorId = found == null ? id : String.valueOf(found.get("authorId"));
            Map<String, Object> service = store.first("monthlyService", s -> authorId.equals(String.valueOf(s.get("authorId"))));
            if (service == null) {
                throw new Backend.Failure(3006, "暂无包月服务");
            }
            Map<String, Object> json = new LinkedHashMap<>(service);
            json.remove("id");
            json.remove("authorId");
            json.put("bought", bought(store, UserRoutes.viewerId(store, r), id));
            json.putIfAbsent("open", true);
            // each item pays for the author's service (its serviceId) at its price: goods the billing (PayRoutes) sells
            List<Map<String, Object>> items = new ArrayList<>();
            store.remove("goods", g -> authorId.equals(g.get("goodsId")) && MONTHLY_GOODS.equals(g.get("type")));
            for (Object kept : (List<?>) service.getOrDefault("services", new ArrayList<>())) {
                @SuppressWarnings("unchecked")
                Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) kept);
                item.put("serviceId", authorId);
                items.add(item);
                if (!"0".equals(String.valueOf(item.get("price")))) {
                    Map<String, Object> goods = new LinkedHashMap<>();
                    goods.put("goodsId", authorId);
                    goods.put("type", MONTHLY_GOODS);
                    goods.put("title", service.get("serviceName"));
                    goods.put("price", item.get("price"));
                    store.add("goods", goods);
                }
            }
            json.put("services", items);
            return json;
        });
        backend.route(API + "article/channel.json", r -> {
            String lastId = r.param("lastId", "");
            List<Map<String, Object>> found = store.find("article", a -> "published".equals(a.get("status")));
            List<Map<String, Object>> page = new ArrayList<>();
            boolean after = lastId.isEmpty();
            for (int i = found.size() - 1; i >= 0; i--) {
                if (after) {
                    page.add(found.get(i));
                } else if (lastId.equals(String.valueOf(found.get(i).get("id")))) {
                    after = true;
                }
            }
            return items(store, page);
        });
        backend.route(API + "article/stockArticles.json", r -> {
            String code = r.param("stockCode");
            return items(store, store.find("article", a -> "published".equals(a.get("status"))
                    && String.valueOf(a.get("stocks")).contains("stockCode=" + code)));
        });
        // the share code of an article (between the two ￥ of its share text) is its id
        backend.route(API + "v170/getUrlForCode.json", r -> {
            String code = r.param("urlCode");
            Map<String, Object> article = store.first("article", a -> code.equals(String.valueOf(a.get("id"))) && "published".equals(a.get("status")));
            if (article == null) {
                throw new Backend.Failure(3008, "口令已失效");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("title", article.get("title"));
            result.put("img", article.get("authorAvatar"));
            result.put("url", "https://www.finance-app.example/articleDetails.htm?articleId=" + code);
            return result;
        });
        // topics are kept as "topic" records (id, name, img, cateType); an article belongs to the
        // topics whose names it was tagged with
        backend.route(API + "unt/v600/findAllSubject", r -> {
            String cate = r.param("cateType", "0");
            String viewer = UserRoutes.viewerId(store, r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> topic : store.find("topic", t -> "0".equals(cate) || cate.equals(String.valueOf(t.get("cateType"))))) {
                String id = String.valueOf(topic.get("id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", id);
                item.put("subjectName", topic.get("name"));
                item.put("img", topic.get("img"));
                item.put("articleCount", String.valueOf(store.find("article", a -> "published".equals(a.get("status"))
                        && String.valueOf(a.get("tags")).contains(String.valueOf(topic.get("name")))).size()));
                item.put("attentionCount", String.valueOf(store.find("follow", f -> id.equals(String.valueOf(f.get("target_id")))).size()));
                item.put("attentionStatus", viewer != null && UserRoutes.isFollowing(store, viewer, id));
                list.add(item);
            }
            return list;
        });
        backend.route(API + "unt/v600/subjectFeed", r -> {
            int count = Integer.parseInt(r.param("count", "20"));
            List<Map<String, Object>> published = store.find("article", a -> "published".equals(a.get("status")));
            List<Object> list = new ArrayList<>();
            for (int i = published.size() - 1; i >= 0 && list.size() < count; i--) {
                Map<String, Object> article = published.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(article.get("id")));
                item.put("type", "article");
                item.put("title", article.get("title"));
                item.put("time", article.get("publishTime"));
                item.put("img", article.get("authorAvatar"));
                item.put("uid", article.get("authorId"));
                item.put("subjectName", article.get("tags"));
                list.add(item);
            }
            return list;
        });
        // commentaries ("commentary" records); a commentary is on the topics named as #topic# in it
        backend.route(API + "v230/publishCommentary.json", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            String content = r.param("commentary_content").trim();
            Map<String, Object> commentary = new LinkedHashMap<>();
            commentary.put("userId", String.valueOf(account.get("id")));
            commentary.put("userName", account.get("nickname"));
            commentary.put("portrait", account.get("portrait_url"));
            commentary.put("content", content);
            commentary.put("bullish", r.param("is_bullish", ""));
            commentary.put("time", String.valueOf(System.currentTimeMillis()));
            store.add("commentary", commentary);
            return commentaryJson(store, commentary, String.valueOf(account.get("id")));
        });
        backend.route(API + "v440/commentaryDetail.json", r -> commentaryJson(store, commentary(store, r.param("brief_id")), UserRoutes.viewerId(store, r)));
        backend.route(API + "v220/commentaryComments.json", r -> {
            String id = String.valueOf(commentary(store, r.param("brief_id")).get("id"));
            String viewer = UserRoutes.viewerId(store, r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> reply : store.find("commentaryReply", c -> id.equals(c.get("briefId")))) {
                String replyId = String.valueOf(reply.get("id"));
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("comment_id", replyId);
                json.put("obj_id", id);
                json.put("comment_content", reply.get("content"));
                json.put("comment_create_time", reply.get("time"));
                json.put("comment_reply_user_id", reply.get("counterpartId"));
                json.put("comment_reply_user", reply.get("counterpartName"));
                json.put("user_id", reply.get("userId"));
                json.put("user_name", reply.get("userName"));
                json.put("user_portrait_url", reply.get("portrait"));
                json.put("comment_praise_count", "0");
                json.put("is_praise", false);
                json.put("feedtime", reply.get("time"));
                list.add(json);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("evaluateList", list);
            result.put("commentAndEvaluate_count", String.valueOf(list.size()));
            return result;
        });
        backend.route(API + "v220/commentaryReply.json", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            Map<String, Object> commentary = commentary(store, r.param("brief_id"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("briefId", String.valueOf(commentary.get("id")));
            reply.put("content", r.param("content"));
            reply.put("counterpartId", r.param("counterpart_id", ""));
            reply.put("counterpartName", r.param("counterpart_name", ""));
            reply.put("userId", String.valueOf(account.get("id")));
            reply.put("userName", account.get("nickname"));
            reply.put("portrait", account.get("portrait_url"));
            reply.put("time", String.valueOf(System.currentTimeMillis()));
            store.add("commentaryReply", reply);
            return "";
        });
        backend.route(API + "v220/deleteReply.json", r -> {
            String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
            String id = r.param("reply_id");
            if (!store.remove("commentaryReply", c -> id.equals(String.valueOf(c.get("id"))) && uid.equals(c.get("userId")))) {
                throw new Backend.Failure(3004, "评论不存在");
            }
            return "";
        });
        // the praised object is named "<kind>_<id>"; action "1" praises, "2" takes it back
        backend.route(API + "v220/commentaryZan.json", r -> {
            String key = r.param("object_id");
            return toggle(store, r, "commentaryPraise", key.substring(key.indexOf('_') + 1), "1".equals(r.param("action")));
        });
        backend.route(API + "v220/reportReply.json", r -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("targetId", r.param("report_id"));
            report.put("reason", r.param("reason", ""));
            report.put("type", "commentary");
            report.put("reporter", UserRoutes.viewerId(store, r));
            store.add("report", report);
            return "";
        });
        backend.route(API + "v220/commentaryTopicList.json", r -> {
            String topic = "#" + r.param("topic_name") + "#";
            String viewer = UserRoutes.viewerId(store, r);
            List<Map<String, Object>> found = store.find("commentary", c -> String.valueOf(c.get("content")).contains(topic));
            List<Object> list = new ArrayList<>();
            for (int i = found.size() - 1; i >= 0; i--) {
                list.add(commentaryJson(store, found.get(i), viewer));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("commentaryList", list);
            return result;
        });
        // a user's dynamics (feed host): their published articles (objtype 2) and commentaries (objtype 10),
        // newest first, older than end_time when given; type "article" keeps articles, "answer" answers (none here)
        backend.route(Backend.FEED_PATH + "user/feedlist", r -> {
            String uid = r.param("uid", "");
            String type = r.param("type", "");
            String end = r.param("end_time", "");
            List<Map<String, Object>> feed = new ArrayList<>();
            for (Map<String, Object> a : store.find("article", a -> uid.equals(a.get("authorId")) && "published".equals(a.get("status")))) {
                Map<String, Object> base = new LinkedHashMap<>();
                base.put("title", a.get("title"));
                base.put("summary", a.get("summary"));
                base.put("price", a.get("price"));
                base.put("action", "发表了文章");
                base.put("match", new ArrayList<>());
                feed.add(feedJson("2", a, uid, a.get("authorName"), a.get("authorAvatar"), a.get("publishTime"), base));
            }
            for (Map<String, Object> c : store.find("commentary", c -> uid.equals(c.get("userId")))) {
                Map<String, Object> base = new LinkedHashMap<>();
                base.put("msg", c.get("content"));
                base.put("match", new ArrayList<>());
                feed.add(feedJson("10", c, uid, c.get("userName"), c.get("portrait"), c.get("time"), base));
            }
            feed.removeIf(f -> ("article".equals(type) && !"2".equals(f.get("objtype"))) || ("answer".equals(type) && !"5".equals(f.get("objtype")))
                    || (!end.isEmpty() && Long.parseLong(String.valueOf(f.get("timestamp"))) >= Long.parseLong(end)));
            feed.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("timestamp"))), Long.parseLong(String.valueOf(a.get("timestamp")))));
            int count = Integer.parseInt(r.param("count", "0"));
            return feed.subList(0, Math.min(count > 0 ? count : 20, feed.size()));
        });
        // news ("news" records: title, summary, time in ms, source, content) of the 7x24 flash list
        backend.route(API + "v170/appMessageList.json", r -> {
            String lastTime = r.param("lastTime", "");
            boolean older = "down".equals(r.param("moreFlag", "up")) && !lastTime.isEmpty();
            List<Map<String, Object>> news = store.find("news", n -> !older || Long.parseLong(String.valueOf(n.get("time"))) < Long.parseLong(lastTime));
            news.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("time"))), Long.parseLong(String.valueOf(a.get("time")))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : news.subList(0, Math.min(20, news.size()))) {
                list.add(newsJson(item));
            }
            return list;
        });
        backend.route(API + "v170/appMessageDetails.json", r -> {
            String id = r.param("messageId");
            Map<String, Object> item = store.first("news", n -> id.equals(String.valueOf(n.get("id"))));
            if (item == null) {
                throw new Backend.Failure(3010, "资讯不存在");
            }
            Map<String, Object> detail = newsJson(item);
            detail.put("source", item.get("source"));
            List<Object> blocks = new ArrayList<>();
            for (String line : String.valueOf(item.get("content")).split("\n")) {
                Map<String, Object> block = new LinkedHashMap<>();
                block.put("type", "text");
                block.put("content", line);
                blocks.add(block);
            }
            detail.put("content", blocks);
            return detail;
        });
        backend.route(API + "v420/zanOrCancel.json", r -> toggle(store, r, "newsPraise", r.param("targetId"), "1".equals(r.param("isZan"))));
        // the tag screen's choices: the article's labels and the author's statement on the stocks in it
        backend.route(API + "article/tags.json", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("labels", Arrays.asList("A股", "港股", "美股", "基金", "宏观", "行业"));
            result.put("statements", Arrays.asList("未持有文中股票", "持有文中股票"));
            return result;
        });
    }

    /** Whether the buyer bought the article: the billing keeps a paid purchase order of his ("user_id") for it. */
    private static boolean bought(Store store, String buyer, String articleId) {
        return purchases(store, articleId).stream().anyMatch(o -> String.valueOf(o.get("user_id")).equals(buyer));
    }

    private static List<Map<String, Object>> purchases(Store store, String articleId) {
        return store.find("order", o -> "purchase".equals(o.get("kind")) && "paid".equals(o.get("status"))
                && articleId.equals(String.valueOf(o.get("goodsId"))) && ARTICLE_GOODS.equals(String.valueOf(o.get("type"))));
    }

    private static Map<String, Object> article(Store store, String id) throws Backend.Failure {
        Map<String, Object> article = store.first("article", a -> id.equals(String.valueOf(a.get("id"))));
        if (article == null) {
            throw new Backend.Failure(1010111, "文章已删除");
        }
        return article;
    }

    private static Map<String, Object> feedJson(String objType, Map<String, Object> item, String uid, Object name, Object portrait, Object time, Map<String, Object> base) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("objid", String.valueOf(item.get("id")));
        json.put("objtype", objType);
        json.put("feed_id", objType + "_" + item.get("id"));
        json.put("user_id", uid);
        json.put("user_name", name);
        json.put("user_img", portrait);
        json.put("timestamp", String.valueOf(time));
        json.put("comment_num", "0");
        json.put("zan_num", "0");
        json.put("is_zan", false);
        json.put("baseinfo", base);
        return json;
    }

    private static Map<String, Object> newsJson(Map<String, Object> item) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(item.get("id")));
        json.put("title", item.get("title"));
        json.put("summary", item.get("summary"));
        json.put("time", String.valueOf(item.get("time")));
        return json;
    }

    private static Map<String, Object> commentary(Store store, String id) throws Backend.Failure {
        Map<String, Object> commentary = store.first("commentary", c -> id.equals(String.valueOf(c.get("id"))));
        if (commentary == null) {
            throw new Backend.Failure(3009, "股评已删除");
        }
        return commentary;
    }

    private static Map<String, Object> commentaryJson(Store store, Map<String, Object> commentary, String viewer) {
        String id = String.valueOf(commentary.get("id"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("commentary_id", id);
        // the detail takes the commentary's id (which its praise names) under the empty key
        json.put("", id);
        json.put("user_id", commentary.get("userId"));
        json.put("user_name", commentary.get("userName"));
        json.put("user_portraitUrl", commentary.get("portrait"));
        json.put("attentionstatus", viewer != null && UserRoutes.isFollowing(store, viewer, String.valueOf(commentary.get("userId"))) ? "1" : "");
        json.put("time", commentary.get("time"));
        json.put("is_bullish", commentary.get("bullish"));
        json.put("commentary_content", commentary.get("content"));
        json.put("is_praise", String.valueOf(marked(store, "commentaryPraise", viewer, id)));
        json.put("praise_count", String.valueOf(store.find("commentaryPraise", m -> id.equals(m.get("targetId"))).size()));
        json.put("comments_count", String.valueOf(store.find("commentaryReply", c -> id.equals(c.get("briefId"))).size()));
        json.put("feedtime", commentary.get("time"));
        return json;
    }

    private static Map<String, Object> own(Store store, Backend.Request r, String id) throws Backend.Failure {
        String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
        Map<String, Object> article = article(store, id);
        if (!uid.equals(article.get("authorId"))) {
            throw new Backend.Failure(3005, "无权操作");
        }
        return article;
    }

    /** Stores a new article (or the author's changes to one); an empty title or body is refused. */
    private static Object publish(Store store, Backend.Request r, String status) throws Backend.Failure {
        Map<String, Object> account = UserRoutes.current(store, r);
        String title = r.param("title", "").trim();
        String content = r.param("content", "").trim();
        if (title.isEmpty()) {
            throw new Backend.Failure(3006, "标题不能为空");
        }
        if ("published".equals(status) && content.isEmpty()) {
            throw new Backend.Failure(3007, "正文不能为空");
        }
        String id = r.param("articleId", "");
        Map<String, Object> article = id.isEmpty() ? null
                : store.first("article", a -> id.equals(String.valueOf(a.get("id"))) && String.valueOf(account.get("id")).equals(a.get("authorId")));
        boolean created = article == null;
        if (created) {
            article = new LinkedHashMap<>();
            article.put("authorId", String.valueOf(account.get("id")));
            article.put("authorName", account.get("nickname"));
            article.put("authorAvatar", account.get("portrait_url"));
            article.put("commentEnabled", "1");
        }
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (String line : content.split("\n")) {
            if (!line.trim().isEmpty()) {
                Map<String, Object> block = new LinkedHashMap<>();
                block.put("type", "text");
                block.put("content", line.trim());
                blocks.add(block);
            }
        }
        if (status == null) {
            status = created ? "draft" : (String) article.get("status");
        }
        article.put("title", title);
        article.put("content", blocks);
        article.put("summary", r.param("summary", blocks.isEmpty() ? "" : (String) blocks.get(0).get("content")));
        article.put("price", r.param("price", "0").isEmpty() ? "0" : r.param("price", "0"));
        if (created) {
            article.put("stocks", new ArrayList<>());
        }
        // the stocks whose operation the author changed, as the app sends them (stock_operate -2: unchanged)
        Map<?, ?>[] changed = new Gson().fromJson(r.param("stocks", "[]"), Map[].class);
        for (Map<?, ?> sent : changed == null ? new Map<?, ?>[0] : changed) {
            for (Object kept : (List<?>) article.get("stocks")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> stock = (Map<String, Object>) kept;
                if (String.valueOf(sent.get("stock_code")).equals(String.valueOf(stock.get("stockCode")))) {
                    int operate = ((Number) sent.get("stock_operate")).intValue();
                    stock.put("status", operate == -2 ? stock.get("status") : operate);
                    stock.put("bull", ((Number) sent.get("stock_bull")).intValue());
                }
            }
        }
        article.put("tags", r.param("tags", created ? "" : (String) article.get("tags")));
        article.put("status", status);
        article.put("publishTime", String.valueOf(System.currentTimeMillis()));
        if (created) {
            store.add("article", article);
        }
        // a priced article is goods that the billing (PayRoutes) sells
        String articleId = String.valueOf(article.get("id"));
        store.remove("goods", g -> articleId.equals(g.get("goodsId")) && ARTICLE_GOODS.equals(g.get("type")));
        if (!"0".equals(article.get("price"))) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goodsId", articleId);
            goods.put("type", ARTICLE_GOODS);
            goods.put("title", title);
            goods.put("price", article.get("price"));
            store.add("goods", goods);
        }
        return detail(store, r, article);
    }

    /** The article as its reader sees it: the body only when it is free, bought or the reader's own. */
    private static Map<String, Object> detail(Store store, Backend.Request r, Map<String, Object> article) {
        String id = String.valueOf(article.get("id"));
        String viewer = UserRoutes.viewerId(store, r);
        boolean free = "0".equals(String.valueOf(article.get("price"))) || "0.00".equals(String.valueOf(article.get("price")));
        boolean own = viewer != null && viewer.equals(article.get("authorId"));
        boolean bought = bought(store, viewer, id);
        boolean readable = free || own || bought;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("articleId", id);
        for (String key : new String[]{"title", "authorId", "authorName", "authorAvatar", "summary", "price", "publishTime", "commentEnabled", "stocks"}) {
            result.put(key, article.get(key));
        }
        result.put("content", readable ? article.get("content") : new ArrayList<>());
        result.put("free", free);
        result.put("paid", bought);
        result.put("payStatus", free ? "2" : readable ? "1" : "4");
        result.put("readStatus", free ? "2" : readable ? "1" : "4");
        result.put("praiseCount", String.valueOf(store.find("praise", p -> id.equals(p.get("targetId"))).size()));
        result.put("praised", marked(store, "praise", viewer, id) ? "Y" : "N");
        result.put("collected", marked(store, "favourite", viewer, id) ? "Y" : "N");
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> comment : store.find("comment", c -> id.equals(c.get("articleId")))) {
            comments.add(commentJson(store, comment, viewer));
        }
        result.put("comments", comments);
        result.put("commentCount", String.valueOf(comments.size()));
        result.put("displayType", readable ? "1" : "4");
        result.put("browseCount", String.valueOf(article.getOrDefault("browseCount", 0)));
        result.put("buyCount", String.valueOf(purchases(store, id).size()));
        return result;
    }

    private static List<Object> items(Store store, List<Map<String, Object>> articles) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            String id = String.valueOf(article.get("id"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("articleId", id);
            item.put("title", article.get("title"));
            item.put("authorName", article.get("authorName"));
            item.put("publishTime", article.get("publishTime"));
            item.put("label", "0".equals(String.valueOf(article.get("price"))) ? "" : "付费");
            item.put("price", article.get("price"));
            item.put("cover", article.get("authorAvatar"));
            item.put("commentCount", String.valueOf(store.find("comment", c -> id.equals(c.get("articleId"))).size()));
            item.put("top", Boolean.TRUE.equals(article.get("top")));
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> commentJson(Store store, Map<String, Object> comment, String viewer) {
        String id = String.valueOf(comment.get("id"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("mComment_id", id);
        json.put("article_id", comment.get("articleId"));
        json.put("mComment_content", comment.get("content"));
        json.put("user_id", comment.get("userId"));
        json.put("user_name", comment.get("userName"));
        json.put("user_portraitUrl", comment.get("portrait"));
        json.put("mComment_createTime", comment.get("time"));
        json.put("mComment_targetId", comment.get("replyTo"));
        json.put("mComment_zanCount", String.valueOf(store.find("commentPraise", p -> id.equals(p.get("targetId"))).size()));
        json.put("isZan", marked(store, "commentPraise", viewer, id) ? "1" : "0");
        return json;
    }

    private static boolean marked(Store store, String kind, String viewer, String targetId) {
        return viewer != null && store.first(kind, m -> viewer.equals(m.get("userId")) && targetId.equals(m.get("targetId"))) != null;
    }

    /** Sets or takes back the viewer's mark (praise, favourite) on a target; answers the new count. */
    private static Object toggle(Store store, Backend.Request r, String kind, String targetId, boolean on) throws Backend.Failure {
        String uid = String.valueOf(UserRoutes.current(store, r).get("id"));
        store.remove(kind, m -> uid.equals(m.get("userId")) && targetId.equals(m.get("targetId")));
        if (on) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("userId", uid);
            mark.put("targetId", targetId);
            store.add(kind, mark);
        }
        return String.valueOf(store.find(kind, m -> targetId.equals(m.get("targetId"))).size());
    }
}
