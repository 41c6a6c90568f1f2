package com.jalrevo.moerfinance.i.widget;

/**
 * Every action is addressed by a task id; register also receives the ListStateHandler it
 * should report changes to.
 */
public interface ListAdapterActions {
    void unbind(int position);

    void register(int position, ListStateHandler handler);

    void notifyDataLoaded(int position);

    void pause(int position);

    void resume(int position);

    void tearDown(int position);

    void refresh(int position);
}
