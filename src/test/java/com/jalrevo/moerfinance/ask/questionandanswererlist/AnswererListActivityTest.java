package com.jalrevo.moerfinance.ask.questionandanswererlist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** Job 2: a field's answerer list shows the answerers the stand-in keeps for that field only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswererListActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    private static void answerer(String id, String name, String tags) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("userId", id);
        a.put("userName", name);
        a.put("tag", tags);
        a.put("description", name + "的简介");
        a.put("price", "10");
        backend.store.add("answerer", a);
    }

    @Test
    public void theFieldsAnswerersAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        answerer("u11", "价值老张", "1,3");
        answerer("u12", "短线小李", "2");

        Intent open = new Intent(app, AnswererListActivity.class)
                .putExtra(AnswererListActivity.KEY_TITLE, "价值投资").putExtra(AnswererListActivity.KEY_GROUP_ID, "3");
        AnswererListActivity screen = Robolectric.buildActivity(AnswererListActivity.class, open).setup().get();
        for (int i = 0; i < 250 && !Screens.text(screen).contains("价值老张"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("价值老张"));
        assertFalse(shown, shown.contains("短线小李"));
    }
}
