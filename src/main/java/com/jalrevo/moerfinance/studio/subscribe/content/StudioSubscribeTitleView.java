/*
 * Shows a single name as plain read-only text, in the same studio_subscribe_content layout that
 * the editing views use, with the edit area and counter hidden.
 */
package com.jalrevo.moerfinance.studio.subscribe.content;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class StudioSubscribeTitleView extends BaseViewGroup {
    private TextView nameView;

    public StudioSubscribeTitleView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe_content;
    }

    public void setName(String name) {
        // Works only after onInitView has set nameView; calling it sooner throws
        // NullPointerException.
        this.nameView.setText(name);
    }

    @Override
    public void onInitView() {
        // Same read-only styling the editors apply for non-editing members: edit area and counter
        // hidden, remind area shown, 16sp text.
        findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color11);
        findView(R.id.edit_area).setVisibility(View.GONE);
        findView(R.id.edit_remind).setVisibility(View.GONE);
        findView(R.id.remind_area).setVisibility(View.VISIBLE);
        // Kept in a field so setName can fill it in later.
        nameView = (TextView) findView(R.id.content_name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        nameView.setTextColor(getContext2().getResources().getColor(R.color.color6));
    }

    private View findView(int id) {
        return getRootView2().findViewById(id);
    }
}
