/*
 * Checks ShareBuilder's panel directly. openPanel fills the builder with a title, summary, target
 * URL, cover URL and a callback that records the reported position; it then shares and returns the
 * dialog that opened. Tapping the second channel button must record a QQ ShareAction with those
 * values, report position 2, and close the panel. Choosing channel 0 must share nothing and report
 * 0.
 */
package com.jalrevo.moerfinance.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The share panel hands what the page set to the share SDK on the channel picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareBuilderTest {

    /**
     * Holds the positions reported through onShareDone, in order. JUnit makes a fresh instance for
     * each test method, so each test sees only its own positions.
     */
    private final List<Integer> picked = new ArrayList<>();

    private ShareDialog openPanel(Activity activity) {
        new ShareBuilder(activity).setTitle("Title").setSummary("Summary").setTargetUrl("http://127.0.0.1/a")
                .setCoverUrl("http://127.0.0.1/c.png").setShareCallback(new ChannelCallback() {
                    @Override
                    public void onShareFailed(String channelId) {
                    }

                    @Override
                    public void onShareDone(int position) {
                        picked.add(position);
                    }
                }).share();
        // The builder does not return the dialog, so the test takes the latest dialog Robolectric
        // recorded.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pickingAChannelSharesTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The count is taken before the panel opens, because the shared list may already hold
        // earlier actions.
        int before = ShareAction.shared().size();
        ShareDialog dialog = openPanel(activity);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // Child 1 of the panel's first row is the button expected to share to QQ.
        Button qq = (Button) ((LinearLayout) content.getChildAt(0)).getChildAt(1);
        qq.performClick();

        List<ShareAction> shared = ShareAction.shared();
        assertEquals(before + 1, shared.size());
        ShareAction action = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.QQ, action.getPlatform());
        assertEquals("Title", action.getTitle());
        assertEquals("Summary", action.getText());
        assertEquals("http://127.0.0.1/a", action.getTargetUrl());
        assertEquals("http://127.0.0.1/c.png", action.getImageUrl());
        // The button at child index 1 reports position 2, so reported positions do not equal child
        // indexes.
        assertEquals(2, (int) picked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelSharesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = ShareAction.shared().size();
        // Calls onChannel(0) directly instead of tapping a button; channel 0 acts as cancel.
        openPanel(activity).onChannel(0);
        assertEquals(before, ShareAction.shared().size());
        assertEquals(0, (int) picked.get(0));
    }
}
