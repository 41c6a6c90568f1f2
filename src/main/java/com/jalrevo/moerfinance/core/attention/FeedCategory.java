/*
 * Describes one feed filter with two resource ids, a backend type string and a selection flag.
 * Only the selection flag can change after construction.
 */
package com.jalrevo.moerfinance.core.attention;

/**
 * One filter of the follow feed (all, articles, answers, subjects): its name in the menu, the
 * type the backend knows it by, whether it is the chosen one, and the title shown when it is.
 */
public class FeedCategory {

    private final int nameRes;
    private final String type;
    private boolean selected;
    private final int titleRes;

    /**
     * setSelected changes only this instance, and nothing here clears the flag on the other
     * categories.
     */
    public FeedCategory(int nameRes, String type, boolean selected, int titleRes) {
        this.nameRes = nameRes;
        this.type = type;
        this.selected = selected;
        this.titleRes = titleRes;
    }

    /** The name shown in the filter menu. */
    public int getTitle() {
        return nameRes;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The title shown above the feed while this filter is chosen. */
    public int getTitleRes() {
        return titleRes;
    }
}
