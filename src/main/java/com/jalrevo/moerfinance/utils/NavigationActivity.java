/*
 * Forwards a link to a native screen and then closes itself. It reads the "URL" extra and takes
 * the target path and optional comma-separated key and value lists from its query. If the login
 * rule passes, it builds an ARouter route from the last two dot-separated parts of the path. When
 * no route matches, or the path has no dot, it starts the class named by the path through a plain
 * intent. Both routes pass the same key/value pairs as string extras.
 */
package com.jalrevo.moerfinance.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.IntentUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.login.UserUtil;

public class NavigationActivity extends BaseActivity {
    private static final String TAG = "NavigationActivity";
    private String url;
    private Uri uri;
    private String path;
    private String[] keys;
    private String[] values;

    @Override
    protected boolean shouldContinueLaunch() {
        // Uses the same extra key as WebViewActivity.EXTRA_URL.
        url = getIntent().getStringExtra("URL");
        uri = Uri.parse(url);
        path = uri.getQueryParameter("path");
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");
        // Keys and values are matched by position. With key "id,type" and value "42", only id=42
        // is sent. String.split also drops trailing empty parts, so "a,b," gives two keys.
        if (!TextUtils.isEmpty(key)) {
            keys = key.split(",");
        }
        if (!TextUtils.isEmpty(value)) {
            values = value.split(",");
        }

        // Launch continues only when url and path are both non-empty; keys and values may stay
        // null.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path);
    }

    @Override
    protected void initViews() {
        if (!checkLoginRequirement()) return;

        // Example: the path "com.x.stock.StockDetailActivity" splits into four parts, giving
        // content "StockDetail", contentS "stock" and the route "/stock/StockDetail".
        String[] str = path.split("\\.");
        int length = str.length;

        if (length >= 2) {
            // replaceAll removes every occurrence of "Activity", not just a suffix.
            String content = str[length - 1].replaceAll("Activity", "");
            String contentS = str[length - 2];
            String pageUrl = "/" + contentS + "/" + content;
            Postcard postcard = ARouter.getInstance().build(pageUrl);
            // Extras are added only when both lists exist, up to the length of the shorter one.
            if (null != keys && null != values) {
                int size = Math.min(keys.length, values.length);
                for (int i = 0; i < size; i++) {
                    postcard.withString(keys[i], values[i]);
                }
            }
            postcard.navigation(this, new com.alibaba.android.arouter.facade.callback.NavigationCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    // If the route is not registered, the path is tried as a fully qualified class
                    // name instead.
                    openTargetActivity();
                }

                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });

        } else {
            // A path with no dot cannot form a two-part route, so only the class-name launch is
            // tried.
            openTargetActivity();
        }
    }

    @Override
    protected void initData() {
        // The activity always finishes here, even when the login rule blocked navigation, so it
        // never stays on screen.
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_group_or_studio;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
    }

    // 启动 Activity
    private void openTargetActivity() {
        try {
            // The path must name a loadable class. If it does not, the error is logged with the
            // URL and nothing starts.
            Intent intent = new Intent(this, Class.forName(path));
            if (null != keys && null != values) {
                int size = Math.min(keys.length, values.length);
                for (int i = 0; i < size; i++) {
                    intent.putExtra(keys[i], values[i]);
                }
            }
            // Starts only when something can handle the intent; otherwise it returns silently.
            if (IntentUtils.isIntentAvailable(this, intent)) {
                startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            Logger.logException(TAG, "converterContentUrl: ", e, url);
        }
    }

    // 检测是否需要登录
    private boolean checkLoginRequirement() {
        // With no "checkLogin" or an unknown value, navigation goes on. With "1", it goes on only
        // when a user is already logged in. With "2", the result of UserUtil.checkLogin decides.
        String checkLogin = uri.getQueryParameter("checkLogin");
        if (checkLogin == null) {
            return true;
        }
        switch (checkLogin) {
            case "1":
                // 已经登陆，继续跳转
                if (UserUtil.isLogin()) {
                    return true;
                }
                return false;
            case "2":
                // 没有登陆，跳到登录界面
                if (UserUtil.checkLogin(NavigationActivity.this)) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }
}
