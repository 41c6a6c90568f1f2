/*
 * Tests FreeQuestionCardPresenter on its own, with an anonymous View2 that captures whatever
 * showCards receives. A plain Activity built by Robolectric supplies the application for the
 * singletons and the context the presenter asks for. Two answerers are stored in a class-wide
 * Backend, one with three cards and one with none. loadCards answers asynchronously, so the main
 * looper is idled until showCards has run. The test then checks the order, the name, the stock and
 * the hasGrab flag.
 */
package com.jalrevo.moerfinance.ask.freequestioncard.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.jalrevo.moerfinance.ask.freequestioncard.FreeQuestionCardContract;
import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.core.ask.parser.AskRemoteApi;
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
 * The free question card list: the presenter shows the answerers the stand-in keeps with the
 * cards each has left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FreeQuestionCardPresenterTest {

    /**
     * Started once for the class and stopped by a JVM shutdown hook, so its store outlives the
     * test.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void showsTheAnswerersWithTheirCardsLeft() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContextHelper.getInstance().setContext(host.getApplication());
        PreferencesManager.getInstance().attach(host.getApplication());
        ServerSetting.pointAt(host.getApplication(), backend.url());
        backend.store.add("answerer", answerer("u7", "老股民", 3));
        // An answerer with stock 0 is still listed. It is expected as the second item with nothing
        // left.
        backend.store.add("answerer", answerer("u8", "价值派", 0));

        // A one-element array lets the anonymous view write the result from inside its callback,
        // because inner classes can capture only effectively final locals.
        FreeQuestionCardResponse[] shown = new FreeQuestionCardResponse[1];
        // Uses the real AskRemoteApi, so the request goes to the URL set by ServerSetting above.
        FreeQuestionCardPresenter presenter = new FreeQuestionCardPresenter(new AskRemoteApi());
        presenter.attachView(new FreeQuestionCardContract.View2() {
            @Override
            public void showCards(FreeQuestionCardResponse response) {
                shown[0] = response;
            }

            @Override
            public Context getContext2() {
                return host;
            }

            @Override
            public void initialize() {
            }
        });
        presenter.loadCards();
        // Polls up to 200 times at 20 ms. If showCards never runs, shown[0] stays null and
        // assertNotNull fails instead of the test hanging.
        for (int i = 0; i < 200 && shown[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(shown[0]);
        assertEquals(2, shown[0].getItems().size());
        FreeQuestionCardResponse.QuestionCard first = shown[0].getItems().get(0);
        assertEquals("老股民", first.getUserName());
        assertEquals(3, first.getStock());
        // No card has been taken yet, so hasGrab is false for the first answerer.
        assertFalse(first.getHasGrab());
        assertEquals(0, shown[0].getItems().get(1).getStock());
    }

    /**
     * Builds an answerer record with a fixed price "20" and isFree "0". Only the id, the name and
     * the stock vary.
     */
    private static Map<String, Object> answerer(String userId, String name, int stock) {
        Map<String, Object> answerer = new LinkedHashMap<>();
        answerer.put("userId", userId);
        answerer.put("userName", name);
        answerer.put("price", "20");
        answerer.put("isFree", "0");
        answerer.put("stock", stock);
        return answerer;
    }
}
