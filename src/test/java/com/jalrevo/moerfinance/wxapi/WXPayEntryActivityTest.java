/*
 * Calls WXPayEntryActivity's onResp directly, after a full setup, with two WeChat responses in
 * turn. A sign-in response must leave the entry open, and a pay response cancelled by the user
 * must show the Recharge failed toast and finish the entry. The context helper and ToastUtil get
 * the application before the entry is built.
 */
package com.jalrevo.moerfinance.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The WeChat pay entry receives WeChat's answer: a pay that did not go through is shown as failed and the entry closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    @Test
    public void aPayNotMadeShowsTheFailureAndOtherAnswersAreLeftAlone() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ToastUtil.init(app);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        // a sign-in answer is no pay answer: the entry stays open
        SendAuth.Resp login = new SendAuth.Resp();
        // isFinishing does not turn false again once finish() has been called, so the non-pay
        // answer must be tried before the cancelled pay.
        entry.onResp(login);
        assertFalse(entry.isFinishing());

        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
