/*
 * Part of the backend stand-in (search): finds the keyword in what the stand-in holds:
 * stocks (code or name, from the quotes file stocks.json), users (nickname), articles (title) and
 * questions (content); answers one category a page at a time or all of them at once, ranks the
 * hot stocks by the day's turnover, and keeps
 * the search click records. Also the news flashes kept in the store (kind "newsflash", newest
 * first by message_pubTime): a page of the list, what is newer than the first one shown, a detail
 * (with its comment count and whether the viewer collected it); their comments ("newsflashComment"
 * records: added by a signed-in reader, an empty one refused, listed newest first, deleted only by
 * their writer) and collecting ("collect" marks).
 * And the commentary topics ("topic" records) that a topic search finds or recommends.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class SearchRoutes {

    private static final String API = "/api/app/";

    private final Backend backend;
    private final List<Map<String, Object>> stocks;

    private SearchRoutes(Backend backend, List<Map<String, Object>> stocks) {
        this.backend = backend;
        this.stocks = stocks;
    }

    static void register(Backend backend) {
        SearchRoutes routes = new SearchRoutes(backend, loadStocks());
        routes.registerNewsflash();
        backend.route(API + "v420/search_searchByType.json", r -> {
            String keyword = r.param("keyword", "");
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int pageSize = Math.max(1, Integer.parseInt(r.param("pageSize", "20")));
            return pageOf(routes.find(r.param("type"), keyword), page, pageSize);
        });
        backend.route(API + "v420/search_searchAll.json", r -> {
            String keyword = r.param("keyword", "");
            int pageSize = Math.max(1, Integer.parseInt(r.param("pageSize", "3")));
            Map<String, Object> all = new LinkedHashMap<>();
            String[][] kinds = {{"6", "user"}, {"7", "stock"}, {"130", "articleAndDp"}, {"2", "question"}, {"4", "live"}};
            for (String[] kind : kinds) {
                List<Map<String, Object>> found = routes.find(kind[0], keyword);
                all.put(kind[1] + "Record", found.size());
                // The list keys are spelled "Lsit" as the app reads them.
                all.put(kind[1] + "Lsit", found.subList(0, Math.min(pageSize, found.size())));
            }
            return all;
        });
        // the hot stocks shown before a search: the stocks (not the indexes) by the day's turnover
        backend.route(API + "v440/hotStock.json", r -> routes.stocks.stream()
                .filter(s -> ((Number) s.get("type")).intValue() == 1)
                .sorted(Comparator.comparingDouble(s -> -((Number) s.get("amount")).doubleValue()))
                .map(s -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("stockNo", s.get("code"));
                    m.put("stockName", s.get("name"));
                    return m;
                }).collect(Collectors.toList()));
        backend.route(API + "v420/search_saveClickRecord.json", r -> {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("keyword", r.param("keyword"));
            record.put("type", r.param("type", ""));
            backend.store.add("searchClick", record);
            return "";
        });
        // the commentary topics ("topic" records): those whose name holds the keyword; before a
        // search, the viewer's used ones (named as #topic# in the viewer's commentaries) and the
        // recommended ones (most named in commentaries first)
        backend.route(API + "searchDpTopic.json", r -> {
            String keyword = r.param("keyword", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> topic : backend.store.find("topic", t -> !keyword.isEmpty() && String.valueOf(t.get("name")).contains(keyword))) {
                found.add(topicJson(topic));
            }
            return found;
        });
        backend.route(API + "v230/beforeSearchCommentaryTopic.json", r -> {
            String viewer = UserRoutes.viewerId(backend.store, r);
            List<Map<String, Object>> topics = new ArrayList<>(backend.store.find("topic", t -> true));
            topics.sort((a, b) -> Integer.compare(routes.mentions(b, null), routes.mentions(a, null)));
            List<Map<String, Object>> used = new ArrayList<>();
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Map<String, Object> topic : topics) {
                if (viewer != null && routes.mentions(topic, viewer) > 0) {
                    used.add(topicJson(topic));
                }
                recommended.add(topicJson(topic));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("used_topics", used);
            result.put("recommended_topics", recommended);
            return result;
        });
    }

    private static Map<String, Object> topicJson(Map<String, Object> topic) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(topic.get("id")));
        json.put("topic_name", topic.get("name"));
        json.put("topic_icon", topic.get("img") == null ? "" : topic.get("img"));
        return json;
    }

    /** How many commentaries (by author, or all when null) name the topic as #topic#. */
    private int mentions(Map<String, Object> topic, String author) {
        String tag = "#" + topic.get("name") + "#";
        return backend.store.find("commentary", c -> String.valueOf(c.get("content")).contains(tag)
                && (author == null || author.equals(String.valueOf(c.get("userId"))))).size();
    }

    static final int NEWSFLASH_PAGE = 20;

    private static long pubTime(Map<String, Object> n) {
        return Long.parseLong(String.valueOf(n.get("message_pubTime")));
    }

    private static long time(String value) {
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** The news flashes, newest first. */
    private List<Map<String, Object>> newsflashes() {
        List<Map<String, Object>> all = new ArrayList<>(backend.store.find("newsflash", n -> true));
        all.sort((a, b) -> Long.compare(pubTime(b), pubTime(a)));
        return all;
    }

    /**
     * A news flash as the app reads it: its day, time and weekday from the publish time (unless
     * kept), its comment count and whether the viewer collected it.
     */
    private Map<String, Object> newsflashJson(Map<String, Object> n, String viewer) {
        String id = String.valueOf(n.get("message_id"));
        java.util.Date at = new java.util.Date(pubTime(n));
        Map<String, Object> json = new LinkedHashMap<>(n);
        json.putIfAbsent("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(at));
        json.putIfAbsent("time", new java.text.SimpleDateFormat("HH:mm").format(at));
        json.putIfAbsent("date_week_time", new java.text.SimpleDateFormat("yyyy-MM-dd EEEE HH:mm", java.util.Locale.CHINA).format(at));
        json.putIfAbsent("message_description", n.get("message_title"));
        json.put("comment_count", newsflashComments(id).size());
        json.put("message_collect", viewer != null && backend.store.first("collect",
                c -> viewer.equals(c.get("userId")) && id.equals(c.get("targetId"))) != null);
        return json;
    }

    private List<Map<String, Object>> newsflashComments(String newsflashId) {
        List<Map<String, Object>> all = new ArrayList<>(backend.store.find("newsflashComment", c -> newsflashId.equals(c.get("objId"))));
        all.sort((a, b) -> Long.compare(time(String.valueOf(b.get("time"))), time(String.valueOf(a.get("time")))));
        return all;
    }

    /** A comment as the app reads it; its praise count and the viewer's praise come from the "newsPraise" marks. */
    private Map<String, Object> newsflashCommentJson(Map<String, Object> c, String viewer) {
        String id = String.valueOf(c.get("id"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("comment_id", id);
        json.put("obj_id", c.get("objId"));
        json.put("user_id", c.get("userId"));
        json.put("user_name", c.get("userName"));
        json.put("user_portrait_url", c.get("portrait"));
        json.put("comment_content", c.get("content"));
        json.put("comment_reply_user_id", c.get("replyUserId"));
        json.put("comment_reply_user", c.get("replyUser"));
        json.put("comment_create_time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(time(String.valueOf(c.get("time"))))));
        json.put("comment_praise_count", String.valueOf(backend.store.find("newsPraise", m -> id.equals(m.get("targetId"))).size()));
        json.put("is_praise", viewer != null && backend.store.first("newsPraise",
                m -> id.equals(m.get("targetId")) && viewer.equals(m.get("userId"))) != null);
        return json;
    }

    private void registerNewsflash() {
        backend.route(API + "v460/appMessageList.json", r -> {
            String flag = r.param("moerFlag", "");
            long firstTime = time(r.param("firstTime", ""));
            long lastTime = time(r.param("lastTime", ""));
            boolean refresh = flag.isEmpty() || flag.equals("fix");
            List<Map<String, Object>> all = newsflashes();
            List<Map<String, Object>> page = all.stream()
                    .filter(n -> refresh || lastTime == 0 || pubTime(n) < lastTime)
                    .limit(NEWSFLASH_PAGE).collect(Collectors.toList());
            Map<String, Object> result = new LinkedHashMap<>();
            String viewer = UserRoutes.viewerId(backend.store, r);
            result.put("newsflashList", page.stream().map(n -> newsflashJson(n, viewer)).collect(Collectors.toList()));
            result.put("firstTime", page.isEmpty() ? r.param("firstTime", "") : String.valueOf(pubTime(page.get(0))));
            result.put("lastTime", page.isEmpty() ? r.param("lastTime", "") : String.valueOf(pubTime(page.get(page.size() - 1))));
            result.put("updateCount", String.valueOf(firstTime == 0 ? 0 : all.stream().filter(n -> pubTime(n) > firstTime).count()));
            return result;
        });
        backend.route(API + "v460/findNewMessage.json", r -> {
            long firstTime = time(r.param("firstTime", ""));
            return String.valueOf(newsflashes().stream().filter(n -> pubTime(n) > firstTime).count());
        });
        backend.route(API + "v460/appMessageDetails.json", r -> {
            String id = r.param("messageId");
            Map<String, Object> found = backend.store.first("newsflash", n -> id.equals(String.valueOf(n.get("message_id"))));
            if (found == null) {
                throw new Backend.Failure(1003, "快讯不存在");
            }
            return newsflashJson(found, UserRoutes.viewerId(backend.store, r));
        });
        // a news flash's comments ("newsflashComment" records), newest first, a page at a time
        backend.route(API + "v420/findAllComments.json", r -> {
            String viewer = UserRoutes.viewerId(backend.store, r);
            List<Map<String, Object>> all = newsflashComments(r.param("objId"));
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : all.stream().skip((page - 1L) * NEWSFLASH_PAGE).limit(NEWSFLASH_PAGE).collect(Collectors.toList())) {
                list.add(newsflashCommentJson(c, viewer));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("commentAndEvaluate_count", all.size());
            result.put("evaluateList", list);
            return result;
        });
        backend.route(API + "v420/addComment.json", r -> {
            Map<String, Object> account = UserRoutes.current(backend.store, r);
            String id = r.param("belongObjId");
            if (backend.store.first("newsflash", n -> id.equals(String.valueOf(n.get("message_id")))) == null) {
                throw new Backend.Failure(1003, "快讯不存在");
            }
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Backend.Failure(1004, "评论内容不能为空");
            }
            Map<String, Object> reply = backend.store.first("newsflashComment",
                    c -> String.valueOf(c.get("id")).equals(r.param("recipientObjId", "")));
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("objId", id);
            comment.put("userId", String.valueOf(account.get("id")));
            comment.put("userName", account.get("nickname"));
            comment.put("portrait", account.get("portrait_url"));
            comment.put("content", content);
            comment.put("replyUserId", reply == null ? "" : reply.get("userId"));
            comment.put("replyUser", reply == null ? "" : reply.get("userName"));
            comment.put("time", String.valueOf(System.currentTimeMillis()));
            backend.store.add("newsflashComment", comment);
            return true;
        });
        backend.route(API + "v420/delComment.json", r -> {
            String uid = String.valueOf(UserRoutes.current(backend.store, r).get("id"));
            String id = r.param("commentId");
            if (!backend.store.remove("newsflashComment", c -> id.equals(String.valueOf(c.get("id"))) && uid.equals(c.get("userId")))) {
                throw new Backend.Failure(1005, "只能删除自己的评论");
            }
            return true;
        });
        backend.route(API + "doOrCancelCollect.json", r -> {
            String uid = String.valueOf(UserRoutes.current(backend.store, r).get("id"));
            String target = r.param("targetId");
            backend.store.remove("collect", c -> uid.equals(c.get("userId")) && target.equals(c.get("targetId")));
            if ("Y".equals(r.param("isDoCollect"))) {
                Map<String, Object> mark = new LinkedHashMap<>();
                mark.put("userId", uid);
                mark.put("targetId", target);
                mark.put("type", r.param("collectType", ""));
                backend.store.add("collect", mark);
            }
            return true;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> loadStocks() {
        try (Reader in = new InputStreamReader(SearchRoutes.class.getResourceAsStream("stocks.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> data = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            return (List<Map<String, Object>>) data.get("stocks");
        } catch (Exception e) {
            throw new IllegalStateException("stocks.json cannot be read", e);
        }
    }

    private static boolean has(Object text, String keyword) {
        return text != null && String.valueOf(text).contains(keyword);
    }

    /** The rows of one category (the app's type codes) that hold the keyword, as the app reads them. */
    private List<Map<String, Object>> find(String type, String keyword) throws Backend.Failure {
        if (keyword.isEmpty()) {
            // nothing typed yet: nothing is searched
            return new ArrayList<>();
        }
        switch (type) {
            case "7":
                return stocks.stream().filter(s -> has(s.get("code"), keyword) || has(s.get("name"), keyword)).map(s -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("stockNo", s.get("code"));
                    m.put("stockName", s.get("name"));
                    m.put("sourceCode", s.get("code"));
                    return m;
                }).collect(Collectors.toList());
            case "6":
                return backend.store.find("account", a -> has(a.get("nickname"), keyword)).stream().map(a -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userId", String.valueOf(a.get("id")));
                    m.put("userName", a.get("nickname"));
                    m.put("userImg", a.get("portrait_url"));
                    m.put("userDes", a.get("description"));
                    m.put("userLevel", "1");
                    return m;
                }).collect(Collectors.toList());
            case "130":
                return backend.store.find("article", a -> has(a.get("title"), keyword)).stream().map(a -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(a.get("id")));
                    m.put("title", a.get("title"));
                    m.put("authorName", a.get("authorName"));
                    m.put("createTime", a.get("publishTime"));
                    m.put("price", a.get("price"));
                    m.put("relateStocks", new ArrayList<>());
                    return m;
                }).collect(Collectors.toList());
            case "2":
                return backend.store.find("question", q -> has(q.get("content"), keyword)).stream().map(q -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    String content = String.valueOf(q.get("content"));
                    String related = q.get("relateStocks") == null ? "" : String.valueOf(q.get("relateStocks"));
                    m.put("id", String.valueOf(q.get("id")));
                    m.put("title", content);
                    Map<String, Object> answerer = backend.store.first("account", a -> String.valueOf(a.get("id")).equals(String.valueOf(q.get("authorId"))));
                    m.put("authorName", answerer == null ? "" : answerer.get("nickname"));
                    m.put("createTime", q.get("createTime"));
                    m.put("wordCount", String.valueOf(content.length()));
                    m.put("picCount", "0");
                    m.put("price", q.get("costPrice") == null ? "0" : String.valueOf(q.get("costPrice")));
                    m.put("relateStocks", related.isEmpty() ? new ArrayList<>() : Arrays.asList(related.split(",")));
                    return m;
                }).collect(Collectors.toList());
            case "4":
                // The stand-in holds no live rooms to search.
                return new ArrayList<>();
            default:
                throw new Backend.Failure(1002, "unknown search type " + type);
        }
    }

    private static Map<String, Object> pageOf(List<Map<String, Object>> rows, int page, int pageSize) {
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalRecord", rows.size());
        result.put("list", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        return result;
    }
}
