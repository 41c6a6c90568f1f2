/*
 * A ListView that holds the drag state itself: dragFrom and dragTo are adapter positions, and a
 * drag runs while dragFrom is valid. A controller calls startDrag, then dragTo any number of
 * times, then stopDrag. stopDrag hands the move to the drop listener as indexes without headers,
 * and removeItem passes a row to the remove listener the same way. Nothing here changes the
 * adapter; the listeners only receive the indexes.
 */
package com.jalrevo.moerfinance.framework.view.dragsort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place (reported to the DropListener when let go)
 * or swiped away (reported to the RemoveListener). The DragSortController set as float view
 * manager and touch listener turns the touches into these calls.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private RemoveListener removeListener;
    /**
     * Only stored and returned; nothing in this class calls it.
     */
    private DragSortController floatViewManager;
    private boolean dragEnabled = true;
    /**
     * Both are INVALID_POSITION whenever no drag is running.
     */
    private int dragFrom = AdapterView.INVALID_POSITION;
    private int dragTo = AdapterView.INVALID_POSITION;
    private View draggedView;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setFloatViewManager(DragSortController manager) {
        this.floatViewManager = manager;
    }

    public DragSortController getFloatViewManager() {
        return floatViewManager;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return dragFrom != AdapterView.INVALID_POSITION;
    }

    /**
     * Starts dragging the row at this adapter position.
     */
    public boolean startDrag(int position) {
        // Refused while drag is off, for a point outside any row, or while a drag is already
        // running.
        if (!dragEnabled || position == AdapterView.INVALID_POSITION || isDragging()) {
            return false;
        }
        dragFrom = dragTo = position;
        // The row view is faded to half opacity to mark it. It is null when the row is not a
        // visible child, and then only the positions are tracked.
        draggedView = getChildAt(position - getFirstVisiblePosition());
        if (draggedView != null) {
            draggedView.setAlpha(0.5f);
        }
        return true;
    }

    /**
     * Moves the drag to the row under y (above the first row counts as the first, below the last
     * as the last).
     */
    public void dragTo(int x, int y) {
        if (!isDragging() || getChildCount() == 0) {
            return;
        }
        int position = pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            // A point outside any row maps to the first visible position if it is above the first
            // child, and to the last visible position otherwise.
            position = y < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        // Clamped to the data rows so that headers and footers are skipped. Example: 1 header, 10
        // items and 1 footer give a count of 12 and a range of 1..10.
        dragTo = Math.max(getHeaderViewsCount(), Math.min(position, getCount() - getFooterViewsCount() - 1));
    }

    /**
     * Ends the drag and tells the drop listener where the row went.
     */
    public void stopDrag() {
        if (!isDragging()) {
            return;
        }
        // The header count is taken off so the listener gets data indexes. With one header, a move
        // from row 3 to row 5 is reported as drop(2, 4).
        int from = dragFrom - getHeaderViewsCount();
        int to = dragTo - getHeaderViewsCount();
        // State is cleared before the listener runs, so a listener that starts a new drag or
        // refreshes the list sees no drag in progress.
        dragFrom = dragTo = AdapterView.INVALID_POSITION;
        if (draggedView != null) {
            draggedView.setAlpha(1f);
            draggedView = null;
        }
        if (dropListener != null) {
            dropListener.drop(from, to);
        }
    }

    /**
     * Removes the row at this adapter position through the remove listener.
     */
    public void removeItem(int position) {
        if (removeListener != null && position != AdapterView.INVALID_POSITION) {
            // Uses the same header shift as stopDrag.
            removeListener.remove(position - getHeaderViewsCount());
        }
    }
}
