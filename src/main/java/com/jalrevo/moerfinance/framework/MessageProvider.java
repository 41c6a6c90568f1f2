/*
 * Interface for a source of SizeProvider tasks, with per-id fire and cancel callbacks and a bulk
 * clear.
 */
package com.jalrevo.moerfinance.framework;

import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.List;

public interface MessageProvider {

    List<SizeProvider> getTasks();

    void onTaskFired(int id);

    void cancelTask(int id);

    void clearTasks();

}
