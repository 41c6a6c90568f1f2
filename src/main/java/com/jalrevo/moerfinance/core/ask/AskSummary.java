package com.jalrevo.moerfinance.core.ask;

/**
 * Holds the two tip texts of the hot question entry. Both are null until set.
 */
public class AskSummary {

    private String firstTip;
    private String secondTip;

    public String getFirstTip() {
        return firstTip;
    }

    public void setFirstTip(String firstTip) {
        this.firstTip = firstTip;
    }

    public String getSecondTip() {
        return secondTip;
    }

    public void setSecondTip(String secondTip) {
        this.secondTip = secondTip;
    }
}
