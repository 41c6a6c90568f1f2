/*
 * Abstract list page for the tag pager. A ListView built in onInitView shows the items from
 * getItems2 and marks the one equal to getSelectedItem; a tap selects an item, redraws the list
 * and calls onItemSelected. A touch listener on the list and on each row keeps vertical drags
 * inside the list until it is scrolled to its top or bottom, then lets the parent take the
 * gesture. Subclasses supply the items and may override onItemSelected; setSelectedItem only
 * accepts items present in getItems2.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

public abstract class TagPicker<T> extends ScrollableTagPage {

        private ListView listView;
        /**
         * Pixel size of the gap_3 dimension, used as the smallest move between two events that
         * lets a drag pass to the parent.
         */
        private int touchSlop;
        private LayoutInflater inflater;
        /**
         * Y of the previous touch event, updated on every event.
         */
        private int lastTouchY;
        private T selectedItem;
        private ArrayAdapter<T> adapter;

        public TagPicker(Context context) {
            super(context);
            inflater = LayoutInflater.from(getContext2());
            touchSlop = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_3);
        }

        /**
         * True only when the last item is visible and its bottom lies within the list height;
         * example: a list height of 800 and a last-row bottom of 790 give 10, so the list is at
         * its bottom.
         */
        public boolean isAtBottom() {
            int lastVisiblePos = listView.getLastVisiblePosition();
            if (lastVisiblePos == listView.getCount() - 1) {
                int toListTop = listView.getHeight() - listView.getChildAt(listView.getLastVisiblePosition() -
                        listView.getFirstVisiblePosition()).getBottom();
                return toListTop >= 0;
            }
            return false;
        }


        @Override
        public void onInitView() {
            listView = new ListView(getContext2());
            // Hands vertical drags back to the parent pager once the list is scrolled to its top or bottom
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Without a parent there is no view to hand the drag to, so the event is left
                    // alone.
                    ViewParent parent = getRootView2().getParent();
                    if (parent == null) {
                        return false;
                    }
                    int y = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // On touch down the list claims the gesture so the parent does not
                            // intercept it.
                            parent.requestDisallowInterceptTouchEvent(true);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // d is measured from the previous event, not from touch down; example:
                            // y of 420 after 400 gives d = 20, a downward drag that goes to the
                            // parent only if 20 exceeds touchSlop and the first row sits at the
                            // top.
                            int d = y - lastTouchY;
                            if (d > 0 && Math.abs(d) > touchSlop
                                    && (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0)) {
                                parent.requestDisallowInterceptTouchEvent(false);

                            } else if (d < 0 && Math.abs(d) > touchSlop && isAtBottom()) {
                                parent.requestDisallowInterceptTouchEvent(false);

                            } else {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                    }
                    lastTouchY = y;
                    // Returns false so the ListView still scrolls and handles clicks itself.
                    return false;
                }
            };
            listView.setOnTouchListener(touchListener);
            listView.setDividerHeight(0);
            FrameLayout container = getRootView2().findViewById(R.id.content);
            container.addView(listView);
            // The item array is read once here, so later changes in what getItems2 returns are not
            // shown.
            adapter = new ArrayAdapter<T>(getContext2(), R.layout.edit_article_tag_item, R.id.tag_name, getItems2()) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.edit_article_tag_item, parent, false);
                        // super.getView fills R.id.tag_name with the item's text; the text is set
                        // again below.
                        convertView = super.getView(position, convertView, parent);
                        holder.container = convertView.findViewById(R.id.tag_name_container);
                        holder.nameView = convertView.findViewById(R.id.tag_name);
                        holder.markLine = convertView.findViewById(R.id.mark_line);
                        holder.markSign = convertView.findViewById(R.id.mark_sign);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    T item = getItem(position);
                    if (item instanceof CharSequence) {
                        holder.nameView.setText((CharSequence) item);
                    } else {
                        holder.nameView.setText(item.toString());
                    }
                    // Uses equals, so a row is marked when it equals the selected item; with no
                    // selection no row is marked.
                    boolean selected = getItem(position).equals(getSelectedItem());
                    holder.container.setSelected(selected);
                    holder.markSign.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    holder.markLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    // Rows get the same listener, so drags that start on a row follow the same
                    // hand-off rules.
                    holder.container.setOnTouchListener(touchListener);
                    return convertView;
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selects first, then redraws so the marks move, then notifies the subclass.
                    setSelectedItem(adapter.getItem(position));
                    adapter.notifyDataSetChanged();
                    onItemSelected();
                }
            });


        }

        /**
         * Called when the adapter is built and on every setSelectedItem.
         */
        public abstract T[] getItems2();

        public T getSelectedItem() {
            return selectedItem;
        }

        // Falls back to the first item when the given one is not among the items
        public void setSelectedItem(T item) {
            // Example: with items [A, B], passing C or null selects A, and passing B selects B;
            // with no items the fallback to index 0 throws.
            boolean pass = false;
            for (T i : getItems2()) {
                if (i.equals(item)) {
                    pass = true;
                    break;
                }
            }
            if (!pass) {
                selectedItem = getItems2()[0];
            } else {
                selectedItem = item;
            }

        }

        /**
         * Hook for subclasses, called after a tap changes the selection.
         */
        public void onItemSelected() {
        }

        /**
         * Lets the vertical pager find the list that scrolls inside this page.
         */
        @Override
        public View getScrollableView() {
            return listView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.empty_frame_layout;
        }

        public void onContainerAttached(ViewGroup container) {

        }

        /**
         * Cached on each row through setTag, so reused rows skip findViewById.
         */
        private class ViewHolder {
            RelativeLayout container;
            TextView nameView;
            View markLine;
            View markSign;
        }
    }
