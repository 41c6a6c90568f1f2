/*
 * Declares five independent boolean flags, each read through an is-getter and written through its
 * own setter.
 */
package com.jalrevo.moerfinance.api;

public interface FlagSettings {
    boolean isSelected();
    void setSelected(boolean selected);
    boolean isFavorite();
    void setFavorite(boolean favorite);
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean isVisible();
    void setVisible(boolean visible);
    boolean isExpanded();
    void setExpanded(boolean expanded);
}
