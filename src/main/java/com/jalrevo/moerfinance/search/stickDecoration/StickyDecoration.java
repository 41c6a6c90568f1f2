/*
 * Draws sticky text group headers over a RecyclerView, with optional dividers between items of the
 * same group. Each draw pass walks the visible children in order. A child whose group name is
 * non-null and differs from the previous child's gets a background band with its name drawn
 * vertically centered, pinned at the top until the next group's first item pushes it up. The
 * provider supplies names by adapter position, and a null provider yields no headers at all.
 * Instances are built only through the Builder.
 */
package com.jalrevo.moerfinance.search.stickDecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.jalrevo.moerfinance.search.stickDecoration.listener.GroupTitleProvider;

public class StickyDecoration extends BaseStickyDecoration {

    @ColorInt
    private int textColor = Color.WHITE;
    /**
     * Horizontal gap in pixels between the header text and the aligned edge; its sign is reset on
     * every draw.
     */
    private int textOffset = 10;
    private int textSize = 40;
    private GroupTitleProvider provider;
    private Paint backgroundPaint;
    private TextPaint textPaint;

    private StickyDecoration(GroupTitleProvider provider) {
        this.provider = provider;
        // Paints take the field defaults and the inherited background color; the Builder's color
        // and size setters later update field and paint together.
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        String preGroupName;
        String curGroupName = null;

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            preGroupName = curGroupName;
            curGroupName = getGroupTitle(position);
            if (curGroupName == null||TextUtils.equals(curGroupName,preGroupName)) {
                if(dividerHeight != 0){
                    float viewTop = view.getTop();
                    // The divider fills the dividerHeight pixels just above the child, and only
                    // once the child's top is at or below the header band.
                    if(!(viewTop < height)){
                        c.drawRect(left,viewTop-dividerHeight,right,viewTop,dividerPaint);
                    }
                }
                continue;
            }

            float viewBottom = view.getBottom();
            float textY = Math.max(height, view.getTop());
            //下一个和当前不一样移动当前
            if (position + 1 < itemCount) {
                String nextGroupName = getGroupTitle(position + 1);
                if (!curGroupName.equals(nextGroupName) && viewBottom < textY) {//组内最后一个view进入了header
                    // If this is the last item of its group and its bottom is above the header's
                    // resting line, the header's bottom follows the item's bottom: height 100 and
                    // bottom 60 give a band from -40 to 60.
                    textY = viewBottom;//设置数值和组名都随着对view移动
                }
            }

            c.drawRect(left, textY - height, right, textY, backgroundPaint);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centers the text in the band: with height 100, font top -40 and bottom 10, the text
            // is 50 tall, so the baseline is textY - 25 - 10 = textY - 35 and the glyphs span
            // textY - 75 to textY - 25.
            float baseLine = textY -(height -(fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;

            float measureW = textPaint.measureText(curGroupName);//获取分组列表分组名（文本）的宽度
            // Taking the absolute value first keeps the field stable across repeated draws, even
            // though it is then overwritten with a signed value.
            textOffset = Math.abs(textOffset);//防止用户设置负值
            textOffset = alignLeft? textOffset : -textOffset;//设置偏移量
            // Right-aligned example: right 1080, left 0, text width 200 and offset 10 put the text
            // at 1080 - 200 - 10 = 870.
            float textXStart = alignLeft ? 0 : right - measureW;
            c.drawText(curGroupName, textXStart + (textOffset + left), baseLine, textPaint);
        }
    }

    @Override
    String getGroupTitle(int position) {
        return provider != null ? provider.getGroupName(position) : null;
    }

    public static class Builder {

        private StickyDecoration decoration;

        private Builder(GroupTitleProvider provider) {
            decoration = new StickyDecoration(provider);
        }

        public static Builder create(GroupTitleProvider provider) {
            return new Builder(provider);
        }

        /**
         * 悬浮标题背景颜色
         *
         * @param color 背景颜色
         * @return this
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            decoration.backgroundColor = color;
            decoration.backgroundPaint.setColor(decoration.backgroundColor);
            return this;
        }

        /**
         * 标题字体大小
         * <p>
         * 如果使用px，尽量使用sp转换，因为要兼容多手机
         *
         * @param size 大小
         * @return this
         */
        public Builder setTextSize(int size) {
            decoration.textSize = size;
            decoration.textPaint.setTextSize(decoration.textSize);
            return this;
        }

        /**
         * title高度
         *
         * @param height 高度
         * @return this
         */
        public Builder setHeight(int height) {
            decoration.height = height;
            return this;
        }

        /**
         * 标题字体颜色 默认白色
         *
         * @param color 字体颜色
         * @return this
         */
        public Builder setTextColor(@ColorInt int color) {
            decoration.textColor = color;
            decoration.textPaint.setColor(decoration.textColor);
            return this;
        }

        /**
         * 文字左右偏移（靠左向右偏移，靠右向左偏移），默认10px
         *
         * @param offset 偏移大小
         * @return this
         */
        public Builder setTextOffset(int offset) {
            decoration.textOffset = offset;
            return this;
        }

        /**
         * 标题位置
         *
         * @param alignLeft 靠左显示
         * @return this
         */
        public Builder setAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }

        /**
         * 条目间分割线的高度
         *
         * @param height 高度
         * @return this
         */
        public Builder setDividerHeight(int height) {
            decoration.dividerHeight = height;
            return this;
        }

        /**
         * 条目间分割线的颜色
         *
         * @param color 颜色
         * @return this
         */
        public Builder setDividerColor(@ColorInt int color) {
            decoration.dividerColor = color;
            decoration.dividerPaint.setColor(color);
            return this;
        }
        public StickyDecoration build() {
            return decoration;
        }
    }

}
