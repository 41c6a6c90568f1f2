package com.jalrevo.moerfinance.studio.studioroom;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.TitleIconBar;

public class MoerAssistantView extends TitleIconBar {
    public MoerAssistantView(Context context) {
        super(context);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // Sets the click listener again after super.setUpView(), so the root view must still exist
        // at that point.
        getRootView2().findViewById(R.id.moer_assistant).setOnClickListener(getClickListener());
    }
}
