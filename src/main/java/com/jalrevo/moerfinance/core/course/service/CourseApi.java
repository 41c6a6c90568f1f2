/*
 * Sends the course and salon requests through a Retrofit service that is built lazily, and fulfils
 * the PayCallbacks contract. Each notify method picks one endpoint of CourseService, gets an
 * Observable of the raw response string and passes it, with the caller's listener, to
 * HttpHandlerBuilder. No response is parsed here; the listener receives it as it came. The service
 * instance is created on first use and reused afterwards.
 */
package com.jalrevo.moerfinance.core.course.service;

import com.jalrevo.moerfinance.core.course.CourseMeta;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.pay.PayCallbacks;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 课程相关的接口
 */

public class CourseApi implements PayCallbacks {

    /**
     * Null until getService first runs; after that, all requests share this one instance.
     */
    private CourseService service;

    /**
     * <p>课程接口服务</p>
     */
    public interface CourseService {

        /**
         * 视频单品详情
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/videoCourseDetail.json")
        Observable<String> fetchVideoCourseDetail(@Field("id") String courseId, @Field("vCourse_id") String periodId);

        /**
         * 获取视频密码
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/videoPassword.json")
        Observable<String> fetchVideoPassword(@Field("period_id") String periodId, @Field("course_id") String courseId);

        /**
         * 记录用户播放视频
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v420/recordVideoPlayCount.json")
        Observable<String> recordVideoPlayCount(@Field("period_id") String periodId, @Field("course_id") String courseId);

        /**
         * 沙龙单品详情
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v420/salonDetail.json")
        Observable<String> fetchSalonDetail(@Field("salonId") String salonId);

        /**
         * 沙龙申请预约
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v420/salonSubscribe.json")
        Observable<String> subscribeSalon(@Field("salonId") String infoId, @Field("realName") String agent, @Field("telPhone") String cellphone, @Field("fryAge") String age, @Field("operateFound") String invest);

        /**
         * 获取课程信息
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/getVideoCourseInfo.json")
        Observable<String> fetchVideoCourseInfo(@Field("courseId") String courseId);
    }

    /**
     * Issues the video course detail request; the listener gets the raw response string.
     */
    @Override
    public void notifyPayByPair(String period_id, String course_id, HttpCallback listener) {
        final Observable<String> observable = getService().fetchVideoCourseDetail(period_id, course_id);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }


    @Override
    public void notifyPayStatusPair(String course_id, String period_id, HttpCallback listener) {
        // Reorders the ids: the interface supplies course_id first, while fetchVideoPassword takes
        // the period id first.
        final Observable<String> observable = getService().fetchVideoPassword(period_id, course_id);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    @Override
    public void notifyPayCancel(String period_id, String course_id, HttpCallback listener) {
        // Posts a play-count record for the given period and course.
        final Observable<String> observable = getService().recordVideoPlayCount(period_id, course_id);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    @Override
    public void notifyPayById(String arg, HttpCallback listener) {
        // arg is sent as the salonId form field of the salon detail request.
        final Observable<String> observable = getService().fetchSalonDetail(arg);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    @Override
    public void notifyPayByType(CourseMeta info, HttpCallback callback) {
        // Maps the generic CourseMeta onto the subscription form: label becomes salonId, value
        // becomes realName, typeName becomes telPhone, status becomes fryAge and remark becomes
        // operateFound. CourseManager drops a null info before calling this.
        final Observable<String> observable = getService().subscribeSalon(info.getLabel(), info.getValue(), info.getTypeName(), info.getStatus(), info.getRemark());
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void notifyPayStatus(String courseId, HttpCallback listener) {
        // Fetches course info by course id alone.
        final Observable<String> observable = getService().fetchVideoCourseInfo(courseId);
        new HttpHandlerBuilder().setObserver(observable).setListener(listener).self().build();
    }

    /**
     * Builds the Retrofit client once, from the shared api builder with the network converter
     * factory, and keeps it in service.
     */
    private CourseService getService() {
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            service = retrofit.create(CourseService.class);
        }
        return service;
    }
}
