package cn.com.solrinix.kaihu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.webview.EssenceKhWebView;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAccountActivityTest {

    @Test
    public void pageRequestOpensCaptureAndTheResultReturnsToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OpenAccountActivity activity = Robolectric.buildActivity(OpenAccountActivity.class,
                new Intent(app, OpenAccountActivity.class).putExtra("url", "about:blank")).setup().get();
        EssenceKhWebView webView = (EssenceKhWebView) ((FrameLayout) activity.findViewById(R.id.frameLayout)).getChildAt(0);

        webView.takeMedia("{\"callback\":\"onIdCard\",\"type\":\"picture\",\"pictype\":\"idcard-front\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EssenceKhActivity.class.getName(), started.getComponent().getClassName());
        KhDataBean request = started.getParcelableExtra("data");
        assertEquals("onIdCard", request.getCallback());

        File photo = new File(app.getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        request.createHandler(activity).putBoolean(photo.getAbsolutePath(), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onIdCard(\"1\",\""));
    }

    @Test
    public void badPageRequestStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        OpenAccountActivity activity = Robolectric.buildActivity(OpenAccountActivity.class,
                new Intent(app, OpenAccountActivity.class).putExtra("url", "about:blank")).setup().get();
        EssenceKhWebView webView = (EssenceKhWebView) ((FrameLayout) activity.findViewById(R.id.frameLayout)).getChildAt(0);
        webView.takeMedia("{\"type\":\"picture\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
