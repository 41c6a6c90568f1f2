package com.jalrevo.moerfinance.i.widget;

/**
 * Every action is addressed by an adapter position; bindItem also receives the ListStateHandler it
 * should report changes to.
 */
public interface ListAdapterActions {
    void onSelect(int position);

    void bindItem(int position, ListStateHandler handler);

    void onRemove(int position);

    void onInsert(int position);

    void onMove(int position);

    void onChange(int position);

    void onRefresh(int position);
}
