/*
 * Tests QuestionDetailActivity for the answerer a question waits for, against a class-wide
 * Backend. The signed-in account u7 is the question's authorId, so the detail shows an answer
 * input. The answer helper taps the input, fills ReplyAnswerActivity and hands its result back to
 * the detail by hand, because activities built separately in Robolectric do not exchange results
 * on their own. A short answer is refused with a toast on publishing. A long one goes through a
 * confirm dialog and is stored, after which the detail shows the answer text and hides the input.
 */
package com.jalrevo.moerfinance.ask.questiondetail;

import static com.jalrevo.moerfinance.login.AccountTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.reply.ReplyAnswerActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Question detail: the answerer a question waits for writes the answer; too short an answer is
 * refused, a long enough one is stored by the stand-in and shown under the question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionDetailActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    @Test
    public void theAnswererPublishesAnAnswerThatIsStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        ToastUtil.init(app);
        // u7 with writer type "2" is the same user as the question's authorId below.
        AccountManager.getInstance().saveAccount("老股民", "", "u7", "t-7", "2");
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("authorId", "u7");
        question.put("createUserId", "u1");
        question.put("content", "600519还能拿吗");
        // relateStocks pairs a code with a name, and the detail is checked to show the name.
        question.put("relateStocks", "600519:贵州茅台");
        question.put("costPrice", "0");
        String id = String.valueOf(backend.store.add("question", question).get("id"));

        // The detail is opened with the question's backend id under bundle_key_question_id.
        Intent open = new Intent(app, QuestionDetailActivity.class).putExtra("bundle_key_question_id", id);
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        View input = screen.findViewById(R.id.answer_input);
        // The input is not shown right after setup, so waiting for it also waits for the question
        // to load.
        await(() -> input.getVisibility() == View.VISIBLE);
        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("600519还能拿吗") && shown.contains("贵州茅台"));

        // Six characters, well under the 100 that the toast asks for.
        String tooShort = "可以继续持有";
        answer(screen, input, tooShort);
        screen.findViewById(R.id.right).performClick();
        // The toast is read right after the click with no wait, so this refusal happens
        // synchronously.
        assertEquals("An answer needs at least 100 characters", ShadowToast.getTextOfLatestToast());

        // Starts with 7 characters and appends 10-character sentences until it reaches at least
        // 120: 7, 17 and so on up to 117, then 127. The answer is therefore 127 characters long.
        StringBuilder text = new StringBuilder("可以继续持有，");
        while (text.length() < 120) {
            text.append("业绩稳定，估值合理。");
        }
        answer(screen, input, text.toString());
        screen.findViewById(R.id.right).performClick();
        // A long enough answer asks for confirmation in a dialog, and its positive button
        // publishes.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_positive).performClick();
        // The stored answer is found by its questionId, the id of the question opened above.
        await(() -> backend.store.first("answer", a -> id.equals(a.get("questionId"))) != null);
        Map<String, Object> stored = backend.store.first("answer", a -> id.equals(a.get("questionId")));
        assertNotNull(stored);
        assertEquals(text.toString(), stored.get("content"));
        // The answer's creator is the signed-in answerer u7.
        assertEquals("u7", stored.get("createUserId"));
        // the detail reloads: the answer shows in place of the input box
        await(() -> input.getVisibility() == View.GONE);
        assertEquals(View.GONE, input.getVisibility());
        // answer_text holds the full stored content, not a shortened form.
        assertEquals(text.toString(), ((TextView) screen.findViewById(R.id.answer_text)).getText().toString());
    }

    /** Opens the answer editor from the detail, writes content there and brings it back. */
    private static void answer(QuestionDetailActivity screen, View input, String content) {
        // Tapping the input starts the editor for a result.
        input.performClick();
        // getNextStartedActivityForResult takes the recorded start off the queue, so each call of
        // this helper sees its own editor intent.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ReplyAnswerActivity.class.getName(), edit.getComponent().getClassName());
        ReplyAnswerActivity editor = Robolectric.buildActivity(ReplyAnswerActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.reply_answer_input)).setText(content);
        editor.findViewById(R.id.right).performClick();
        // The editor's right button sets its result. receiveResult passes that code and intent to
        // the detail, as the system would after the editor finishes.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
