/*
 * Keeps one shared in-memory store of articles and sends article requests to the server. Request
 * methods only build a Retrofit call and pass it, with the caller's HttpCallback, through send.
 * The raw response string comes back to the caller, who then hands it to the matching parse
 * method. Parse methods unwrap the server envelope with the shared BaseNetworkResponseParser, turn
 * the result into JSON and map it to model objects. They store details by article id and list
 * pages by menu type, purchase key or channel id, and clearData empties all of them.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.article.ArticleLink;
import com.jalrevo.moerfinance.core.article.ArticleKeyword;
import com.jalrevo.moerfinance.core.article.ArticleSelection;
import com.jalrevo.moerfinance.core.article.ArticleSettings;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.article.ArticleStocksDataImpl;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.CommentPage;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.ItemCallback;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.model.ArticleStocksData;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Articles: their details (kept by id once parsed), the lists of the reside menu, comments,
 * praise, favourites, reports, and writing, saving and publishing.
 */
public class ArticleService {

    /**
     * Created on first use by getInstance; the synchronized method makes concurrent first calls
     * see one instance.
     */
    private static ArticleService instance;

    /**
     * One parser serves every envelope: unwrapResult gives the inner result text and
     * getNetworkCode the status code.
     */
    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    /**
     * Article details by id, filled by parseArticle, saveLocal, cacheDraftResponse and
     * parseArticleResponse. A second put under the same id replaces the first, so a fresh server
     * copy overwrites a locally kept one.
     */
    private final Map<String, ArticleDetail> details = new HashMap<>();
    /**
     * List pages by menu type. getArticles(int) creates an entry on first request, so the issued,
     * purchased and draft parsers always have a list to fill.
     */
    private final Map<Integer, ArrayList<UserProfile>> menuArticles = new HashMap<>();
    /**
     * Separate from menuArticles: filled only by parsePurchasedArticles(int, boolean, String), and
     * getPurchasedArticles returns null for a key never parsed.
     */
    private final Map<Integer, ArrayList<UserProfile>> purchasedArticles = new HashMap<>();
    /**
     * Channel pages by channel id; the last item also serves as the paging cursor in
     * requestArticleList.
     */
    private final Map<Integer, ArrayList<UserProfile>> channelArticles = new HashMap<>();
    /**
     * The single list that parseArticles fills and resetArticles empties.
     */
    private final ArrayList<UserProfile> articles = new ArrayList<>();
    /**
     * Held only in memory; resetState sets it back to false, and clearData leaves it alone.
     */
    private boolean neverTips;
    private ArticleApi api;

    public static synchronized ArticleService getInstance() {
        if (instance == null) {
            instance = new ArticleService();
        }
        return instance;
    }

    /**
     * Built on first use and reused, so every request shares the same Retrofit proxy and
     * converter.
     */
    private ArticleApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(ArticleApi.class);
        }
        return api;
    }

    private static void send(Observable<String> observable, HttpCallback callback) {
        // Every request goes through here, so the callback learns the outcome through
        // HttpCallback's onSuccess or onFailure.
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    // ---- article detail -------------------------------------------------------------------

    public void fetchArticleDetail(int requestCode, String articleId, HttpCallback callback) {
        // All detail fetches post the same articleDetail request; none of them parses or caches
        // the response, which is left to parseArticle or parseArticleDetail.
        send(getApi().articleDetail(articleId), callback);
    }

    public void fetchArticle(int requestCode, String articleId, HttpCallback callback) {
        send(getApi().articleDetail(articleId), callback);
    }

    public void fetchArticle(String articleId, HttpCallback callback) {
        send(getApi().articleDetail(articleId), callback);
    }

    public void refreshArticleDetail(String articleId, HttpCallback callback) {
        send(getApi().articleDetail(articleId), callback);
    }

    /** Hands the detail on to the callback, or null when it can't be had. */
    public void getArticleDetail(final String articleId, final ItemCallback<ArticleDetail> callback) {
        send(getApi().articleDetail(articleId), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // parseArticle also caches the detail under its id, so getArticle finds it
                    // afterwards.
                    callback.onItem(parseArticle(result.value.toString()));
                } catch (MoerException e) {
                    // A bad envelope and a transport failure both reach the callback as null, so
                    // callers cannot tell them apart.
                    callback.onItem(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                callback.onItem(null);
            }
        });
    }

    public void parseArticleDetail(String json) throws MoerException {
        // Called only for its side effect: the parsed detail is cached, then read back with
        // getArticle.
        parseArticle(json);
    }

    /** Parses a detail response and keeps the article under its id. */
    public ArticleDetail parseArticle(String json) throws MoerException {
        // Throws MoerException when the envelope fails to unwrap or its result is not a JSON
        // object.
        JSONObject object = resultObject(json);
        ArticleDetail detail = toArticle(object);
        details.put(detail.getArticleId(), detail);
        return detail;
    }

    public ArticleDetail getArticle(String articleId) {
        // Null when the id was never parsed or saved, or after removeArticle or clear.
        return details.get(articleId);
    }

    public ArticleDetail findArticle(String articleId) {
        return details.get(articleId);
    }

    public void removeArticle(String articleId) {
        details.remove(articleId);
    }

    /** The body blocks of a detail response. */
    public ArrayList<ContentItem> parseContent(String articleId, String json) throws MoerException {
        // Maps the blocks without touching the cache; a response with no content array gives an
        // empty list.
        return toContent(resultObject(json).optJSONArray("content"));
    }

    private static ArrayList<ContentItem> toContent(JSONArray content) {
        ArrayList<ContentItem> items = new ArrayList<>();
        // A null array ends the loop at once, entries that are not objects are skipped, and a
        // block without type becomes "text". Example: [{"content":"Hi"}, 5,
        // {"type":"image","value":"u"}] gives two items: Hi as text, and an image with value u.
        for (int i = 0; content != null && i < content.length(); i++) {
            JSONObject item = content.optJSONObject(i);
            if (item != null) {
                items.add(new ContentItem(item.optString("content"), item.optString("type", "text"), item.optString("value")));
            }
        }
        return items;
    }

    /** The sections the detail page shows, one a body block: its text, and whether it is html. */
    private static List<ArticleSettings> toSections(List<ContentItem> items) {
        // One section per block, in block order; the check mark is set only for the exact,
        // case-sensitive type "html".
        List<ArticleSettings> sections = new ArrayList<>();
        for (ContentItem item : items) {
            ArticleSettings section = new ArticleSettings();
            section.setTitle(item.getText());
            section.setChecked("html".equals(item.getType()));
            sections.add(section);
        }
        return sections;
    }

    /** The body as sent to the server: the text of its blocks, one a line. */
    private static String toText(List<ContentItem> items) {
        // Blocks are joined by single newlines, with none at the end, and getText turns a null
        // content into an empty line. Example: blocks A, null, B give A, an empty line, then B; a
        // null or empty list gives no text.
        StringBuilder text = new StringBuilder();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (i > 0) {
                text.append('\n');
            }
            text.append(items.get(i).getText());
        }
        return text.toString();
    }

    private ArticleDetail toArticle(JSONObject object) {
        ArticleDetail detail = new ArticleDetail();
        detail.setArticleId(object.optString("articleId"));
        detail.setTitle(object.optString("title"));
        detail.setAuthorId(object.optString("authorId"));
        // The same author id feeds both authorId and ownerId, and authorName feeds both name
        // setters just below.
        detail.setOwnerId(object.optString("authorId"));
        detail.setAuthorName(object.optString("authorName"));
        detail.setAuthor(object.optString("authorName"));
        detail.setAuthorAvatar(object.optString("authorAvatar"));
        detail.setArticleDate(object.optString("publishTime"));
        detail.setArticleSummary(object.optString("summary"));
        // Praise count and praise total start equal; both come from praiseCount, with "0" when it
        // is missing.
        detail.setPraiseCount(object.optString("praiseCount", "0"));
        detail.setPraiseTotal(object.optString("praiseCount", "0"));
        // Missing praised or collected flags default to "N".
        detail.setPraised(object.optString("praised", "N"));
        detail.setCollected(object.optString("collected", "N"));
        detail.setPayStatus(object.optString("payStatus"));
        detail.setReadStatus(object.optString("readStatus"));
        detail.setPrice(object.optString("price"));
        // free defaults to true and paid to false, so a response that omits both reads as a free,
        // unpaid article. priceType below follows free: "0" when free, "1" otherwise.
        detail.setFree(object.optBoolean("free", true));
        detail.setPaid(object.optBoolean("paid", false));
        detail.setCommentEnabled(object.optString("commentEnabled", "1"));
        // The forbidden flag is the inverse of commentEnabled: only an explicit "0" gives "1". A
        // missing value (default "1") or any other string gives "0".
        detail.setCommentForbidden("0".equals(object.optString("commentEnabled", "1")) ? "1" : "0");
        detail.setPriceType(object.optBoolean("free", true) ? "0" : "1");
        detail.setDisplayType(object.optString("displayType"));
        detail.setBrowseCount(object.optString("browseCount"));
        detail.setBuyCount(object.optString("buyCount"));
        CommentPage comments = new CommentPage();
        ArrayList<Comment> list = new ArrayList<>();
        JSONArray array = object.optJSONArray("comments");
        // Each array entry is handed to the Comment constructor, in order.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new Comment(array.optJSONObject(i)));
        }
        comments.setComments(list);
        // The total is taken from commentCount, not from the number of entries in the comments
        // array.
        comments.setTotalCount(object.optString("commentCount", "0"));
        detail.setCommentPage(comments);
        detail.setArticleItems(toContent(object.optJSONArray("content")));
        // Must follow setArticleItems, because the sections are derived from the content items the
        // detail holds at this point.
        detail.setSettingsList(toSections(detail.getContentItems()));
        detail.setSummaryText(object.optString("abstract"));
        detail.setReadTip(object.optString("readTip"));
        // toStocks never returns null, so the detail always gets a list, possibly empty.
        detail.setStocks(toStocks(object.optJSONArray("stocks")));
        return detail;
    }

    // ---- stocks of an article -------------------------------------------------------------

    public void fetchArticleStocks(String articleId, HttpCallback callback) {
        send(getApi().articleStocks(articleId), callback);
    }

    public ArrayList<ArticleStockInfo> parseStocks(String json) throws MoerException {
        // Stocks alone; parseArticleStocks reads the same array together with date, category and
        // payment.
        return toStocks(resultObject(json).optJSONArray("stocks"));
    }

    public ArticleStocksData parseArticleStocks(String json) throws MoerException {
        JSONObject object = resultObject(json);
        ArticleStocksDataImpl data = new ArticleStocksDataImpl();
        data.setStocks(toStocks(object.optJSONArray("stocks")));
        data.setDate(object.optString("date"));
        data.setCategory(object.optString("category"));
        JSONObject payment = object.optJSONObject("payment");
        // Without a payment object the link is left unset and getPayment stays null.
        if (payment != null) {
            ArticleLink link = new ArticleLink();
            link.setUrl(payment.optString("url"));
            link.setText(payment.optString("text"));
            data.setPayment(link);
        }
        return data;
    }

    private static ArrayList<ArticleStockInfo> toStocks(JSONArray array) {
        ArrayList<ArticleStockInfo> stocks = new ArrayList<>();
        // Same shape as toContent: a null array yields an empty list and non-object entries are
        // skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                ArticleStockInfo stock = new ArticleStockInfo();
                stock.setStockCode(item.optString("stockCode"));
                stock.setStockName(item.optString("stockName"));
                stock.setCurrentPrice(item.optString("currentPrice"));
                stock.setChangeRate(item.optString("changeRate"));
                // the author's operation on it (type 1: buy or wait; 2, 3: long or short) and its state
                stock.setStockInfoType(item.optInt("type"));
                // Numeric fields use optInt, so a missing or non-numeric value becomes 0.
                stock.setVolume2(item.optInt("status"));
                stock.setRank(item.optInt("status"));
                stock.setPosition(item.optInt("bull"));
                stocks.add(stock);
            }
        }
        return stocks;
    }

    public void setNeverTips(boolean neverTips) {
        this.neverTips = neverTips;
    }

    public boolean isNeverTips() {
        return neverTips;
    }

    // ---- praise, favourite, comment permission, reports -----------------------------------

    /** Praises the article (or takes the praise back). */
    public void toggle(String articleId, boolean praise, HttpCallback callback) {
        // praise true sends "1" and false sends "0".
        send(getApi().praiseArticle(articleId, praise ? "1" : "0"), callback);
    }

    public void requestPraise(String articleId, boolean praise, HttpCallback callback) {
        toggle(articleId, praise, callback);
    }

    public void collectArticle(boolean collect, String articleId, HttpCallback callback) {
        // This overload always collects with type "1"; use the four-argument one for other target
        // types.
        send(getApi().collect(articleId, collect ? "1" : "0", "1"), callback);
    }

    public void collectArticle(String targetId, boolean collect, String type, HttpCallback callback) {
        send(getApi().collect(targetId, collect ? "1" : "0", type), callback);
    }

    public void updateCollect(boolean collect, String targetId, String type, HttpCallback callback) {
        // Same request as collectArticle, with the arguments reordered.
        collectArticle(targetId, collect, type, callback);
    }

    public void setCommentPermission(String articleId, String permission, HttpCallback callback) {
        send(getApi().commentPermission(articleId, permission), callback);
    }

    public void reportArticle(String ownerId, String articleId, String reason, HttpCallback callback) {
        // The article id goes in targetId, and type is fixed at "1".
        send(getApi().report(articleId, ownerId, reason, "1"), callback);
    }

    public void reportComment(String commentId, String reason, int type, String answer, HttpCallback callback) {
        // The comment id becomes targetId, answer fills the ownerId field, and the int type is
        // sent as its decimal string, e.g. 3 as "3".
        send(getApi().report(commentId, answer, reason, String.valueOf(type)), callback);
    }

    public void operateComment(String target, String reason, int type, String source, HttpCallback callback) {
        send(getApi().report(target, source, reason, String.valueOf(type)), callback);
    }

    /** True when the server took the request (code 0). */
    public boolean isSuccess(String json) throws MoerException {
        // Reads only the status code, so a response with code 0 counts as success whatever its
        // payload.
        return parser.getNetworkCode(json) == 0;
    }

    public void handleResult(String json) throws MoerException {
        // The unwrapped result is discarded; only a MoerException from unwrapResult reaches the
        // caller.
        parser.unwrapResult(json);
    }

    public boolean parseCollectResult(String json) throws MoerException {
        // The collect and report parsers below all reduce to the code check in isSuccess.
        return isSuccess(json);
    }

    public boolean parseReportResult(String json) throws MoerException {
        return isSuccess(json);
    }

    public boolean parseReportArticle(String json) throws MoerException {
        return isSuccess(json);
    }

    public boolean parseOperateResult(String json) throws MoerException {
        return isSuccess(json);
    }

    // ---- comments -------------------------------------------------------------------------

    public void praiseComment(String commentId, boolean praise, String type, HttpCallback callback) {
        // praise maps to "1" or "0" as for articles; type is passed through untouched.
        send(getApi().praiseComment(commentId, praise ? "1" : "0", type), callback);
    }

    public void parsePraiseResult(String json) throws MoerException {
        parser.unwrapResult(json);
    }

    public void parsePraiseComment(String json) throws MoerException {
        parser.unwrapResult(json);
    }

    public void deleteComment(String commentId, HttpCallback callback) {
        send(getApi().deleteComment(commentId), callback);
    }

    public boolean parseDeleteResult(String json) throws MoerException {
        // Returns true whenever unwrapping does not throw; failure is reported only through
        // MoerException, never as false.
        parser.unwrapResult(json);
        return true;
    }

    public boolean parseDeleteComment(String json) throws MoerException {
        return parseDeleteResult(json);
    }

    public boolean checkDeleteResult(String json) throws MoerException {
        return parseDeleteResult(json);
    }

    /** Posts a comment (or a reply, when the comment names the one it answers) on an article. */
    public void postComment(String articleId, Comment comment, String buyFlag, String authorId, HttpCallback callback) {
        // Retrofit omits a @Field whose value is null, so a null comment id or buyFlag simply
        // drops that field from the form.
        send(getApi().addComment(articleId, comment.getContent(), comment.getType(), comment.getTargetId(),
                comment.getRecipientId(), comment.getCommentId(), comment.getCommentType(), buyFlag, authorId), callback);
    }

    public void submitComment(String articleId, Comment comment, boolean reply, String authorId, HttpCallback callback) {
        // The comment id is sent only when reply is true, and buyflag is always null, so both
        // fields are omitted from a non-reply request.
        send(getApi().addComment(articleId, comment.getContent(), comment.getType(), comment.getTargetId(),
                comment.getRecipientId(), reply ? comment.getCommentId() : null, comment.getCommentType(), null, authorId), callback);
    }

    public void parseSendResult(String json) throws MoerException {
        parser.unwrapResult(json);
    }

    public void parseSubmitResult(String json) throws MoerException {
        parser.unwrapResult(json);
    }

    // ---- lists ----------------------------------------------------------------------------

    public void resetArticles() {
        articles.clear();
    }

    public void parseArticles(String json, boolean refresh) throws MoerException {
        // The page is parsed before the list is cleared, so a response that throws leaves the
        // current list untouched.
        ArrayList<UserProfile> page = toItems(json, true);
        if (refresh) {
            articles.clear();
        }
        // With refresh false, the page is appended after the items already held.
        articles.addAll(page);
    }

    public ArrayList<UserProfile> getArticles() {
        // Returns the live list, not a copy.
        return articles;
    }

    public ArrayList<UserProfile> getArticles(int menuType) {
        // Never null: the first request for a menu type stores a new empty list that later parses
        // fill.
        ArrayList<UserProfile> list = menuArticles.get(menuType);
        if (list == null) {
            list = new ArrayList<>();
            menuArticles.put(menuType, list);
        }
        return list;
    }

    public void requestPurchasedArticles(PagerState paging, HttpCallback callback) {
        send(getApi().myArticles("purchased", page(paging)), callback);
    }

    public void requestDraftArticles(PagerState paging, HttpCallback callback) {
        send(getApi().myArticles("draft", page(paging)), callback);
    }

    /** The articles the user can give away from the gift packs. */
    public void requestGiftArticles(PagerState paging, HttpCallback callback) {
        send(getApi().myArticles("gift", page(paging)), callback);
    }

    public void fetchPurchasedArticles(HttpCallback callback) {
        // Always asks for page "1"; the paged variant is requestPurchasedArticles.
        send(getApi().myArticles("purchased", "1"), callback);
    }

    public void parseIssuedArticles(int menuType, String json, boolean loadingMore) throws MoerException {
        // Issued, purchased and draft pages share the menu-type lists and map items with
        // titleInLevel false.
        fill(getArticles(menuType), toItems(json), loadingMore);
    }

    public void parsePurchasedArticles(int menuType, String json, boolean loadingMore) throws MoerException {
        fill(getArticles(menuType), toItems(json), loadingMore);
    }

    public void parseDraftArticles(int menuType, String json, boolean loadingMore) throws MoerException {
        fill(getArticles(menuType), toItems(json), loadingMore);
    }

    public void parsePurchasedArticles(int what, boolean loadingMore, String json) throws MoerException {
        // Keyed separately from menu types and mapped with titleInLevel true, so title and price
        // land in different fields than with the overload above.
        ArrayList<UserProfile> list = purchasedArticles.get(what);
        if (list == null) {
            list = new ArrayList<>();
            purchasedArticles.put(what, list);
        }
        fill(list, toItems(json, true), loadingMore);
    }

    public List<UserProfile> getPurchasedArticles(int what) {
        return purchasedArticles.get(what);
    }

    public void requestArticleList(int channelId, Object tag, boolean loadingMore, HttpCallback callback) {
        ArrayList<UserProfile> list = channelArticles.get(channelId);
        // When loading more from a non-empty list, the cursor is the last item's account id, which
        // toItems sets to the article id. Otherwise lastId is null and Retrofit omits it, asking
        // for the first page.
        String lastId = loadingMore && list != null && !list.isEmpty() ? list.get(list.size() - 1).getAccountId() : null;
        send(getApi().channelArticles(String.valueOf(channelId), lastId), callback);
    }

    public void parseArticleList(int channelId, boolean loadingMore, String json) throws MoerException {
        ArrayList<UserProfile> list = channelArticles.get(channelId);
        if (list == null) {
            list = new ArrayList<>();
            channelArticles.put(channelId, list);
        }
        // Channel pages map items with titleInLevel false.
        fill(list, toItems(json), loadingMore);
    }

    public List<UserProfile> getArticleList(int channelId) {
        return channelArticles.get(channelId);
    }

    public void fetchStockViewArticles(PagerState paging, String stockCode, String lastArticleId, HttpCallback callback) {
        // A null lastArticleId is omitted from the form.
        send(getApi().stockArticles(stockCode, lastArticleId), callback);
    }

    public void deleteArticle(String articleId, HttpCallback callback) {
        send(getApi().deleteArticle(articleId), callback);
    }

    private static String page(PagerState paging) {
        // No pager means page "1", and page numbers below 1 are raised to 1: 0 gives "1", 3 gives
        // "3".
        return paging == null ? "1" : String.valueOf(Math.max(1, paging.getPageNumber()));
    }

    private static void fill(ArrayList<UserProfile> list, ArrayList<UserProfile> page, boolean loadingMore) {
        // A first page replaces the list and loading more appends. Callers parse the page before
        // calling this, so a parse error never clears a list.
        if (!loadingMore) {
            list.clear();
        }
        list.addAll(page);
    }

    private ArrayList<UserProfile> toItems(String json) throws MoerException {
        return toItems(json, false);
    }

    /**
     * A list item carries the article's id, title, label, author, time, comment count and cover;
     * the author's article list (ArticleListActivity) and the main page's purchased list read the
     * title from the level and the price from the extra.
     */
    private ArrayList<UserProfile> toItems(String json, boolean titleInLevel) throws MoerException {
        // Throws MoerException when the result is not a JSON array; null entries are skipped.
        JSONArray array = resultArray(json);
        ArrayList<UserProfile> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            // The constructor takes its values by position; authorName and publishTime are each
            // passed twice.
            ArticleItem item = new ArticleItem(object.optString("commentCount", "0"), object.optString("authorName"),
                    object.optString("publishTime"), object.optString("publishTime"), object.optString("authorName"),
                    object.optString("stockName"), object.optString("cover"));
            // The account id holds the article id, which requestArticleList reads back as its
            // paging cursor; fansCount gets the same id.
            item.setAccountId(object.optString("articleId"));
            // Example: with titleInLevel true, extra gets price and level gets title; with false,
            // extra gets title and level gets label.
            item.setExtra(object.optString(titleInLevel ? "price" : "title"));
            item.setLevel(object.optString(titleInLevel ? "title" : "label"));
            item.setJoinDate(object.optString("publishTime"));
            item.setFansCount(object.optString("articleId"));
            // read back as isMale(): whether the author has put the article on top
            item.setHidden(object.optBoolean("top"));
            items.add(item);
        }
        return items;
    }

    // ---- writing and publishing -----------------------------------------------------------

    /** Forgets the articles being written. */
    public void clear() {
        // Drops only cached details; the list caches stay.
        details.clear();
    }

    public void resetState() {
        neverTips = false;
    }

    public void clearData() {
        // Empties every cache but leaves neverTips and the built API as they are.
        details.clear();
        menuArticles.clear();
        purchasedArticles.clear();
        channelArticles.clear();
        articles.clear();
    }

    /** Keeps the article being written so the preview and the tag screens find it by its id. */
    public void saveLocal(ArticleDetail article) {
        // Replaces any entry with the same id, including a server copy parsed earlier.
        details.put(article.getArticleId(), article);
    }

    public void loadArticleSelection(final ItemCallback<ArticleSelection> callback) {
        send(getApi().articleTags(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    JSONObject object = resultObject(result.value.toString());
                    ArticleSelection selection = new ArticleSelection();
                    // labels become the selected items, and statements the available items.
                    selection.setSelectedItems(keywords(object.optJSONArray("labels")));
                    selection.setItems(keywords(object.optJSONArray("statements")));
                    callback.onItem(selection);
                } catch (MoerException e) {
                    callback.onItem(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                callback.onItem(null);
            }
        });
    }

    /** The tag screen's choices: the labels (its first page) and the statements (its last). */
    private static ArrayList<ArticleKeyword> keywords(JSONArray array) {
        ArrayList<ArticleKeyword> keywords = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each entry's string serves as both the keyword and its label.
            ArticleKeyword keyword = new ArticleKeyword(array.optString(i));
            keyword.setLabel(array.optString(i));
            keywords.add(keyword);
        }
        return keywords;
    }

    public void submitArticle(ArticleDetail article, HttpCallback callback) {
        // The three publish calls differ only in the mode string sent.
        send(publishRequest(article, "submit"), callback);
    }

    public void publishNew(ArticleDetail article, HttpCallback callback) {
        send(publishRequest(article, "new"), callback);
    }

    public void publishUpdate(ArticleDetail article, HttpCallback callback) {
        send(publishRequest(article, "update"), callback);
    }

    public void saveDraft(String articleId, HttpCallback callback) {
        // Title and content come from the cached detail. If the id was never saved, both are null
        // and left out of the form, so call saveLocal first.
        ArticleDetail article = details.get(articleId);
        send(getApi().saveDraft(articleId, article == null ? null : article.getTitle(),
                article == null ? null : toText(article.getContent())), callback);
    }

    /** Keeps the saved draft under the id the server gave it. */
    public void cacheDraftResponse(String json) throws MoerException {
        // Any entry kept under an earlier local id is not removed here.
        ArticleDetail draft = toArticle(resultObject(json));
        details.put(draft.getArticleId(), draft);
    }

    private Observable<String> publishRequest(ArticleDetail article, String mode) {
        // the tag screen keeps its price mode ("2": charged), price and chosen label in the article's meta
        String price = "2".equals(article.getMeta().getDate()) ? article.getMeta().getTitle() : article.getPrice();
        // The body is flattened by toText, and the tags come from the meta's source.
        return getApi().publish(mode, article.getArticleId(), article.getTitle(), toText(article.getContent()),
                article.getArticleSummary(), price, article.getStockJson(), article.getMeta().getSource());
    }

    /** Reads the stored article from a publish response and keeps it under its id. */
    public ArticleDetail parseArticleResponse(ArticleDetail article, String json) throws MoerException {
        ArticleDetail detail = toArticle(resultObject(json));
        // The old entry is removed before the id changes, since afterwards its key could no longer
        // be found; the caller's object then carries the server id.
        if (article != null) {
            details.remove(article.getArticleId());
            article.setArticleId(detail.getArticleId());
        }
        // The parsed detail, not the caller's object, is what gets cached.
        details.put(detail.getArticleId(), detail);
        return detail;
    }

    // ---- envelope -------------------------------------------------------------------------

    private JSONObject resultObject(String json) throws MoerException {
        String result = parser.unwrapResult(json);
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            // The whole raw response and code -1 go into the exception, so the caller sees what
            // arrived.
            throw new MoerException(json, -1);
        }
    }

    private JSONArray resultArray(String json) throws MoerException {
        String result = parser.unwrapResult(json);
        try {
            return new JSONArray(result);
        } catch (JSONException e) {
            // Same handling as resultObject, for list results.
            throw new MoerException(json, -1);
        }
    }

    /**
     * Every endpoint is a POST whose raw body reaches the caller as a String; relative paths
     * resolve against the builder's base URL.
     */
    public interface ArticleApi {

        @RequestMarker
        @FormUrlEncoded
        @POST("v450/showAppArticleDetail.json")
        Observable<String> articleDetail(@Field("articleId") String articleId);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/stocks.json")
        Observable<String> articleStocks(@Field("articleId") String articleId);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/praise.json")
        Observable<String> praiseArticle(@Field("articleId") String articleId, @Field("praise") String praise);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/collect.json")
        Observable<String> collect(@Field("targetId") String targetId, @Field("collect") String collect, @Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/commentPermission.json")
        Observable<String> commentPermission(@Field("articleId") String articleId, @Field("permission") String permission);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/report.json")
        Observable<String> report(@Field("targetId") String targetId, @Field("ownerId") String ownerId, @Field("reason") String reason, @Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/praiseComment.json")
        Observable<String> praiseComment(@Field("commentId") String commentId, @Field("praise") String praise, @Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("deleteComment.json")
        Observable<String> deleteComment(@Field("commentId") String commentId);

        /**
         * The comment's type goes in the form field named target, and recipientId goes in rcId.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("addComment.json")
        Observable<String> addComment(@Field("articleId") String articleId,
                                      @Field("content") String content,
                                      @Field("target") String type,
                                      @Field("targetId") String targetId,
                                      @Field("rcId") String rcId,
                                      @Field("commentId") String commentId,
                                      @Field("commentType") String commentType,
                                      @Field("buyflag") String buyFlag,
                                      @Field("authorId") String authorId);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/mine.json")
        Observable<String> myArticles(@Field("kind") String kind, @Field("page") String page);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/channel.json")
        Observable<String> channelArticles(@Field("channelId") String channelId, @Field("lastId") String lastId);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/stockArticles.json")
        Observable<String> stockArticles(@Field("stockCode") String stockCode, @Field("lastId") String lastId);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/delete.json")
        Observable<String> deleteArticle(@Field("articleId") String articleId);

        @RequestMarker
        @POST("article/tags.json")
        Observable<String> articleTags();

        @RequestMarker
        @FormUrlEncoded
        @POST("article/saveDraft.json")
        Observable<String> saveDraft(@Field("articleId") String articleId, @Field("title") String title, @Field("content") String content);

        @RequestMarker
        @FormUrlEncoded
        @POST("article/publish.json")
        Observable<String> publish(@Field("mode") String mode, @Field("articleId") String articleId, @Field("title") String title,
                                   @Field("content") String content, @Field("summary") String summary,
                                   @Field("price") String price, @Field("stocks") String stocks, @Field("tags") String tags);
    }
}
