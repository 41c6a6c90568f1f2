package com.jalrevo.moerfinance.user.personinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.backend.Backend;

/** Job 5: a field edited on the personal info screen changes in the stand-in and shows on reopening. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class EditPersonInfoActivityTest {

    private static String company(Activity activity) {
        return ((TextView) activity.findViewById(R.id.company).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void editedCompanyIsStoredAndShownAgain() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13500000005", "Wu", "abc123");
        account.put("company", "Old Co");
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount("Wu", "", String.valueOf(account.get("id")), (String) account.get("token"), "0");

        EditPersonInfoActivity activity = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        AccountTesting.await(() -> "Old Co".equals(company(activity)));
        assertEquals("Old Co", company(activity));

        activity.findViewById(R.id.company).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditPersonInfoDetailActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("CONTENT_ID", R.id.company).putExtra("CONTENT", "Moer Co"));
        AccountTesting.await(() -> "Moer Co".equals(account.get("company")));
        assertEquals("Moer Co", account.get("company"));
        assertEquals("Wu", account.get("nickname"));

        EditPersonInfoActivity reopened = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        AccountTesting.await(() -> "Moer Co".equals(company(reopened)));
        assertEquals("Moer Co", company(reopened));
    }
}
