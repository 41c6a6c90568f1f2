/*
 * Holds a list of Integer ids and a list of String names, each replaced whole by its own setter.
 */
package com.jalrevo.moerfinance.stockdata;

import java.util.ArrayList;

public interface IdNameList {
    ArrayList<Integer> getIds();

    void setIds(ArrayList<Integer> ids);

    ArrayList<String> getNames();

    void setNames(ArrayList<String> names);
}
