/*
 * Draws a vertical wheel picker over a list of strings, with the centre entry enlarged and opaque
 * and its neighbours shrinking and fading with distance. A drag sets offsetY, which
 * updateSelection turns into whole items in scrolledCount. A fling or a programmatic scroll drives
 * the same offsetY from the Scroller through computeScroll. Whatever ends the motion calls
 * snapToItem, which rounds to the nearest row, moves selectedIndex, notifies the listener and
 * zeroes the per-gesture state. onDraw places every row from selectedIndex minus scrolledCount,
 * shifted by the remainder of offsetY.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;
import java.util.List;

public class EasyPickerView extends View {

    // 数据集合
    private List<String> dataList = new ArrayList<>();
    /**
     * Settled centre index; while moving, the shown centre is selectedIndex minus scrolledCount.
     */
    private int selectedIndex; // 当前选中索引
    /**
     * Whole items moved by the current drag, fling or scroll, truncated toward zero; each snap
     * resets it to 0.
     */
    private int scrolledCount; // 滚动条目数量
    private boolean isLoop; // 是否循环滚动
    private int visibleCount; // 可见条目数
    private float maxTextWidth; // 最大长度文本宽度
    private int selectedTextColor; // 选中文本颜色
    private int textColor; // 默认文本颜色
    private int textSize; // 文本大小
    private float alphaMin;// 渐变透明度的最小值，0～1中间的取值
    private float scaleMax; // ＜1 为缩小效果；＞1 为放大效果；＝1 为无缩放

    private TextPaint paint;
    private int touchSlop; // 具体和机器有关
    private int measuredWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int itemHeight;
    private int itemSpacing; // 条目间距

    //处理滑动的
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    // when flingY with absolute value greater than minFlingVelocity, means
    // fling has happened.
    private int minFlingVelocity; // 最小滑动速度
    private int maxFlingVelocity; // 最大滑动速度
    private float downY; // 按下位置Y轴坐标
    /**
     * Pixels moved by the current motion, positive when content moves down; only the part below
     * one pitch shifts rows on screen.
     */
    private float offsetY; // 绘制条目Y轴偏移量
    /**
     * offsetY when a fling starts; the Scroller itself starts from 0, so computeScroll adds this
     * base back.
     */
    private float flingBaseY; // 惯性滑动中滚动基数
    private float correctionY; // 修正值
    private boolean isDragging = false; // 是否跟随手指滑动中

    private OnScrollChangedListener listener;

    public EasyPickerView(Context context) {
        this(context, null);
    }
    public EasyPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position, so R.styleable.EasyPickerView must list visible count,
        // loop, selected colour, text colour, max scale, min alpha, spacing and text size in that
        // order.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EasyPickerView, defStyleAttr, 0);
        textSize = ta.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textColor = ta.getColor(3, 0xff000000);
        // Defaults to the normal text colour, so without it the centre row differs only by size
        // and alpha.
        selectedTextColor = ta.getColor(2, textColor);
        itemSpacing = ta.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        scaleMax = ta.getFloat(4, 2f);
        alphaMin = ta.getFloat(5, .4f);
        isLoop = ta.getBoolean(1, true);
        visibleCount = ta.getInteger(0, 3);
        ta.recycle();

        paint = new TextPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        //itemHeight 计算一个文字适合的高度
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Row height uses the base text size; scaling in onDraw never changes the pitch itemHeight
        // + itemSpacing.
        itemHeight =(int) (fm.bottom - fm.top);
        scroller = new Scroller(context);
        // 速度
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Leaves room for the widest entry at full scale, e.g. 80 px text, scaleMax 2 and 10 px
        // padding per side give 180; AT_MOST is treated like UNSPECIFIED.
        measuredWidth = (int) (maxTextWidth * scaleMax + getPaddingLeft() + getPaddingRight());
        widthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // e.g. 3 × (40 + 20) = 180; padding is added only when the height is not exact.
        viewHeight = (itemHeight * visibleCount + (itemSpacing * visibleCount));
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : (viewHeight + getPaddingTop() + getPaddingBottom());

        // Taken from the final size, so rows and the clip are centred in the whole view, padding
        // included.
        centerX = widthSize / 2;
        centerY = heightSize / 2;

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps scrolling parents from taking over a vertical drag that starts here; needs the
        // view to be attached.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                // A touch during a fling or smooth scroll commits it where it is: the snap rounds
                // to the nearest row and fires onScrollStopped.
                if (!scroller.isFinished()) { //如果scroller 动画还没有结束
                    scroller.forceFinished(true); //强行让scroller停下来，通过forceFinished来设置强制停止。
                    snapToItem();
                }
                downY = event.getY(); //需要用downY 去获取当前的位置
                break;
            case MotionEvent.ACTION_MOVE: // 手指滑动时
                // Measured from the down point, so offsetY is the whole gesture's travel, not the
                // step since the last move.
                offsetY = event.getY() - downY;
                if (!isDragging && Math.abs(offsetY) <= touchSlop) { //未超过触摸阈值时不进入滚动
                    break;
                } else {
                    isDragging = true;
                }
                updateSelection();
                break;
            case MotionEvent.ACTION_UP: // 手指抬起
                int velocity = getScrollYVelocity();
                // e.g. 3000 px/s becomes 2000 before the comparison with the system minimum fling
                // speed.
                velocity = 2*velocity/3;
                if (Math.abs(velocity) > minFlingVelocity) { // 惯性
                    flingBaseY = offsetY;
                    // Unbounded limits; computeScroll adds flingBaseY so motion continues from
                    // where the finger left off.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else {
                    snapToItem(); //快速回弹
                }
                // A touch that never passed the slop is a tap: top third steps back one item,
                // bottom third forward one, middle does nothing; the snap above has already
                // settled selectedIndex.
                if (!isDragging) {
                    if (downY < getHeight() / 3) {
                        scrollByItems(-1);
                    } else if (downY > (getHeight() * 2 / 3)) {
                        scrollByItems(1);
                    }
                }
                isDragging = false;
                releaseVelocityTracker();
                break;
        }
        // Consumes every event so MOVE and UP keep arriving.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        if(dataList == null || dataList.size() <=0){
            return;
        }
        // One extra row per side, e.g. 2 for visibleCount 3, fills the gap that opens while rows
        // slide; the clip hides the rest.
        int extendCount = visibleCount / 2 + 1;
        // clip边框裁剪
        canvas.clipRect(centerX - measuredWidth / 2, centerY - viewHeight / 2,
                centerX + measuredWidth / 2, centerY + viewHeight / 2);

        int size = dataList.size();

        // Only the remainder of offsetY moves rows, e.g. pitch 60 and offsetY 130 give
        // scrolledCount 2 and a 10 px shift.
        final int DISTANCE = itemHeight + itemSpacing;
        for (int i = -extendCount; i <= extendCount; i++) {
            int position = selectedIndex - scrolledCount + i;
            if (isLoop) {
                if (position < 0) {
                    // e.g. size 5: -1 becomes 5 + 0 - 1 = 4, and -5 becomes 5 - 4 - 1 = 0.
                    position = dataList.size() + (position + 1) % dataList.size() - 1;
                } else if (position > dataList.size() - 1) {
                    position = position % dataList.size();
                }
            }

            // Without looping, rows before the first or after the last entry are not drawn.
            if (position >= 0 && position < size) {
                //停留的时候不动，滚动的时候滚动
                int drawnY = (int) (centerY + i * DISTANCE + offsetY % (float)DISTANCE);
                //缩放比例计算
                float scale = 1 - Math.abs(drawnY - centerY) * 1f / DISTANCE;
                // scaleMax at the centre, 1 one pitch away, smaller beyond; with scaleMax 2 a row
                // two pitches out gets size 0.
                scale = 1 + scale * (scaleMax - 1f);

                //透明度计算
                float alpha = alphaMin;
                // Alpha runs from alphaMin one pitch away to 1 at the centre; only alpha of
                // exactly 1 gets the selected colour, so with scaleMax 1 no row does. setColor
                // resets alpha, so setAlpha must follow it.
                if (scaleMax != 1) {
                    alpha += (1f - alphaMin) * ((scale - 1f) / (scaleMax - 1f));
                }
                //设置文字颜色 选中、未选中
                paint.setColor(alpha == 1 ? selectedTextColor : textColor);
                //设置文字大小，跟着缩放比例走
                paint.setTextSize(textSize * scale);
                //设置透明度
                paint.setAlpha((int) (alpha * 255));

                //计算文字宽高，用于居中计算
                Paint.FontMetrics metrics = paint.getFontMetrics();
                String text = dataList.get(position);
                float textWidth = paint.measureText(text);

                //文字基线，使文字垂直居中
                float baseline = drawnY - (metrics.ascent + metrics.descent) / 2;
                // The baseline subtracts the midpoint of ascent and descent, centring glyphs on
                // drawnY.
                canvas.drawText(text, centerX - textWidth / 2, baseline, paint);
            }
        }
    }

    /**
     * 惯性滑动或平滑滚动过程中更新偏移量
     */
    @Override
    public void computeScroll() {
        // computeScrollOffset still returns true on the frame where the Scroller reaches its end,
        // so that frame snaps.
        if (scroller.computeScrollOffset()) {
            offsetY = flingBaseY + scroller.getCurrY();  // 计算偏移量
            if (scroller.isFinished()) { // 滑动结束后
                snapToItem();
            } else {
                // updateSelection posts the next invalidate, which keeps computeScroll coming
                // until the end.
                updateSelection();
            }
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain(); //用于测量用户触摸手势速度的类
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollYVelocity() {
        // Units of 1000 give pixels per second, capped at the system maximum.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity); //以每秒像素为单位
        return (int) velocityTracker.getYVelocity();
    }

    /**
     * 更新当前选中条目
     */
    private void updateSelection() {
        // Truncates toward zero, e.g. pitch 60: 130 gives 2, -70 gives -1; a positive offset
        // brings earlier entries to the centre, hence selectedIndex - offset.
        int offset = (int) (offsetY / (itemHeight + itemSpacing));//来判断是移动了平均每项的多少
        // 非循环滚动模式下边界处理
        if (!isLoop && (selectedIndex - offset < 0
                || selectedIndex - offset >= dataList.size())) {
            // Without looping, an offset past either end is settled here instead of applied.
            snapToItem();
            return;
        }
        // onItemChanged fires only when the whole-item count changes.
        if (scrolledCount != offset) {
            scrolledCount = offset; // 滑动了多少个项
            if (listener != null) {
                listener.onItemChanged(getLoopIndex(-offset)); //实时刷新选中项
            }
        }
        postInvalidate();
    }

    /**
     * 对齐到最近的条目
     */
    private void snapToItem() {
        // Rounds to the nearest row, e.g. pitch 60, offsetY 100: scrolledCount 1, remainder 40 >
        // 30, so it becomes 2.
        final int DISTANCE = itemHeight + itemSpacing;
        // 超过半个条目距离时进位，更新scrolledCount
        if (offsetY % (float)DISTANCE > (float) DISTANCE * 0.5f) {
            scrolledCount++;
        } else if (offsetY % (float)DISTANCE < (float) DISTANCE * -0.5f) {
            scrolledCount--;
        }

        selectedIndex = getLoopIndex(-scrolledCount);
        //滚到指定位置,避免坐标浮点数的偏差造成定位误差
        int instantY = scrolledCount * DISTANCE;
        correctionY = instantY - offsetY;
        offsetY += correctionY; //快速定位
        if (listener != null) {
            // Fires on every snap, including taps, a touch stopping a fling and the settle before
            // smoothScrollToIndex, even with no index change.
            listener.onScrollStopped(selectedIndex); //通知滚动已停止
        }
        resetScrollState();//重置内部变量
        postInvalidate();
    }

    /**
     * e.g. size 5, selectedIndex 4, offset 2: 1 when looping, 4 when clamped; an empty list clamps
     * to 0 for negative indices and -1 otherwise.
     */
    private int getLoopIndex(int indexOffset) {
        int index = selectedIndex + indexOffset;
        if (isLoop && !dataList.isEmpty()) {
            if (index < 0) {
                // Same wrap as in onDraw. An empty list takes the clamping branch below instead.
                index = dataList.size() + (index + 1) % dataList.size() - 1;
            } else if (index > dataList.size() - 1) {
                index = index % dataList.size();
            }
        } else {
            if (index < 0) {
                index = 0;
            } else if (index > dataList.size() - 1) {
                index = dataList.size() - 1;
            }
        }
        return index;
    }

    private void resetScrollState() {
        offsetY = 0;
        flingBaseY = 0;
        scrolledCount = 0;
        correctionY = 0;
    }


    public void setDataList(List<String> list) {
        dataList.clear();
        dataList.addAll(list);

        if(list!= null && list.size() >0){
            // Resets the size that the last onDraw left scaled.
            paint.setTextSize(textSize);
            for (int i = 0, size = list.size(); i < size; i++) {
                // 测量最大文本宽度,初始化绘制信息
                float textWidth = paint.measureText(list.get(i));
                // Never reset, so the widest entry of any call so far is kept and the natural
                // width never shrinks.
                maxTextWidth = textWidth > maxTextWidth ? textWidth : maxTextWidth;
            }
            // An empty list leaves selectedIndex as it was.
            selectedIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * onItemChanged reports the live centre while moving; onScrollStopped reports the settled
     * index after each snap.
     */
    public interface OnScrollChangedListener {

        void onItemChanged(int selectedIndex);

        void onScrollStopped(int selectedIndex);
    }

    public int getCurIndex() {
        return getLoopIndex(-scrolledCount);
    }

    public void smoothScrollToIndex(int index) {

        // 增加条件过滤项
        if(index < 0 || index >= dataList.size()){
            return;
        }

        if (selectedIndex == index) {
            return;
        }

        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Settles prior motion first, so the scroll starts from 0 with flingBaseY 0 and a settled
        // selectedIndex.
        snapToItem();

        final int DISTANCE = itemHeight + itemSpacing;
        int dy;
        if (!isLoop) { //不循环滚动
            dy = (selectedIndex - index) * DISTANCE;
        } else { //循环则要走近的路
            // e.g. 10 entries, 1 to 8: a = -7, b = 7 pitches, c = 3, so dy = +3 pitches, moving
            // through 0 and 9.
            int a = selectedIndex - index;
            int b = Math.abs(a) * DISTANCE;
            int c = (dataList.size() - Math.abs(a)) * DISTANCE;
            if (a > 0) {
                dy = b < c ? b : -c;  //如果偏移量小表示距离近，于是要往回滚而不是要往前滚，表示的是相反值
            } else {
                dy = b < c ? -b : c;
            }
        }
        scroller.startScroll(0, 0, 0, dy, 500);
        invalidate();
    }

    public void scrollByItems(int indexOffset) {
        // Without looping the target is clamped, so stepping past an end equals selectedIndex and
        // nothing scrolls.
        smoothScrollToIndex(getLoopIndex(indexOffset)); //实现平滑的包容循环感
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }
}
