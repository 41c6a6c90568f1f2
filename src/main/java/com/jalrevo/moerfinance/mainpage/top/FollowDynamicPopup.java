/*
 * Shows a dropdown list of feed categories and reports which one the user picks. The category list
 * is read from AttentionManager when the popup is constructed, and DynamicAdapter draws it, with
 * the selected row in a different color. Tapping a row marks only that category as selected and
 * records a statistics event for the first three rows. It then passes the whole list to every
 * registered listener, but only while the user is logged in, and redraws the rows. setUpView must
 * run before setDismissListener or dismissPopup, which use the PopupWindow directly; before that,
 * showAt does nothing.
 */
package com.jalrevo.moerfinance.mainpage.top;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.attention.FeedCategory;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FollowDynamicPopup extends BaseViewGroup {
    /**
     * Listeners are called in the order they were added. Duplicates are kept, so a listener added
     * twice is called twice per tap.
     */
    private final List<OnDynamicLoadedListener> listeners2 = new ArrayList<OnDynamicLoadedListener>();
    private PopupWindow popupWindow = null;
    private DynamicAdapter adapter;
    /**
     * Read once, in the field initializer, so callers must have the categories ready before
     * constructing the popup. A null result makes the adapter report zero rows.
     */
    private final ArrayList<FeedCategory> items = AttentionManager.getInstance().getCategories();

    public FollowDynamicPopup(Context context) {
        super(context);
    }

    public void addListeners(List<OnDynamicLoadedListener> listeners2) {
        // A null list is ignored. Null entries inside a list are still added, and the dispatch
        // loop skips them.
        if (listeners2 == null) {
            return;
        }

        this.listeners2.addAll(listeners2);
    }

    public void clearListeners() {
        listeners2.clear();
    }

    public void addListener(OnDynamicLoadedListener listener) {
        this.listeners2.add(listener);
    }

    @Override
    public void onInitView() {
        // The list view comes from this component's own layout,
        // R.layout.my_follow_dynamic_top_popup, through getRootView2.
        ListView listView = (ListView) getRootView2().findViewById(R.id.datas);
        // A divider height of zero removes the separator lines between category rows.
        listView.setDividerHeight(0);
        adapter = new DynamicAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // The popup is as wide as its parent and as tall as its rows. Passing true makes it
        // focusable, so it takes touch and key focus while open. With outside touches enabled and
        // a background drawable set, a tap outside the popup closes it.
        popupWindow = new PopupWindow(getRootView2(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getContext2().getResources().getColor(R.color.group_item_background_normal)));
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // After this loop exactly one category has its selected flag set, the tapped one. For
            // example, tapping position 2 of four rows leaves rows 0, 1 and 3 unselected and row 2
            // selected.
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                FeedCategory item = adapter.getItemAt(i);
                item.setSelected(i == position);
                popupWindow.dismiss();
            }
            // Only the first three positions have statistics codes. A tap at position 3 or later
            // records no event.
            if (position == 0) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.FOLLOW_CATEGORY_FIRST);
            } else if (position == 1) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.FOLLOW_CATEGORY_SECOND);
            } else if (position == 2) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.FOLLOW_CATEGORY_THIRD);
            }

            // When the user is logged out, the selection still changes and the list redraws, but
            // no listener is told.
            for (OnDynamicLoadedListener l2 : listeners2) {
                if (l2 != null && AccountManager.getInstance().isLoggedIn()) {
                    l2.onDynamicLoaded(adapter.getItems());
                }
            }
            // A redraw is needed here because the row colors in getView depend on the selected
            // flags that were just changed.
            adapter.notifyDataSetChanged();
        }
    };

    public void showAt(View anchor) {
        // popupWindow stays null until setUpView runs, so an earlier call shows nothing.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        // This dereferences popupWindow, so setUpView must run first or a NullPointerException is
        // thrown. The same applies to dismissPopup.
        popupWindow.setOnDismissListener(listener);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_follow_dynamic_top_popup;
    }

    class DynamicAdapter extends BaseAdapter {

        @Override
        public Object getItem(int pos) {
            return getItemAt(pos);
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            DynamicViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext2()).inflate(R.layout.my_follow_dynamic_top_popup_item, null);
                holder = new DynamicViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title_text);
                convertView.setTag(holder);
            } else {
                holder = (DynamicViewHolder) convertView.getTag();
            }

            FeedCategory item = getItemAt(pos);
            // Selected categories are drawn in dark blue and all others in black. Both colors are
            // set on every bind, because a recycled row may still carry the other color.
            if (item.isSelected()) {
                holder.titleView.setTextColor(getContext2().getResources().getColor(R.color.color_blue_dark));
            } else {
                holder.titleView.setTextColor(getContext2().getResources().getColor(R.color.text_black));
            }
            holder.titleView.setText(item.getTitle());
            return convertView;
        }

        public FeedCategory getItemAt(int pos) {
            // getCount returns zero when items is null, so the list never asks for a row in that
            // case. An index past the end throws from ArrayList.get.
            return items == null ? null : items.get(pos);
        }

        public ArrayList<FeedCategory> getItems() {
            return items;
        }
    }

    class DynamicViewHolder {
        TextView titleView;
    }

    public interface OnDynamicLoadedListener {
        /**
         * Receives the full category list, not just the tapped item. The tapped one is the item
         * whose selected flag is true.
         */
        void onDynamicLoaded(ArrayList<FeedCategory> dynamic);
    }
}
