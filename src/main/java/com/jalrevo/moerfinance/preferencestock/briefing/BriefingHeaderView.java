/*
 * Drives a section header laid out by the caller: setUpView finds the title, the right-hand area
 * and its text and icon, then showHeader or showHeaderRight fill in the title and decide whether
 * the right area is shown.
 */
package com.jalrevo.moerfinance.preferencestock.briefing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * Header row with a title and a right "more" button. Both get the caller's click listener, so
 * setClickListener must be called before setUpView.
 */
public class BriefingHeaderView extends BaseViewGroup {

    private View rightView;
    private TextView rightTextView;
    private ImageView rightIconView;
    private TextView titleView;


    public BriefingHeaderView(Context context) {
        super(context);
    }


    @Override
    public void setUpView() {
        super.setUpView();
        rightView=getRootView2().findViewById(R.id.right);
        titleView = (TextView)getRootView2().findViewById(R.id.title);
        titleView.setOnClickListener(getClickListener());
        rightTextView = (TextView) getRootView2().findViewById(R.id.right_text);
        rightIconView = (ImageView) getRootView2().findViewById(R.id.right_icon);
        rightView.setOnClickListener(getClickListener());
    }


    /**
     * A null title keeps the current text. With needRightIcon false the right area becomes
     * INVISIBLE, so it is hidden but still takes its space.
     */
    public void showHeader(String title,boolean needRightIcon) {
        if (title!=null) {
            titleView.setText(title);
        }
        if (needRightIcon) {
            rightView.setVisibility(View.VISIBLE);
            rightTextView.setText(R.string.more_text);
            rightIconView.setImageResource(R.drawable.studio_info_more);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
    }

    public void showHeaderRight(String title,String rightText,int rightIconResId) {
        if (title!=null) {
            titleView.setText(title);
        }
        if (rightText!=null) {
            rightTextView.setText(rightText);
        } else {
            rightTextView.setText("");
        }
        // An id of 0 leaves the previous icon in place rather than clearing it.
        if (rightIconResId!=0) {
            rightIconView.setImageResource(rightIconResId);
        }
        
        // The right area hides only when both parts are absent: ("Profile", null, 0) clears the
        // text and hides it, while (title, "", someIcon) stays visible and shows just the icon.
        if (TextViewUtils.isEmptyOrNull(rightText) && rightIconResId==0) {
            rightView.setVisibility(View.INVISIBLE);
        } else {
            rightView.setVisibility(View.VISIBLE);
        }
    }
    
}
