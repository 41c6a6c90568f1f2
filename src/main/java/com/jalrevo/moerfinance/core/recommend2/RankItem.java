/*
 * Holds one ranking row: name, code, price and change, all stored as strings exactly as set, and
 * nothing here parses them as numbers.
 */
package com.jalrevo.moerfinance.core.recommend2;

public class RankItem {

    private String name;
    private String code;
    private String price;
    private String change;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
