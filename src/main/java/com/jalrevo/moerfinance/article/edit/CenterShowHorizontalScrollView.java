/*
 * Scrolls horizontally over a single horizontal, vertically centred LinearLayout that it creates
 * as its only child. Items are appended to that layout, and scrollToChild scrolls so a chosen item
 * sits at the centre of the screen.
 */
package com.jalrevo.moerfinance.article.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.common.DisplayConfig;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout linearContainer;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linearContainer = new LinearLayout(context);
        linearContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearContainer, layoutParams);
    }

    public void scrollToChild(View view) {

        int position = view.getId();
        // The view's id serves as an index shifted by one, so for id 0 the child at position 1 is
        // used; ids must line up with child positions.
        View child = linearContainer.getChildAt(position + 1);
        int childWidth = child.getWidth();
        int width = DisplayConfig.screenWidth;
        // Puts the child's centre at the screen centre: with a screen width of 1080, a child 200
        // wide at left 900 gives 900 - (540 - 100) = 460.
        int start = child.getLeft() - (width / 2 - childWidth / 2);
        smoothScrollTo(start, 0);
    }

    public LinearLayout getLinear() {
        return linearContainer;
    }

    public void addItem(View itemView, int position) {
        linearContainer.addView(itemView);
    }
}
