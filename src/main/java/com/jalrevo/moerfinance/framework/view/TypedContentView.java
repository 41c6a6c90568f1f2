/*
 * A view pairing a type label with a content text, both read and written as plain strings.
 * setUpView finds the two TextViews, turns the content grey and clears its hint. Hints set later
 * through setContentHint replace that empty default.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 显示类型与内容的view
 */
public class TypedContentView extends BaseViewGroup {
    private TextView contentType;
    private TextView content;

    public TypedContentView(Context context) {
        super(context);
    }

    /**
     * Binds the layout first, then setUpView looks up the child views. The one-argument
     * constructor skips both, so the accessors below would find null views.
     */
    public TypedContentView(Context context, View layout) {
        super(context);

        bindView(layout);

        setUpView();
    }

    @Override
    public void setUpView() {
        super.setUpView();

        contentType = (TextView) getRootView2().findViewById(R.id.content_type);
        content = (TextView) getRootView2().findViewById(R.id.content);

        content.setTextColor(DisplayConfig.greyColor);
        content.setHint("");
    }

    public String getContentType() {
        return contentType.getText().toString();
    }

    public void setContentType(String type) {
        contentType.setText(type);
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String con) {
        content.setText(con);
    }

    public void setContentHint(String hint) {
        content.setHint(hint);
    }

    public String getContentHint() {
        // Returns null when the TextView has no hint, instead of calling toString on null.
        return content.getHint() == null ? null : content.getHint().toString();
    }

    /**
     * Only returns the listener held by the base class through getClickListener; no view state
     * changes.
     */
    public View.OnClickListener showLoading() {
        return getClickListener();
    }

    public void setClickListener2(View.OnClickListener listener) {
        setClickListener(listener);
    }

}
