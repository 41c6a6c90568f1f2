package com.jalrevo.moerfinance.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Job: the main page offers the newer version the operator put on the stand-in; updating downloads
 * its package and hands the installer the file that was served.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
public class AppUpdateFromStartTest {

    private static final byte[] PACKAGE = "PK\u0003\u0004 moer 9.9.9 package".getBytes();

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
        File apk = File.createTempFile("moer-9.9.9", ".apk");
        Files.write(apk.toPath(), PACKAGE);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("version_code", 99999);
        version.put("version_name", "9.9.9");
        version.put("apk_url", backend.url() + "/download/moer-9.9.9.apk");
        version.put("apk_file", apk.getAbsolutePath());
        backend.store.add("appVersion", version);
    }

    @Test
    public void theUpdateInstallsThePackageServed() throws Exception {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        String offer = controller.get().getString(R.string.app_update_found, "9.9.9");
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null
                && offer.equals(String.valueOf(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getHint())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        AccountTesting.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if ("8".equals(next.getStringExtra("mainpage_message_type"))) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(install[0].getStringExtra("mainpage_message_file")).toPath()));

        // the main page the download started installs the package
        Robolectric.buildActivity(MainPageActivity.class, install[0]).setup();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(new File(install[0].getStringExtra("mainpage_message_file")).getName(), installer.getData().getLastPathSegment());
    }
}
