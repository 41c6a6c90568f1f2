/*
 * A single-method listener that receives a changed ask count as an int.
 */
package com.jalrevo.moerfinance.askservice;

public interface AskCountListener {
    void onAskCountChanged(int count);
}
