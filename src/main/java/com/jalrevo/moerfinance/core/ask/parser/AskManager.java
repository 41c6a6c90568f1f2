/*
 * Keeps the ask feature's data for the whole process in one lazily created instance that registers
 * itself with DataManager when built. Callers such as AskHelper.askAnswererIfOpen send through a
 * request method, which hands their callback to remoteApi, and then pass the response text to the
 * matching parse, is, load or store method. Load and store methods replace or merge a cached field
 * before notifying, so listeners can read the new value through a getter. Getters return the
 * cached objects themselves, so later in-place changes such as clear or release reach every
 * holder.
 */
package com.jalrevo.moerfinance.core.ask.parser;

import com.jalrevo.moerfinance.askservice.AnswererApi;
import com.jalrevo.moerfinance.askservice.AskApi;
import com.jalrevo.moerfinance.askservice.QuestionApi;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.AnswererGroup;
import com.jalrevo.moerfinance.core.ask.AskState;
import com.jalrevo.moerfinance.core.ask.AskSummary;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswerDetail;
import com.jalrevo.moerfinance.core.ask.QuestionInfo;
import com.jalrevo.moerfinance.core.ask.QuestionStockList;
import com.jalrevo.moerfinance.core.ask.ResideMenuPage;
import com.jalrevo.moerfinance.core.ask.ResideMenuQuestion;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of ask data. Methods that send a request pass through to the asynchronous
 * remoteApi. Methods named load, store, parse or is parse a response through parser; the load and
 * store ones keep the result in a field and then call notifyDataLoaded with fixed ids.
 */
public class AskManager implements DataManager.Releasable, AskApi {
    /**
     * Built by the first getInstance call and kept for the life of the process.
     */
    private static AskManager INSTANCE;
    /**
     * Built as AskRemoteApi; every request method hands its callback straight to it, so responses
     * arrive asynchronously on whatever thread it calls back on.
     */
    private final QuestionApi remoteApi;
    /**
     * Built as AskParser; all response parsing here goes through it, and its MoerException is
     * passed up to the caller unchanged.
     */
    private final AnswererApi parser;
    /**
     * Final and filled in place by parseRecommendQuestionAnswers, so a reference from
     * getQuestionAnswers keeps tracking later loads.
     */
    private final List<QuestionAndAnswer> questionAnswers = new ArrayList<>();
    /**
     * Replaced by the result of ListUtil.mergeList on each load, so a reference taken earlier may
     * point at an old list.
     */
    private List<QuestionAndAnswer> questionAnswerList = new ArrayList<>();
    /**
     * Starts as an empty object rather than null and is only replaced by loadRelatedQuestion;
     * release leaves it alone.
     */
    private QuestionAndAnswer currentQuestion = new QuestionAndAnswer();
    private List<Answerer> answererList = new ArrayList<>();
    /**
     * This field and the other object caches below start null and stay null until their first
     * successful load.
     */
    private ArrayList<Answerer> todayRecommendAnswerers;
    private QuestionInfo stockDiagnosisAuthor;
    private AskSummary askSummary;
    private ArrayList<AnswererGroup> answererGroups;
    private QuestionAndAnswerDetail questionDetail;
    private QuestionStockList askParams;
    private List<Answerer> followedAnswerers = new ArrayList<>();
    private List<ResideMenuQuestion> leftMenuQuestions = new ArrayList<>();
    private List<ResideMenuQuestion> rightMenuQuestions = new ArrayList<>();
    /**
     * Totals from the last parsed menu page, not the sizes of the cached lists; release sets both
     * back to 0.
     */
    private int leftMenuCount;
    private int rightMenuCount;
    private ArrayList<LimitFreeAnswerer> limitFreeAnswerers;

    /**
     * Registering under "AskManager" lets DataManager reach release() through the Releasable
     * interface.
     */
    private AskManager() {
        remoteApi = new AskRemoteApi();
        parser = new AskParser();
        DataManager.getInstance().register("AskManager", this);
    }

    /**
     * Checked once without the lock and again inside it, so the constructor, and with it the
     * registration, runs once.
     */
    public static AskManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AskManager();
                }
            }
        }
        return INSTANCE;
    }

    public void requestRecommendList(HttpCallback listener) {
        remoteApi.loadRecommendList(listener);
    }

    /**
     * Only a true result from the parser updates askSummary and fires the two notifications; on
     * false, askSummary keeps its previous value and listeners hear nothing.
     */
    public void loadRecommendQuestionAnswers(String data) throws MoerException {
        if (parser.parseRecommendQuestionAnswers(data, questionAnswers)) {
            askSummary = parser.parseHotQuestionTip(data);
            ListenerManager.getInstance().notifyDataLoaded(268828674);
            ListenerManager.getInstance().notifyDataLoaded(268828690);
        }
    }

    public void requestUsersByTag(PagerState pagerState, String tagId, boolean isFree, HttpCallback callback) {
        remoteApi.loadUsersByTag(pagerState, tagId, isFree, callback);
    }

    /**
     * update is negated before ListUtil.mergeList, unlike loadQuestionAnswerList; the notification
     * fires whatever the page holds. Returns the page size, so a page of 20 gives 20 and an empty
     * page 0, or -1 when the parser returns null.
     */
    public int loadAnswerers(String data, boolean update) throws MoerException {
        ArrayList<Answerer> page = parser.parseAllAnswerers(data);
        answererList = ListUtil.mergeList(!update, answererList, page);
        ListenerManager.getInstance().notifyDataLoaded(268828677);
        return page == null ? -1 : page.size();
    }

    /**
     * Same flow as loadAnswerers for the followed list, with the same negated flag and no size
     * returned.
     */
    public void loadFollowedAnswerers(String data, boolean update) throws MoerException {
        List<Answerer> page = parser.parseAllAnswerers(data);
        followedAnswerers = ListUtil.mergeList(!update, followedAnswerers, page);
        ListenerManager.getInstance().notifyDataLoaded(268828681);
    }

    public void requestFreeCardEntry(HttpCallback listener) {
        remoteApi.loadFreeCardEntry(listener);
    }

    /**
     * Returns the parsed state without caching it or notifying anyone.
     */
    public AskState loadAskState(String data) throws MoerException {
        return parser.parseFreeQuestionEntry(data);
    }

    public List<Answerer> getFollowedAnswerers() {
        return followedAnswerers;
    }

    /**
     * Empties the list in place, so lists already handed out empty too; no notification fires.
     */
    public void clearFollowedAnswerers() {
        followedAnswerers.clear();
    }

    public List<QuestionAndAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public List<QuestionAndAnswer> getQuestionAnswerList() {
        return questionAnswerList;
    }

    public QuestionAndAnswer getCurrentQuestion() {
        return currentQuestion;
    }

    public List<Answerer> getAnswerers() {
        return answererList;
    }

    // region request from network

    @Override
    public void updateAnswerState(int position, String isFollow) {
    }

    @Override
    public void requestTagsInfo(HttpCallback listener) {
        remoteApi.loadTagsInfo(listener);
    }

    @Override
    public void loadAnswererGroups(String data) throws MoerException {
        // Replaces the cached groups and then calls notifyDataLoaded with a fixed id.
        answererGroups = parser.parseAnswererGroups(data);
        ListenerManager.getInstance().notifyDataLoaded(268828678);
    }

    @Override
    public void requestLimitFreeList(HttpCallback listener) {
        remoteApi.loadLimitFreeList(listener);
    }

    /**
     * Replaces the cache; release sets it back to null, so getLimitFreeAnswerers returns null
     * until the next load.
     */
    @Override
    public void loadLimitFreeAnswerers(String data) throws MoerException {
        limitFreeAnswerers = parser.parseLimitFreeAnswerers(data);
        ListenerManager.getInstance().notifyDataLoaded(268828680);
    }

    public ArrayList<LimitFreeAnswerer> getLimitFreeAnswerers() {
        return limitFreeAnswerers;
    }

    @Override
    public void requestTodayRecommendList(HttpCallback listener) {
        remoteApi.loadTodayRecommendList(listener);
    }

    @Override
    public void loadTodayRecommendAnswerers(String data) throws MoerException {
        todayRecommendAnswerers = parser.parseTodayRecommendAnswerers(data);
        ListenerManager.getInstance().notifyDataLoaded(268828679);
    }

    @Override
    public void grabFreeCoupon(String authorId, HttpCallback callback) {
        remoteApi.grabFreeCoupon(authorId, callback);
    }

    @Override
    public void parseLimitFreeGrab(String data, LimitFreeAnswerer answerer) throws MoerException {
        parser.parseLimitFreeGrab(data, answerer);
    }

    @Override
    public void requestAuthorInformation(String authorId, HttpCallback callback) {
        remoteApi.loadAuthorInformation(authorId, callback);
    }

    @Override
    public Answerer parseAnswererInfo(String data, Answerer answerer) throws MoerException {
        return parser.parseAnswererInfo(data, answerer);
    }

    @Override
    public void requestFreeCouponStatus(String authorId, HttpCallback callback) {
        remoteApi.loadFreeCouponStatus(authorId, callback);
    }

    @Override
    public Answerer parseAnswererLimitFreeStatus(String data, Answerer answerer) throws MoerException {
        return parser.parseAnswererLimitFreeStatus(data, answerer);
    }

    @Override
    public void requestAuthorInfoForUpdate(String authorId, HttpCallback callback) {
        remoteApi.loadAuthorInfoForUpdate(authorId, callback);
    }

    @Override
    public Answerer parseAskHomeAnswerer(String data) throws MoerException {
        return parser.parseAskHomeAnswerer(data);
    }

    @Override
    public void submitAnswerer(Answerer answerer, HttpCallback callback) {
        remoteApi.submitAnswerer(answerer, callback);
    }

    @Override
    public boolean isResponseOk(String data) throws MoerException {
        return parser.isResponseOk(data);
    }

    @Override
    public void storeQuestionDetail(String data) throws MoerException {
        // Stores the parsed detail and calls notifyDataLoaded with two ids. release() clears this field.
        questionDetail = parser.parseQuestionDetail(data);
        ListenerManager.getInstance().notifyDataLoaded(268828683);
        ListenerManager.getInstance().notifyDataLoaded(268828684);
    }

    /**
     * Loads one question's detail; the detail is parsed and stored (see storeQuestionDetail) before
     * the callback hears of the result.
     */
    public void loadQuestionDetail(String questionId, final HttpCallback callback) {
        remoteApi.loadQuestionDetail(questionId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // String.valueOf turns a null response value into the text "null" before it
                // reaches the parser.
                try {
                    storeQuestionDetail(String.valueOf(result.value));
                } catch (MoerException e) {
                    // A parse failure is reported through onFailure with an HttpException built
                    // from the exception's code and message, and the return keeps onSuccess from
                    // also firing.
                    callback.onFailure(new HttpException(e.getCode(), e.getMessage(), e), e.getMessage());
                    return;
                }
                // Reached only after the detail is stored and both notifications have fired, so
                // the callback can read getQuestionDetail.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // Network failures are forwarded unchanged and leave the stored detail as it was.
                callback.onFailure(e, message);
            }
        });
    }

    /**
     * Unlike loadQuestionDetail this stores nothing; the caller must pass the response to
     * storeQuestionDetail itself.
     */
    @Override
    public void requestQuestionDetail(String questionId, HttpCallback callback) {
        remoteApi.loadQuestionDetail(questionId, callback);
    }

    @Override
    public void loadRelatedQuestion(String data) throws MoerException {
        // Replaces currentQuestion with whatever the parser returns.
        currentQuestion = parser.parseRelatedQuestionAnswer(data);
        ListenerManager.getInstance().notifyDataLoaded(268828685);
    }

    @Override
    public void requestRelatedQuestions(String id, HttpCallback callback) {
        remoteApi.loadRelatedQuestions(id, callback);
    }

    @Override
    public boolean isSubmitOk(String data) throws MoerException {
        return parser.isSubmitOk(data);
    }

    @Override
    public void refuseToAnswer(String id, HttpCallback callback) {
        remoteApi.refuseToAnswer(id, callback);
    }

    @Override
    public void loadMyQuestions(int leftMenuPage, int ask_setting_menu_get_left_menu,
                                 String data, boolean update) throws MoerException {
        // leftMenuQuestions keeps its reference here; only what ListUtil.mergeList does to the
        // list passed in changes its contents.
        ResideMenuPage page = parser.parseMyQuestions(data);
        leftMenuCount = page.getTotal();
        ListUtil.mergeList(update, leftMenuQuestions, page.getQuestions());
        // Calls notifyDataLoaded with the two ids supplied by the caller rather than with fixed ids.
        ListenerManager.getInstance().notifyDataLoaded(leftMenuPage);
        ListenerManager.getInstance().notifyDataLoaded(ask_setting_menu_get_left_menu);
    }

    @Override
    public void loadMyQuestionsByPage(int messagePage, int messageList,
                                 String data, boolean update) throws MoerException {
        // Same flow as loadMyQuestions, but for the right-menu list and count.
        ResideMenuPage page = parser.parseMyQuestionsByPage(data);
        rightMenuCount = page.getTotal();
        ListUtil.mergeList(update, rightMenuQuestions, page.getQuestions());
        ListenerManager.getInstance().notifyDataLoaded(messagePage);
        ListenerManager.getInstance().notifyDataLoaded(messageList);
    }

    /**
     * Both counts read 0 before the first menu load and after release.
     */
    public int getRightMenuCount() {
        return rightMenuCount;
    }

    public int getLeftMenuCount() {
        return leftMenuCount;
    }

    // endregion

    @Override
    public void requestQuestionsByAuthor(PagerState pagerState, HttpCallback httpCallback) {
        remoteApi.loadQuestionsByAuthor(pagerState, httpCallback);
    }

    @Override
    public void requestQuestionsByCreator(PagerState pagerState, HttpCallback httpCallback) {
        remoteApi.loadQuestionsByCreator(pagerState, httpCallback);
    }

    @Override
    public void requestCanSetUpAuthor(String userId, HttpCallback callback) {
        remoteApi.canSetUpAuthor(userId, callback);
    }

    @Override
    public boolean isWriterQualified(String data) throws MoerException {
        return parser.isWriterQualified(data);
    }

    @Override
    public void submitQuestion(String contentId, String askContent, QuestionStockList stockInfo, HttpCallback callback) {
        // stockInfo must be non-null; its JSON is sent only when it has stocks, otherwise null is
        // sent, while the portfolio id and name go through either way.
        String stocks = stockInfo.getStocks() != null ? stockInfo.toJson() : null;
        remoteApi.saveFreeQuestion(contentId, askContent, stockInfo.getPortfolioId(), stockInfo.getPortfolioName(), stocks, callback);
    }

    @Override
    public void submitQuestionWithImage(String contentId, String askContent, QuestionStockList stockInfo, String json, HttpCallback callback) {
        String stocks = stockInfo.getStocks() != null ? stockInfo.toJson() : null;
        // Same as submitQuestion, but sends the extra json string through saveQuestion.
        remoteApi.saveQuestion(contentId, askContent, stockInfo.getPortfolioId(), stockInfo.getPortfolioName(), stocks, json, callback);
    }

    @Override
    public boolean isDeleteOk(String data) throws MoerException {
        return parser.isDeleteOk(data);
    }

    @Override
    public String parsePaidQuestionId(String data) throws MoerException {
        return parser.parsePaidQuestionId(data);
    }

    @Override
    public void requestPraiseAnswer(String id, String acceptUserId, HttpCallback httpCallback) {
        remoteApi.praiseAnswer(id, acceptUserId, httpCallback);
    }

    @Override
    public boolean isPersonalQuestionServiceOpen(String data) throws MoerException {
        return parser.isPersonalQuestionServiceOpen(data);
    }

    @Override
    public void cancelPraiseAnswer(String id, String uid, HttpCallback httpCallback) {
        remoteApi.cancelPraiseAnswer(id, uid, httpCallback);
    }

    @Override
    public boolean isCancelOk(String data) throws MoerException {
        return parser.isCancelOk(data);
    }

    @Override
    public void requestIsTakingQuestion(String authorId, HttpCallback callback) {
        remoteApi.isTakingQuestion(authorId, callback);
    }

    @Override
    public boolean isOperationOk(String data) throws MoerException {
        return parser.isOperationOk(data);
    }

    @Override
    public void requestSpecialists(HttpCallback callback) {
        remoteApi.loadSpecialists(callback);
    }

    @Override
    public void loadStockDiagnosisAuthor(String data) throws MoerException {
        // Stored where getStockDiagnosisAuthor can return it. Stays null until the first successful call.
        stockDiagnosisAuthor = parser.parseStockDiagnosisAuthor(data);
        ListenerManager.getInstance().notifyDataLoaded(268828692);
    }

    @Override
    public void requestStatisticsQuestion(String investId, HttpCallback callback) {
        remoteApi.loadStatisticsQuestion(investId, callback);
    }

    public QuestionInfo getStockDiagnosisAuthor() {
        return stockDiagnosisAuthor;
    }

    public ArrayList<Answerer> getTodayRecommendAnswerers() {
        return todayRecommendAnswerers;
    }

    public AskSummary getAskSummary() {
        return askSummary;
    }

    public ArrayList<AnswererGroup> getAnswererGroups() {
        return answererGroups;
    }

    public void requestQuestionAnswerList(PagerState state, HttpCallback httpCallback) {
        remoteApi.loadLatestAnswers(state, httpCallback);
    }

    /**
     * The upId text is what the parser reads as the response; update is passed to
     * ListUtil.mergeList as given, and the merged list replaces the field.
     */
    public void loadQuestionAnswerList(String upId, boolean update) throws MoerException {
        List<QuestionAndAnswer> page = parser.parseQuestionAnswers(upId);
        questionAnswerList = ListUtil.mergeList(update, questionAnswerList, page);
        ListenerManager.getInstance().notifyDataLoaded(268828673);
    }

    public QuestionAndAnswerDetail getQuestionDetail() {
        return questionDetail;
    }

    public QuestionStockList getAskParams() {
        return askParams;
    }

    public void setAskParams(QuestionStockList askParams) {
        this.askParams = askParams;
    }

    /**
     * 268828686 selects the right list and 268828687 the left; any other id returns null. The
     * lists returned are the live fields that release empties.
     */
    public List<ResideMenuQuestion> getMenuQuestions(int leftMenuPage) {
        if (leftMenuPage == 268828686) {
            return rightMenuQuestions;
        } else if (leftMenuPage == 268828687) {
            return leftMenuQuestions;
        }
        return null;
    }

    /**
     * Menu lists are emptied in place, so held references empty too; answerers, followed
     * answerers, recommendations, groups, summary, current question, ask params and the stock
     * diagnosis author are kept, and no notification fires.
     */
    @Override
    public void release() {
        rightMenuQuestions.clear();
        leftMenuQuestions.clear();
        limitFreeAnswerers = null;
        questionDetail = null;
        rightMenuCount = 0;
        leftMenuCount = 0;
    }
}
