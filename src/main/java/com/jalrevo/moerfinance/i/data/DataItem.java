package com.jalrevo.moerfinance.i.data;

/**
 * The value is exposed as a String, not a number.
 */
public interface DataItem {

    void setEnabled(boolean isEnabled);

    void setName(String futures_name);

    String getName();

    String getValue();

    void setValue(String futures_number);

    boolean isChecked();

}
