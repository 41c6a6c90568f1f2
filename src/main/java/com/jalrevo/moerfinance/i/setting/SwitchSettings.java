package com.jalrevo.moerfinance.i.setting;

/**
 * Each boolean switch has a setter paired with an is-getter of the same name.
 */
public interface SwitchSettings {
    void setNotify(boolean enabled);

    boolean isNotify();

    void setSound(boolean enabled);

    boolean isSound();

    void setVibrate(boolean enabled);

    boolean isVibrate();

    void setBadge(boolean enabled);

    boolean isBadge();

    void setAutoplay(boolean enabled);

    boolean isAutoplay();

    void setWifiOnly(boolean enabled);

    boolean isWifiOnly();

    void setLocation(boolean enabled);

    boolean isLocation();

    void setDarkMode(boolean enabled);

    boolean isDarkMode();

    void setTips(boolean enabled);

    boolean isTips();

    void setShare(boolean enabled);

    boolean isShare();
}
