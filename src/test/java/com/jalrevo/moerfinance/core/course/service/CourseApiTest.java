/*
 * Stores a priced course in a backend started for this class and asks CourseApi for it through
 * notifyPayByPair, with an empty first argument. The unwrapped result is parsed into a LiveCourse.
 * A plain Robolectric activity supplies the application that the singletons and server setting are
 * pointed at. With price "99" and free "0", the buy flag comes back "0" and only period 1 has a
 * video URL.
 */
package com.jalrevo.moerfinance.core.course.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * A course's detail from the stand-in: a priced course meets the billing, which answers unpaid,
 * so only its first period is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CourseApiTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // A JVM shutdown hook stops the server, not an @AfterClass method, so it runs until the
        // test run ends.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void aPricedCourseStaysUnboughtWithOnlyItsFirstPeriodOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("title", "K-line basics");
        course.put("teacher", "Lin");
        course.put("price", "99");
        course.put("free", "0");
        // periods is stored as an int, not a string, and yields three period entries.
        course.put("periods", 3);
        String courseId = String.valueOf(backend.store.add("course", course).get("id"));

        String answer = AccountTesting.call(c -> new CourseApi().notifyPayByPair("", courseId, c));

        assertNotNull(answer);
        // unwrapResult extracts the result part of the answer, which is then read as a JSON
        // object.
        LiveCourse detail = new LiveCourse(new JSONObject(new BaseNetworkResponseParser().unwrapResult(answer)));
        assertEquals("0", detail.getBuyFlag());
        assertEquals("K-line basics", detail.getTitle());
        assertEquals(3, detail.getPeriods().size());
        // The open period's URL has the form video/<course id>/<period number>, for example
        // video/7/1 for course 7. Locked periods get an empty string.
        assertEquals("video/" + courseId + "/1", detail.getPeriods().get(0).getVideoUrl());
        assertEquals("", detail.getPeriods().get(1).getVideoUrl());
    }
}
