/*
 * A titled editor that hosts a MultiSelectListView in its edit area. It reports the chosen values
 * through getTitle as one comma-separated string.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseTitledView;

/**
 * 多选编辑view
 */
public class MultiSelectView extends BaseTitledView {
    private MultiSelectListView listView;

    public MultiSelectView(Context context, String[] labels, String[] datas) {
        super(context);

        attachTo(null);

        listView = new MultiSelectListView(context, getRootView2().findViewById(R.id.editarea));
        listView.setData(labels, datas);
    }

    @Override
    public String getTitle() {
        // 去掉列表toString结果首尾的方括号
        String string = listView.getSelectedItems().toString();
        // For selections [a, b] the list text is "[a, b]" and the result is "a, b". With nothing
        // selected, "[]" becomes "".
        return string.substring(1, string.length() - 1);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_multi_selected;
    }

}
