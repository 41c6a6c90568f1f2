/*
 * Lets a RecyclerView grow with its content only up to a height read from layout XML. When no
 * positive height is given, it measures as usual. Views built in code with only a Context never
 * read attributes, so they have no cap.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;

/**
 * 设定最大高度的 RecyclerView.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the first attribute of the MaxHeightRecyclerView styleable. getDimension
        // returns pixels as a float, and the cast drops the fraction. When the attribute is
        // missing the result is 0, which means no cap.
        maxHeight = (int) ta.getDimension(0, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the parent's height spec is replaced by AT_MOST maxHeight. For example, a
        // cap of 300px gives 300px for 500px of items and 100px for 100px of items.
        int newHeightSpec = maxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
