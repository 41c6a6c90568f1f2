/*
 * Calls AppUpdateManager.checkUpdate twice against the test backend with the manual flag set. With
 * no newer version stored, a toast reports the latest version. After a version record is added, a
 * dialog offers it. The preferences, context helper and toast utility are initialised from the
 * activity's application first, because the manager's check uses them.
 */
package com.jalrevo.moerfinance.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** Checking for a new version: the latest is told so; a newer one the stand-in holds is offered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUpdateManagerTest {

    @Test
    public void aManualCheckOffersTheNewerVersionOrTellsThisIsTheLatest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferencesManager.getInstance().attach(activity.getApplication());
        ApplicationContextHelper.getInstance().setContext(activity.getApplication());
        ToastUtil.init(activity.getApplication());
        // The backend comes from AccountTesting, and the version record later goes into its store.
        Backend backend = AccountTesting.startBackend();

        // With the manual flag set, a check that finds nothing newer still shows a toast, which
        // the first wait depends on.
        AppUpdateManager.getInstance().checkUpdate(activity, true);
        AccountTesting.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.is_the_latest_version), ShadowToast.getTextOfLatestToast());

        Map<String, Object> version = new LinkedHashMap<>();
        // The version code 9999 is above the app's own, so the second check finds a newer version.
        version.put("version_code", 9999);
        version.put("version_name", "9.9.9");
        version.put("apk_url", backend.url() + "/apk/app.apk");
        backend.store.add("appVersion", version);
        AppUpdateManager.getInstance().checkUpdate(activity, true);
        // The offer is shown as a dialog, so the test waits for one to exist before reading it.
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows its title through the hint of dialog_title, not its text, so the hint
        // is what the test compares.
        CharSequence title = ((TextView) dialog.findViewById(R.id.dialog_title)).getHint();
        assertEquals(activity.getString(R.string.app_update_found, "9.9.9"), String.valueOf(title));
    }
}
