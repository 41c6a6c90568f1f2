/*
 * Checks AccountManager's sign-in notifications and its persistence through the preference stores.
 * A listener added with addListener and one registered with registerListener both hear
 * saveAccount, but they are counted separately. PreferencesManager is then attached again, and the
 * saved user and phone-bound flags are read back. Before anything is saved, the manager reports a
 * visitor.
 */
package com.jalrevo.moerfinance.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    @Test
    public void signInReachesEveryListenerAndTheUserOutlivesARestart() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
        AccountManager manager = AccountManager.getInstance();
        assertTrue(manager.isVisitor());

        // Index 0 counts onLogin calls from the listener added with addListener; index 1 counts
        // onLoginSuccess calls from the one passed to registerListener.
        final int[] heard = new int[2];
        AccountManager.AccountListener screen = new AccountManager.AccountListener() {
            @Override
            public void onLogin() {
                heard[0]++;
            }
        };
        manager.addListener(screen);
        manager.registerListener(new AccountManager.AccountListener() {
            @Override
            public void onLoginSuccess() {
                heard[1]++;
            }
        });
        // The same account is saved twice with setPhoneBound in between. The addListener listener
        // hears both saves, while the registerListener one is counted once, as the assertions
        // below require.
        manager.saveAccount("reader", "http://img/p.png", "42", "t-42", "2");
        manager.setPhoneBound(true);
        manager.saveAccount("reader", "http://img/p.png", "42", "t-42", "2");
        manager.removeListener(screen);
        assertEquals(2, heard[0]);
        assertEquals(1, heard[1]);

        // a new start opens the stores afresh from their files
        PreferencesManager.getInstance().attach(app);

        // These values come back from the stores reopened by the second attach, not from state
        // held since the saves.
        assertTrue(manager.isLogin());
        AccountManager.Account user = manager.getCurrentUser();
        assertEquals("42", user.getId());
        assertEquals("t-42", user.getToken());
        assertEquals("reader", user.getNickName());
        assertEquals("2", user.getType());
        assertTrue(manager.isPhoneBound());
        // setPhoneBound sets only the flag read by isPhoneBound; the one read by isLoginPhoneBound
        // stays false.
        assertFalse(manager.isLoginPhoneBound());
    }
}
