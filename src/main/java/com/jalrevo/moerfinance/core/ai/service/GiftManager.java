package com.jalrevo.moerfinance.core.ai.service;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.user.UserCheck;
import com.jalrevo.moerfinance.i.user.UserManager;
import com.jalrevo.moerfinance.i.user.UserResultListener;

public class GiftManager implements UserManager{

    /**
     * Volatile is needed by the double-checked locking below, so another thread never sees a
     * partly built instance.
     */
    private volatile static GiftManager instance;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads from each building one.
     */
    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    private UserResultListener giftLoader;

    private UserCheck giftChecker;

    private GiftManager(){
        giftLoader = new GiftService();
        giftChecker = new GiftParser();
    }

    @Override
    public void requestGiftInlet(HttpCallback callback) {
        // Starts the fetchInlet request in GiftService.
        giftLoader.requestGiftInlet(callback);
    }

    @Override
    public void requestShowGift(HttpCallback callback) {
        // Starts the checkShowGift request, which sends the MAC address and device id.
        giftLoader.requestShowGift(callback);
    }

    @Override
    public boolean isShowGift(String responseBody) throws MoerException {
        // Delegates to GiftParser.isShowGift, which reads the "show_gift" flag.
        return giftChecker.isShowGift(responseBody);
    }

    @Override
    public boolean isNewPage(String responseBody) throws MoerException {
        // Delegates to GiftParser.isNewPage, which reads the "new_page" flag.
        return giftChecker.isNewPage(responseBody);
    }
}
