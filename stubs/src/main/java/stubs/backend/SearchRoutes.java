/*
 * Part of the backend stand-in (part #14, search): finds the keyword in what the stand-in holds:
 * stocks (code or name, from the quotes file stocks.json), users (nickname), articles (title) and
 * questions (content); answers one category a page at a time or all of them at once, and keeps
 * the search click records. Also the news flashes kept in the store (kind "newsflash", newest
 * first by message_pubTime): a page of the list, what is newer than the first one shown, a detail.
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
            result.put("newsflashList", page);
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
            return found;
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
