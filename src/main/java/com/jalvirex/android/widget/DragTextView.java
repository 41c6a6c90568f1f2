/*
 * Handles every touch itself. A down records the raw start point and the side. A move past the
 * touch slop turns the touch into a drag. An up either clicks or snaps the view to an edge.
 * Positions stay inside the parent's bounds, and the side is judged by comparing the view's centre
 * with the parent's middle.
 */
package com.jalvirex.android.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A floating button that can be dragged across its parent and then settles at the nearer side
 * (left or right). A touch that does not move is a click. Its listener hears which side it starts
 * on, which side it is over while dragged, and whether a drag took it from the left to the right.
 */
public class DragTextView extends TextView {

    public interface onDragViewClickListener {
        void onDragViewInit(boolean isLeftPage);

        void onDragViewClick();

        void onDragViewsScrolling(boolean isLeftPage);

        void onDragViewsEnd(boolean isFromLeftTransferToRight);
    }

    private onDragViewClickListener listener;
    /**
     * The distance in pixels, summed over both axes, that a finger must travel before the touch
     * counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean startedLeft;

    public DragTextView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(onDragViewClickListener listener) {
        this.listener = listener;
        // Reports the start side as soon as a listener is set. With no parent, or while all sizes
        // are still zero, this reads as left.
        if (listener != null) {
            listener.onDragViewInit(isOnLeft());
        }
    }

    private boolean isOnLeft() {
        View parent = (View) getParent();
        float center = getX() + getWidth() / 2f;
        // A missing parent counts as left, and a centre exactly at the middle also counts as left.
        // For example, x 100, width 80 and parent 280 give 140 <= 140.
        return parent == null || center <= parent.getWidth() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                startedLeft = isOnLeft();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The distance is |dx| + |dy|. With dx 5, dy 4 and a slop of 10 the sum is 9, so
                // the touch can still become a click.
                if (!dragging && Math.abs(dx) + Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                // The start point moves to each event, so dx and dy are per-event steps added to
                // the current position.
                downX = event.getRawX();
                downY = event.getRawY();
                if (parent != null) {
                    // Clamped so the whole view stays inside the parent: x runs from 0 to the
                    // parent's width minus the view's own width.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                }
                if (listener != null) {
                    listener.onDragViewsScrolling(isOnLeft());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // performClick runs any OnClickListener and the accessibility click handling
                    // before the drag listener hears of the click.
                    performClick();
                    if (listener != null) {
                        listener.onDragViewClick();
                    }
                    return true;
                }
                boolean left = isOnLeft();
                if (parent != null) {
                    setX(left ? 0 : parent.getWidth() - getWidth());
                }
                if (listener != null) {
                    listener.onDragViewsScrolling(left);
                    // True only for a drag that began on the left and ended on the right; a
                    // right-to-left drag reports false.
                    listener.onDragViewsEnd(startedLeft && !left);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
