/*
 * Keeps two article counts as raw strings and turns them into ints only when they are read, so a
 * bad or missing value never fails at set time. The display flag is stored and returned unchanged.
 */
package com.jalrevo.moerfinance.core.attention;

/**
 * How many of an author's articles there are and how many of them the user bought, and whether
 * the "purchased only" filter is shown at all.
 */
public class ArticlePurchaseInfo {

    private boolean display;
    private String articleCountAll;
    private String articleCountPurchased;

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /** The count of all articles; 0 when the answer held no number. */
    public int getArticleCountAll() {
        return toCount(articleCountAll);
    }

    public void setArticleCountAll(String articleCountAll) {
        this.articleCountAll = articleCountAll;
    }

    /** The count of purchased articles; 0 when the answer held no number. */
    public int getArticleCountPurchased() {
        return toCount(articleCountPurchased);
    }

    public void setArticleCountPurchased(String articleCountPurchased) {
        this.articleCountPurchased = articleCountPurchased;
    }

    /**
     * Any RuntimeException maps to 0: null fails with NullPointerException and "abc" fails with
     * NumberFormatException, while " 12 " is trimmed and gives 12.
     */
    private static int toCount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
