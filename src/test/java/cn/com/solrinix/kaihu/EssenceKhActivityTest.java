/*
 * Robolectric tests of the capture screen, each started with a KhDataBean built from a JSON
 * request. One test grants camera and storage, takes a picture, uploads it, and checks both the
 * single script sent to the page and that the screen closes. The other grants nothing for a video
 * request and checks that refusing the asked permissions finishes the screen without a camera
 * fragment.
 */
package cn.com.solrinix.kaihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;


import cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet;
import cn.com.solrinix.kaihu.h5request.JsBridge;
import cn.com.solrinix.kaihu.h5request.JsCallbackHandler;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EssenceKhActivityTest {

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned controller
     * holds a fully shown activity.
     */
    private ActivityController<EssenceKhActivity> start(String request) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EssenceKhActivity.class)
                .putExtra("data", new KhDataBean(request, app));
        return Robolectric.buildActivity(EssenceKhActivity.class, intent).setup();
    }

    @Test
    public void pictureRequestShowsCameraAndHandsThePictureToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the start, so the screen finds its permissions already held and opens the
        // camera fragment instead of asking.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EssenceKhActivity activity = start("{\"callback\":\"onPicture\",\"type\":\"picture\",\"direction\":\"behind\"}").get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_camera) instanceof TakePictureFragmet);

        final List<String> scripts = new ArrayList<>();
        // The bridge set here collects every script the capture flow evaluates, so the assertions
        // can read exactly what reaches the page.
        JsCallbackHandler.setBridge(new JsBridge() {
            @Override
            public void evaluateScript(String script) {
                scripts.add(script);
            }

            @Override
            public void sendCallbackResult(String callback, String result, String mediaLength, String encodedMediaData) {
            }
        });
        activity.findViewById(R.id.btn_picture).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The upload button must be visible after the picture is taken, before it is pressed.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btn_upload).getVisibility());
        activity.findViewById(R.id.btn_upload).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).startsWith("onPicture(\"1\",\""));
        // For a script onPicture("1","a","b"...), splitting on "," gives onPicture("1, a and b...,
        // so index 2 holds the third argument. It must decode to at least one byte.
        String encoded = scripts.get(0).split("\",\"")[2];
        assertTrue(Base64.decode(encoded, Base64.NO_WRAP).length > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheScreen() {
        EssenceKhActivity activity = start("{\"callback\":\"onVideo\",\"type\":\"video\"}").get();
        assertEquals(null, activity.getFragmentManager().findFragmentById(R.id.fl_camera));
        // Reads back whatever permissions the screen asked for, so the test does not depend on the
        // exact list.
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The results go straight to the screen under request code 137, with every asked
        // permission denied.
        activity.onRequestPermissionsResult(137, asked, refused);
        assertTrue(activity.isFinishing());
    }
}
