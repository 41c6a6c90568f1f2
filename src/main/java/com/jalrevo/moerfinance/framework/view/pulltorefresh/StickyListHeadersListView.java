/*
 * Draws headers in two layers. For a StickyHeaderAdapter, setAdapter wraps it in a SectionAdapter
 * whose SectionRow rows stack a header over the first item of each section. dispatchDraw then
 * paints one more header, for the topmost visible section, over the children. Both layers read
 * getHeaderId through startsSection, so ids must not change between getView and drawing. Any other
 * adapter goes straight to ListView and shows no headers.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that shows a section header above the first row of each section of a
 * StickyHeaderAdapter, and keeps the header of the top section pinned while it scrolls.
 */
public class StickyListHeadersListView extends ListView {

    /**
     * When false, dispatchDraw skips the pinned header, but rows that start a section still show
     * their own headers.
     */
    private boolean areHeadersSticky = true;
    private StickyHeaderAdapter stickyAdapter;
    private View pinnedHeader;
    /**
     * The header id that pinnedHeader was built for; together with a null pinnedHeader,
     * Long.MIN_VALUE means none has been built yet.
     */
    private long pinnedHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        invalidate();
    }

    public boolean areHeadersSticky() {
        return areHeadersSticky;
    }

    /**
     * The list that holds the rows (this view itself).
     */
    public ListView getWrappedList() {
        return this;
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyHeaderAdapter) {
            stickyAdapter = (StickyHeaderAdapter) adapter;
            // Forgets the header built for the old adapter so that dispatchDraw asks the new one.
            pinnedHeader = null;
            pinnedHeaderId = Long.MIN_VALUE;
            super.setAdapter(new SectionAdapter(stickyAdapter));
        } else {
            // A null or plain adapter ends up here, which turns off all header drawing.
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * True when the row at this adapter position starts a section.
     */
    boolean startsSection(int position) {
        // Requires a sticky adapter. Example: header ids 5, 5, 7 make positions 0 and 2 section
        // starts.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so that the pinned header lies over them.
        super.dispatchDraw(canvas);
        if (!areHeadersSticky || stickyAdapter == null || getChildCount() == 0) {
            return;
        }
        // The adapter position of the top row; when a ListView header view is at the top this is
        // negative and nothing is pinned.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (position < 0 || position >= stickyAdapter.getCount()) {
            return;
        }
        long headerId = stickyAdapter.getHeaderId(position);
        // The header is rebuilt only when the top section changes, and the old view is passed back
        // as convertView.
        if (pinnedHeader == null || headerId != pinnedHeaderId) {
            pinnedHeader = stickyAdapter.getHeaderView(position, pinnedHeader, this);
            pinnedHeaderId = headerId;
        }
        if (pinnedHeader == null) {
            return;
        }
        // It is measured at the list's inner width with free height, since the pinned header is
        // never a child and gets no layout pass.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeader.layout(getPaddingLeft(), 0, getPaddingLeft() + pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        // The next section's header pushes the pinned one up.
        int offset = 0;
        // Child 1 is the row after the top one; if it starts a section, its header sits at its
        // top. Example: a 40 px pinned header with the next row at top 25 gives an offset of -15.
        // At top 60 the offset stays 0.
        if (getChildCount() > 1 && position + 1 < stickyAdapter.getCount() && startsSection(position + 1)) {
            View next = getChildAt(1);
            offset = Math.min(0, next.getTop() - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Puts each section's header view above the first row of that section.
     */
    private class SectionAdapter extends BaseAdapter {

        private final StickyHeaderAdapter delegate;

        SectionAdapter(StickyHeaderAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged
            // refreshes this list.
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // The wrapped adapter's view types are kept, so ListView recycles a SectionRow only
            // into a row of the same type, and row.item fits as convertView.
            return delegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(parent.getContext());
            View item = delegate.getView(position, row.item, row);
            View header = null;
            if (startsSection(position)) {
                // row.header is the header this row last held, if any, offered back for reuse.
                header = delegate.getHeaderView(position, row.header, row);
            }
            row.update(header, item);
            return row;
        }
    }

    private static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void update(View newHeader, View newItem) {
            if (newHeader != null) {
                // A null header leaves the old one in the field, out of the layout, so a later
                // section start can reuse it.
                header = newHeader;
            }
            removeAllViews();
            if (newHeader != null) {
                detach(newHeader);
                addView(newHeader);
            }
            item = newItem;
            // The adapter may return a view that still has another parent, which addView rejects,
            // so it is detached first.
            detach(newItem);
            addView(newItem);
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
