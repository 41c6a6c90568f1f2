/*
 * Handles taps on article links. A click first notifies the optional listener, then does one of
 * two things: it starts login when the link is one coupon-redemption address and the user is
 * logged out, or it opens an intent built from the address. While setPressed(true) is in effect
 * the link gets a pressed background, and links are always drawn without underline.
 */
package com.jalrevo.moerfinance.article.htmlParser;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.PressableSpan;

/**
 * 自定义的url点击事件处理类，处理文章正文中的a标签
 */
public class CustomURLSpan extends URLSpan implements PressableSpan {

    private HtmlParser.OnLinkClickListener listener;
    private boolean highlighted;
    private String url;

    public CustomURLSpan(String url, HtmlParser.OnLinkClickListener listener) {
        this(url, null, listener);
    }

    public CustomURLSpan(String url,String hrefTitle,HtmlParser.OnLinkClickListener listener) {
        this(null, url,hrefTitle,listener);
    }

    public CustomURLSpan(Context context, String url,String hrefTitle,HtmlParser.OnLinkClickListener listener) {
        super(url);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        openLink(widget.getContext());
    }

    private void openLink(Context context) {
        // A null or empty url makes the click do nothing, and the listener is not notified either.
        if (TextViewUtils.isEmptyOrNull(url))
            return;
        // The listener runs before navigation, and it also fires when the login prompt is shown
        // instead.
        if (listener != null) {
            listener.onLinkClick(url);
        }
        //兑换券链接在未登录时先提示登录
        if ("https://www.app.example/redeemCodeAction_gotoWapRedeemCoupon.htm".equals(url) && !AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().startLogin(context);
        } else {
            // Every "cn_" substring is removed before the intent is built; a null intent means
            // nothing is started.
            Intent intent = ContentFactory.buildUrlIntent(context,  url.replace("cn_", ""));
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        highlighted = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The background is 0 (transparent) unless the span is pressed; setPressed only flips the
        // flag read here.
        ds.bgColor = highlighted ? DisplayConfig.pressedBackgroundColor : 0;
        ds.setUnderlineText(false);
    }
}
