/*
 * Shows CouponEntranceView in a bare activity with the app pointed at a fresh Backend. It checks
 * that the entrance is GONE while no freeCoupon switch record exists, then adds an enabled switch
 * record and expects it VISIBLE after refresh. settle() from ArticleTesting is called after each
 * load so the answer reaches the view before its visibility is read.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.coupon;

import static com.jalrevo.moerfinance.article.ArticleTesting.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.ServerSetting;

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
 * The home page's free-coupon entrance: hidden while the stand-in's switch is off, shown once it
 * is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponEntranceViewTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void followsTheSwitch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        PreferencesManager.getInstance().attach(activity.getApplication());
        ServerSetting.pointAt(activity.getApplication(), backend.url());

        CouponEntranceView entrance = new CouponEntranceView(activity);
        entrance.setUpView();
        activity.setContentView(entrance.getRootView2());
        settle();
        // The store has no switch record yet, so the entrance stays hidden.
        assertEquals(View.GONE, entrance.getRootView2().getVisibility());

        Map<String, Object> on = new LinkedHashMap<>();
        on.put("name", "freeCoupon");
        on.put("on", true);
        // The entrance's target points at the Backend's own /coupon/free path.
        on.put("url", backend.url() + "/coupon/free");
        backend.store.add("switch", on);
        // The switch is added after the first load, so refresh() is what makes the view ask again
        // and pick it up.
        entrance.refresh();
        settle();
        assertEquals(View.VISIBLE, entrance.getRootView2().getVisibility());
    }
}
