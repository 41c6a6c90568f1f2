/*
 * Robolectric tests of personal info editing, run against an in-process Backend whose account
 * record is a live map: a value put into it before sign-in is what the screens show, and a value
 * the app saves can be read back from it. The helpers chain together. ownPage builds the reader's
 * own user page, and next builds whatever activity the last click started. openPersonalInfo
 * combines the two and waits until the reader's nickname is shown. edit clicks one row, fills in
 * the detail screen that row opened for result, and passes that screen's result back. Each test
 * signs in before opening any screen, because the pages read the current user from AccountManager.
 */
package com.jalrevo.moerfinance.user.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.application.RouteGroups;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.core.utils.StorageUtil;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubs.backend.Backend;

/**
 * From the reader's own page, the edit button opens the personal info screen; a field edited
 * on its edit screen is kept by the stand-in and shown again, the introduction on the user's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPersonInfoActivityTest {

    /**
     * The row id names a container, and its text lives in the child R.id.content, so every row
     * passed in must contain that child or findViewById returns null and this throws.
     */
    private static String content(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.content)).getText().toString();
    }

    /** Opens the reader's own page as the left menu's portrait does. */
    static UserDetailActivity ownPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The "theId" extra carries the signed-in user's own id, so a user must already be signed
        // in, otherwise getCurrentUser() cannot supply it.
        return Robolectric.buildActivity(UserDetailActivity.class, new Intent(app, UserDetailActivity.class)
                .putExtra("theId", AccountManager.getInstance().getCurrentUser().getId())).setup().get();
    }

    /** The screen the last click started, opened with the intent it was given. */
    static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be taken only once; with nothing started it returns null and the next line
        // throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The reader's own page, the personal info screen its edit button opens, once the stand-in answered. */
    static EditPersonInfoActivity openPersonalInfo(String nickname) throws Exception {
        // The route groups are added, and ARouter is initialised with the test application, before
        // the user page is built.
        RouteGroups.addAll();
        ARouter.init(RuntimeEnvironment.getApplication());
        UserDetailActivity page = ownPage();
        // Clicking before the page shows the nickname would act on a page whose user data has not
        // arrived yet.
        AccountTesting.await(() -> nickname.contentEquals(((TextView) page.findViewById(R.id.name)).getText()));
        page.findViewById(R.id.follow).performClick();
        EditPersonInfoActivity info = next(EditPersonInfoActivity.class);
        AccountTesting.await(() -> nickname.equals(content(info, R.id.alias)));
        return info;
    }

    /** Edits one row on the screen its click opens, and hands the screen's result back as the system does. */
    private static void edit(EditPersonInfoActivity info, int row, String value, String png) throws Exception {
        info.findViewById(row).performClick();
        // The intent is kept so receiveResult below can match it to the request code the row used
        // when it started the detail screen.
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        EditPersonInfoDetailActivity detail = Robolectric.buildActivity(EditPersonInfoDetailActivity.class, open).setup().get();
        // The text goes into the edit field found in the detail screen's view tree.
        AccountTesting.editIn(detail.getWindow().getDecorView()).setText(value);
        AccountTesting.await(() -> true);
        Screens.png(detail, new File("target/screens/" + png));
        // The left button ends the detail screen, and the shadow then holds the result code and
        // data that the system would deliver to info.
        detail.findViewById(R.id.left).performClick();
        shadowOf(info).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void editedFieldsAreKeptAndShown() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13500000005", "Wu", "abc123");
        // The company is put into the account before sign-in, so the personal info screen's first
        // load shows "Old Co".
        account.put("company", "Old Co");
        AccountTesting.signIn("13500000005", "abc123");

        EditPersonInfoActivity info = openPersonalInfo("Wu");
        assertEquals("Old Co", content(info, R.id.company));
        edit(info, R.id.company, "Moer Co", "edit-company.png");
        // Waiting on the account map proves the edit reached the Backend, not just the screen.
        AccountTesting.await(() -> "Moer Co".equals(account.get("company")));
        edit(info, R.id.person_description, "Value investor", "edit-description.png");
        AccountTesting.await(() -> "Value investor".equals(account.get("personal_description")));
        // After the description edit, the earlier company and the untouched nickname must both
        // still be stored, so saving one field does not overwrite the others.
        assertEquals("Moer Co", account.get("company"));
        assertEquals("Wu", account.get("nickname"));

        // A fresh page is built so the introduction is read again from the Backend rather than
        // kept from the first page.
        UserDetailActivity page = ownPage();
        TextView introduce = page.findViewById(R.id.introduce);
        AccountTesting.await(() -> "Value investor".contentEquals(introduce.getText()));
        assertEquals("Value investor", introduce.getText().toString());
        page.findViewById(R.id.follow).performClick();
        EditPersonInfoActivity reopened = next(EditPersonInfoActivity.class);
        AccountTesting.await(() -> "Moer Co".equals(content(reopened, R.id.company)));
        assertEquals("Moer Co", content(reopened, R.id.company));
        Screens.png(reopened, new File("target/screens/personal-info.png"));
    }

    @Test
    public void aWriterCannotLeaveTheCompanyEmptyWithTheBackKey() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13500000007", "Zhao", "abc123");
        // This field marks the account as the writer this test is about; the assertions below
        // expect that such an account cannot clear its company.
        account.put("writer_type", "2");
        account.put("company", "Old Co");
        AccountTesting.signIn("13500000007", "abc123");
        // The screen is built directly, without a user page, since only the detail screen's back
        // key is under test.
        EditPersonInfoActivity info = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        AccountTesting.await(() -> "Old Co".equals(content(info, R.id.company)));

        info.findViewById(R.id.company).performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        EditPersonInfoDetailActivity detail = Robolectric.buildActivity(EditPersonInfoDetailActivity.class, open).setup().get();
        AccountTesting.editIn(detail.getWindow().getDecorView()).setText("");
        // With an empty value the back key must keep the detail screen open and show the
        // cannot_empty toast instead of returning a result.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(detail.getString(R.string.cannot_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPortraitCroppedWhileTheAppWasClosedIsUploaded() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13500000006", "Qian", "abc123");
        AccountTesting.signIn("13500000006", "abc123");
        EditPersonInfoActivity info = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        AccountTesting.await(() -> "Qian".equals(content(info, R.id.alias)));

        // the crop screen wrote the portrait where the app asked it to; the app, started again
        // meanwhile, gets the crop's result
        File cropped = new File(StorageUtil.getStorageDirectory(info, "Moer"), "outPortrait.jpg");
        // A real 32x32 JPEG is written, so the activity has an image file to read at the path it
        // expects.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result arrives with null data, so the activity must take the portrait from the file
        // rather than from the intent.
        info.onActivityResult(PhotoUtil.REQUEST_CROP, Activity.RESULT_OK, null);
        AccountTesting.await(() -> !"".equals(account.get("portrait_url")));
        String url = String.valueOf(account.get("portrait_url"));
        // The URL is passed as the message so a failure shows it; it must lie under the Backend's
        // own /images/ path.
        assertTrue(url, url.startsWith(backend.url() + "/images/"));
    }
}
