package com.android.thinkive.framework.fragment;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.android.thinkive.framework.message.AppMessage;

/**
 * Stand-in for the broker SDK's web page fragment (not served by any registry): hands a message to
 * the page shown in its WebView, as a call of the page's callMessage(json).
 */
public class BaseWebFragment extends Fragment {

    public void sendMessageToH5(AppMessage appMessage) {
        View view = getView();
        if (view instanceof WebView) {
            String json = "{\"msgId\":" + appMessage.getMsgId() + ",\"content\":" + appMessage.getContent() + "}";
            ((WebView) view).evaluateJavascript("callMessage(" + json + ")", null);
        }
    }
}
