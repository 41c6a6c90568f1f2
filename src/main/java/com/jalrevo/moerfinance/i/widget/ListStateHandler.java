package com.jalrevo.moerfinance.i.widget;

import java.util.List;

/**
 * Change notifications are addressed by position; getItems exposes the tasks, with their delays, as
 * SizeProvider.
 */
public interface ListStateHandler {
    void runTask(int position);

    void addTask(int position);

    void onDataLoaded(int position);

    void onPause();

    void onResume();

    List<SizeProvider> getItems();

    void tearDown();
}
