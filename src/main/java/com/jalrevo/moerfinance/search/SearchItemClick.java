package com.jalrevo.moerfinance.search;

import android.view.View;

import com.jalrevo.moerfinance.i.listener.ItemClickListener;

/**
 * Click callbacks of the search result lists.
 */
public class SearchItemClick {

    /**
     * An item listener for the lists' adapters that hands each click on as onItemClicked.
     */
    public abstract static class Listener implements ItemClickListener {

        public abstract void onItemClicked(View view, int position);

        @Override
        public void onItemClick(View v, int index) {
            onItemClicked(v, index);
        }
    }
}
