/*
 * Tests FreeQuestionCardActivity and the step into AskActivity against a class-wide Backend. The
 * account is added to the backend first so its generated id can serve as the signed-in uid. An
 * answerer with two cards left is stored. Taking a card must create a freeCard record and lower
 * the answerer's stock by one. A second tap on the same button opens AskActivity, where the
 * question is free and the card ends up used.
 */
package com.jalrevo.moerfinance.ask.freequestioncard;

import static com.jalrevo.moerfinance.login.AccountTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.ask.askone.AskActivity;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Free question cards: the reader takes an answerer's card; the stand-in keeps it and the list shows
 * it taken; asking that answerer from the card is free and uses the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeQuestionCardActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void theReaderTakesACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        ToastUtil.init(app);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", "小散");
        account.put("token", "t-1");
        // The backend assigns the account id on add. Using that id as the uid ties the local
        // account to the backend record, and the freeCard lookups match on it.
        String uid = String.valueOf(backend.store.add("account", account).get("id"));
        AccountManager.getInstance().saveAccount("小散", "", uid, "t-1", "0");
        Map<String, Object> answerer = new LinkedHashMap<>();
        answerer.put("userId", "u7");
        answerer.put("userName", "老股民");
        answerer.put("price", "20");
        answerer.put("isFree", "0");
        // stock is stored as a number, and the list renders it as "2 cards left".
        answerer.put("stock", 2);
        backend.store.add("answerer", answerer);

        FreeQuestionCardActivity screen = Robolectric.buildActivity(FreeQuestionCardActivity.class).setup().get();
        await(() -> Screens.text(screen).contains("2 cards left"));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("老股民"));

        // The first tap takes a card for this user from answerer u7.
        screen.findViewById(R.id.get_free_question_card).performClick();
        await(() -> backend.store.first("freeCard", c -> uid.equals(c.get("userId"))) != null);
        assertNotNull(backend.store.first("freeCard", c -> uid.equals(c.get("userId")) && "u7".equals(c.get("authorId"))));
        // The stock goes through String.valueOf and parseInt, so the check holds whether the
        // backend keeps it as a number or a string. One card taken turns 2 into 1.
        assertEquals(1, Integer.parseInt(String.valueOf(backend.store.first("answerer", a -> "u7".equals(a.get("userId"))).get("stock"))));
        await(() -> Screens.text(screen).contains("Card taken"));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("Card taken"));
        // Taking a card also shows a dialog. Only its presence is checked.
        assertNotNull(ShadowDialog.getLatestDialog());

        // With the card taken, the same button opens the ask screen instead. Robolectric records
        // the intent, and the activity is built from it.
        screen.findViewById(R.id.get_free_question_card).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, open).setup().get();
        TextView price = ask.findViewById(R.id.ask_price);
        // Asking with a card shows "Ask for free" in place of the answerer's price of 20.
        await(() -> "Ask for free".contentEquals(price.getText()));
        assertEquals("Ask for free", price.getText().toString());
        ((EditText) ask.findViewById(R.id.ask_question_input)).setText("600519还能拿吗");
        ask.findViewById(R.id.ask_submit).performClick();
        await(() -> backend.store.first("question", q -> true) != null);
        // The stored question has status "free", not "unpaid" as in a paid ask.
        assertEquals("free", backend.store.first("question", q -> true).get("status"));
        // No freeCard of this user may remain whose used field is not Boolean true. A used value
        // that is false, absent or a string would still count as unused and fail this check.
        assertNull(backend.store.first("freeCard", c -> uid.equals(c.get("userId")) && !Boolean.TRUE.equals(c.get("used"))));
    }
}
