package com.jalrevo.moerfinance.college.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.salon.SalonDetailActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.pay.RechargeActivity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Courses and salons, on their screens from the stand-in: a priced course the billing has
 * not been paid for shows its price and plays only its first (preview) lesson, and buying it meets
 * the billing, which answers unpaid; a course opened at a lesson is collected as the course its
 * lessons name, and shows the reader's praise unset until a tap praises it; a salon shows its
 * title and price with its sign-up button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollegeDetailScreensTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        backend = AccountTesting.startBackend();
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
    }

    private static Activity open(Class<? extends Activity> screen, String key, String id, String shows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(key, id);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // the detail lists come with a layout pass, which the looper runs when its clock moves on
        AccountTesting.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.text(activity).contains(shows);
        });
        return activity;
    }

    @Test
    public void anUnboughtCourseShowsItsPriceAndPlaysItsPreviewLesson() throws Exception {
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("title", "K-line basics");
        course.put("teacher", "Lin");
        course.put("price", "99");
        course.put("free", "0");
        course.put("periods", 3);
        String id = String.valueOf(backend.store.add("course", course).get("id"));

        Activity activity = open(CourseDetailActivity.class, "COURSE_ID", id, "K-line basics");
        String text = Screens.text(activity);
        assertTrue(text, text.contains("99"));
        assertEquals(View.GONE, activity.findViewById(R.id.video_lock_layout).getVisibility());

        // buying meets the billing: the pay screen asks 99 of a balance of 0 and the course stays unpaid
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000031", "Ma", "abc123");
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Ma", "", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
        Application app = RuntimeEnvironment.getApplication();
        PayService service = Robolectric.buildService(PayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class), service.onBind(new Intent()));
        service.onBind(new Intent());
        OrderMessageManager.getInstance().init(app);
        activity.findViewById(R.id.purchase).performClick();
        AccountTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AccountTesting.await(() -> pay.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("99.00", ((TextView) pay.findViewById(R.id.need_money)).getText().toString());
        pay.findViewById(R.id.buy_now).performClick();
        AccountTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.store.find("order", o -> "paid".equals(o.get("status"))).isEmpty());
    }

    @Test
    public void aCourseOpenedAtItsLessonIsCollectedAsThatCourse() throws Exception {
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("title", "Volume reading");
        course.put("teacher", "Lin");
        course.put("price", "49");
        course.put("free", "0");
        course.put("periods", 2);
        String id = String.valueOf(backend.store.add("course", course).get("id"));
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13500000032", "Qian", "abc123");
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Qian", "", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");

        // the home list opens a course at its lesson: the course is the one its lessons name
        Activity activity = open(CourseDetailActivity.class, "PERIOD_ID", id + "-1", "Volume reading");
        // the reader has not praised the course: its praise shows unset, and a tap praises it
        View praise = activity.findViewById(R.id.praise_area);
        assertFalse(praise.isSelected());
        praise.performClick();
        assertTrue(praise.isSelected());
        activity.findViewById(R.id.collect_area).performClick();
        AccountTesting.await(() -> !backend.store.find("favourite", f -> id.equals(f.get("targetId"))).isEmpty());
        assertEquals(1, backend.store.find("favourite", f -> id.equals(f.get("targetId"))).size());
    }

    @Test
    public void aSalonShowsItsTitleAndSignUp() throws Exception {
        Map<String, Object> salon = new LinkedHashMap<>();
        salon.put("title", "Shanghai salon");
        salon.put("area", "Shanghai");
        salon.put("price", "50");
        salon.put("status", "1");
        salon.put("introduction", "Meet the writers");
        String id = String.valueOf(backend.store.add("salon", salon).get("id"));

        Activity activity = open(SalonDetailActivity.class, "SALON_ID", id, "Shanghai salon");
        String text = Screens.text(activity);
        assertTrue(text, text.contains("50") && text.contains("Sign up now") && text.contains("0 fans"));
    }
}
