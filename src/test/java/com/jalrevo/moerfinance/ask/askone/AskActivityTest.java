/*
 * Tests AskActivity against a Backend started once for the class. A question to an answerer priced
 * "20" is first submitted empty and refused with a toast, then filled in, stored and followed by
 * PayActivity. The app's singletons (context helper, preferences, server address, toast, order
 * messages) are wired to the Robolectric application before any screen is built. PayService is
 * registered for binding by hand. Waiting uses await or a loop that idles the main looper, because
 * backend answers arrive on other threads.
 */
package com.jalrevo.moerfinance.ask.askone;

import static com.jalrevo.moerfinance.login.AccountTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.testing.ServerSetting;

import android.content.ComponentName;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Asking an answerer: an empty question is refused with the stand-in's message; a question to a
 * priced answerer is stored and goes to the billing, which leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskActivityTest {

    /**
     * Shared by every test in the class. It is started before them and stopped by a JVM shutdown
     * hook rather than after the class, so records stored earlier remain in the store.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void aPricedQuestionIsStoredAndMeetsTheBilling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        // Sends the app's requests to this backend's URL. It runs before the activity is built, so
        // the screen's first load already goes there.
        ServerSetting.pointAt(app, backend.url());
        ToastUtil.init(app);
        OrderMessageManager.getInstance().init(app);
        PayService service = Robolectric.buildService(PayService.class).create().get();
        // Robolectric does not run real service binding. This maps the component name of
        // PayService to the binder from onBind, so a bindService call for it receives this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class), service.onBind(new Intent()));
        // Saves the signed-in reader u1 with writer type "0". The stored question's createUserId
        // is checked against it below.
        AccountManager.getInstance().saveAccount("小散", "", "u1", "t-1", "0");
        Map<String, Object> answerer = new LinkedHashMap<>();
        answerer.put("userId", "u7");
        answerer.put("userName", "老股民");
        answerer.put("description", "十年白酒研究");
        // isFree "0" together with price "20" makes a paid answerer, which the screen labels "Ask
        // for 20".
        answerer.put("isFree", "0");
        answerer.put("price", "20");
        backend.store.add("answerer", answerer);

        Intent open = new Intent(app, AskActivity.class).putExtra("key_answer_id", "u7");
        AskActivity screen = Robolectric.buildActivity(AskActivity.class, open).setup().get();
        TextView price = screen.findViewById(R.id.ask_price);
        // The price label is filled after the answerer loads, so the test waits for the exact text
        // before asserting.
        await(() -> "Ask for 20".contentEquals(price.getText()));
        assertEquals("老股民", ((TextView) screen.findViewById(R.id.answerer_name)).getText().toString());
        assertEquals("Ask for 20", price.getText().toString());

        // This first submit has the question input still empty.
        screen.findViewById(R.id.ask_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("the question is empty", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves no question record in the store.
        assertNull(backend.store.first("question", q -> true));

        ((EditText) screen.findViewById(R.id.ask_question_input)).setText("600519还能拿吗");
        ((EditText) screen.findViewById(R.id.ask_investment_scale)).setText("50万");
        screen.findViewById(R.id.ask_submit).performClick();
        await(() -> backend.store.first("question", q -> true) != null);
        Map<String, Object> question = backend.store.first("question", q -> true);
        assertNotNull(question);
        assertEquals("u7", question.get("authorId"));
        assertEquals("u1", question.get("createUserId"));
        assertEquals("600519还能拿吗", question.get("content"));
        assertEquals("50万", question.get("investmentScale"));
        // costPrice carries the answerer's price of 20, and at this point the status is "unpaid".
        assertEquals("20", question.get("costPrice"));
        assertEquals("unpaid", question.get("status"));
        // the billing's pay screen opens for it
        Intent next = null;
        // Runs up to 200 rounds of 20 ms, about four seconds. Each round idles the main looper so
        // posted callbacks run, then checks for a started activity. The sleep lets background
        // threads make progress.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The ask screen stays open while PayActivity starts over it.
        assertTrue(!screen.isFinishing());
    }
}
