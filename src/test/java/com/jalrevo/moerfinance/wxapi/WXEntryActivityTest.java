/*
 * Opens a subclass of WXEntryActivity with an intent shaped like the one WeChat sends back after a
 * share. It checks that the share response reaches onResp and that the entry is finishing once
 * created. The response is written into a bundle that becomes the intent's extras, and WeChat's
 * token, content, SDK version, package and checksum are added beside it.
 */
package com.jalrevo.moerfinance.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WeChat opens the entry with its answer to a share: the answer reaches the entry's handler, and the entry closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    /** The app's entry, noting the answer its handler is given. */
    public static class Answered extends WXEntryActivity {
        /**
         * Null until onResp runs; it is set before the parent's handling, so the answer is kept
         * even when that handling finishes the entry.
         */
        BaseResp answer;

        @Override
        public void onResp(BaseResp resp) {
            answer = resp;
            super.onResp(resp);
        }
    }

    @Test
    public void weChatsAnswerReachesTheHandler() {
        Application app = RuntimeEnvironment.getApplication();
        // as WeChat sends it: the answer, with WeChat's token, package and the checksum its SDK computes
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        Bundle answer = new Bundle();
        shared.toBundle(answer);
        String content = "weixin://sendresp?appid=" + app.getPackageName();
        Intent intent = new Intent(app, Answered.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", shared.getType());
        Answered entry = Robolectric.buildActivity(Answered.class, intent).create().get();
        // The instanceof check also fails when onResp was never called and answer is still null.
        assertTrue(entry.answer instanceof SendMessageToWX.Resp);
        assertTrue(entry.isFinishing());
    }
}
