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
 * Process-wide cache of ask data. Methods named query, request or submit pass through to the
 * asynchronous listener hub. Methods named load, remove or is parse a response through remoteApi,
 * store the result in a field and then call notifyDataLoaded with fixed ids.
 */
public class AskManager implements DataManager.Releasable, AskApi {
    private static AskManager INSTANCE;
    private final QuestionApi listenerHub;
    private final AnswererApi remoteApi;
    private final List<QuestionAndAnswer> questionAnswers = new ArrayList<>();
    private List<QuestionAndAnswer> questionAnswerList = new ArrayList<>();
    private QuestionAndAnswer currentQuestion = new QuestionAndAnswer();
    private List<Answerer> answererList = new ArrayList<>();
    private ArrayList<Answerer> answerers;
    private QuestionInfo questionInfo;
    private AskSummary askSummary;
    private ArrayList<AnswererGroup> answererGroups;
    private QuestionAndAnswerDetail questionDetail;
    private QuestionStockList askParams;
    private List<Answerer> followedAnswerers = new ArrayList<>();
    private List<ResideMenuQuestion> leftMenuQuestions = new ArrayList<>();
    private List<ResideMenuQuestion> rightMenuQuestions = new ArrayList<>();
    private int leftMenuCount;
    private int rightMenuCount;
    private ArrayList<LimitFreeAnswerer> limitFreeAnswerers;

    private AskManager() {
        listenerHub = new AskRemoteApi();
        remoteApi = new AskParser();
        // Registering with DataManager makes release() reachable from there.
        DataManager.getInstance().register("AskManager", this);
    }

    /**
     * Lazily creates the single instance. The inner null check stops two threads that pass the
     * outer check from each building one.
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

    public void registerListener(HttpCallback listener) {
        listenerHub.loadRecommendList(listener);
    }

    public void loadAskSummary(String userId) throws MoerException {
        // The summary is fetched only when parsing the question answers succeeds. Otherwise
        // askSummary keeps its previous value.
        if (remoteApi.parseRecommendQuestionAnswers(userId, questionAnswers)) {
            askSummary = remoteApi.parseHotQuestionTip(userId);
            ListenerManager.getInstance().notifyDataLoaded(268828674);
            ListenerManager.getInstance().notifyDataLoaded(268828690);
        }
    }

    public void requestQuestionsFor(PagerState pagerState, String userId, boolean update, HttpCallback callback) {
        listenerHub.loadUsersByTag(pagerState, userId, update, callback);
    }

    public int loadAnswerers(String userId, boolean update) throws MoerException {
        // The value of update, negated, is passed as the first argument to mergeList.
        ArrayList<Answerer> page = remoteApi.parseAllAnswerers(userId);
        answererList = ListUtil.mergeList(!update, answererList, page);
        ListenerManager.getInstance().notifyDataLoaded(268828677);
        // Returns -1 when nothing was parsed, and otherwise the page size, which may be 0.
        return page == null ? -1 : page.size();
    }

    public void loadFollowedAnswerers(String userId, boolean update) throws MoerException {
        List<Answerer> page = remoteApi.parseAllAnswerers(userId);
        followedAnswerers = ListUtil.mergeList(!update, followedAnswerers, page);
        ListenerManager.getInstance().notifyDataLoaded(268828681);
    }

    public void unregisterListener(HttpCallback listener) {
        listenerHub.loadFreeCardEntry(listener);
    }

    /**
     * Not cached: each call parses a fresh state.
     */
    public AskState loadAskState(String userId) throws MoerException {
        return remoteApi.parseFreeQuestionEntry(userId);
    }

    public List<Answerer> getFollowedAnswerers() {
        return followedAnswerers;
    }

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
    public void queryAnswererList(HttpCallback listener) {
        listenerHub.loadTagsInfo(listener);
    }

    @Override
    public void removeAnswerer(String userId) throws MoerException {
        // Replaces the cached groups and then calls notifyDataLoaded with a fixed id.
        answererGroups = remoteApi.parseAnswererGroups(userId);
        ListenerManager.getInstance().notifyDataLoaded(268828678);
    }

    @Override
    public void queryFavorites(HttpCallback listener) {
        listenerHub.loadLimitFreeList(listener);
    }

    @Override
    public void removeFavorite(String orderId) throws MoerException {
        // Overwrites the cached list, which may become null, as release() also sets it.
        limitFreeAnswerers = remoteApi.parseLimitFreeAnswerers(orderId);
        ListenerManager.getInstance().notifyDataLoaded(268828680);
    }

    public ArrayList<LimitFreeAnswerer> getLimitFreeAnswerers() {
        return limitFreeAnswerers;
    }

    @Override
    public void queryPendingQuestions(HttpCallback listener) {
        listenerHub.loadTodayRecommendList(listener);
    }

    @Override
    public void removePendingQuestion(String answererId) throws MoerException {
        answerers = remoteApi.parseTodayRecommendAnswerers(answererId);
        ListenerManager.getInstance().notifyDataLoaded(268828679);
    }

    @Override
    public void requestAnswererInfo(String answererCode, HttpCallback callback) {
        listenerHub.grabFreeCoupon(answererCode, callback);
    }

    @Override
    public void applyLimitFree(String orderId, LimitFreeAnswerer order) throws MoerException {
        remoteApi.parseLimitFreeGrab(orderId, order);
    }

    @Override
    public void cancelQuestion(String orderId, HttpCallback callback) {
        listenerHub.loadAuthorInformation(orderId, callback);
    }

    @Override
    public Answerer findAnswerer(String content, Answerer answerer) throws MoerException {
        return remoteApi.parseAnswererInfo(content, answerer);
    }

    @Override
    public void refreshAnswerer(String url, HttpCallback callback) {
        listenerHub.loadFreeCouponStatus(url, callback);
    }

    @Override
    public Answerer loadAnswerer(String orderId, Answerer answer) throws MoerException {
        return remoteApi.parseAnswererLimitFreeStatus(orderId, answer);
    }

    @Override
    public void queryAnswererDetail(String orderId, HttpCallback callback) {
        listenerHub.loadAuthorInfoForUpdate(orderId, callback);
    }

    @Override
    public Answerer findAnswererGroup(String answererCode) throws MoerException {
        return remoteApi.parseAskHomeAnswerer(answererCode);
    }

    @Override
    public void submitAnswerer(Answerer answerer, HttpCallback callback) {
        listenerHub.submitAnswerer(answerer, callback);
    }

    @Override
    public boolean isAnswererOnline(String answererId) throws MoerException {
        return remoteApi.isResponseOk(answererId);
    }

    @Override
    public void cancelAnswererOrder(String orderId) throws MoerException {
        // Stores the parsed detail and calls notifyDataLoaded with two ids. release() clears this field.
        questionDetail = remoteApi.parseQuestionDetail(orderId);
        ListenerManager.getInstance().notifyDataLoaded(268828683);
        ListenerManager.getInstance().notifyDataLoaded(268828684);
    }

    /**
     * Loads one question's detail; the detail is parsed and stored (see cancelAnswererOrder) before
     * the callback hears of the result.
     */
    public void loadQuestionDetail(String questionId, final HttpCallback callback) {
        listenerHub.loadQuestionDetail(questionId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    cancelAnswererOrder(String.valueOf(result.value));
                } catch (MoerException e) {
                    callback.onFailure(new HttpException(e.getCode(), e.getMessage(), e), e.getMessage());
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(HttpException e, String message) {
                callback.onFailure(e, message);
            }
        });
    }

    @Override
    public void queryAnswerHistory(String answererId, HttpCallback callback) {
        listenerHub.loadQuestionDetail(answererId, callback);
    }

    @Override
    public void closeQuestion(String orderId) throws MoerException {
        // Replaces currentQuestion, which starts as an empty object rather than null.
        currentQuestion = remoteApi.parseRelatedQuestionAnswer(orderId);
        ListenerManager.getInstance().notifyDataLoaded(268828685);
    }

    @Override
    public void queryGroupMembers(String answererId, HttpCallback callback) {
        listenerHub.loadRelatedQuestions(answererId, callback);
    }

    @Override
    public boolean isFavorite(String answererId) throws MoerException {
        return remoteApi.isSubmitOk(answererId);
    }

    @Override
    public void queryFollowers(String answererId, HttpCallback callback) {
        listenerHub.refuseToAnswer(answererId, callback);
    }

    @Override
    public void loadQuestionPage(int leftMenuPage, int ask_setting_menu_get_left_menu,
                                 String answererId, boolean umpdate) throws MoerException {
        // The page must be non-null, since getTotal is called on it.
        ResideMenuPage page = remoteApi.parseMyQuestions(answererId);
        leftMenuCount = page.getTotal();
        // The value returned by mergeList is discarded, so leftMenuQuestions keeps the same list
        // object.
        ListUtil.mergeList(umpdate, leftMenuQuestions, page.getQuestions());
        // Calls notifyDataLoaded with the two ids supplied by the caller rather than with fixed ids.
        ListenerManager.getInstance().notifyDataLoaded(leftMenuPage);
        ListenerManager.getInstance().notifyDataLoaded(ask_setting_menu_get_left_menu);
    }

    @Override
    public void loadQuestionList(int messagePage, int messageList,
                                 String answererId, boolean update) throws MoerException {
        // Same flow as loadQuestionPage, but for the right-menu list and count.
        ResideMenuPage page = remoteApi.parseMyQuestionsByPage(answererId);
        rightMenuCount = page.getTotal();
        ListUtil.mergeList(update, rightMenuQuestions, page.getQuestions());
        ListenerManager.getInstance().notifyDataLoaded(messagePage);
        ListenerManager.getInstance().notifyDataLoaded(messageList);
    }

    public int getRightMenuCount() {
        return rightMenuCount;
    }

    public int getLeftMenuCount() {
        return leftMenuCount;
    }

    // endregion

    @Override
    public void submitRequest(PagerState pagerState, HttpCallback httpCallback) {
        listenerHub.loadQuestionsByAuthor(pagerState, httpCallback);
    }

    @Override
    public void cancelRequest(PagerState pagerState, HttpCallback httpCallback) {
        listenerHub.loadQuestionsByCreator(pagerState, httpCallback);
    }

    @Override
    public void queryOrderStatus(String orderId, HttpCallback callback) {
        listenerHub.canSetUpAuthor(orderId, callback);
    }

    @Override
    public boolean isAnswerer(String answererId) throws MoerException {
        return remoteApi.isWriterQualified(answererId);
    }

    @Override
    public void submitQuestion(String contentId, String askContent, QuestionStockList stockInfo, HttpCallback callback) {
        // Stocks are sent as JSON only when present, otherwise as null. stockInfo itself must be
        // non-null.
        String stocks = stockInfo.getStocks() != null ? stockInfo.toJson() : null;
        listenerHub.saveFreeQuestion(contentId, askContent, stockInfo.getPortfolioId(), stockInfo.getPortfolioName(), stocks, callback);
    }

    @Override
    public void submitQuestionWithImage(String contentId, String askContent, QuestionStockList stockInfo, String json, HttpCallback callback) {
        String stocks = stockInfo.getStocks() != null ? stockInfo.toJson() : null;
        listenerHub.saveQuestion(contentId, askContent, stockInfo.getPortfolioId(), stockInfo.getPortfolioName(), stocks, json, callback);
    }

    @Override
    public boolean isPendingAnswer(String orderId) throws MoerException {
        return remoteApi.isDeleteOk(orderId);
    }

    @Override
    public String getAnswererStatus(String orderId) throws MoerException {
        return remoteApi.parsePaidQuestionId(orderId);
    }

    @Override
    public void requestQuestionDetail(String url, String orderId, HttpCallback httpCallback) {
        listenerHub.praiseAnswer(url, orderId, httpCallback);
    }

    @Override
    public boolean isOpen(String orderId) throws MoerException {
        return remoteApi.isPersonalQuestionServiceOpen(orderId);
    }

    @Override
    public void deleteQuestion(String url, String orderId, HttpCallback httpCallback) {
        listenerHub.cancelPraiseAnswer(url, orderId, httpCallback);
    }

    @Override
    public boolean isPaid(String orderId) throws MoerException {
        return remoteApi.isCancelOk(orderId);
    }

    @Override
    public void queryQuestionStatus(String orderId, HttpCallback callback) {
        listenerHub.isTakingQuestion(orderId, callback);
    }

    @Override
    public boolean isFree(String orderId) throws MoerException {
        return remoteApi.isOperationOk(orderId);
    }

    @Override
    public void queryGroups(HttpCallback callback) {
        listenerHub.loadSpecialists(callback);
    }

    @Override
    public void markRead(String orderId) throws MoerException {
        // Stored where getAnswerInfo can return it. Stays null until the first successful call.
        questionInfo = remoteApi.parseStockDiagnosisAuthor(orderId);
        ListenerManager.getInstance().notifyDataLoaded(268828692);
    }

    @Override
    public void queryAnswerCount(String orderId, HttpCallback callback) {
        listenerHub.loadStatisticsQuestion(orderId, callback);
    }

    public QuestionInfo getAnswerInfo() {
        return questionInfo;
    }

    public ArrayList<Answerer> getAnswererList() {
        return answerers;
    }

    public AskSummary getAskSummary() {
        return askSummary;
    }

    public ArrayList<AnswererGroup> getAnswererGroups() {
        return answererGroups;
    }

    public void requestQuestionAnswerList(PagerState state, HttpCallback httpCallback) {
        listenerHub.loadLatestAnswers(state, httpCallback);
    }

    public void loadQuestionAnswerList(String upId, boolean update) throws MoerException {
        List<QuestionAndAnswer> page = remoteApi.parseQuestionAnswers(upId);
        // Here update is passed straight to mergeList, unlike loadAnswerers, which negates it.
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
     * Maps a page id to its cached list. Any id other than these two returns null.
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
     * Empties the menu lists in place and resets their counts to 0. Drops the limit-free list and
     * the question detail. Other cached fields are kept.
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
