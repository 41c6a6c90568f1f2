/*
 * The request layer for questions, answers and answerers, in two styles. Most methods return void
 * and report only through the HttpCallback given last. The final two instead return RxJava
 * Observables of typed responses, which a caller has to subscribe to. No method here declares
 * MoerException, so turning callback data into models happens outside this interface.
 */
package com.jalrevo.moerfinance.askservice;

import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.ask.questionandanswererlist.data.AnswerListResponse;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

public interface QuestionApi {
    void loadLatestAnswers(PagerState state, HttpCallback callback);
    void loadRecommendList(HttpCallback callback);
    /**
     * Pages with PagerState like the other paged loads here, and adds a tag id and an isFree flag.
     */
    void loadUsersByTag(PagerState state, String tagId, boolean isFree, HttpCallback callback);
    void loadTagsInfo(HttpCallback callback);
    void loadLimitFreeList(HttpCallback callback);
    void loadTodayRecommendList(HttpCallback callback);
    void grabFreeCoupon(String authorId, HttpCallback callback);
    void loadAuthorInformation(String authorId, HttpCallback callback);
    void loadFreeCouponStatus(String authorId, HttpCallback callback);
    void loadAuthorInfoForUpdate(String authorId, HttpCallback callback);
    void submitAnswerer(Answerer answerer, HttpCallback callback);
    void loadQuestionDetail(String id, HttpCallback callback);
    void loadRelatedQuestions(String id, HttpCallback callback);
    void refuseToAnswer(String id, HttpCallback callback);
    void loadQuestionsByAuthor(PagerState state, HttpCallback callback);
    void loadQuestionsByCreator(PagerState state, HttpCallback callback);
    void isTakingQuestion(String authorId, HttpCallback callback);
    void saveFreeQuestion(String authorId, String uid, String content, String invest, String relateStockCodes, HttpCallback callback);
    /**
     * Takes the same arguments as saveFreeQuestion, plus a cost String before the callback.
     */
    void saveQuestion(String authorId, String uid, String content, String invest, String relateStockCodes, String cost, HttpCallback callback);
    void praiseAnswer(String id, String acceptUserId, HttpCallback callback);
    void canSetUpAuthor(String userId, HttpCallback callback);
    void cancelPraiseAnswer(String id, String uid, HttpCallback callback);
    void loadFreeCardEntry(HttpCallback callback);
    void loadSpecialists(HttpCallback callback);
    void loadStatisticsQuestion(String investId, HttpCallback callback);
    /**
     * Returns an Observable instead of taking a callback, so the result and any error go to
     * whoever subscribes to it.
     */
    Observable<FreeQuestionCardResponse> loadFreeQuestionCards();
    Observable<AnswerListResponse> loadHotQuestions(PagerState state);
}
