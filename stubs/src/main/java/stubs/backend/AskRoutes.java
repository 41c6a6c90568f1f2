/*
 * Part of the backend stand-in: questions and answers.
 *   "answerer": an account that takes questions {userId, userName, portrait, level, tag,
 *               description, isFree, price, serviceIsOpen, stock (its free question cards left)};
 *               saved by authorservice_saveAuthor (name, portrait and level from the account); the
 *               card stock is set by a test or operator.
 *   "freeCard": a free question card a reader took {authorId, userId, used}.
 *   "question": {authorId (the invited answerer), createUserId, content, investmentScale,
 *               relateStocks (the stocks it is about), costPrice, status (free, unpaid, paid), createTime}.
 *   "answer":   {questionId, content, createUserId, createTime}.
 * A free question uses one of the reader's cards for that answerer (none is needed when the answerer
 * answers for free); a priced one is kept as goods the billing (PayRoutes) sells and stays unpaid.
 * An empty question is refused.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AskRoutes {

    private static final String API = "/api/app/";
    /** The goods type of a priced question in the billing's "goods" records. */
    static final String QUESTION_GOODS = "5";
    static final int EMPTY_QUESTION = 4001;
    static final int NO_FREE_CARD = 4002;
    static final int NO_SUCH_QUESTION = 4003;
    static final int NO_SUCH_ANSWERER = 4004;

    private AskRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route(API + "v300/authorservice_saveAuthor.json", r -> {
            String authorId = r.param("authorId");
            Map<String, Object> answerer = answerer(store, authorId);
            if (answerer == null) {
                answerer = new LinkedHashMap<>();
                answerer.put("userId", authorId);
                answerer.put("stock", 0);
                store.add("answerer", answerer);
            }
            // the name, portrait and level the lists show are the account's
            Map<String, Object> account = UserRoutes.byId(store, authorId);
            if (account != null) {
                answerer.put("userName", account.get("nickname"));
                answerer.put("portrait", account.get("portrait_url"));
                answerer.put("level", account.get("writer_type"));
            }
            answerer.put("serviceIsOpen", r.param("serviceIsOpen", "1"));
            answerer.put("tag", r.param("authorTag", ""));
            answerer.put("description", r.param("authorDescription", ""));
            answerer.put("isFree", r.param("isFree", "0"));
            answerer.put("price", r.param("price", "0"));
            return new LinkedHashMap<>();
        });
        // an account of the writer types "2" and "3" may set up (and take questions as) an answerer
        backend.route(API + "v300/authorservice_findAuthorIsCanSetUp.json", r -> {
            Map<String, Object> account = UserRoutes.byId(store, r.param("authorId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isCanSetUp", account != null && java.util.Arrays.asList("2", "3").contains(String.valueOf(account.get("writer_type"))));
            return result;
        });
        // whether the reader holds an unused free card for the answerer, and the cards left
        backend.route(API + "v300/authorservice_findFreeCouponStatus.json", r -> {
            String authorId = r.param("authorId");
            String viewer = UserRoutes.viewerId(store, r);
            Map<String, Object> a = answerer(store, authorId);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isHaveFreeCoupon", viewer != null && freeCard(store, authorId, viewer) != null);
            result.put("stock", a == null ? 0 : a.get("stock"));
            result.put("isHasGrab", viewer != null && store.first("freeCard", c -> authorId.equals(c.get("authorId")) && viewer.equals(c.get("userId"))) != null);
            return result;
        });
        backend.route(API + "unt/v500/freeQuestionCard", r -> {
            String viewer = UserRoutes.viewerId(store, r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : store.find("answerer", a -> a.get("stock") != null)) {
                String authorId = String.valueOf(a.get("userId"));
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("user_id", authorId);
                card.put("user_name", a.get("userName"));
                card.put("user_portrait", a.get("portrait"));
                card.put("price", a.get("price"));
                card.put("stock", a.get("stock"));
                card.put("isHasGrab", viewer != null && freeCard(store, authorId, viewer) != null);
                card.put("isFree", Integer.parseInt(String.valueOf(a.getOrDefault("isFree", "0"))));
                card.put("authorDescription", a.get("description"));
                card.put("answerCount", answersBy(store, authorId));
                list.add(card);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return result;
        });
        backend.route(API + "v300/question_grabFreeCoupon.json", r -> {
            Map<String, Object> account = UserRoutes.current(store, r);
            String authorId = r.param("authorId");
            Map<String, Object> a = answerer(store, authorId);
            int stock = a == null ? 0 : Integer.parseInt(String.valueOf(a.get("stock")));
            String uid = String.valueOf(account.get("id"));
            if (freeCard(store, authorId, uid) == null) {
                if (stock <= 0) {
                    throw new Backend.Failure(NO_FREE_CARD, "no free question card left");
                }
                a.put("stock", stock - 1);
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("authorId", authorId);
                card.put("userId", uid);
                card.put("used", false);
                store.add("freeCard", card);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("stock", a.get("stock"));
            result.put("status", 1);
            return result;
        });
        backend.route(API + "v300/question_saveFreeQuestion.json", r -> {
            Map<String, Object> question = question(r, "0");
            Map<String, Object> a = answerer(store, String.valueOf(question.get("authorId")));
            boolean answersFree = a != null && "1".equals(String.valueOf(a.get("isFree")));
            Map<String, Object> card = freeCard(store, String.valueOf(question.get("authorId")), String.valueOf(question.get("createUserId")));
            if (card == null && !answersFree) {
                throw new Backend.Failure(NO_FREE_CARD, "no free question card for this answerer");
            }
            if (card != null) {
                card.put("used", true);
            }
            question.put("status", "free");
            store.add("question", question);
            return idOf(question);
        });
        backend.route(API + "v300/question_saveQuestion.json", r -> {
            Map<String, Object> question = question(r, r.param("costPrice", "0"));
            question.put("status", "unpaid");
            store.add("question", question);
            // a priced question is goods that the billing sells; it answers unpaid
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goodsId", String.valueOf(question.get("id")));
            goods.put("type", QUESTION_GOODS);
            goods.put("title", question.get("content"));
            goods.put("price", question.get("costPrice"));
            store.add("goods", goods);
            return idOf(question);
        });
        backend.route(API + "v300/question_findQuestionPageByAuthorId.json",
                r -> page(store, r, "authorId", r.param("authorId"), "pageSize"));
        backend.route(API + "v300/question_findQuestionPageByCreateUserId.json",
                r -> page(store, r, "createUserId", r.param("createUserId"), "pageSize"));
        backend.route(API + "v300/question_findLatestAnswerList.json", r -> answered(store, r, "size"));
        backend.route(API + "unt/v500/hotQA", r -> answered(store, r, "pageSize"));
        backend.route(API + "v300/authorservice_findAuthorInformation.json", r -> {
            String authorId = r.param("authorId");
            Map<String, Object> a = answerer(store, authorId);
            if (a == null) {
                throw new Backend.Failure(NO_SUCH_ANSWERER, "no such answerer: " + authorId);
            }
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("serviceIsOpen", Integer.parseInt(String.valueOf(a.getOrDefault("serviceIsOpen", "1"))));
            service.put("authorDescription", a.getOrDefault("description", ""));
            service.put("isFree", String.valueOf(a.getOrDefault("isFree", "0")));
            service.put("publicQuestionPrice", a.get("price"));
            service.put("authorId", authorId);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("authorImg", a.get("portrait"));
            result.put("authorName", a.get("userName"));
            result.put("authorDescription", a.getOrDefault("description", ""));
            result.put("answerCount", String.valueOf(answersBy(store, authorId)));
            result.put("authorLevel", a.get("level"));
            result.put("authorTagList", new ArrayList<>());
            result.put("mAuthorServiceInfo", service);
            return result;
        });
        // the answerer's own profile, for editing on the ask home page (its fields are what
        // authorservice_saveAuthor keeps; an account not yet an answerer gets an empty one)
        backend.route(API + "v300/authorservice_findAuthorInfoForUpdate.json", r -> {
            String authorId = r.param("authorId");
            Map<String, Object> a = answerer(store, authorId);
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("authorDescription", a == null ? "" : a.getOrDefault("description", ""));
            service.put("serviceIsOpen", a == null ? "0" : String.valueOf(a.getOrDefault("serviceIsOpen", "0")));
            service.put("isFree", a == null ? "0" : String.valueOf(a.getOrDefault("isFree", "0")));
            service.put("publicQuestionPrice", a == null ? "" : a.getOrDefault("price", ""));
            service.put("priceLower", "1");
            service.put("priceUpper", "500");
            List<String> chosen = java.util.Arrays.asList(String.valueOf(a == null ? "" : a.getOrDefault("tag", "")).split(","));
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String[] tag : new String[][]{{"1", "Stocks"}, {"2", "Funds"}, {"3", "Macro"}, {"4", "Industries"}, {"5", "Techniques"}}) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", tag[0]);
                t.put("tagName", tag[1]);
                t.put("tagAliasName", tag[1]);
                t.put("isSelected", chosen.contains(tag[0]) ? "1" : "0");
                tags.add(t);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("authorImg", a == null ? "" : a.get("portrait"));
            Map<String, Object> account = UserRoutes.byId(store, authorId);
            result.put("authorName", a != null ? a.get("userName") : account == null ? "" : account.get("nickname"));
            result.put("authorLevel", a != null ? a.get("level") : account == null ? "" : account.get("writer_type"));
            result.put("answerCount", String.valueOf(answersBy(store, authorId)));
            result.put("answerPraiseCount", "0");
            result.put("mAuthorServiceInfo", service);
            result.put("mAuthorTagList", tags);
            return result;
        });
        // the answerers of one field (the answerer's "tag" list holds the field ids), a page of
        // them; isFree=1 keeps those who answer for free
        backend.route(API + "v300/authorservice_findUserByTag.json", r -> {
            String tagId = r.param("tagId", "");
            boolean freeOnly = "1".equals(r.param("isFree", ""));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : store.find("answerer", x -> java.util.Arrays.asList(
                    String.valueOf(x.getOrDefault("tag", "")).split(",")).contains(tagId))) {
                if (freeOnly && !"1".equals(String.valueOf(a.get("isFree")))) {
                    continue;
                }
                String authorId = String.valueOf(a.get("userId"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_id", authorId);
                item.put("user_name", a.get("userName"));
                item.put("userLevel", a.get("level"));
                item.put("authorDescription", a.get("description"));
                item.put("answerCount", String.valueOf(answersBy(store, authorId)));
                item.put("answerPraiseCount", "0");
                item.put("user_portrait", a.get("portrait"));
                item.put("price", a.get("price"));
                item.put("isFree", String.valueOf(a.getOrDefault("isFree", "0")));
                list.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", slice(list, r, "size"));
            return result;
        });
        backend.route(API + "v300/question_findQuestionForShowDetail.json", r -> {
            String id = r.param("id");
            Map<String, Object> q = store.first("question", x -> id.equals(String.valueOf(x.get("id"))));
            if (q == null) {
                throw new Backend.Failure(NO_SUCH_QUESTION, "no such question: " + id);
            }
            Map<String, Object> question = new LinkedHashMap<>(q);
            question.put("questionStatus", answerOf(store, q) == null ? 1 : 2);
            question.put("createTime", date(q.get("createTime")));
            question.put("stocks", stocks(String.valueOf(q.get("relateStocks"))));
            Map<String, Object> result = new LinkedHashMap<>();
            // 1 waits for its answer, 2 is answered, 7 waits for the viewer, who is its answerer
            boolean viewerAnswers = String.valueOf(q.get("authorId")).equals(r.param("loginUserId", ""));
            result.put("status", answerOf(store, q) != null ? 2 : viewerAnswers ? 7 : 1);
            result.put("mQuestion", question);
            Map<String, Object> answer = answerOf(store, q);
            if (answer != null) {
                Map<String, Object> a = new LinkedHashMap<>(answer);
                a.put("wordCount", String.valueOf(answer.get("content")).length());
                result.put("mAnswer", a);
            }
            return result;
        });
        backend.route(API + "v300/answer_saveMAnswer.json", r -> {
            String questionId = r.param("questionId");
            if (store.first("question", q -> questionId.equals(String.valueOf(q.get("id")))) == null) {
                throw new Backend.Failure(NO_SUCH_QUESTION, "no such question: " + questionId);
            }
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Backend.Failure(EMPTY_QUESTION, "the answer is empty");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("questionId", questionId);
            answer.put("content", content);
            answer.put("createUserId", r.param("createUserId", ""));
            answer.put("createTime", String.valueOf(System.currentTimeMillis()));
            store.add("answer", answer);
            return idOf(answer);
        });
    }

    /** The answered questions, newest first, a page of them. */
    private static Map<String, Object> answered(Store store, Backend.Request r, String sizeName) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : store.find("question", q -> answerOf(store, q) != null)) {
            Map<String, Object> answer = answerOf(store, q);
            Map<String, Object> answerer = answerer(store, String.valueOf(q.get("authorId")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("question_id", q.get("id"));
            item.put("question_description", q.get("content"));
            item.put("answerer_id", q.get("authorId"));
            item.put("answerer_name", answerer == null ? q.get("authorId") : answerer.get("userName"));
            item.put("answer_time", date(answer.get("createTime")));
            item.put("answer_text_number", String.valueOf(answer.get("content")).length());
            item.put("price", q.get("costPrice"));
            list.add(0, item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", slice(list, r, sizeName));
        return result;
    }

    private static Map<String, Object> question(Backend.Request r, String cost) throws Backend.Failure {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Backend.Failure(EMPTY_QUESTION, "the question is empty");
        }
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("authorId", r.param("authorId"));
        question.put("createUserId", r.param("createUserId"));
        question.put("content", content);
        question.put("investmentScale", r.param("investmentScale", ""));
        question.put("relateStocks", r.param("relateStocks", ""));
        question.put("costPrice", cost);
        question.put("createTime", String.valueOf(System.currentTimeMillis()));
        return question;
    }

    /** A page of questions: the parser reads the result as a bare array (its "total" is not in this envelope). */
    private static List<Map<String, Object>> page(Store store, Backend.Request r, String key, String value, String sizeName) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : store.find("question", q -> value.equals(String.valueOf(q.get(key))))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(q.get("id")));
            item.put("content", q.get("content"));
            item.put("createTime", date(q.get("createTime")));
            item.put("answerStatus", answerOf(store, q) == null ? 0 : 1);
            list.add(0, item);
        }
        return slice(list, r, sizeName);
    }

    private static List<Map<String, Object>> slice(List<Map<String, Object>> list, Backend.Request r, String sizeName) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.param(sizeName, "20")));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The stocks a question is about, from the app's JSON list or a "code,code" (or "code:name,...") list. */
    private static List<Map<String, Object>> stocks(String relateStocks) {
        List<Map<String, Object>> stocks = new ArrayList<>();
        if (relateStocks.trim().startsWith("[")) {
            for (com.google.gson.JsonElement each : com.google.gson.JsonParser.parseString(relateStocks).getAsJsonArray()) {
                Map<String, Object> stock = new LinkedHashMap<>();
                for (Map.Entry<String, com.google.gson.JsonElement> field : each.getAsJsonObject().entrySet()) {
                    stock.put(field.getKey(), field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
                }
                stocks.add(stock);
            }
            return stocks;
        }
        for (String each : relateStocks.split(",")) {
            if (!each.trim().isEmpty()) {
                String[] codeAndName = each.trim().split(":", 2);
                Map<String, Object> stock = new LinkedHashMap<>();
                stock.put("stockCode", codeAndName[0]);
                stock.put("stockName", codeAndName.length > 1 ? codeAndName[1] : codeAndName[0]);
                stocks.add(stock);
            }
        }
        return stocks;
    }

    /** A kept time (epoch milliseconds) as the lists show it. */
    private static String date(Object millis) {
        return millis == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT)
                .format(new java.util.Date(Long.parseLong(String.valueOf(millis))));
    }

    private static Map<String, Object> answerer(Store store, String userId) {
        return store.first("answerer", a -> userId.equals(String.valueOf(a.get("userId"))));
    }

    private static Map<String, Object> freeCard(Store store, String authorId, String userId) {
        return store.first("freeCard", c -> authorId.equals(c.get("authorId")) && userId.equals(c.get("userId"))
                && !Boolean.TRUE.equals(c.get("used")));
    }

    private static Map<String, Object> answerOf(Store store, Map<String, Object> question) {
        String id = String.valueOf(question.get("id"));
        return store.first("answer", a -> id.equals(a.get("questionId")));
    }

    private static int answersBy(Store store, String authorId) {
        int count = 0;
        for (Map<String, Object> q : store.find("question", q -> authorId.equals(q.get("authorId")))) {
            count += answerOf(store, q) == null ? 0 : 1;
        }
        return count;
    }

    private static Map<String, Object> idOf(Map<String, Object> record) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", String.valueOf(record.get("id")));
        return result;
    }
}
