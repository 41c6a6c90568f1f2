/*
 * Article subtype for a promotion activity that adds an open flag, a session group and a sales
 * count, and derives its comment count from the open flag.
 */
package com.jalrevo.moerfinance.core.promotion.model;

import com.jalrevo.moerfinance.core.w.Article;

public class PromotionActivity extends Article {

    private boolean open;

    private SessionGroup group;

    private SalesCount preparation;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Ignores any count stored by Article: returns 1 while open and 3 otherwise.
     */
    @Override
    public int getCommentCount() {
        return open ? 1 : 3;
    }

    public SessionGroup getGroup() {
        return group;
    }

    public void setGroup(SessionGroup group) {
        this.group = group;
    }

    public SalesCount getPreparation() {
        return preparation;
    }

    public void setPreparation(SalesCount preparation) {
        this.preparation = preparation;
    }
}
