/*
 * Wraps a ListView whose rows can each be toggled on and off, backed by a SelectListAdapter built
 * from parallel label and data arrays. setData must be called before getSelectedItems, because the
 * adapter is created there. Each tap flips one row's state and refreshes the list.
 * getSelectedItems returns the "data" values of the selected rows in list order.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrevo.moerfinance.framework.BaseTitledView;
import com.jalrevo.moerfinance.framework.empty.SelectAdapterFactory;
import com.jalrevo.moerfinance.framework.empty.SelectListAdapter;

import java.util.ArrayList;

/**
 * 多选列表
 */
public class MultiSelectListView extends BaseTitledView {

    private ListView listView;
    public SelectListAdapter adapter;

    public MultiSelectListView(Context context, View layout) {
        super(context);

        bindView(layout);

        setUpView();
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // The bound layout itself must be a ListView, since the root view is cast directly.
        listView = (ListView) getRootView2();
    }

    public void setData(String[] labels, String[] data) {
        // Calls the base setUpView rather than this class's override, so listView keeps the
        // instance found in the constructor.
        super.setUpView();

        bindAdapter(labels, data);
    }

    private void bindAdapter(String[] labels, String[] data) {
        adapter = (SelectListAdapter) SelectAdapterFactory.createMultiSelectAdapter(getContext2(), labels, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
    }

    public AdapterView.OnItemClickListener createItemClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelected(i, !adapter.isSelected(i));
                adapter.notifyDataSetChanged();
            }
        };
    }

    public ArrayList<String> getSelectedItems() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSelected(i)) {
                list.add(adapter.getItemMap(i).get("data").toString());
            }
        }
        return list;
    }

}
