/*
 * Caps this scroll view's height. On each measure pass the incoming height spec is replaced by an
 * AT_MOST spec of 320dp converted to pixels, so shorter content wraps and taller content scrolls
 * within the cap.
 */
package com.jalrevo.moerfinance.article.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jalrevo.moerfinance.common.DisplayConfig;

public class ArticleCustomScrollView extends ScrollView {
    private Context context;

    public ArticleCustomScrollView(Context context) {
        this(context, null);
    }

    public ArticleCustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleCustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // height is limited to at most 320dp
            int maxHeight = DisplayConfig.dpToPx(320.0F);
            // The parent's own height spec is dropped, so the cap holds even when the parent
            // offers more room; if the conversion throws, the original spec is used.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
