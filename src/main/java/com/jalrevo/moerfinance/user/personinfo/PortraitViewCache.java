/*
 * Process-wide registry of portrait ImageViews keyed by int id, holding each view only through a
 * weak reference so a registered screen can still be collected. setPortraitsVisible shows or hides
 * every still-live view at once, but only for a logged-in VIP user, and mirrors the state into the
 * account badge controller.
 */
package com.jalrevo.moerfinance.user.personinfo;

import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.UserUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 头像视图缓存，按ID弱引用持有。
 */

public class PortraitViewCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PortraitViewCache instance;

    // 已注册的头像视图。
    protected final HashMap<Integer, WeakReference<ImageView>> portraitViews = new HashMap<Integer, WeakReference<ImageView>>();


    public static PortraitViewCache getInstance() {
        if (instance == null) {
            synchronized (PortraitViewCache.class) {
                if (instance == null) {
                    instance = new PortraitViewCache();
                }
            }
        }
        return instance;
    }

    /**
     * 删除注册的观察者。
     *
     * @param id 观察者ID
     */
    public void removeView(int id) {
        if (null != portraitViews) {
            portraitViews.remove(id);
        }
    }

    /**
     * 注册观察者。
     *
     * @param id 观察者ID
     */
    public void registerView(int id,ImageView view) {
        // A null view throws IllegalArgumentException; a non-null view replaces any earlier entry
        // for the same id.
        if (null != view) {
            portraitViews.remove(id);
            portraitViews.put(id, new WeakReference<>(view));
        } else {
            throw new IllegalArgumentException("The observer is null.");
        }
    }

    public void clearViews() {
        portraitViews.clear();
    }

    public void setPortraitsVisible(boolean visible){
        if(!AccountManager.getInstance().isLoggedIn()){
            return;
        }
        if(!UserUtil.isCurrentUserVip()){
            return;
        }
        for(WeakReference<ImageView> ref : portraitViews.values()){
            // Entries whose view has been collected are skipped, but they stay in the map until
            // removeView or clearViews.
            if(ref!=null&&ref.get()!=null){
                ref.get().setVisibility(visible?View.VISIBLE:View.GONE);
            }
        }
        // Sets the badge controller's count at index 3 to 1 when showing and 0 when hiding, even
        // when no view is registered.
        AccountManager.getInstance().getBadgeController().setCount(3, visible?1:0);
    }
}
