/*
 * Checks sharing as other screens reach it: through the IShareApi looked up from ApiManager. The
 * builder is filled with a title, description, link and share type, then shown. Tapping the
 * panel's first channel button must record one WeChat ShareAction carrying what was set.
 */
package com.jalrevo.moerfinance.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IShareApi;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A screen shares through the share api (as the research screens do): the panel shares what it set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareApiImplTest {

    @Test
    public void shareApiOpensThePanelWithTheScreensContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IShareApi api = ApiManager.getInstance().getApi(IShareApi.class);
        assertTrue(api.isAvailable());

        api.getShareDialogBuilder(activity).setTitle("收益统计").setDescription("本月第一")
                .setLinkUrl("http://127.0.0.1/income").setCancelable(true).setShareType("23").show();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // ShareAction.shared may already hold actions from earlier shares, so the count is taken
        // just before the tap and compared as a difference.
        int before = ShareAction.shared().size();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((LinearLayout) content.getChildAt(0)).getChildAt(0).performClick();

        // The description set on the builder must arrive as the action's text, and the link as its
        // target URL.
        List<ShareAction> shared = ShareAction.shared();
        assertEquals(before + 1, shared.size());
        ShareAction action = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, action.getPlatform());
        assertEquals("收益统计", action.getTitle());
        assertEquals("本月第一", action.getText());
        assertEquals("http://127.0.0.1/income", action.getTargetUrl());
    }
}
