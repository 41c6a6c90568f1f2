/*
 * Applies settings changes after an app version change. syncSettings runs its steps in order:
 * reset server preferences, post a chat update for old versions below 20602, re-enable
 * notifications, set the first-time flag, mark the plugin copy, and clear home-page dialog ad
 * preferences. A RemoteException from any step skips the steps after it and is swallowed.
 */
package com.jalrevo.moerfinance.framework;

import android.os.RemoteException;

import com.jalrevo.moerfinance.core.chat.UnknownMessageSession;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;

public class SyncHelper {

    private static final int NILE_RIVER_VERSION = 20602;

    public void syncSettings(int oldVersion, int newVersion) {
        try {
            PreferencesManager.getInstance().getServerPreferences().reset();
            notifyChatUpdate(oldVersion, newVersion);
            PreferencesManager.getInstance().getNotificationPreferences().setNotificationEnabled(true);
            PreferencesManager.getInstance().getGlobalPreferences().setFirstTime(true);
            // An old version of -1 means the copy-plugin flag is not set.
            if (oldVersion != -1) {
                PreferencesManager.getInstance().getGlobalPreferences().setNeedCopyPlugin(true);
            }
            PreferencesManager.getInstance().getHomePageDialogAdPreferences().clearAll();
        } catch (RemoteException ignored) {
        }
    }

    private void notifyChatUpdate(int from, int to) {
        // Only the old version is compared; for example, from 20601 submits the session but from
        // 20602 does not.
        if (from < NILE_RIVER_VERSION) {
            StudioManager.getInstance().submit(new UnknownMessageSession());
        }
    }

    public void syncNotifyState(int from, int to) {
        PreferencesManager.getInstance().getNotificationPreferences().setNotificationEnabled(true);
    }
}
