/*
 * Implements IdNameList with two parallel lists, integer ids and names, which start empty and can
 * each be replaced whole through a setter.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.stockdata.IdNameList;

import java.util.ArrayList;

/**
 * 机构评级：各评级（买入、增持、中性、减持、卖出）的机构数，和给出评级的机构名称。
 */
public class RatingList implements IdNameList {

    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this object.
     */
    @Override
    public ArrayList<Integer> getIds() {
        return ids;
    }

    @Override
    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public ArrayList<String> getNames() {
        return names;
    }

    @Override
    public void setNames(ArrayList<String> names) {
        this.names = names;
    }
}
