/*
 * Keeps the attention page's state in a process-wide singleton: the merged feed list, the stock
 * dynamics list, the category tabs, the unread count and the last paging timestamp. Request
 * methods forward to AttentionApi with the caller's HttpCallback. Response methods parse the body
 * with AttentionParser or UnLoginAttentionParser and either merge the result into a cached list or
 * return it. mergeFeeds fixes the merge rule: a refresh replaces a non-empty list and a load-more
 * appends. nextTimeStamp derives paging timestamps from the head of the feed list.
 */
package com.jalrevo.moerfinance.core.attention2;

import android.text.TextUtils;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.attention.ArticlePurchaseInfo;
import com.jalrevo.moerfinance.core.attention.FeedCategory;
import com.jalrevo.moerfinance.core.attention.FollowDynamicPage;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.preferencestock.PreferenceStockApi;
import com.jalrevo.moerfinance.i.preferencestock.PreferenceStockCallbacks;
import com.jalrevo.moerfinance.i.preferencestock.PreferenceStockParser;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.jalrevo.moerfinance.lifecycle.DataManager.Releasable;
import com.jalrevo.moerfinance.mainpage.bottombar.RemindManager;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

/**
 * 我的关注页面管理类
 */
public class AttentionManager implements Releasable, PreferenceStockApi {
    /**
     * 关注动态无评论的各个tab共用分别的list数据源
     */
    private ArrayList<ArticleInfo> attentionList;
    /**
     * 个股动态的list数据源
     */
    private ArrayList<StockItem> stockDynamics;
    /**
     * 我的关注页单类别列表上次刷新的时间戳用于处理本地数据的更新
     */
    private long lastTimeStamp;
    /**
     * 我的关注页关注动态是否有新文章指示数字
     */
    private int unreadCount;
    /**
     * 我的关注页动态类别
     */
    private ArrayList<FeedCategory> categories = new ArrayList<>();
    /**
     * 我的关注ID
     */
    private static final String TAG = "MyAttentionManager";

    /**
     * Category type values sent as the feed list's type query. The empty value is the type
     * setCategories gives the all-dynamics tab.
     */
    public static final String ARTICLE_TYPE = "article";
    public static final String ANSWER_TYPE = "answer";
    public static final String SUBJECT_TYPE = "subject";
    public static final String EMPTY_TYPE = "";
    /**
     * 有新数据回调
     */
    public OnAttentionChangedListener changeListener;

    /**
     * Written once under the class lock in getInstance; volatile, so other threads see the fully
     * built instance.
     */
    private static volatile AttentionManager instance;

    /**
     * 数据解析
     */
    private final PreferenceStockParser parser = new AttentionParser();
    /**
     * 网络请求
     */
    private final PreferenceStockCallbacks api = new AttentionApi();
    /**
     * 其他数据解析
     */
    private final UnLoginAttentionParser dataSource = new UnLoginAttentionParser();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from creating two instances.
     */
    public static AttentionManager getInstance() {
        if (instance == null) {
            synchronized (AttentionManager.class) {
                if (instance == null) {
                    instance = new AttentionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers with DataManager under TAG. attentionList starts empty, so nextTimeStamp and
     * release can use it without null checks.
     */
    public AttentionManager() {
        attentionList = new ArrayList<>();
        DataManager.getInstance().register(TAG, this);
    }

    @Override
    public void release() {
        // Clears only the listener, the feed list and the unread count; stockDynamics, categories
        // and lastTimeStamp keep their values.
        changeListener = null;
        attentionList.clear();
        unreadCount = 0;
    }

    @Override
    public void addPreferenceStock(String type, PagerState pagerState, String timestamp, HttpCallback callback) {
        // An empty timestamp is replaced by Long.MAX_VALUE as text, so the end-time bound is the
        // largest long value.
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = String.valueOf(Long.MAX_VALUE);
        }

        api.requestAddPreferenceStock(type, pagerState, timestamp, callback);
    }

    @Override
    public void updatePreferenceStockFull(String userId, String type, String src, PagerState pagerState, String timestamp, boolean checkAuth, HttpCallback callback) {
        api.requestUpdatePreferenceStockFull(userId, type, src, pagerState, timestamp, checkAuth, callback);
    }

    @Override
    public void updatePreferenceStock(String authorId, String timestamp, PagerState pagerState, HttpCallback callback) {
        api.requestUpdatePreferenceStock(authorId, timestamp, pagerState, callback);
    }

    @Override
    public void setPreferenceStockName(String response, String timestamp) throws MoerException {
        // An empty timestamp marks a refresh: mergeFeeds then replaces a non-empty attentionList
        // with the parsed page and otherwise appends to it. A refresh also zeroes the unread count
        // and updates RemindManager.
        ArrayList<ArticleInfo> result = parser.parsePreferenceStocks(response);
        attentionList = mergeFeeds(attentionList, result, TextUtils.isEmpty(timestamp));
        if (TextUtils.isEmpty(timestamp)) { // 刷新完成后取消指示红点
            AttentionManager.getInstance().setUnreadCount(0);
            RemindManager.getInstance().updateRemindCount(1, "");
        }
        // Called only for its side effect of raising lastTimeStamp to one past the new head item's
        // timestamp; the returned string is discarded.
        nextTimeStamp();
        // The listener is told only after the list and timestamp are updated, so
        // onAttentionChanged sees the merged list.
        if (changeListener != null) {
            changeListener.onAttentionChanged();
        }
    }

    @Override
    public ArrayList<ArticleInfo> filterPreferenceStocks(ArrayList<ArticleInfo> result, String response, boolean isRefresh) throws MoerException {
        // Merges into the caller's list, not attentionList. With isRefresh false, the caller's
        // list is changed in place and returned.
        ArrayList<ArticleInfo> source = parser.parsePreferenceStocks(response);
        return mergeFeeds(result, source, isRefresh);
    }

    @Override
    public ArrayList<ArticleInfo> sortPreferenceStocks(ArrayList<ArticleInfo> source, String needSort, boolean isRefresh) throws MoerException {
        // UnLoginAttentionParser unwraps the body. needSort is passed along as the response
        // argument, which filterParsedPreferenceStocks uses only when logging a parse error.
        String result = dataSource.unwrapResult(needSort);
        ArrayList<ArticleInfo> feeds = parser.filterParsedPreferenceStocks(needSort, result);
        return mergeFeeds(source, feeds, isRefresh);
    }

    /**
     * 设置关注动态有新数据时的回调
     *
     * @param listener the OnAttentionChangedListener
     */
    public void setChangeListener(OnAttentionChangedListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void loadPreferenceStockById(String userId, HttpCallback callback) {
        api.requestPreferenceStockById(userId, callback);
    }

    @Override
    public void deletePreferenceStock(String response) throws MoerException {
        // Stores the parsed count so getUnreadCountText shows it, then notifies ListenerManager
        // with the fixed id. A body that is not an integer yields 0, which makes the text empty.
        int count = parser.parsePreferenceStockCount(response);
        setUnreadCount(count);
        ListenerManager.getInstance().notifyDataLoaded(269025285);
    }

    @Override
    public void loadPreferenceStockDetail(String userId, HttpCallback callback) {
        api.requestPreferenceStockDetail(userId, callback);
    }

    @Override
    public ArticlePurchaseInfo fetchPreferenceStockInfo(String result) throws MoerException {
        return dataSource.parseArticleCount(result);
    }

    @Override
    public void loadPreferenceStocks(HttpCallback callback) {
        api.requestPreferenceStocks(callback);
    }

    @Override
    public ArrayList<UserDetail> fetchPreferenceStockUsers(String response) throws MoerException {
        return dataSource.parseDynamics(response);
    }

    @Override
    public ArrayList<StockItem> fetchPreferenceStockGroups(String response) throws MoerException {
        return parser.parsePreferenceStockUsers(response);
    }

    /**
     * 从网络请求解析动态数据
     */
    public ArrayList<StockItem> loadStockDynamics(boolean isRefresh, String networkHost) throws MoerException {
        // Parses the body, merges it into stockDynamics through ListUtil.mergeList with the
        // refresh flag, notifies ListenerManager and returns the field itself, so callers share
        // the cached list object.
        ArrayList<StockItem> self =
                parser.parsePreferenceStockUsers(networkHost);
        stockDynamics = (ArrayList<StockItem>) ListUtil.mergeList(isRefresh, stockDynamics, self);
        ListenerManager.getInstance().notifyDataLoaded(268501003);
        return stockDynamics;
    }

    public ArrayList<StockItem> getStockDynamics() {
        return stockDynamics;
    }

    @Override
    public void loadPreferenceStockList(HttpCallback callback) {
        api.requestPreferenceStockList(callback);
    }

    @Override
    public FollowDynamicPage fetchPreferenceStockSummary(String response) throws MoerException {
        return dataSource.parseFollowInfo(response);
    }

    /**
     * 合并个股动态数据.
     *
     * @param result        原有数据源
     * @param stockDynamics 待更新数据源
     * @param isRefresh     是否为刷新，刷新且原有数据不为空时直接使用新数据
     * @return 更新过的完整列表数据
     */
    public ArrayList<StockItem> mergeStockDynamics(
            ArrayList<StockItem> result, ArrayList<StockItem> stockDynamics, boolean isRefresh) {
        // Applies the same rules as mergeFeeds to StockItem lists; removal relies on StockItem
        // equality.
        if (result != null && result.size() > 0 && isRefresh) {
            return stockDynamics;
        }
        if (result != null && stockDynamics != null) {
            result.removeAll(stockDynamics);
            result.addAll(stockDynamics);
        } else if (result == null) {
            return stockDynamics;
        }
        return result;
    }

    /**
     * 合并2级数据源
     *
     * @param source    原有列表数据
     * @param news      用于更新的列表数据
     * @param isRefresh 是否为刷新，刷新且原有数据不为空时直接使用新数据，否则追加到列表尾部
     * @return 更新后的所用的完整列表
     */
    public static ArrayList<ArticleInfo> mergeFeeds(
            ArrayList<ArticleInfo> source, ArrayList<ArticleInfo> news, boolean isRefresh) {
        // A refresh onto a non-empty source returns news itself and discards source; a refresh
        // onto an empty list falls through and appends.
        if (source != null && source.size() > 0 && isRefresh) {
            return news;
        }
        // When both lists are present, elements equal to any in news are removed first, so re-sent
        // items move to the tail instead of appearing twice. Example: source [A, B, C] and news
        // [B, D] with isRefresh false gives [A, C, B, D]. A null news leaves source unchanged.
        if (source != null && news != null) {
            source.removeAll(news);
            source.addAll(news);
        } else if (source == null) {
            // A null source returns news as is, even when news is null too.
            return news;
        }
        return source;
    }

    /**
     * 获取下一个时间戳. 用作本地脏数据的更新
     *
     * @return 列表为空时为当前时间，否则为列表首项时间戳加一与上次结果中更大的一个
     */
    public String nextTimeStamp() {
        // This default applies when there is no usable head item: the current time, with
        // lastTimeStamp left alone.
        String result = String.valueOf(System.currentTimeMillis());
        if (attentionList.size() != 0 && !TextUtils.isEmpty(attentionList.get(0).getTimeStamp())) {
            // lastTimeStamp only grows. Example: head timestamp "1000" with lastTimeStamp 0 gives
            // 1001; if the head later reads "900", the result stays 1001. A non-numeric head
            // timestamp makes parseLong throw NumberFormatException.
            lastTimeStamp = Math.max(
                    Long.parseLong(attentionList.get(0).getTimeStamp()) + 1, lastTimeStamp);
            result = String.valueOf(lastTimeStamp);
        }
        return result;
    }

    /**
     * 当前tab分类类别，和后台对应
     */
    public String getCurrentCategoryType() {
        // Every category is visited, so when several are selected the last one wins. With none
        // selected, or with categories null, the result is "all".
        String type = "all";
        if (categories != null) {
            for (FeedCategory category : categories) {
                if (category.isSelected()) {
                    type = category.getType();
                }
            }
        }
        return type;
    }

    /**
     * 类别title
     */
    public int getCurrentCategoryTitleRes() {
        // Uses the same scan as getCurrentCategoryType: the title resource of the last selected
        // category, defaulting to attention_to_dynamic.
        int res = R.string.attention_to_dynamic;
        if (categories != null) {
            for (FeedCategory category : categories) {
                if (category.isSelected()) {
                    res = category.getTitleRes();
                }
            }
        }
        return res;
    }

    public ArrayList<FeedCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<FeedCategory> categories) {
        // An empty list is filled in place with the four default tabs, the selected all tab with
        // an empty type first. A non-empty list is stored untouched, and the passed list object
        // itself becomes the field.
        if (categories.size() == 0) {
            categories.add(new FeedCategory(R.string.all_dynamic, "",
                    true, R.string.attention_to_dynamic));
            categories.add(new FeedCategory(R.string.article, ARTICLE_TYPE,
                    false, R.string.article));
            categories.add(new FeedCategory(R.string.answers_title, ANSWER_TYPE,
                    false, R.string.answers_title));
            categories.add(new FeedCategory(R.string.subject_title, SUBJECT_TYPE,
                    false, R.string.subject_title));

        }
        this.categories = categories;
    }

    public void ensureCategories() {
        // Installs the defaults when categories is null or empty; setCategories fills the new list
        // before storing it.
        if (categories == null || categories.size() == 0) {
            setCategories(new ArrayList<>());
        }
    }

    public ArrayList<ArticleInfo> getAttentionList() {
        return attentionList;
    }

    public String getUnreadCountText() {
        // Zero maps to an empty string; any other value, negative included, maps to its decimal
        // text.
        if (unreadCount == 0) {
            return "";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Within this class, setPreferenceStockName is the only caller, and only while a listener is
     * set.
     */
    public interface OnAttentionChangedListener {
        /**
         * 关注内容改变.
         */
        void onAttentionChanged();
    }
}
