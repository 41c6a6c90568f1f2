/*
 * A list row that slides its content left to reveal a menu laid out just past its right edge.
 * handleTouchEvent turns a horizontal drag into an offset between zero and the menu width, and
 * layoutWithOffset applies it by shifting both children. On release the row opens or closes with a
 * 350 ms scroll that computeScroll drives. state selects which of the two scrollers computeScroll
 * follows, and every open or close reports the new state to an optional listener.
 */
package com.jalrevo.moerfinance.framework.view.pulltohorizontal;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.core.widget.ScrollerCompat;

public class SwipeItemLayout extends FrameLayout {

    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPEN = 1;

    private OnMenuStateChangedListener menuStateListener;
    private ScrollerCompat openScroller;
    private ScrollerCompat closeScroller;
    private Interpolator contentInterpolator = null;
    private Interpolator menuInterpolator = null;

    private View contentView = null;
    private View menuView = null;

    /**
     * The offset the close animation starts from, so computeScroll can count it down to zero.
     */
    private int closeOffset;

    private int state = STATE_CLOSED;
    private int touchDownX;

    public interface OnMenuStateChangedListener {
        void onMenuStateChanged(boolean open);
    }

    public SwipeItemLayout(View contentView, View menuView, Interpolator contentInterpolator, Interpolator menuInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        this.contentInterpolator = contentInterpolator;
        this.menuInterpolator = menuInterpolator;
        initViews();
    }

    private void initViews() {
        // List-child params: full width and content height.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The content interpolator drives closing and the menu interpolator drives opening; when
        // one is null, the scroller's default is used.
        if (contentInterpolator != null) {
            closeScroller = ScrollerCompat.create(getContext(), contentInterpolator);
        } else {
            closeScroller = ScrollerCompat.create(getContext());
        }
        if (menuInterpolator != null) {
            openScroller = ScrollerCompat.create(getContext(), menuInterpolator);
        } else {
            openScroller = ScrollerCompat.create(getContext());
        }

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(contentParams);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuView.setLayoutParams(menuParams);

        // The menu is added after the content, so it draws above it where they overlap.
        addView(contentView);
        addView(menuView);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        int downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved left: a touch-down at x 300 moving to 220 gives
                // 80.
                downX = (int) (touchDownX - event.getX());
                if (state == STATE_OPEN) {
                    // When the row is already open, the drag starts from the fully open offset, so
                    // dragging right reduces it gradually.
                    downX += menuView.getWidth();
                }
                layoutWithOffset(downX);
                break;
            case MotionEvent.ACTION_UP:
                // Opens only if the release point is more than half the menu width left of the
                // touch-down point, e.g. beyond 100 for a 200-wide menu. This compares the raw
                // distance, without the menu-width adjustment used on move.
                if (touchDownX - event.getX() > menuView.getWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                    // Returning false on close tells the caller the gesture was not consumed.
                    return false;
                }
                break;
        }

        return true;
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * offset is how far the content is shifted left. It is clamped to [0, menu width], so the
     * content never moves right and never reveals more than the menu.
     */
    private void layoutWithOffset(int offset) {
        if (offset > menuView.getWidth()) {
            offset = menuView.getWidth();
        }
        if (offset < 0) {
            offset = 0;
        }
        // The content keeps its width and slides, and the menu follows right behind it. With a
        // 200-wide menu and offset 200, the menu fills the last 200 pixels.
        contentView.layout(-offset, contentView.getTop(),
                contentView.getWidth() - offset, getMeasuredHeight());
        menuView.layout(contentView.getWidth() - offset, menuView.getTop(),
                contentView.getWidth() + menuView.getWidth() - offset, menuView.getBottom());
    }

    @Override
    public void computeScroll() {
        // Runs during drawing, and postInvalidate keeps requesting frames until the active
        // scroller finishes.
        if (state == STATE_OPEN) {
            if (openScroller.computeScrollOffset()) {
                layoutWithOffset(openScroller.getCurrX());
                postInvalidate();
            }
        } else {
            if (closeScroller.computeScrollOffset()) {
                // closeScroller runs from 0 to closeOffset, so the applied offset shrinks from
                // closeOffset to 0, e.g. from 120 down to 0.
                layoutWithOffset(closeOffset - closeScroller.getCurrX());
                postInvalidate();
            }
        }
    }

    public void closeMenu() {
        state = STATE_CLOSED;
        // The current offset is the negated left edge of the content: a left of −120 gives 120.
        closeOffset = -contentView.getLeft();
        closeScroller.startScroll(0, 0, closeOffset, 0, 350);
        postInvalidate();
        notifyStateChanged();
    }

    public void openMenu() {
        state = STATE_OPEN;
        // Starts at the current offset and scrolls by a full menu width, so from 120 with a 200
        // menu the target is 320. layoutWithOffset clamps every value past 200.
        openScroller.startScroll(-contentView.getLeft(), 0, menuView.getWidth(), 0, 350);
        postInvalidate();
        notifyStateChanged();
    }

    /**
     * 立刻关闭(无动画)
     */
    public void closeImmediately() {
        // A running close scroll is stopped so computeScroll will not move the content after the
        // jump. State changes and a notification happen only when the row was open.
        if (closeScroller.computeScrollOffset()) {
            closeScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSED;
            layoutWithOffset(0);
            notifyStateChanged();
        }
    }

    /**
     * 立刻打开(无动画)
     */
    public void openImmediately() {
        // Only a closed row is moved; an open row is left as it is and no notification is sent.
        if (state == STATE_CLOSED) {
            state = STATE_OPEN;
            layoutWithOffset(menuView.getWidth());
            notifyStateChanged();
        }
    }


    /**
     * Reports the current state, so calling it again repeats the same value.
     */
    public void notifyStateChanged() {
        if (menuStateListener != null) {
            menuStateListener.onMenuStateChanged(state == STATE_OPEN);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View getMenuView() {
        return menuView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu gets its natural width but exactly this row's height, so it lines up with the
        // content.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentView.layout(0, 0, getMeasuredWidth(), contentView.getMeasuredHeight());
        // The menu sits entirely past the right edge until an offset shifts it into view.
        menuView.layout(getMeasuredWidth(), 0, getMeasuredWidth() + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    public void setMenuStateChangedListener(OnMenuStateChangedListener menuStateChangedListener) {
        this.menuStateListener = menuStateChangedListener;
    }
}
