/*
 * Stores and checks when a closed prompt may show again, and dims or undims a view group.
 * saveReminderTime writes a reminder type and the current time to one of two key pairs in the
 * global preferences, picked by objType "1" or "2". isReminderDue reads the same pair back, so
 * both calls must use matching type strings. The overlay methods work on the root layout's
 * ViewOverlay: show adds a tinted black drawable and hide clears the whole overlay.
 */
package com.jalrevo.moerfinance.dynamics;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.i.preferences.GlobalStore;

public class DynamicsReminderHelper {

    public static void saveReminderTime(int type, String objType) {
        GlobalStore session = PreferencesManager.getInstance().getGlobalPreferences();
        if ("1".equals(objType)) {
            session.setCloseTopRecommendedType(type);
            session.setCloseTopRecommendedTime(System.currentTimeMillis());
        } else if ("2".equals(objType)) {
            session.setCloseTopPurchasedType(type);
            session.setCloseTopPurchasedTime(System.currentTimeMillis());
        }
        // commit still runs when objType matches neither key pair, and then nothing has changed.
        session.commit();
    }

    public static boolean isReminderDue(String type) {
        GlobalStore session = PreferencesManager.getInstance().getGlobalPreferences();
        // A type string other than "1" or "2" leaves remindType at 0, which reaches the final else
        // and is always due.
        int remindType = 0;
        long lastTime = 0;
        if ("1".equals(type)) {
            remindType = session.getCloseTopRecommendedType();
            lastTime = session.getCloseTopRecommendedTime();
        } else if ("2".equals(type)) {
            remindType = session.getCloseTopPurchasedType();
            lastTime = session.getCloseTopPurchasedTime();
        }
        //提醒类型1间隔3天，类型2间隔14天，其他类型总是提醒
        if (remindType == 1) {
            // Elapsed milliseconds are divided with long integer division by 86,400,000 per day,
            // so partial days are dropped: 2.9 days elapsed gives 2, which is below 3, so the
            // reminder is not due yet.
            if ((System.currentTimeMillis() - lastTime) / (1000 * 60 * 60 * 24) >= 3) {
                return true;
            }

        } else if (remindType == 2) {
            if ((System.currentTimeMillis() - lastTime) / (1000 * 60 * 60 * 24) >= 14) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }


    public static void showDimOverlay(ViewGroup rootLayout, float dimAmount) {
        Drawable dim = new ColorDrawable(Color.BLACK);
        // Bounds come from the current size, so a call before layout gives width and height 0 and
        // covers nothing; later resizes are not followed.
        dim.setBounds(0, 0, rootLayout.getWidth(), rootLayout.getHeight());
        // The product is truncated: dimAmount 0.5 gives alpha 127.
        dim.setAlpha((int) (255 * dimAmount));
        rootLayout.getOverlay().add(dim);
    }

    public static void hideDimOverlay(ViewGroup rootLayout) {
        // Removes every drawable in the overlay, not only the one showDimOverlay added.
        rootLayout.getOverlay().clear();
    }
}
