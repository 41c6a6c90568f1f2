/*
 * Gives callers a single process-wide entry point for course requests and response parsing.
 * Request methods forward to CourseApi, and fetch methods forward to CourseParser, so each request
 * pairs with a fetch method that turns its response string into a model. The parsed video course
 * detail is cached until DataManager calls release.
 */
package com.jalrevo.moerfinance.core.course.service;

import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.CourseMeta;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.i.pay.PayApi;
import com.jalrevo.moerfinance.i.pay.PayCallbacks;
import com.jalrevo.moerfinance.i.pay.PayParser;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.lifecycle.DataManager;

/**
 * 课程管理器
 */

public class CourseManager implements DataManager.Releasable, PayApi {

    private final PayCallbacks api;

    private final PayParser parser;

    //视频单品详情
    private LiveCourse videoCourseDetail;

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static CourseManager instance = null;

    /**
     * Registers itself with DataManager under the key "CourseManager" during construction, so
     * release can be triggered from there.
     */
    private CourseManager(){
        api = new CourseApi();
        parser = new CourseParser();
        DataManager.getInstance().register("CourseManager", this);
    }

    /**
     * Double-checked creation: the first check, outside the lock, skips locking once the instance
     * exists; the second check, inside the lock, stops two threads from both constructing it.
     */
    public static CourseManager getInstance() {
        if (instance == null){
            synchronized (CourseManager.class){
                if (instance == null){
                    instance = new CourseManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestPayByPair(String period_id, String course_id, HttpCallback listener) {
        api.notifyPayByPair(period_id, course_id, listener);
    }

    @Override
    public LiveCourse fetchPayResult(String response) throws MoerException {
        // Keeps the parsed detail in videoCourseDetail, which may be null when parsing failed.
        videoCourseDetail = parser.parsePayResult(response);
        return videoCourseDetail;
    }

    @Override
    public void requestPayStatusPair(String course_id, String period_id, HttpCallback listener) {
        api.notifyPayStatusPair(course_id, period_id, listener);
    }

    @Override
    public String fetchPayToken(String response) throws MoerException {
        return parser.parsePayToken(response);
    }

    @Override
    public void requestPayCancel(String period_id, String course_id, HttpCallback listener) {
        api.notifyPayCancel(period_id, course_id, listener);
    }

    @Override
    public boolean checkPayState(String response) throws MoerException {
        return parser.parsePayState(response);
    }

    @Override
    public void requestPayById(String arg, HttpCallback listener) {
        api.notifyPayById(arg, listener);
    }

    @Override
    public CourseBase fetchPayInfo(String response) throws MoerException {
        return parser.parsePayInfo(response);
    }

    @Override
    public void requestPayByType(CourseMeta info, HttpCallback callback) {
        // A null info is dropped silently, so the callback is never invoked for it.
        if (info != null)
            api.notifyPayByType(info, callback);
    }

    @Override
    public void requestPayStatus(String id, HttpCallback listener) {
        api.notifyPayStatus(id, listener);
    }

    @Override
    public Order fetchPayOrder(String response) throws MoerException {
        return parser.parsePayOrder(response);
    }

    @Override
    public void release() {
        // Drops only the cached detail; api and parser stay for reuse.
        videoCourseDetail = null;
    }
}
