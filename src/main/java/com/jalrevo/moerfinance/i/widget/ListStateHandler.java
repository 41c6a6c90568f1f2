package com.jalrevo.moerfinance.i.widget;

import java.util.List;

/**
 * Change notifications are addressed by task id; getTasks exposes the tasks, with their delays, as
 * SizeProvider.
 */
public interface ListStateHandler {
    void runTask(int id);

    void addTask(int id);

    void onDataLoaded(int id);

    void onPause();

    void onResume();

    List<SizeProvider> getTasks();

    void tearDown();
}
