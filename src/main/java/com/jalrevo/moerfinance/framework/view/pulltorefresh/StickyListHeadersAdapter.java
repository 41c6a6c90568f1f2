package com.jalrevo.moerfinance.framework.view.pulltorefresh;

/**
 * A sectioned list adapter for StickyListHeadersListView: the same adapter type as
 * StickyHeaderAdapter, under the name the newsflash and studio lists use.
 */
public interface StickyListHeadersAdapter extends StickyHeaderAdapter {
}
