/*
 * Two kinds of method make up the ask feature here. Request and submit methods take an
 * HttpCallback and return void, so their results reach the caller only through that callback. The
 * other methods take response text as a String and declare MoerException; the parse and is methods
 * return a value, while the load and store methods return nothing. Many of the String-taking
 * methods repeat AnswererApi's signatures exactly, for example parseAnswererInfo and isSubmitOk.
 * updateAnswerState is the one method that neither sends a request nor reads text.
 */
package com.jalrevo.moerfinance.askservice;

import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.QuestionStockList;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface AskApi {
    /**
     * Takes a list position and a String flag, not a boolean. It neither sends a request nor reads
     * response text.
     */
    void updateAnswerState(int position, String isFollow);
    void requestTagsInfo(HttpCallback listener);
    /**
     * Returns void, unlike AnswererApi.parseAnswererGroups with the same input, so the parsed
     * groups never come back to the caller as a return value.
     */
    void loadAnswererGroups(String data) throws MoerException;
    void requestLimitFreeList(HttpCallback listener);
    void loadLimitFreeAnswerers(String data) throws MoerException;
    void requestTodayRecommendList(HttpCallback listener);
    void loadTodayRecommendAnswerers(String data) throws MoerException;
    void grabFreeCoupon(String authorId, HttpCallback callback);
    void parseLimitFreeGrab(String data, LimitFreeAnswerer answerer) throws MoerException;
    void requestAuthorInformation(String authorId, HttpCallback callback);
    Answerer parseAnswererInfo(String data, Answerer answerer) throws MoerException;
    void requestFreeCouponStatus(String authorId, HttpCallback callback);
    Answerer parseAnswererLimitFreeStatus(String data, Answerer answerer) throws MoerException;
    void requestAuthorInfoForUpdate(String authorId, HttpCallback callback);
    Answerer parseAskHomeAnswerer(String data) throws MoerException;
    void submitAnswerer(Answerer answerer, HttpCallback callback);
    boolean isResponseOk(String data) throws MoerException;
    void storeQuestionDetail(String data) throws MoerException;
    void requestQuestionDetail(String questionId, HttpCallback callback);
    void loadRelatedQuestion(String data) throws MoerException;
    void requestRelatedQuestions(String id, HttpCallback callback);
    boolean isSubmitOk(String data) throws MoerException;
    void refuseToAnswer(String id, HttpCallback callback);
    /**
     * The two int arguments come before the text and the boolean update flag comes last.
     * loadMyQuestionsByPage below has the same shape, so swapped arguments still compile.
     */
    void loadMyQuestions(int leftMenuPage, int ask_setting_menu_get_left_menu, String data, boolean update) throws MoerException;
    void loadMyQuestionsByPage(int messagePage, int messageList, String data, boolean update) throws MoerException;
    void requestQuestionsByAuthor(PagerState pagerState, HttpCallback httpCallback);
    void requestQuestionsByCreator(PagerState pagerState, HttpCallback httpCallback);
    void requestCanSetUpAuthor(String userId, HttpCallback callback);
    boolean isWriterQualified(String data) throws MoerException;
    void submitQuestion(String contentId, String askContent, QuestionStockList stockInfo, HttpCallback callback);
    /**
     * Takes the same arguments as submitQuestion, plus a json String placed just before the
     * callback.
     */
    void submitQuestionWithImage(String contentId, String askContent, QuestionStockList stockInfo, String json, HttpCallback callback);
    boolean isDeleteOk(String data) throws MoerException;
    String parsePaidQuestionId(String data) throws MoerException;
    void requestPraiseAnswer(String id, String acceptUserId, HttpCallback httpCallback);
    boolean isPersonalQuestionServiceOpen(String data) throws MoerException;
    void cancelPraiseAnswer(String id, String uid, HttpCallback httpCallback);
    boolean isCancelOk(String data) throws MoerException;
    void requestIsTakingQuestion(String authorId, HttpCallback callback);
    boolean isOperationOk(String data) throws MoerException;
    void requestSpecialists(HttpCallback callback);
    void loadStockDiagnosisAuthor(String data) throws MoerException;
    void requestStatisticsQuestion(String investId, HttpCallback callback);
}
