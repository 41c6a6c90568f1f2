/*
 * Holds one extra comment action: a title resource, an icon resource and an action id, all ints
 * that SocialExtraActionProvider fills in.
 */
package com.jalrevo.moerfinance.core.social;

/**
 * 社交模块额外操作描述类。
 */
public class SocialExtraAction {
    private int titleRes;
    private int iconRes;
    /**
     * The provider sets this from an R.id value.
     */
    private int actionId;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
