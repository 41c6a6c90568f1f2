/*
 * Top bar for the studio chat screen. A click on its studio_menu view asks the registered
 * Refreshable to reload its data. If no listener has been set, the click does nothing.
 */
package com.jalrevo.moerfinance.mainpage.top;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class StudioTopBar extends BaseViewGroup implements View.OnClickListener {
    /**
     * May stay null; onClick checks it before calling refreshData.
     */
    private Refreshable studioListener;

    public StudioTopBar(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        final View view = getRootView2().findViewById(R.id.studio_menu);
        // The bar itself handles the click through its onClick method.
        view.setOnClickListener(this);
    }

    public void setStudioListener(Refreshable listener) {
        studioListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studio_menu:
                if (studioListener != null) {
                    studioListener.refreshData();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_chat_topbar;
    }
}
