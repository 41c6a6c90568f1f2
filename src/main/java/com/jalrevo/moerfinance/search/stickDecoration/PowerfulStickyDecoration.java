/*
 * Draws sticky group headers over a RecyclerView, using a view the provider supplies for each
 * position, plus optional dividers between items of one group. On each draw pass it walks the
 * visible children from top to bottom. A child that starts a new group gets a header rectangle
 * filled with the background color and the provider's group view rendered to a bitmap, which stays
 * pinned at the top until the last item of its group scrolls past and pushes it up. Instances come
 * only from the Builder, whose setters write straight into the shared decoration object.
 */
package com.jalrevo.moerfinance.search.stickDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.search.stickDecoration.listener.GroupViewProvider;

public class PowerfulStickyDecoration extends BaseStickyDecoration {

    private GroupViewProvider provider;
    private Paint paint;
    /**
     * Pixels trimmed from the right edge of every header and divider.
     */
    private int rightOffset;

    private PowerfulStickyDecoration(GroupViewProvider provider) {
        this.provider = provider;
        paint = new Paint();
        paint.setColor(backgroundColor);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight()-rightOffset;

        String preGroupName;
        String curGroupName = null;

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            preGroupName = curGroupName;
            curGroupName = getGroupTitle(position);
            // A null name, or the same name as the child above, means no header for this child;
            // the first visible child always differs from the initial null, so it gets the pinned
            // header unless its name is null.
            if (curGroupName == null||TextUtils.equals(curGroupName,preGroupName)) {
                if(dividerHeight != 0){
                    float viewTop = view.getTop();
                    // Dividers are skipped while the child's top lies under the header band, so
                    // they do not show over the pinned header.
                    if(!(viewTop < height)){
                        c.drawRect(left,viewTop-dividerHeight,right,viewTop,dividerPaint);
                    }
                }
                continue;
            }

            int viewBottom = view.getBottom();
            // Worked example with height 100: a child with top -30 and bottom 60 gives textY 100,
            // pinning the header at the top; if the next position belongs to another group, 60 <
            // 100, so textY becomes 60 and the header is drawn from -40 to 60, pushed up by the
            // item.
            int textY = Math.max(height, view.getTop());
            //下一个和当前不一样移动当前
            if (position + 1 < itemCount) {
                String nextGroupName = getGroupTitle(position + 1);
                if (!curGroupName.equals(nextGroupName) && viewBottom < textY) {//组内最后一个view进入了header
                    textY = viewBottom;//设置数值和组名都随着对view移动
                }
            }

            c.drawRect(left, textY - height, right, textY, paint);

            View groupView = getGroupView(position);
            if (groupView == null) {
                // A null group view ends the whole pass, so later headers in this frame are not
                // drawn.
                return;
            }

            groupView.setLayoutParams(new ViewGroup.LayoutParams(right,height));
            groupView.setDrawingCacheEnabled(true);
            // Measured unconstrained so the measured width is the view's own content width, which
            // the right alignment below uses.
            groupView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            groupView.layout(0, 0, right, height);
            groupView.buildDrawingCache();
            logInfo("groupView.getWidth() after: " + groupView.getWidth());

            //绘制的高度
            int finalHeight = textY - height;

            c.drawBitmap(groupView.getDrawingCache(), alignLeft? left : right - groupView.getMeasuredWidth() + left, finalHeight, null);
        }
    }

    @Override
    String getGroupTitle(int position) {
        return provider != null ? provider.getGroupName(position) : null;
    }

    private View getGroupView(int position) {
        return provider != null ? provider.getGroupView(position) : null;
    }

    private void logInfo(String info) {
        Log.i("TAG", info);
    }

    public static class Builder {

        PowerfulStickyDecoration decoration;

        private Builder(GroupViewProvider provider) {
            decoration = new PowerfulStickyDecoration(provider);
        }

        public static Builder create(GroupViewProvider provider) {
            return new Builder(provider);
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
         * 悬浮标题背景颜色
         *
         * @param color 背景颜色
         * @return this
         */
        public Builder setColor(@ColorInt int color) {
            decoration.backgroundColor = color;
            decoration.paint.setColor(decoration.backgroundColor);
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
            return this;
        }

        /**
         * 右侧偏移量
         */
        public Builder setRightOffset(int i){
            decoration.rightOffset = i;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }

}
