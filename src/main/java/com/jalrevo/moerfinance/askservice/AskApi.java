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
    void submitRequest(PagerState request, HttpCallback callback);

    void updateAnswerState(int state, String messageId);

    void cancelRequest(PagerState requestBody, HttpCallback callback);

    /**
     * loadQuestionList and loadQuestionPage take the same arguments, so callers must choose
     * between them by name alone.
     */
    void loadQuestionList(int page, int limit, String sort, boolean reserve) throws MoerException;

    void loadQuestionPage(int page, int limit, String sort, boolean reserve) throws MoerException;

    void submitAnswerer(Answerer answerer, HttpCallback callback);

    void submitQuestionWithImage(String title, String content, QuestionStockList target, String fileId, HttpCallback callback);

    void submitQuestion(String title, String content, QuestionStockList target, HttpCallback callback);

    void requestQuestionDetail(String momentId, String title, HttpCallback httpCallback);

    void deleteQuestion(String id, String source, HttpCallback callback);

    void cancelQuestion(String id, HttpCallback callback);

    void requestAnswererInfo(String uid, HttpCallback callback);

    /**
     * Answer lookups that take a defaultValue accept the object to use when nothing is found.
     */
    Answerer findAnswererGroup(String uid) throws MoerException;

    Answerer loadAnswerer(String uid, Answerer defaultValue) throws MoerException;

    Answerer findAnswerer(String id, Answerer defaultValue) throws MoerException;

    void removeAnswerer(String id) throws MoerException;

    void applyLimitFree(String id, LimitFreeAnswerer defaultValue) throws MoerException;

    boolean isFavorite(String uid) throws MoerException;

    void removePendingQuestion(String id) throws MoerException;

    void refreshAnswerer(String id, HttpCallback defaultValue);

    void queryFavorites(HttpCallback defaultValue);

    void removeFavorite(String id) throws MoerException;

    boolean isAnswerer(String id) throws MoerException;

    void queryAnswererDetail(String uid, HttpCallback skipUid);

    void queryPendingQuestions(HttpCallback skipUid);

    boolean isPendingAnswer(String uid) throws MoerException;

    void queryAnswerHistory(String uid, HttpCallback skipUid);

    void queryGroups(HttpCallback defaultValue);

    void queryAnswerers(HttpCallback callback);

    String getAnswererStatus(String uid) throws MoerException;

    boolean isOpen(String uid) throws MoerException;

    void queryGroupMembers(String defaultValue, HttpCallback callback);

    void queryFollowers(String cursor, HttpCallback defaultValue);

    boolean isPaid(String uid) throws MoerException;

    boolean isAnswererOnline(String id) throws MoerException;

    void cancelAnswererOrder(String id) throws MoerException;

    void queryOrderStatus(String id, HttpCallback httpCallback);

    void closeQuestion(String id) throws MoerException;

    void queryQuestionStatus(String id, HttpCallback callback);

    void queryAnswerCount(String id, HttpCallback callback);

    void markRead(String id) throws MoerException;

    boolean isFree(String answerer) throws MoerException;
}
