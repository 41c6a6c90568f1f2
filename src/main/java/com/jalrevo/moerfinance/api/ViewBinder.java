/*
 * Declares the view-side contract: bind two TextViews and two string lists, show or check messages
 * by tag, read the selected index.
 */
package com.jalrevo.moerfinance.api;

import android.widget.TextView;

import java.util.List;

public interface ViewBinder {
    void bindTitleView(TextView view);
    void bindSubtitleView(TextView view);
    void bindItems(List<String> items);
    void bindLabels(List<String> labels);
    void showMessage(String msg);
    boolean checkMessage(String tag);
    boolean hasAllItems(List<String> items);
    void refresh();
    int getSelectedIndex();
}
