/*
 * Holds one market index line: name and code, an int market and a change rate kept as the server's
 * string.
 */
package com.jalrevo.moerfinance.core.recommend2;

public class IndexItem {

    private String name;
    private String code;
    /**
     * Primitive int, so it reads 0 when never set, while the string fields default to null.
     */
    private int market;
    private String changeRate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }
}
