/*
 * Builds the group-name dialog body from a layout and wires its two buttons: cancel closes the
 * dialog, and confirm reads the trimmed name and asks StockApiClient to add a group with that name
 * and groupCount. On success the dialog closes and the optional TopTabCallback is told to refresh.
 * On failure the server's message is toasted and the dialog stays open for another try.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockApiClient;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.mainpage.top.TopTabCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * The content of the "new watchlist group" dialog: a name and the group's number (the count of
 * groups it makes). Confirming creates the group and tells the callback to reload; an empty name
 * keeps the dialog open.
 */
public class ContentDialogView {

    private final View rootView;
    private final Dialog dialog;
    private final Integer groupCount;
    private final EditText nameInput;
    private TopTabCallback topTabCallback;

    public ContentDialogView(Context context, Dialog dialog, Integer groupCount) {
        this.dialog = dialog;
        this.groupCount = groupCount;
        // Inflated with no parent, so the layout's root params take effect only once the caller
        // puts the view from getRootView into the dialog.
        rootView = LayoutInflater.from(context).inflate(R.layout.content_dialog_view, null);
        nameInput = (EditText) rootView.findViewById(R.id.group_name_input);
        rootView.findViewById(R.id.group_name_cancel).setOnClickListener(v -> dialog.dismiss());
        rootView.findViewById(R.id.group_name_confirm).setOnClickListener(v -> addGroup());
    }

    public void setTopTabCallback(TopTabCallback topTabCallback) {
        this.topTabCallback = topTabCallback;
    }

    public View getRootView() {
        return rootView;
    }

    private void addGroup() {
        // Trimming first means a name of only spaces, such as "   ", counts as empty and gets the
        // prompt toast without any request.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(R.string.write_stock_group_name);
            return;
        }
        new StockApiClient().addStockGroup(name, groupCount, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                dialog.dismiss();
                // The callback is read when the reply arrives, so one set after the dialog opens
                // is still used; without one the dialog just closes.
                if (topTabCallback != null) {
                    topTabCallback.onTabRefresh();
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }
}
