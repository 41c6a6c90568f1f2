/*
 * Keeps its own copy of the strings and makes one TextView per row, styled once when it is created
 * and given the item's text on every call.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One centred line of text per item, as used by the option sheets.
 */
public class StringListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items = new ArrayList<>();

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        setItems(items);
    }

    public StringListAdapter(Context context, String[] items) {
        // Arrays.asList only wraps the array, and setItems then copies it, so later changes to the
        // array are not seen.
        this(context, Arrays.asList(items));
    }

    /**
     * Copies the items, so later changes to the given list show only after another setItems.
     */
    public void setItems(List<String> newItems) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this method made, so the cast holds and its styling is kept; only
        // the text is set again.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(context.getResources().getColor(R.color.color1));
            // 16 is in sp, the unit setTextSize uses by default.
            view.setTextSize(16);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.popup_item_height)));
        }
        view.setText(items.get(position));
        return view;
    }
}
