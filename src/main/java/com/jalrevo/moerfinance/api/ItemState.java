package com.jalrevo.moerfinance.api;

/**
 * Per-item state with a code, name, date, checked flag and list position, all mutable through
 * setters.
 */
public interface ItemState {
    String getCode();
    void setCode(String code);
    String getName();
    void setName(String name);
    void setChecked(boolean checked);
    boolean isChecked();
    String getDate();
    void setDate(String date);
    int getPosition();
    void setPosition(int pos);
}
