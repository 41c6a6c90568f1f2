/*
 * Provides static helpers that gate actions on login and phone binding, and that choose VIP badge
 * images. ensureLogin reads the login state from UserManager. When the user is logged out, it
 * starts the AccountManager login flow and can register a listener that forwards the result.
 * checkLogin and checkLoginAndBindPhone build on ensureLogin, and the second one then sends the
 * user to phone binding through requireBindPhone. The icon methods map a writer type string "2" or
 * "3" onto a drawable and a visibility, and several wrapper methods delegate to them.
 */
package com.jalrevo.moerfinance.login;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.core.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ai.UserManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

/**
 * 功能简述：针对账户相关的静态方法
 */

public class UserUtil {
    private static final String TAG = "UserUtil";

    /**
     * 未登录时注册转发 listener 的登录回调并跳转到登录页；
     * 已登录时直接回调 listener 的登录成功。
     * */
    public static boolean ensureLogin(Context context, AccountManager.AccountListener listener) {
        // The state is read once, before login starts, so the return value reflects the moment of
        // the call and not the outcome of the login flow.
        boolean isLogin = isLogin();

        if (!isLogin) {
            if (listener != null) {
                // The wrapper forwards both outcomes to the caller's listener. Each logged-out
                // call with a listener registers one more wrapper.
                AccountManager.getInstance().registerListener(new AccountManager.AccountListener() {
                    @Override
                    public void onLoginFailure() {listener.onLoginFailure();}

                    @Override
                    public void onLoginSuccess() {listener.onLoginSuccess();}
                });
            }
            // Login starts even without a listener, so checkLogin still shows the login screen.
            AccountManager.getInstance().login(context);
        } else if (listener != null) {
            // When the user is already logged in, the listener hears of success at once, inside
            // this call.
            listener.onLoginSuccess();
        }
        return isLogin;
    }

    public static boolean checkLoginAndBindPhone(Context context) {
        // This short-circuits. When the user is logged out, only login starts and requireBindPhone
        // is not called, so the user is not sent to binding in the same call.
        return ensureLogin(context, null) && requireBindPhone(context);
    }


    public static boolean checkLogin(Context context) {
        return ensureLogin(context, null);
    }

    public static boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    // 是否已绑定手机号
    public static boolean isMobileBound() {
        return AccountManager.getInstance().isPhoneBound();
    }

    //  获取用户已绑定的手机号
    public static String getUserMobile() {
        // If the preference read throws RemoteException, the result is an empty string.
        try {
            return PreferencesManager.getInstance().getUserPreferences().getPhone();
        } catch (RemoteException e) {
            // 读取失败返回空字符串
        }
        return "";
    }

    /**
     * Returns whether a phone is bound. When none is bound, it opens the floating bind screen by
     * handing AccountManager an Intent with bindPhone set to bindPhoneFloating.
     */
    public static boolean requireBindPhone(Context context) {
        boolean bindPhone = UserUtil.isMobileBound();
        if (!bindPhone) {
            Intent intent = new Intent();
            intent.putExtra(LoginKeys.bindPhone, LoginKeys.bindPhoneFloating);
            AccountManager.getInstance().startActivity(context, intent);
        }
        return bindPhone;
    }

    //是否是VIP
    public static boolean isCurrentUserVip() {

        // Applies the same rule as isVipType to the logged-in user's writer type.
        return "3".equals(UserManager.getInstance().getUserInfo().getWriterType()) ||
                "2".equals(UserManager.getInstance().getUserInfo().getWriterType());
    }

    public static boolean isVipType(String type) {
        return "3".equals(type) || "2".equals(type);
    }

    public static void setVipIcon(String type, ImageView iv) {
        // The view is hidden first. Any type other than "2" or "3", including null, therefore
        // leaves the view invisible but still taking up layout space.
        iv.setVisibility(View.INVISIBLE);
        if ("2".equals(type)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.vip_personal);
        } else if ("3".equals(type)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.vip_enterprise);
        }
    }

    /** The user-type icon under the names other screens call it by. */
    public static void showUserTypeIcon(String type, ImageView iv) {
        setVipIcon(type, iv);
    }

    public static void showUserType(String type, ImageView iv) {
        setVipIcon(type, iv);
    }

    /**
     * This overload takes the isLive flag and uses the after-name badges instead of setVipIcon.
     */
    public static void showUserTypeIcon(String type, ImageView iv, boolean isLive) {
        setVipAfterNameIcon(type, iv, isLive);
    }

    public static void setStudioRoomVipIcon(String type, ImageView iv) {
        // Uses the same mapping as setVipIcon, but with the studio room drawables.
        iv.setVisibility(View.INVISIBLE);
        if ("2".equals(type)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.studio_room_vip_personal);
        } else if ("3".equals(type)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.studio_room_vip_enterprise);
        }
    }

    public static void setVipAfterNameIcon(String type, ImageView iv, boolean isLive) {
        // With isLive true, a non-VIP type is set to GONE and frees its space; otherwise it is set
        // to INVISIBLE. For example, type "1" with isLive true collapses the view, while type "2"
        // shows the yellow badge.
        iv.setVisibility(isLive ? View.GONE : View.INVISIBLE);
        if ("2".equals(type)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.vip_after_name_yellow);
        } else if ("3".equals(type)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.vip_after_name_blue);
        }
    }

    //是否是当前登录的用户
    public static boolean isCurrentUser(String id) {
        // Login is checked first. The id is passed as the argument to equals, so a null id yields
        // false.
        return isLogin() && UserManager.getInstance().getUserId().equals(id);
    }
}
