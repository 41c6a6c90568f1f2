/*
 * Subclasses supply the real item count, the page views and optional view types; this class maps
 * pager positions onto real items. With canLoop and more than one item, the count is the real
 * count times LOOP_COPIES, and every position is mapped back with modulo. Views taken down in
 * destroyItem are kept per view type and passed to getView as convertView for the next page of
 * that type.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over getRealCount items that can repeat them to loop (see LoopViewPager), and
 * that reuses the page views it took down, by view type.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * Copies of the items a looping pager shows.
     */
    public static final int LOOP_COPIES = 300;

    /**
     * View type to a stack of removed page views ready for reuse.
     */
    private final SparseArray<List<View>> recycled = new SparseArray<>();
    private boolean canLoop;

    public abstract int getRealCount();

    public abstract View getView(int position, View convertView);

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // A single item never loops: 1 item gives a count of 1, while 5 items with looping give
        // 1500.
        return canLoop && count > 1 ? count * LOOP_COPIES : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        List<View> cache = recycled.get(getItemViewType(realPosition));
        // Takes the most recently removed view of this type; getView must build a new view when it
        // gets null.
        View convertView = cache == null || cache.isEmpty() ? null : cache.remove(cache.size() - 1);
        View view = getView(realPosition, convertView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type comes from the same real position as in instantiateItem, so the view returns to
        // the stack it came from.
        int type = getItemViewType(toRealPosition(position));
        List<View> cache = recycled.get(type);
        if (cache == null) {
            cache = new ArrayList<>();
            recycled.put(type, cache);
        }
        cache.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a change of canLoop or
        // of the items shows at once.
        return POSITION_NONE;
    }
}
