/*
 * Tests AskStockActivity against a class-wide Backend. An answerer and two questions addressed to
 * him are stored, and only one of the questions gets an answer record linked by questionId. The
 * screen is built without an intent, and the main looper is idled until the answered question's
 * text appears. The text must then show the answerer's name and the answer time as a date, and
 * must not show the unanswered question.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The ask-stock question list shows the questions the stand-in keeps with an answer, who answered them and when;
 * a question still waiting for its answer is not listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AskStockActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void listsTheAnsweredQuestions() throws Exception {
        // A plain Activity supplies the application for the singletons. The screen under test is
        // built separately below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        Map<String, Object> answerer = new LinkedHashMap<>();
        answerer.put("userId", "u7");
        answerer.put("userName", "老股民");
        backend.store.add("answerer", answerer);
        // question returns the id the backend gave the question, and that id becomes the answer's
        // questionId.
        String answered = question("u7", "600519还能拿吗");
        question("u7", "白酒板块怎么看");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("questionId", answered);
        answer.put("content", "可以继续持有");
        // createTime is a millisecond timestamp kept as a string. The screen shows it as a date
        // after the answerer's name and two spaces.
        answer.put("createTime", "1765700000000");
        backend.store.add("answer", answer);

        Activity activity = Robolectric.buildActivity(AskStockActivity.class).setup().get();
        String text = "";
        // Polls up to 200 times at 20 ms and reads the screen text each round. text starts empty,
        // so the loop runs at least once.
        for (int i = 0; i < 200 && !text.contains("600519还能拿吗"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = Screens.text(activity);
        }
        // who answered, and when as a date
        assertTrue(text, text.contains("600519还能拿吗") && text.contains("老股民  2025-12-1"));
        // The second question has no answer record, so it is left out of the list.
        assertFalse(text, text.contains("白酒板块怎么看"));
    }

    private static String question(String authorId, String content) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("authorId", authorId);
        question.put("createUserId", "u1");
        question.put("content", content);
        question.put("costPrice", "0");
        return String.valueOf(backend.store.add("question", question).get("id"));
    }
}
