/*
 * Wraps an existing ListView as a single-choice list. setOptions builds the adapter from the given
 * strings and records the initial choice. Item taps toggle a row and record its position.
 * getSelectedValue reads the "data" entry of the recorded row.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.empty.SelectAdapterFactory;
import com.jalrevo.moerfinance.framework.empty.SelectListAdapter;

public class SingleSelectView extends BaseViewGroup {

    private ListView listView;
    private SelectListAdapter adapter;
    private int selectedIndex;

    /**
     * Calling setUpView here runs the setup that binds the list view. It must come after bindView.
     */
    public SingleSelectView(Context context, View view) {
        super(context);
        bindView(view);
        setUpView();
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // The bound root view must itself be a ListView, or this cast throws.
        listView = (ListView) getRootView2();
    }

    public void setOptions(String[] data, String selectedValue) {
        // setOptions must run before getSelectedValue, which reads the adapter created here.
        super.setUpView();
        applyOptions(data, selectedValue);
    }

    private void applyOptions(String[] data, String selectedValue) {
        adapter = (SelectListAdapter) SelectAdapterFactory.createSingleSelectAdapter(getContext2(), data, selectedValue);
        findSelectedIndex(data, selectedValue);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
    }

    public AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's flag is toggled, but selectedIndex takes its position either
                // way, so tapping the chosen row again still leaves it as the result.
                adapter.setSelected(position, !adapter.isSelected(position));
                adapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        };
    }

    public String getSelectedValue() {
        return adapter.getItemMap(selectedIndex).get("data").toString();
    }

    private void findSelectedIndex(String[] data, String selectedValue) {
        // Stops at the first match; with no match selectedIndex keeps its previous value, 0 at
        // first.
        for (int i = 0; i < data.length; i++) {
            if (data[i].equals(selectedValue)) {
                selectedIndex = i;
                return;
            }
        }
    }
}
