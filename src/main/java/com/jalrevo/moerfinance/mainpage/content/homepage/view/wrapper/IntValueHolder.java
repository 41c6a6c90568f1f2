/*
 * Mutable box for one int, letting several places read and change one value through a shared
 * reference.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.wrapper;

/**
 * int的包装类
 */

public class IntValueHolder {

    private int value;

    public IntValueHolder(int i){
        value = i;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
