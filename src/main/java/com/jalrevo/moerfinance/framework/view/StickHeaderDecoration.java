/*
 * Adds grouped section headers and spacing strips to a RecyclerView, keeping the header of the
 * topmost visible group pinned to the top until the next group's header pushes it up. A
 * HeaderProvider supplies, for each adapter position, a group id (negative means ungrouped) and a
 * header view. getItemOffsets reserves headerHeight above the first item of each group, and
 * spacingHeight above later items from spacingStartPosition on. onDrawOver then paints header
 * backgrounds, header bitmaps and divider strips into those gaps. Instances are made only through
 * Builder.
 */
package com.jalrevo.moerfinance.framework.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class StickHeaderDecoration extends RecyclerView.ItemDecoration{

    private static final int transparentColor= Color.parseColor("#00000000");

    private static final int backgroundColor= Color.parseColor("#EDEDED");

    private int headerHeight = 80;

    private int spacingHeight;

    private int spacingStartPosition;

    private boolean alignLeft = true;

    private Paint headerPaint;

    private Paint spacingPaint;

    private HeaderProvider headerProvider;

    private StickHeaderDecoration(Builder builder){
        headerHeight = builder.headerHeight;
        alignLeft = builder.alignLeft;
        spacingHeight = builder.spacingHeight;
        headerProvider = builder.headerProvider;
        spacingStartPosition = builder.spacingStartPosition;

        // A color of 0 counts as unset, so the header gets a fully transparent fill and the
        // divider light grey; an explicit transparent divider therefore still comes out grey.
        int headerColor = builder.headerBackgroundColor == 0 ? transparentColor : builder.headerBackgroundColor;
        int dividerColor = builder.dividerColor == 0 ? backgroundColor : builder.dividerColor;

        headerPaint = new Paint();
        headerPaint.setColor(headerColor);
        spacingPaint = new Paint();
        spacingPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int groupId = getGroupId(pos);
        if(groupId < 0){
            return;
        }
        // An item that opens a group gets room for its header, while later items of the group get
        // the spacing gap, and only from spacingStartPosition on. Example: groups [A,A,B] with
        // start 1 give positions 0 and 2 headerHeight and position 1 spacingHeight.
        if (pos == 0 || isGroupStart(pos)) {
            outRect.top = headerHeight;
        }else if(pos >= spacingStartPosition){
            outRect.top = spacingHeight;
        }
    }

    /**
     * A group is a run of adjacent positions sharing an id, so an id that reappears after a
     * different one starts a new group with its own header.
     */
    private boolean isGroupStart(int pos){
        if(pos == 0){
            return true;
        }
        //不能与前一个的groupId相等
        return getGroupId(pos - 1) != getGroupId(pos);
    }

    /**
     * Children are walked in layout order, and lastGroupId holds the previous child's group, so
     * only the first visible child of each group draws a header while the rest draw spacing
     * strips. Drawing over the children lets the pinned header cover items scrolled beneath it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int groupId;
        int right = parent.getWidth() - parent.getPaddingRight();
        int lastGroupId = -1;
        View child;
        for(int i = 0; i < childCount; i ++){
            child = parent.getChildAt(i);

            final int adapterPos = parent.getChildAdapterPosition(child);

            int top = child.getTop();
            int bottom = child.getBottom();

            groupId = getGroupId(adapterPos);

            if(groupId < 0){
                if(adapterPos >= spacingStartPosition && spacingHeight > 0){
                    drawInsertItem(c, left, right, top - spacingHeight, top, spacingPaint);
                }
                lastGroupId  = groupId;
                continue;
            }
            if(groupId != lastGroupId){
                //将marginTop的部分画出来
                int viewTop = Math.max(headerHeight, child.getTop());
                //当前view不是最后一个view，下一个view与当前view不是同一组，并且当前view的bottom小于viewTop时，
                // 说明header正在被顶上去，令viewTop = bottom
                if((adapterPos + 1) < itemCount && groupId != getGroupId(adapterPos + 1) && bottom < viewTop){
                    // Example: headerHeight 80, a child spanning -40 to 50, and the next item in
                    // another group. viewTop starts at max(80, -40) = 80, and since 50 < 80 it
                    // becomes 50, so the header is drawn from -30 to 50 and slides off as the next
                    // group arrives.
                    viewTop = bottom;
                }
                //绘制header背景
                drawInsertItem(c, left, right, viewTop - headerHeight, viewTop, headerPaint);
                View groupHeaderView = getHeaderView(adapterPos);
                // A null header view ends the whole pass, so children below it get no headers or
                // strips in this frame.
                if(groupHeaderView == null){
                    return;
                }
                //绘制分组header
                groupHeaderView.setLayoutParams(new ViewGroup.LayoutParams(right, headerHeight));
                // Only the bitmap reaches the canvas, so the view is laid out by hand to right by
                // headerHeight. Its measured width, taken with unspecified specs, sets the x
                // offset when headers align right.
                groupHeaderView.setDrawingCacheEnabled(true);
                groupHeaderView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                groupHeaderView.layout(0, 0, right, headerHeight);
                groupHeaderView.buildDrawingCache();
                c.drawBitmap(groupHeaderView.getDrawingCache(), left + (alignLeft ? 0 : right - groupHeaderView.getMeasuredWidth()),
                        viewTop - headerHeight, null);
            }else if(top >= headerHeight){
                //与上一个view同一组的元素，如果大于headerHeight的话就可以绘制分隔符了
                if(adapterPos < spacingStartPosition || spacingHeight <= 0){
                    lastGroupId  = groupId;
                    continue;
                }
                // The strip is clipped at headerHeight so it never paints over the pinned header.
                // Example: headerHeight 80, spacing 20 and top 90 give a strip from 80 to 90
                // instead of 70 to 90.
                if(top < spacingHeight + headerHeight){
                    drawInsertItem(c, left, right, headerHeight, top, spacingPaint);
                }else{
                    drawInsertItem(c, left, right, top - spacingHeight, top, spacingPaint);
                }
            }

            lastGroupId  = groupId;
        }
    }

    /**
     * With no provider every position is ungrouped, so no offsets are reserved and nothing is
     * drawn.
     */
    private int getGroupId(int pos){
        return headerProvider != null ? headerProvider.getGroupId(pos) : -1;
    }

    private View getHeaderView(int pos){
        return headerProvider != null ? headerProvider.getHeaderView(pos) : null;
    }

    /**
     * Tells the group of each adapter position (-1 for none) and gives the header view of a group.
     */
    public interface HeaderProvider {
        int getGroupId(int position);

        View getHeaderView(int position);
    }





    private void drawInsertItem(Canvas c, int left, int right, int top, int bottom, Paint paint){
        c.drawRect(left, top, right, bottom, paint);
    }








    /**
     * Unset fields stay zero, false or null, so without setters the header height is 0 and headers
     * align right.
     */
    public static class Builder{

        private int headerBackgroundColor;


        private int headerHeight;
        private boolean alignLeft;
        private int dividerColor;
        private int spacingHeight;
        private int spacingStartPosition;
        private HeaderProvider headerProvider;

        public Builder setHeaderHeight(int height){
            headerHeight = height;
            return this;
        }

        public Builder setHeaderBackgroundColor(@ColorInt int backgroundColor){
            headerBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setAlignLeft(boolean isAlignLeft){
            alignLeft = isAlignLeft;
            return this;
        }

        public Builder setSpacing(int height){
            spacingHeight = height;
            return this;
        }

        public Builder setDividerColor(@ColorInt int color){
            dividerColor = color;
            return this;
        }




        public Builder setSpacingStartPosition(int spacingStartPosition){
            this.spacingStartPosition = spacingStartPosition;
            return this;
        }

        public Builder setHeaderProvider(HeaderProvider headerProvider){
            this.headerProvider = headerProvider;
            return this;
        }

        public StickHeaderDecoration build(){
            return new StickHeaderDecoration(this);
        }

    }
}
