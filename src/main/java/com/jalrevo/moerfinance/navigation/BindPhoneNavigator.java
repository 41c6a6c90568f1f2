/*
 * Singleton that opens the bind-phone route for a result, with the fixed extra bind_phone set to
 * bind_phone_activity. The outcome comes back to the given Activity's onActivityResult under
 * requestCode.
 */
package com.jalrevo.moerfinance.navigation;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 绑定手机页面，结果以requestCode回到打开它的页面。
 */
public class BindPhoneNavigator {

    private static final BindPhoneNavigator INSTANCE = new BindPhoneNavigator();

    public static BindPhoneNavigator getInstance() {
        return INSTANCE;
    }

    public void startBindPhone(Activity activity, int requestCode) {
        ARouter.getInstance().build("/phone/UserBindPhone").withString("bind_phone", "bind_phone_activity").navigation(activity, requestCode);
    }
}
