/*
 * Forwards the launch screens' register-gift calls to the single UserStatusManager instance and
 * keeps no state of its own.
 */
package com.jalrevo.moerfinance.user.manager;

import com.jalrevo.moerfinance.user.dependent.UserStatusManager;

/**
 * The user's register-gift state as the launch screens set and load it: the gift status code and
 * the new-page flag that {@link UserStatusManager} keeps in the session preferences.
 */
public class UserManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** Asks the backend whether the gift shows (for the signed-in user or the guest). */
    public void loadUserConfig() {
        UserStatusManager.getInstance().syncUserState();
    }

    /** Moves the stored status on from the current one. */
    public void refreshUser() {
        UserStatusManager.getInstance().refreshStatus();
    }

    public void setGiftStatus(int status) {
        UserStatusManager.getInstance().setStatus(status);
    }

    public void setGiftNew(boolean giftNew) {
        // giftNew is stored as UserStatusManager's flag, unchanged.
        UserStatusManager.getInstance().setFlag(giftNew);
    }
}
