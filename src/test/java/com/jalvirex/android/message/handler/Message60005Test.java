/*
 * Calls Message60005.handlerMessage directly with message 60005 and parses the JSON reply; the
 * message content is a request of userId, userName, orgId, jsessionId, url and version. A request
 * without orgId must be answered with error_no 0 and an error_info naming orgId, and no screen may
 * be started. A complete request, with audio recording and camera granted, must answer error_no 1
 * and start the video screen its version selects, passing userName as the user_name extra.
 */
package com.jalvirex.android.message.handler;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;

import com.android.thinkive.framework.message.AppMessage;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.activities.v3.V3ApplyVideoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The page's video witness request (message 60005) is checked and opens the video screen of its version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Message60005Test {

    /**
     * Returns a complete request in which only version varies; a test removes a field from it to
     * make it incomplete.
     */
    private static JSONObject request(String version) throws Exception {
        return new JSONObject().put("userId", "u1").put("userName", "Li").put("orgId", "0101")
                .put("jsessionId", "s1").put("url", "about:blank").put("version", version);
    }

    @Test
    public void aMissingFieldIsRefusedWithItsName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The version is left empty because the request is to be refused before any video screen
        // is chosen.
        JSONObject content = request("");
        content.remove("orgId");
        JSONObject reply = new JSONObject(new Message60005().handlerMessage(activity, new AppMessage(60005, content)));
        // In this reply 0 means refused; the accepted request below answers 1.
        assertEquals(0, reply.getInt("error_no"));
        assertEquals("orgId不能为空", reply.getString("error_info"));
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensTheVideoScreenOfTheRequestedVersion() throws Exception {
        // Both permissions are granted to the application before the activity and handler run, so
        // the accepted path is exercised with them held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject reply = new JSONObject(new Message60005().handlerMessage(activity, new AppMessage(60005, request("3.0"))));
        assertEquals(1, reply.getInt("error_no"));
        android.content.Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(V3ApplyVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Li", started.getStringExtra("user_name"));

        // Versions are told apart by their text: "3.0" opened V3ApplyVideoActivity above, while
        // "3" must open ApplyVideoActivity, so the two are not read as the same number.
        new Message60005().handlerMessage(activity, new AppMessage(60005, request("3")));
        assertEquals(ApplyVideoActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
