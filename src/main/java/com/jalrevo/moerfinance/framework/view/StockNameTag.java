/*
 * A small tag showing one stock name with a delete icon. The constructor attaches its layout with
 * no parent and sets it up, after which callers can hook the delete icon.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class StockNameTag extends BaseViewGroup {

    private final String stockName;
    private ImageView deleteButton;

    public StockNameTag(Context context, String stockName) {
        super(context);
        // Assigned before setUpView is called, since setUpView writes it into the name text.
        this.stockName = stockName;
        attachTo((ViewGroup) null);
        // setUpView finds the child views and sets the name. setDeleteListener depends on it
        // having run.
        setUpView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_name_tag;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        TextView nameText = (TextView) getRootView2().findViewById(R.id.stock_name);
        deleteButton = (ImageView) getRootView2().findViewById(R.id.delete);
        nameText.setText(stockName);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }
}
