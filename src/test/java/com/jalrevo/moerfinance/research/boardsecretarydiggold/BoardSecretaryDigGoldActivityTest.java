/*
 * A Robolectric test that seeds a secretary header and two asks with different levels in a
 * Backend, then opens the board secretary activity with a source id extra. It polls for up to
 * about ten seconds until the older ask's summary is shown. It then checks the header
 * introduction, that the ask added later is listed above the earlier one, and that both level
 * labels appear.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.testing.Screens;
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
 * The board secretary: its header and the answers it dug out, newest first, each with its level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BoardSecretaryDigGoldActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheAnswersNewestFirstWithTheirLevel() throws Exception {
        Map<String, Object> secretary = new LinkedHashMap<>();
        secretary.put("serviceName", "董秘淘金");
        secretary.put("introduction", "从董秘问答里找机会");
        // The header row shows serviceName and introduction; the test checks the introduction.
        backend.store.add("researchSecretary", secretary);
        backend.store.add("researchSecretaryAsk", ask("1", "产能利用率回升"));
        // Added after the level "1" ask, so a newest-first list places it above.
        backend.store.add("researchSecretaryAsk", ask("3", "新订单已签约"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        StatisticsInitHelper.getInstance().init(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Activity activity = Robolectric.buildActivity(BoardSecretaryDigGoldActivity.class,
                new android.content.Intent(host, BoardSecretaryDigGoldActivity.class)
                        .putExtra(BoardSecretaryDigGoldConstants.EXTRA_SOURCE_ID, "s1")).setup().get();
        String text = "";
        // Waits for the ask added first, which comes last in a newest-first list, so both rows are
        // present when the loop stops. There are 500 rounds here because the screen makes more
        // than one request.
        for (int i = 0; i < 500 && !text.contains("产能利用率回升"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }

        assertTrue(text, text.contains("从董秘问答里找机会"));
        // Summaries are shown with a prefix; comparing text positions checks the order of the
        // rows.
        int strong = text.indexOf("摘要：新订单已签约");
        int weak = text.indexOf("摘要：产能利用率回升");
        assertTrue(text, strong >= 0 && strong < weak);
        // Each level is shown as a label, and the two different levels must give two different
        // labels.
        assertTrue(text, text.contains("强") && text.contains("弱"));
    }

    /**
     * Builds an ask row with a level string and a summary only; any other fields are left to the
     * Backend.
     */
    private static Map<String, Object> ask(String level, String summary) {
        Map<String, Object> ask = new LinkedHashMap<>();
        ask.put("level", level);
        ask.put("summary", summary);
        return ask;
    }
}
