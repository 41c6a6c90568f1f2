/*
 * Declares a callback that receives the PositionInfo of a selected item.
 */
package com.jalrevo.moerfinance.model;

public interface ItemSelectListener {
    void onItemSelected(PositionInfo position);
}
