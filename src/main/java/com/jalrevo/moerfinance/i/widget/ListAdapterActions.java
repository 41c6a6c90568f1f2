package com.jalrevo.moerfinance.i.widget;

/**
 * Every action is addressed by a task id; register also receives the ListStateHandler it
 * should report changes to.
 */
public interface ListAdapterActions {
    void unbind(int id);

    void register(int id, ListStateHandler handler);

    void notifyDataLoaded(int id);

    void pause(int id);

    void resume(int id);

    void tearDown(int id);

    void refresh(int id);
}
