/*
 * Mutable row of three strings, stored exactly as given with no parsing.
 */
package com.jalrevo.moerfinance.core.preferencestock.model;

/**
 * 主营构成的一项：名称、收入（文本数值）和占比（小数文本，如 "0.235"）。
 */
public class MainBusinessItem {

    private String name;
    private String amount;
    /**
     * Amount and ratio are kept as text, so a caller that needs numbers must parse them and handle
     * null or malformed values itself.
     */
    private String ratio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
