/*
 * Turns each QuestionApi call into a Retrofit request on the nested QuestionService and runs it
 * through HttpHandlerBuilder, which links the request's Observable to the caller's HttpCallback.
 * loadFreeQuestionCards and loadHotQuestions instead wrap their typed Observable in HttpHandler
 * and return it, so the caller decides when to subscribe. Two service instances are created lazily
 * and kept: the one from RetrofitUtils.apiBuilder serves every call except loadStatisticsQuestion,
 * which uses the one from hostBuilder. Paged calls send PagerState's page number and size as
 * decimal strings. Several calls read the logged-in user's id through
 * AccountManager.getInstance().getUser() without a null check, so they assume a user is present.
 */
package com.jalrevo.moerfinance.core.ask.parser;

import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.ask.questionandanswererlist.data.AnswerListResponse;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.askservice.QuestionApi;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 同问远程接口
 *
 */

public class AskRemoteApi implements QuestionApi {

    /**
     * Created on the first getService() call and reused for every later request from this object.
     */
    private QuestionService serviceDefault;
    /**
     * Created only on the first getAltService() call, so it is never built unless
     * loadStatisticsQuestion runs.
     */
    private QuestionService serviceAlt;

    @Override
    public void loadLatestAnswers(PagerState state, HttpCallback callback) {
        // Both values go out as text, so page 2 with size 20 becomes the form fields page=2 and
        // size=20. This endpoint names the field size, while the author and creator lists name it
        // pageSize.
        int page = state.getPageNumber();
        int size = state.getPageSize();
        Observable<String> o = getService().findLatestAnswers(String.valueOf(page), String.valueOf(size));
        // Retrofit's Observable sends nothing until it is subscribed. This chain passes it to a
        // handler that reports to the callback, and every callback-style method here repeats the
        // same steps.
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadRecommendList(HttpCallback callback) {
        // The endpoint takes no arguments, so the request is an empty POST.
        Observable<String> o = getService().getRecommendList();
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadUsersByTag(PagerState state, String tagId, boolean isFree, HttpCallback callback) {
        // Arguments follow findUsersByTag's order: page, tagId, size, isFree. When isFree is
        // false, null is passed and Retrofit leaves the isFree field out of the form, so the
        // server sees no filter rather than "0".
        Observable<String> o = getService().findUsersByTag(String.valueOf(state.getPageNumber()),
                tagId, String.valueOf(state.getPageSize()), isFree ? "1" : null);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadTagsInfo(HttpCallback callback) {
        Observable<String> o = getService().getTagsInfo();
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadLimitFreeList(HttpCallback callback) {
        Observable<String> o = getService().getLimitFreeList();
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadTodayRecommendList(HttpCallback callback) {
        Observable<String> o = getService().getTodayRecommendList();
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void grabFreeCoupon(String authorId, HttpCallback callback) {
        // The authorId is the only form field sent.
        Observable<String> o = getService().grabFreeCoupon(authorId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadAuthorInformation(String authorId, HttpCallback callback) {
        Observable<String> o = getService().getAuthorInformation(authorId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadFreeCouponStatus(String authorId, HttpCallback callback) {
        // Same authorId-only form as grabFreeCoupon, posted to the coupon-status endpoint instead.
        Observable<String> o = getService().getFreeCouponStatus(authorId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadAuthorInfoForUpdate(String authorId, HttpCallback callback) {
        Observable<String> o = getService().getAuthorInfoForUpdate(authorId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    /**
     * The answerer's service-open flag decides serviceIsOpen: "1" when set, "0" when not. When it is
     * "0", the four detail arguments are null, so Retrofit drops them from the form. Only
     * serviceIsOpen and authorId are then sent.
     */
    @Override
    public void submitAnswerer(Answerer answerer, HttpCallback callback) {
        // Read once, so serviceIsOpen and the four optional fields below are always decided by the
        // same value.
        boolean isOpen = answerer.isServiceOpen();
        // Arguments map to saveAuthor by position. authorId comes from getId(). tagIds, description,
        // isFree and price fill authorTag, authorDescription, isFree and price, in that
        // order. Reordering these arguments changes which form field each value lands in.
        Observable<String> o = getService().saveAuthor(isOpen ? "1" : "0", answerer.getId(),
                isOpen ? answerer.getTagIds() : null, isOpen ? answerer.getDescription() : null,
                isOpen ? answerer.getIsFree() : null, isOpen ? answerer.getPrice() : null);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadQuestionDetail(String id, HttpCallback callback) {
        // Besides the question id, the logged-in user's id goes out as loginUserId.
        Observable<String> o = getService().findQuestionDetail(id, AccountManager.getInstance().getUser().getUserId());
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadRelatedQuestions(String id, HttpCallback callback) {
        Observable<String> o = getService().findRelatedQuestionsByStock(id);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void refuseToAnswer(String id, HttpCallback callback) {
        // The flag is always "1"; only the question id varies.
        Observable<String> o = getService().refuseToAnswer("1", id);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadQuestionsByAuthor(PagerState state, HttpCallback callback) {
        // The logged-in user's id goes in the authorId field, so this pages through questions
        // addressed to the current user as author.
        Observable<String> o = getService().findQuestionsByAuthor(AccountManager.getInstance().getUser().getUserId(),
                String.valueOf(state.getPageNumber()),
                String.valueOf(state.getPageSize()));
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadQuestionsByCreator(PagerState state, HttpCallback callback) {
        // Same paging as loadQuestionsByAuthor, but the user's id goes in createUserId, selecting
        // questions this user created.
        Observable<String> o = getService().findQuestionsByCreator(AccountManager.getInstance().getUser().getUserId(),
                String.valueOf(state.getPageNumber()), String.valueOf(state.getPageSize()));
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void isTakingQuestion(String authorId, HttpCallback callback) {
        Observable<String> o = getService().isTakingQuestion(authorId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void saveFreeQuestion(String authorId, String uid, String content, String invest, String relateStockCodes, HttpCallback callback) {
        // Arguments map one-to-one onto authorId, createUserId, content, investmentScale and
        // relateStocks.
        Observable<String> o = getService().saveFreeQuestion(authorId, uid, content, invest, relateStockCodes);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void saveQuestion(String authorId, String uid, String content, String invest, String relateStockCodes, String cost, HttpCallback callback) {
        // cost moves ahead of relateStockCodes here because saveQuestion declares costPrice before
        // relateStocks. Passing them in the QuestionApi order would put the stock codes into
        // costPrice.
        Observable<String> o = getService().saveQuestion(authorId, uid, content, invest, cost, relateStockCodes);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void praiseAnswer(String id, String acceptUserId, HttpCallback callback) {
        // operationUserId is always the logged-in user and acceptUserId is the caller's value, so
        // the current user is recorded as the one who praises.
        Observable<String> o = getService().praiseAnswer(id, AccountManager.getInstance().getUser().getUserId(), acceptUserId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();

    }

    @Override
    public void canSetUpAuthor(String userId, HttpCallback callback) {
        // The userId argument is sent under the form field name authorId.
        Observable<String> o = getService().canSetUpAuthor(userId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void cancelPraiseAnswer(String id, String uid, HttpCallback callback) {
        // As in praiseAnswer, the logged-in user is operationUserId, and the uid parameter is what
        // lands in acceptUserId.
        Observable<String> o = getService().cancelPraiseAnswer(id, AccountManager.getInstance().getUser().getUserId(), uid);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadFreeCardEntry(HttpCallback callback) {
        // Posts to the unt/v500 path on the default service, yet still reports through the String
        // callback.
        Observable<String> o = getService().getFreeCardEntry();
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadSpecialists(HttpCallback callback) {
        Observable<String> o = getService().getSpecialists();
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public void loadStatisticsQuestion(String investId, HttpCallback callback) {
        // The only call that goes through the alternate service. investId is sent as the
        // questionId query parameter of a GET.
        Observable<String> o = getAltService().getStatisticsQuestion(investId);
        new HttpHandlerBuilder().setObserver(o)
                .setListener(callback)
                .build()
                .execute();
    }

    @Override
    public Observable<FreeQuestionCardResponse> loadFreeQuestionCards() {
        // The converter factory decodes the body into FreeQuestionCardResponse. Nothing is sent
        // until the returned Observable is subscribed.
        Observable<FreeQuestionCardResponse> o = getService().getFreeQuestionCards();
        return new HttpHandler<FreeQuestionCardResponse>(o).toObservable();
    }

    @Override
    public Observable<AnswerListResponse> loadHotQuestions(PagerState state) {
        // Page and size go out as page and pageSize form fields, for example page 1 with size 10
        // as "1" and "10".
        Observable<AnswerListResponse> o = getService().getHotQuestions(String.valueOf(state.getPageNumber()),
                String.valueOf(state.getPageSize()));
        return new HttpHandler<AnswerListResponse>(o).toObservable();
    }

    private QuestionService getService() {
        // Adding the converter factory before build() is what lets String and typed return types
        // decode. Without it, create() would have no converter for those Observables.
        if (serviceDefault == null)
            serviceDefault = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(QuestionService.class);
        return serviceDefault;
    }

    private QuestionService getAltService() {
        if (serviceAlt == null)
            serviceAlt = RetrofitUtils.hostBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(QuestionService.class);
        return serviceAlt;
    }

    public interface QuestionService {

        /**
         * An empty-body POST whose raw String reply goes straight to the callback.
         */
        @RequestMarker
        @POST("v300/question_findRecommendList.json")
        Observable<String> getRecommendList();

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_grabFreeCoupon.json")
        Observable<String> grabFreeCoupon(@Field("authorId") String authorId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_findLatestAnswerList.json")
        Observable<String> findLatestAnswers(@Field("page") String page, @Field("size") String pageSize);

        /**
         * Uses pageSize for the page length, where findLatestAnswers uses size.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_findQuestionPageByAuthorId.json")
        Observable<String> findQuestionsByAuthor(@Field("authorId") String id, @Field("page") String page, @Field("pageSize") String pageSize);

        /**
         * A null isFree argument drops that field from the form.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_findUserByTag.json")
        Observable<String> findUsersByTag(@Field("page") String page, @Field("tagId") String tagId, @Field("size") String size, @Field("isFree") String isFree);

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_saveFreeQuestion.json")
        Observable<String> saveFreeQuestion(@Field("authorId") String id, @Field("createUserId") String uid,
                                   @Field("content") String content, @Field("investmentScale") String invest, @Field("relateStocks") String relateStockCodes);

        /**
         * The parameter order here fixes the order in which loadQuestion's caller must pass cost
         * and stocks; see saveQuestion above.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_saveQuestion.json")
        Observable<String> saveQuestion(@Field("authorId") String id, @Field("createUserId") String uid,
                               @Field("content") String content, @Field("investmentScale") String invest,
                               @Field("costPrice") String cost, @Field("relateStocks") String relateStockCodes);

        @RequestMarker
        @POST("v300/authorservice_findTagsInfo.json")
        Observable<String> getTagsInfo();

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_findAuthorInformation.json")
        Observable<String> getAuthorInformation(@Field("authorId") String authorId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_findQuestionForShowDetail.json")
        Observable<String> findQuestionDetail(@Field("id") String id, @Field("loginUserId") String uid);

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_findQuestionPageByCreateUserId.json")
        Observable<String> findQuestionsByCreator(@Field("createUserId") String id, @Field("page") String page, @Field("pageSize") String pageSize);

        /**
         * Any null argument is dropped from the form, which is how a closed service sends only
         * serviceIsOpen and authorId.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_saveAuthor.json")
        Observable<String> saveAuthor(@Field("serviceIsOpen") String isOpen, @Field("authorId") String aid, @Field("authorTag") String authorTag, @Field("authorDescription") String authorDesc, @Field("isFree") String isFree, @Field("price") String price);

        @RequestMarker
        @POST("v300/authorservice_findLimitFreeList.json")
        Observable<String> getLimitFreeList();

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_findAuthorInfoForUpdate.json")
        Observable<String> getAuthorInfoForUpdate(@Field("authorId") String authorId);

        /**
         * flag comes first, then id, matching the refuseToAnswer call, which passes "1" before the
         * question id.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_refuseToAnswer.json")
        Observable<String> refuseToAnswer(@Field("flag") String flag, @Field("id") String id);

        /**
         * operationUserId and acceptUserId hold the praising user and the user being praised, in
         * that order.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/answer_doPraiseForAnswer.json")
        Observable<String> praiseAnswer(@Field("id") String id, @Field("operationUserId") String operationUserId, @Field("acceptUserId") String acceptUserId);

        @RequestMarker
        @POST("v300/authorservice_findTodayRecommendList.json")
        Observable<String> getTodayRecommendList();

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/question_findRelatedQuestionByStock.json")
        Observable<String> findRelatedQuestionsByStock(@Field("id") String id);

        /**
         * Same three fields as praiseAnswer, posted to the cancel endpoint.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/answer_cancelPraiseForAnswer.json")
        Observable<String> cancelPraiseAnswer(@Field("id") String id, @Field("operationUserId") String operationUserId, @Field("acceptUserId") String acceptUserId);

        @RequestMarker
        @POST("v300/authorservice_findSpecialist.json")
        Observable<String> getSpecialists();


        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_findIsTakeQuestion.json")
        Observable<String> isTakingQuestion(@Field("authorId") String id);

        /**
         * One of two endpoints that return a typed model instead of String, relying on the
         * converter factory for decoding.
         */
        @RequestMarker
        @POST("unt/v500/freeQuestionCard")
        Observable<FreeQuestionCardResponse> getFreeQuestionCards();

        /**
         * The field is named authorId even though the parameter is userId.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_findAuthorIsCanSetUp.json")
        Observable<String> canSetUpAuthor(@Field("authorId") String userId);

        @RequestMarker
        @POST("unt/v500/showFreeCardEntry")
        Observable<String> getFreeCardEntry();

        @RequestMarker
        @FormUrlEncoded
        @POST("v300/authorservice_findFreeCouponStatus.json")
        Observable<String> getFreeCouponStatus(@Field("authorId") String id);

        /**
         * The only GET here, so the value travels in the URL as the questionId query parameter
         * instead of a form body.
         */
        @RequestMarker
        @GET("statistics/question.htm")
        Observable<String> getStatisticsQuestion(@Query("questionId") String investId);


        /**
         * The second typed endpoint. It pages with page and pageSize fields and decodes into
         * AnswerListResponse.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("unt/v500/hotQA")
        Observable<AnswerListResponse> getHotQuestions(@Field("page") String page,
                                              @Field("pageSize") String pageSize);
    }

}
