/*
 * Watches touches on a DragSortListView and turns them into its drag and removal calls. A down
 * records the start point and the row under it, and checks whether it hit the drag handle. Moves
 * then start or continue a drag. An up either drops the dragged row or, in fling remove mode,
 * removes the row after a wide, mostly sideways swipe. The list's own isDragging state decides
 * which branch runs, so only the down point, the row and the handle flag are kept between events.
 */
package com.jalrevo.moerfinance.framework.view.dragsort;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * Turns touches on a DragSortListView into drags and removals: a drag starts on the row's drag
 * handle (at once, or after the finger moved, by the drag init mode); in fling remove mode a
 * quick sideways swipe over half the row's width removes the row.
 */
public class DragSortController implements View.OnTouchListener {

    /**
     * Drag init modes: ON_DOWN starts a drag on the down event itself, and ON_DRAG waits for a
     * vertical move past the touch slop.
     */
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    /**
     * Remove modes, compared against removeMode in the up branch.
     */
    public static final int CLICK_REMOVE = 0;
    public static final int FLING_REMOVE = 1;

    private final DragSortListView listView;
    private final int touchSlop;
    /**
     * 0 makes the whole row act as the handle.
     */
    private int dragHandleId;
    private int dragInitMode = ON_DOWN;
    private int removeMode = FLING_REMOVE;
    private boolean sortEnabled = true;
    private int downPosition = AdapterView.INVALID_POSITION;
    private boolean onHandle;
    private float downX;
    private float downY;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public void setDragHandleId(int dragHandleId) {
        this.dragHandleId = dragHandleId;
    }

    public void setDragInitMode(int dragInitMode) {
        this.dragInitMode = dragInitMode;
    }

    public void setRemoveMode(int removeMode) {
        this.removeMode = removeMode;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With drag turned off on the list, every event is left untouched for the list.
        if (!listView.isDragEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // This is INVALID_POSITION when the down lands outside any row; the handle check
                // and the fling branch both test for that.
                downPosition = listView.pointToPosition(x, y);
                onHandle = isOnDragHandle(downPosition, x, y);
                if (sortEnabled && onHandle && dragInitMode == ON_DOWN) {
                    // Returning startDrag's result claims the gesture only if a drag really began.
                    return listView.startDrag(downPosition);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is running, every move just updates the target row and consumes the
                // event.
                if (listView.isDragging()) {
                    listView.dragTo(x, y);
                    return true;
                }
                // In ON_DRAG mode, only vertical travel past the slop starts a drag, and the first
                // target is set at once from this move.
                if (sortEnabled && onHandle && dragInitMode == ON_DRAG && Math.abs(y - downY) > touchSlop) {
                    listView.startDrag(downPosition);
                    listView.dragTo(x, y);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // The last point is applied before stopDrag, so the drop reports the row under the
                // finger at release.
                if (listView.isDragging()) {
                    listView.dragTo(x, y);
                    listView.stopDrag();
                    return true;
                }
                // Fling removal needs horizontal travel over half the list width that is also
                // larger than the vertical travel. Example: on a 1080 px list, x moved 600 and y
                // moved 100 removes the row; x moved 500 does not.
                if (removeMode == FLING_REMOVE && downPosition != AdapterView.INVALID_POSITION
                        && Math.abs(x - downX) > listView.getWidth() / 2f && Math.abs(y - downY) < Math.abs(x - downX)) {
                    listView.removeItem(downPosition);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends any drag, and stopDrag then reports a drop at the
                // last target.
                listView.stopDrag();
                return false;
            default:
                return false;
        }
    }

    /**
     * Tells whether a point in list coordinates lies on the handle view of the row at this adapter
     * position.
     */
    private boolean isOnDragHandle(int position, int x, int y) {
        if (position == AdapterView.INVALID_POSITION) {
            return false;
        }
        // Children are indexed from the first visible row, so the adapter position is shifted; a
        // row that is not on screen gives null.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = dragHandleId == 0 ? row : row.findViewById(dragHandleId);
        if (handle == null) {
            return false;
        }
        Rect rect = new Rect();
        handle.getHitRect(rect);
        // getHitRect is relative to the handle's parent, so each ancestor's left and top are added
        // up to the row. The row's own offset then turns the rectangle into list coordinates.
        if (handle != row) {
            View parent = (View) handle.getParent();
            while (parent != null && parent != row) {
                rect.offset(parent.getLeft(), parent.getTop());
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }
        rect.offset(row.getLeft(), row.getTop());
        return rect.contains(x, y);
    }
}
