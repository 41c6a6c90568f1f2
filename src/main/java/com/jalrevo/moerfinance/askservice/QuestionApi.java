package com.jalrevo.moerfinance.askservice;

import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.ask.questionandanswererlist.data.AnswerListResponse;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

/**
 * Question operations, mostly asynchronous through HttpCallback. Two methods instead return
 * io.reactivex streams for callers that compose requests reactively.
 */
public interface QuestionApi {
    void submitAnswerer(Answerer answerer, HttpCallback callback);

    void loadQuestionsByPager(PagerState localMoment, HttpCallback callback);

    void loadMoreQuestions(PagerState pager, HttpCallback callback);

    void updateQuestion(String questionId, String content, HttpCallback callback);

    void cancelQuestion(String id, HttpCallback callback);

    void loadQuestionDetail(String questionId, HttpCallback callback);

    void loadQuestionComments(String questionId, HttpCallback callback);

    void loadAnswerHistory(PagerState loadMoreMoments, HttpCallback callback);

    void loadAnswerRecord(String uid, HttpCallback callback);

    void deleteQuestion(String id, HttpCallback callback);

    void loadPendingQuestions(HttpCallback callback);

    void closeQuestionAsync(String id, HttpCallback callback);

    void loadQuestionTags(String questionId, HttpCallback callback);

    void loadFavorites(HttpCallback defaultValue);

    void loadQuestionViews(String questionId, HttpCallback callback);

    void loadQuestionStatus(String questionId, HttpCallback httpCallback);

    void rateAnswer(String answerId, String reason, HttpCallback callback);

    void loadDrafts(HttpCallback defaultValue);

    void loadRecentQuestions(HttpCallback defaultValue);

    void loadQuestionReward(String questionId, HttpCallback callback);

    void loadHotQuestions(HttpCallback httpCallback);

    /**
     * The parameter names of the two submit methods differ in order, so callers must pass
     * arguments by position exactly as declared.
     */
    void submitQuestion(String question, String nickName, String s, String content, String lesson, HttpCallback callback);

    void submitQuestionWithAudio(String nickName, String s, String questionTitle, String content, String lesson, String question, HttpCallback callback);

    void loadQuestionsFiltered(PagerState loadMoments, String title, boolean reserved, HttpCallback callback);

    void loadCategories(HttpCallback imagePair);

    /**
     * Returns a stream of AnswerListResponse for the given pager state rather than using a
     * callback.
     */
    Observable<AnswerListResponse> observeQuestionList(PagerState requestBody);

    Observable<FreeQuestionCardResponse> loadFreeQuestionCards();
}
