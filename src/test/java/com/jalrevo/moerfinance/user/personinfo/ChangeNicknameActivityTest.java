/*
 * Two tests cover ChangeNicknameActivity. The first reaches it as a user would, through
 * EditPersonInfoActivityTest's helpers: own page, then personal info, then the alias row. It
 * checks the empty-name toast, saves a new name, and confirms the name in the backend account and
 * on a freshly opened own page. The second builds the activity directly and submits a name made
 * only of spaces. The class runs with native graphics, under which Screens.png writes screenshots
 * into target/screens.
 */
package com.jalrevo.moerfinance.user.personinfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The nickname row of the personal info screen opens the nickname screen; an empty name
 * gets its message, a new one is kept by the stand-in and shown on the reader's own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeNicknameActivityTest {

    @Test
    public void anEmptyNameIsRefusedAndANewOneKeptAndShown() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13500000006", "Hua", "abc123");
        AccountTesting.signIn("13500000006", "abc123");

        EditPersonInfoActivity info = EditPersonInfoActivityTest.openPersonalInfo("Hua");
        info.findViewById(R.id.alias).performClick();
        ChangeNicknameActivity nickname = EditPersonInfoActivityTest.next(ChangeNicknameActivity.class);
        // editIn finds the EditText inside the nick_name_input view. The toast is checked right
        // after the click with no wait, so the empty name must be refused on the device without a
        // request.
        AccountTesting.editIn(nickname.findViewById(R.id.nick_name_input)).setText("");
        nickname.findViewById(R.id.right).performClick();
        assertEquals(nickname.getString(R.string.nickname_is_null), ShadowToast.getTextOfLatestToast());

        AccountTesting.editIn(nickname.findViewById(R.id.nick_name_input)).setText("Hua Lin");
        Screens.png(nickname, new File("target/screens/change-nickname.png"));
        nickname.findViewById(R.id.right).performClick();
        // The activity finishing marks the save as done, and only after that is the backend
        // account read.
        AccountTesting.await(nickname::isFinishing);
        assertEquals("Hua Lin", account.get("nickname"));

        // A new page is built rather than reusing the one openPersonalInfo opened, so the new name
        // has to come from a fresh load.
        UserDetailActivity page = EditPersonInfoActivityTest.ownPage();
        TextView name = page.findViewById(R.id.name);
        AccountTesting.await(() -> "Hua Lin".contentEquals(name.getText()));
        assertEquals("Hua Lin", name.getText().toString());
        Screens.png(page, new File("target/screens/own-page-renamed.png"));
    }

    @Test
    public void aNameTheStandInFindsInvalidGetsTheHintNotTheTakenMessage() throws Exception {
        Backend backend = AccountTesting.startBackend();
        AccountTesting.addAccount(backend, "13500000007", "Mei", "abc123");
        AccountTesting.signIn("13500000007", "abc123");

        ChangeNicknameActivity nickname = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        TextView tips = nickname.findViewById(R.id.tips_label);
        // Spaces only are not refused the way "" was, so a request goes out. The wait for the
        // progress dialog to close covers that request, and afterwards tips_label must read
        // nickname_hint.
        AccountTesting.editIn(nickname.findViewById(R.id.nick_name_input)).setText("   ");
        nickname.findViewById(R.id.right).performClick();
        AccountTesting.await(() -> !ProgressDialogUtil.isProgressShowing());
        assertEquals(nickname.getString(R.string.nickname_hint), tips.getText().toString());
    }
}
