/*
 * A TitleBar whose layout also holds a title icon, a user-type icon and an optional middle area.
 * After either base setup method runs, updateClickState moves the bar's click listener from the
 * title text onto the middle area when the layout has one. The WithIcon variants then show an icon
 * when they are given a non-zero resource id.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.lib.R;

/**
 * 普通带icon的titlebar
 */
public class TitleIconBar extends TitleBar {

    private ImageView titleIcon;
    private ImageView userTypeIcon;
    private View middle;

    public TitleIconBar(Context context) {
        super(context);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        titleIcon = (ImageView) getRootView2().findViewById(R.id.title_icon);
        userTypeIcon = (ImageView) getRootView2().findViewById(R.id.title_user_type);

        middle = getRootView2().findViewById(R.id.middle);
    }
    
    @Override
	public void setupTitleBarWithoutSecond(String title, int v, String left,
            String right, int pos) {
		super.setupTitleBarWithoutSecond(title, v, left, right, pos);
        // After the base setup, clicks go to middle instead of the view from getTitleText.
        updateClickState();
	}
	
    @Override
	public void setupTitleBarResources(int title, int v, int left, int right, int pos) {
		super.setupTitleBarResources(title, v, left, right, pos);
        updateClickState();
	}

    private void updateClickState() {
        // Without a middle view, the title text keeps whatever click handling the base setup gave
        // it.
        if (middle != null) {
            getTitleText().setClickable(false);
            middle.setOnClickListener(getClickListener());
        }
    }

    /**
     * titleIcon is only set once setUpView has run.
     */
    public void setupTitleBarWithIcon(String title, int v, String left,
            int iv, String right, int pos) {
        setupTitleBarWithoutSecond(title, v, left, right, pos);

        // A zero id leaves the icon's image and visibility unchanged, so an icon shown by an
        // earlier call stays visible.
        if (iv != 0) {
            titleIcon.setImageResource(iv);
            titleIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setupTitleBarResourcesWithIcon(int title, int v, int left,
            int iv, int right, int pos) {
        setupTitleBarResources(title, v, left, right, pos);

        if (iv != 0) {
            titleIcon.setImageResource(iv);
            titleIcon.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getTitleIcon() {
        return titleIcon;
    }

    public ImageView getUserTypeIcon() {
        return userTypeIcon;
    }
}
