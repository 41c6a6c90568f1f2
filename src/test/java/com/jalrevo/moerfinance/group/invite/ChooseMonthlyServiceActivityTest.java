/*
 * Opens ChooseMonthlyServiceActivity for a group the signed-in user owns, with the backend already
 * stopped, and presses save. The request fails, and the test checks that the progress dialog
 * closes and that the network error string is shown as the latest toast. The account and group are
 * created before the backend is stopped, since creating them needs it running.
 */
package com.jalrevo.moerfinance.group.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.StudioTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.backend.Backend;

/**
 * Job: the owner saves which monthly services' buyers may join the group while the phone has no
 * network; the save's progress closes and the failure is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class ChooseMonthlyServiceActivityTest {

    @Test
    public void aSaveWithoutNetworkClosesItsProgressAndSaysSo() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> owner = StudioTesting.signIn("13500002471", "Mona", "2");
        StudioTesting.studio("gr5", "2", owner);
        backend.stop(); // the network is gone

        ChooseMonthlyServiceActivity page = Robolectric.buildActivity(ChooseMonthlyServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseMonthlyServiceActivity.class).putExtra("groupId", "gr5")).setup().get();
        page.findViewById(R.id.right).performClick();
        AccountTesting.await(() -> !ProgressDialogUtil.isProgressShowing());
        assertFalse(ProgressDialogUtil.isProgressShowing());
        assertEquals(page.getString(R.string.exception_network), ShadowToast.getTextOfLatestToast());
    }
}
