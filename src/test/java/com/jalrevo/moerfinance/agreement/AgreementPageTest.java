package com.jalrevo.moerfinance.agreement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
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
 * The agreement page's monthly agreement: once shown it loads the agreement from the stand-in,
 * its title item as the page title and each other item as a paragraph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgreementPageTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheAgreementTheStandInKeeps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        PreferencesManager.getInstance().attach(activity.getApplication());
        ServerSetting.pointAt(activity.getApplication(), backend.url());
        backend.store.add("agreement", record("service", "user", "type", "title", "content", "包时段服务协议"));
        backend.store.add("agreement", record("service", "user", "type", "text", "content", "一、服务期内可阅读全部文章。"));
        backend.store.add("agreement", record("service", "user", "type", "text", "content", "二、服务到期后自动停止。"));

        MonthlyAgreementView view = new MonthlyAgreementView(activity);
        view.attachTo(null);
        view.onDestroy();
        activity.setContentView(view.getRootView2());
        LinearLayout content = (LinearLayout) view.getRootView2().findViewById(R.id.agreement_content);
        for (int i = 0; i < 200 && content.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("包时段服务协议", ((TextView) view.getRootView2().findViewById(R.id.title)).getText().toString());
        assertEquals(2, content.getChildCount());
        assertEquals("一、服务期内可阅读全部文章。", ((TextView) content.getChildAt(0)).getText().toString());
    }

    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
