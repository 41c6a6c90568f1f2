/*
 * Robolectric tests of the account-opening page's media requests, driven through
 * EssenceKhWebView.takeMedia. The main test opens the page through AccountOpener and lets the view
 * start a capture screen, first for a picture and then for a video. It drives each capture to its
 * final button and reads the last script the WebView evaluated. The other test shows that a
 * request with no callback starts nothing.
 */
package cn.com.solrinix.kaihu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.webview.EssenceKhWebView;
import cn.com.solrinix.sdk.kaihu.R;
import com.jalrevo.moerfinance.account.AccountOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAccountActivityTest {

    /** Starts the capture screen that the page's request opens (a picture's, or a video's). */
    private static Activity capture(OpenAccountActivity page, EssenceKhWebView webView, String request) {
        webView.takeMedia(request);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // takeMedia starts the screen from the page, so the intent is read back from the page's
        // shadow after the main looper has run.
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        // Only the two capture screens are expected; any other target is built as
        // RecordVideoActivity.
        Class<? extends Activity> screen = EssenceKhActivity.class.getName().equals(started.getComponent().getClassName())
                ? EssenceKhActivity.class : RecordVideoActivity.class;
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Job: the account-opening page gets a picture taken and a video recorded on the phone's camera. */
    @Test
    public void thePageGetsThePictureTakenAndTheVideoRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the broker's link, tapped in the app's web page, opens the account-opening page
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // account-opening page from that intent itself.
        AccountOpener.getInstance().openAccount(web, "about:blank");
        OpenAccountActivity page = Robolectric.buildActivity(OpenAccountActivity.class,
                Shadows.shadowOf(web).getNextStartedActivity()).setup().get();
        // The web view is expected as the first child of the page's frame layout.
        EssenceKhWebView webView = (EssenceKhWebView) ((FrameLayout) page.findViewById(R.id.frameLayout)).getChildAt(0);

        Activity camera = capture(page, webView, "{\"callback\":\"onIdCard\",\"type\":\"picture\",\"pictype\":\"idcard-front\"}");
        camera.findViewById(R.id.btn_picture).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_upload).getVisibility());
        camera.findViewById(R.id.btn_upload).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        // Passes for onIdCard("1","5... and fails for onIdCard("1","0"..., since both checks are
        // prefix tests on the evaluated script.
        assertTrue(script, script.startsWith("onIdCard(\"1\",\"") && !script.startsWith("onIdCard(\"1\",\"0\""));

        Activity recorder = capture(page, webView, "{\"callback\":\"onVideo\",\"type\":\"video\"}");
        // The record button is found only by position: the second child of the first child inside
        // fl_camera.
        Button record = (Button) ((ViewGroup) ((ViewGroup) recorder.findViewById(R.id.fl_camera)).getChildAt(0)).getChildAt(1);
        record.performClick();
        // Advances the main looper's clock four seconds between the two presses, running any
        // timers due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        record.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        recorder.findViewById(R.id.confirm).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onVideo(\"1\",\"24\""));
    }

    @Test
    public void badPageRequestStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Built straight from an intent that carries only a url extra, without going through
        // AccountOpener.
        OpenAccountActivity activity = Robolectric.buildActivity(OpenAccountActivity.class,
                new Intent(app, OpenAccountActivity.class).putExtra("url", "about:blank")).setup().get();
        EssenceKhWebView webView = (EssenceKhWebView) ((FrameLayout) activity.findViewById(R.id.frameLayout)).getChildAt(0);
        // The request has a type but no callback field.
        webView.takeMedia("{\"type\":\"picture\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // No started intent means takeMedia rejected the request before any capture screen was
        // started.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
