/*
 * Checks the portrait upload on RegisterNicknameFloatingActivity for an account that is already
 * signed in. The test gives the backend record a token and saves the same id and token in
 * AccountManager. It then writes a small JPEG to the cache directory and hands it to the screen as
 * a gallery result. Finally it waits for the record's portrait_url to change from the empty value
 * addAccount set, and expects the signed-in account to hold the same URL.
 */
package com.jalrevo.moerfinance.login.registersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubs.backend.Backend;

/** Its last step: the portrait picked after registering is uploaded and becomes the account's portrait. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class RegisterNicknameFloatingActivityTest {

    @Test
    public void pickedPortraitIsUploadedAndKept() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13300000041", "Zhao", "abc123");
        account.put("token", "token-" + account.get("id"));
        // The token saved here matches the one put on the record just above.
        AccountManager.getInstance().saveAccount("Zhao", "", String.valueOf(account.get("id")), (String) account.get("token"), "2");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 32 by 32 bitmap compressed as JPEG at quality 90 gives a real image file to
            // upload.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        RegisterNicknameFloatingActivity screen = Robolectric.buildActivity(RegisterNicknameFloatingActivity.class).setup().get();
        // Called directly, as the result the gallery would deliver; the test shares the activity's
        // package, which gives it access to this protected method.
        screen.onActivityResult(PhotoUtil.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AccountTesting.await(() -> !"".equals(account.get("portrait_url")));
        String url = String.valueOf(account.get("portrait_url"));
        // Uploaded images must be served under /images/ at the backend's own address.
        assertTrue(url, url.startsWith(backend.url() + "/images/"));
        assertEquals(url, AccountManager.getInstance().getAccount().getPortraitUrl());
    }
}
