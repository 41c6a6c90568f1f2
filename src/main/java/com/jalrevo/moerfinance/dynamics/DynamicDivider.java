/*
 * Reserves a fixed gap below every RecyclerView item and paints that gap across the full list
 * width. getItemOffsets and onDraw both use the same spacing, so the painted band fills exactly
 * the reserved space.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;

public class DynamicDivider extends RecyclerView.ItemDecoration {

    /**
     * Ten dp, converted to pixels once when the decoration is created.
     */
    private int spacing = DisplayConfig.dpToPx(10f);
    private Paint paint;

    public DynamicDivider(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color12));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = 0;
        int right = parent.getWidth();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int top = childView.getBottom();
            // Each band runs from the child's bottom down by the spacing. With a 30px spacing and
            // a child ending at 300px, the band covers 300 to 330.
            int bottom = top + spacing;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }
}
