/*
 * Adapts the search lists' tag-click callback to a single onItemClicked method that subclasses
 * implement.
 */
package com.jalrevo.moerfinance.search;

import android.view.View;

/**
 * Click callbacks of the search result lists.
 */
public class SearchItemClick {

    /**
     * An item listener for the lists' adapters that keeps the keyword in the search history and
     * hands each click on as onItemClicked.
     */
    public abstract static class Listener extends EmptySearchView.ItemClickListener {

        public abstract void onItemClicked(View view, int position);

        @Override
        public void onTagClick(View v, int index) {
            // The index from onTagClick is passed on unchanged as the position.
            onItemClicked(v, index);
        }
    }
}
