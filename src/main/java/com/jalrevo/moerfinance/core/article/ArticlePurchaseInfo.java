/*
 * Keeps two article counts and a display flag. The counts arrive as strings and are parsed to ints
 * once, when set, so reads are plain field returns.
 */
package com.jalrevo.moerfinance.core.article;

/**
 * How many articles an author has and how many of them the reader bought, and whether the
 * filter between the two is shown.
 */
public class ArticlePurchaseInfo {

    private boolean display;
    private int articleCountAll;
    private int articleCountPurchased;

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setArticleCountAll(String count) {
        this.articleCountAll = toCount(count);
    }

    public void setArticleCountPurchased(String count) {
        this.articleCountPurchased = toCount(count);
    }

    /** Whether the filter is shown. */
    public boolean a() {
        return display;
    }

    /** The number of all the author's articles. */
    public int b() {
        return articleCountAll;
    }

    /** The number of the author's articles the reader bought. */
    public int c() {
        return articleCountPurchased;
    }

    /**
     * Anything Integer.parseInt rejects becomes 0: null, " 12" with a leading space, "1.5", or
     * "3000000000", which is beyond int range; "-3" is kept as -3.
     */
    private static int toCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
