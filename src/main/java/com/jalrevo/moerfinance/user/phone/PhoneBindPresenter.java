package com.jalrevo.moerfinance.user.phone;

import android.content.Context;
import android.os.Message;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.user.account.UserAccount;

/**
 * Base presenter with empty hooks; it owns the countdown state and the tip type constants the view
 * dispatches on.
 */
public class PhoneBindPresenter extends BaseViewGroup implements UserAccount {
    public static final int TIP_PHONE = 3001;
    public static final int TIP_VERIFY_CODE = 3002;
    public static final int TIP_HOW_TO_SOLVE = 3003;
    protected static final int MSG_COUNT_DOWN = 2001;
    protected static final int COUNT_DOWN_SECONDS = 60;
    private static final int COUNT_DOWN_INTERVAL_MS = 1000;
    /**
     * Exposed through isLoggedIn/setLoggedIn; the view stores dialog progress in it.
     */
    private boolean verifyCodeSent;
    protected int countDown = COUNT_DOWN_SECONDS;



    public PhoneBindPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isLoggedIn() {
        return verifyCodeSent;
    }

    @Override
    public void setLoggedIn(boolean login) {
        verifyCodeSent = login;
    }

    @Override
    public void getState() {
        super.getState();
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void load() {
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public void logout() {

    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public void setNickname(String nickname) {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void setPhone(String number) {

    }

    @Override
    public void setEmail(String email) {

    }

    @Override
    public void setRememberMe(final boolean remember) {

    }

    @Override
    public void save() {

    }

    @Override
    public void setUserId(String message) {

    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setAvatar(String avatar) {

    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void saveCredentials(String text, int type) {

    }

    /**
     * Each MSG_COUNT_DOWN decrements first, then reposts itself after one second while seconds
     * remain; at zero save() ends the round. Starting from 60, ticks show 59 down to 1.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == MSG_COUNT_DOWN){
            countDown--;
            if(countDown > 0){
                setAvatar(String.format(getContext2().getString(R.string.common_count_down), countDown));
                getHandler().sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL_MS);
            }else {
                save();
            }
        }
        // Returns false once the countdown reaches zero, and for any other message while countDown
        // is not positive.
        return countDown > 0;
    }

}
