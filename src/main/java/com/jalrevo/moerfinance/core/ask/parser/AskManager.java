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

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of ask data. Methods named query, request or submit pass through to the
 * asynchronous listener hub. Methods named load, remove or is parse a response through remoteApi,
 * store the result in a field and then call onRemove with fixed ids.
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
        listenerHub.registerListener(listener);
    }

    public void loadAskSummary(String userId) throws MoerException {
        // The summary is fetched only when parsing the question answers succeeds. Otherwise
        // askSummary keeps its previous value.
        if (remoteApi.parseQuestionAnswers(userId, questionAnswers)) {
            askSummary = remoteApi.parseAskSummary(userId);
            ListenerManager.getInstance().onRemove(268828674);
            ListenerManager.getInstance().onRemove(268828690);
        }
    }

    public void requestQuestionsFor(PagerState pagerState, String userId, boolean update, HttpCallback callback) {
        listenerHub.requestQuestionsFor(pagerState, userId, update, callback);
    }

    public int loadAnswerers(String userId, boolean update) throws MoerException {
        // The value of update, negated, is passed as the first argument to mergeList.
        ArrayList<Answerer> page = remoteApi.parseAnswerers(userId);
        answererList = ListUtil.mergeList(!update, answererList, page);
        ListenerManager.getInstance().onRemove(268828677);
        // Returns -1 when nothing was parsed, and otherwise the page size, which may be 0.
        return page == null ? -1 : page.size();
    }

    public void loadFollowedAnswerers(String userId, boolean update) throws MoerException {
        List<Answerer> page = remoteApi.parseAnswerers(userId);
        followedAnswerers = ListUtil.mergeList(!update, followedAnswerers, page);
        ListenerManager.getInstance().onRemove(268828681);
    }

    public void unregisterListener(HttpCallback listener) {
        listenerHub.unregisterListener(listener);
    }

    /**
     * Not cached: each call parses a fresh state.
     */
    public AskState loadAskState(String userId) throws MoerException {
        return remoteApi.parseAskState(userId);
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
        listenerHub.queryAnswererList(listener);
    }

    @Override
    public void removeAnswerer(String userId) throws MoerException {
        // Replaces the cached groups and then calls onRemove with a fixed id.
        answererGroups = remoteApi.parseAnswererGroups(userId);
        ListenerManager.getInstance().onRemove(268828678);
    }

    @Override
    public void queryFavorites(HttpCallback listener) {
        listenerHub.queryFavorites(listener);
    }

    @Override
    public void removeFavorite(String orderId) throws MoerException {
        // Overwrites the cached list, which may become null, as release() also sets it.
        limitFreeAnswerers = remoteApi.parseLimitFreeAnswerers(orderId);
        ListenerManager.getInstance().onRemove(268828680);
    }

    public ArrayList<LimitFreeAnswerer> getLimitFreeAnswerers() {
        return limitFreeAnswerers;
    }

    @Override
    public void queryPendingQuestions(HttpCallback listener) {
        listenerHub.queryPendingQuestions(listener);
    }

    @Override
    public void removePendingQuestion(String answererId) throws MoerException {
        answerers = remoteApi.parseAnswererList(answererId);
        ListenerManager.getInstance().onRemove(268828679);
    }

    @Override
    public void requestAnswererInfo(String answererCode, HttpCallback callback) {
        listenerHub.requestAnswererInfo(answererCode, callback);
    }

    @Override
    public void applyLimitFree(String orderId, LimitFreeAnswerer order) throws MoerException {
        remoteApi.parseLimitFree(orderId, order);
    }

    @Override
    public void cancelQuestion(String orderId, HttpCallback callback) {
        listenerHub.cancelQuestion(orderId, callback);
    }

    @Override
    public Answerer findAnswerer(String content, Answerer answerer) throws MoerException {
        return remoteApi.parseAnswerer(content, answerer);
    }

    @Override
    public void refreshAnswerer(String url, HttpCallback callback) {
        listenerHub.refreshAnswerer(url, callback);
    }

    @Override
    public Answerer loadAnswerer(String orderId, Answerer answer) throws MoerException {
        return remoteApi.parseAnswererDetail(orderId, answer);
    }

    @Override
    public void queryAnswererDetail(String orderId, HttpCallback callback) {
        listenerHub.queryAnswererDetail(orderId, callback);
    }

    @Override
    public Answerer findAnswererGroup(String answererCode) throws MoerException {
        return remoteApi.parseAnswererGroup(answererCode);
    }

    @Override
    public void submitAnswerer(Answerer answerer, HttpCallback callback) {
        listenerHub.submitAnswerer(answerer, callback);
    }

    @Override
    public boolean isAnswererOnline(String answererId) throws MoerException {
        return remoteApi.parseAnswererOnline(answererId);
    }

    @Override
    public void cancelAnswererOrder(String orderId) throws MoerException {
        // Stores the parsed detail and calls onRemove with two ids. release() clears this field.
        questionDetail = remoteApi.parseQuestionDetail(orderId);
        ListenerManager.getInstance().onRemove(268828683);
        ListenerManager.getInstance().onRemove(268828684);
    }

    @Override
    public void queryAnswerHistory(String answererId, HttpCallback callback) {
        listenerHub.queryAnswerHistory(answererId, callback);
    }

    @Override
    public void closeQuestion(String orderId) throws MoerException {
        // Replaces currentQuestion, which starts as an empty object rather than null.
        currentQuestion = remoteApi.parseQuestion(orderId);
        ListenerManager.getInstance().onRemove(268828685);
    }

    @Override
    public void queryGroupMembers(String answererId, HttpCallback callback) {
        listenerHub.queryGroupMembers(answererId, callback);
    }

    @Override
    public boolean isFavorite(String answererId) throws MoerException {
        return remoteApi.parseFavorite(answererId);
    }

    @Override
    public void queryFollowers(String answererId, HttpCallback callback) {
        listenerHub.queryFollowers(answererId, callback);
    }

    @Override
    public void loadQuestionPage(int leftMenuPage, int ask_setting_menu_get_left_menu,
                                 String answererId, boolean umpdate) throws MoerException {
        // The page must be non-null, since getTotal is called on it.
        ResideMenuPage page = remoteApi.parseLeftMenuPage(answererId);
        leftMenuCount = page.getTotal();
        // The value returned by mergeList is discarded, so leftMenuQuestions keeps the same list
        // object.
        ListUtil.mergeList(umpdate, leftMenuQuestions, page.getQuestions());
        // Calls onRemove with the two ids supplied by the caller rather than with fixed ids.
        ListenerManager.getInstance().onRemove(leftMenuPage);
        ListenerManager.getInstance().onRemove(ask_setting_menu_get_left_menu);
    }

    @Override
    public void loadQuestionList(int messagePage, int messageList,
                                 String answererId, boolean update) throws MoerException {
        // Same flow as loadQuestionPage, but for the right-menu list and count.
        ResideMenuPage page = remoteApi.parseRightMenuPage(answererId);
        rightMenuCount = page.getTotal();
        ListUtil.mergeList(update, rightMenuQuestions, page.getQuestions());
        ListenerManager.getInstance().onRemove(messagePage);
        ListenerManager.getInstance().onRemove(messageList);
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
        listenerHub.submitRequest(pagerState, httpCallback);
    }

    @Override
    public void cancelRequest(PagerState pagerState, HttpCallback httpCallback) {
        listenerHub.cancelRequest(pagerState, httpCallback);
    }

    @Override
    public void queryOrderStatus(String orderId, HttpCallback callback) {
        listenerHub.queryOrderStatus(orderId, callback);
    }

    @Override
    public boolean isAnswerer(String answererId) throws MoerException {
        return remoteApi.parseIsAnswerer(answererId);
    }

    @Override
    public void submitQuestion(String contentId, String askContent, QuestionStockList stockInfo, HttpCallback callback) {
        // Stocks are sent as JSON only when present, otherwise as null. stockInfo itself must be
        // non-null.
        String stocks = stockInfo.getStocks() != null ? stockInfo.toJson() : null;
        listenerHub.submitQuestion(contentId, askContent, stockInfo.getPortfolioId(), stockInfo.getPortfolioName(), stocks, callback);
    }

    @Override
    public void submitQuestionWithImage(String contentId, String askContent, QuestionStockList stockInfo, String json, HttpCallback callback) {
        String stocks = stockInfo.getStocks() != null ? stockInfo.toJson() : null;
        listenerHub.submitQuestionWithImage(contentId, askContent, stockInfo.getPortfolioId(), stockInfo.getPortfolioName(), stocks, json, callback);
    }

    @Override
    public boolean isPendingAnswer(String orderId) throws MoerException {
        return remoteApi.parsePendingAnswer(orderId);
    }

    @Override
    public String getAnswererStatus(String orderId) throws MoerException {
        return remoteApi.parseAnswererStatus(orderId);
    }

    @Override
    public void requestQuestionDetail(String url, String orderId, HttpCallback httpCallback) {
        listenerHub.requestQuestionDetail(url, orderId, httpCallback);
    }

    @Override
    public boolean isOpen(String orderId) throws MoerException {
        return remoteApi.parseOpen(orderId);
    }

    @Override
    public void deleteQuestion(String url, String orderId, HttpCallback httpCallback) {
        listenerHub.deleteQuestion(url, orderId, httpCallback);
    }

    @Override
    public boolean isPaid(String orderId) throws MoerException {
        return remoteApi.parsePaid(orderId);
    }

    @Override
    public void queryQuestionStatus(String orderId, HttpCallback callback) {
        listenerHub.queryQuestionStatus(orderId, callback);
    }

    @Override
    public boolean isFree(String orderId) throws MoerException {
        return remoteApi.parseFree(orderId);
    }

    @Override
    public void queryGroups(HttpCallback callback) {
        listenerHub.queryGroups(callback);
    }

    @Override
    public void markRead(String orderId) throws MoerException {
        // Stored where getAnswerInfo can return it. Stays null until the first successful call.
        questionInfo = remoteApi.parseQuestionInfo(orderId);
        ListenerManager.getInstance().onRemove(268828692);
    }

    @Override
    public void queryAnswerCount(String orderId, HttpCallback callback) {
        listenerHub.queryAnswerCount(orderId, callback);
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
        listenerHub.requestQuestionAnswerList(state, httpCallback);
    }

    public void loadQuestionAnswerList(String upId, boolean update) throws MoerException {
        List<QuestionAndAnswer> page = remoteApi.parseQuestionAnswerList(upId);
        // Here update is passed straight to mergeList, unlike loadAnswerers, which negates it.
        questionAnswerList = ListUtil.mergeList(update, questionAnswerList, page);
        ListenerManager.getInstance().onRemove(268828673);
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
