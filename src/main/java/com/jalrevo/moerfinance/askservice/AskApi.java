package com.jalrevo.moerfinance.askservice;

import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.QuestionStockList;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Contract for the question-and-answer service. Methods taking an HttpCallback report their result
 * through it, and methods that throw MoerException return their result directly.
 */
public interface AskApi {
    void updateAnswerState(int position, String isFollow);
    void queryAnswererList(HttpCallback listener);
    void removeAnswerer(String userId) throws MoerException;
    void queryFavorites(HttpCallback listener);
    void removeFavorite(String orderId) throws MoerException;
    void queryPendingQuestions(HttpCallback listener);
    void removePendingQuestion(String answererId) throws MoerException;
    void requestAnswererInfo(String answererCode, HttpCallback callback);
    void applyLimitFree(String orderId, LimitFreeAnswerer order) throws MoerException;
    void cancelQuestion(String orderId, HttpCallback callback);
    Answerer findAnswerer(String content, Answerer answerer) throws MoerException;
    void refreshAnswerer(String url, HttpCallback callback);
    Answerer loadAnswerer(String orderId, Answerer answer) throws MoerException;
    void queryAnswererDetail(String orderId, HttpCallback callback);
    Answerer findAnswererGroup(String answererCode) throws MoerException;
    void submitAnswerer(Answerer answerer, HttpCallback callback);
    boolean isAnswererOnline(String answererId) throws MoerException;
    void cancelAnswererOrder(String orderId) throws MoerException;
    void queryAnswerHistory(String answererId, HttpCallback callback);
    void closeQuestion(String orderId) throws MoerException;
    void queryGroupMembers(String answererId, HttpCallback callback);
    boolean isFavorite(String answererId) throws MoerException;
    void queryFollowers(String answererId, HttpCallback callback);
    void loadQuestionPage(int leftMenuPage, int ask_setting_menu_get_left_menu, String answererId, boolean umpdate) throws MoerException;
    void loadQuestionList(int messagePage, int messageList, String answererId, boolean update) throws MoerException;
    void submitRequest(PagerState pagerState, HttpCallback httpCallback);
    void cancelRequest(PagerState pagerState, HttpCallback httpCallback);
    void queryOrderStatus(String orderId, HttpCallback callback);
    boolean isAnswerer(String answererId) throws MoerException;
    void submitQuestion(String contentId, String askContent, QuestionStockList stockInfo, HttpCallback callback);
    void submitQuestionWithImage(String contentId, String askContent, QuestionStockList stockInfo, String json, HttpCallback callback);
    boolean isPendingAnswer(String orderId) throws MoerException;
    String getAnswererStatus(String orderId) throws MoerException;
    void requestQuestionDetail(String url, String orderId, HttpCallback httpCallback);
    boolean isOpen(String orderId) throws MoerException;
    void deleteQuestion(String url, String orderId, HttpCallback httpCallback);
    boolean isPaid(String orderId) throws MoerException;
    void queryQuestionStatus(String orderId, HttpCallback callback);
    boolean isFree(String orderId) throws MoerException;
    void queryGroups(HttpCallback callback);
    void markRead(String orderId) throws MoerException;
    void queryAnswerCount(String orderId, HttpCallback callback);
}
