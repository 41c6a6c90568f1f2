/*
 * Shows a horizontal row of TextView tabs and draws a line under the selected one in onDraw. Two
 * pieces of state drive it: currentIndex decides each tab's colour and size through updateTabs,
 * while scrollPosition and scrollOffset decide where the line is drawn. With a pager bound, the
 * bar registers itself as the pager's page change listener. onPageScrolled only moves the line,
 * onPageSelected commits the selection through setCurrentIndex, and every event is passed on to
 * the IndicatorScrollListener. A tap tells the title and indicator listeners first, then turns the
 * pager, or sets the index directly when there is no pager. Padding setters only affect tabs built
 * by a later setTabs.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import com.jalrevo.moerfinance.R;

/**
 * A row of tab titles with a line under the selected one. Bound to a ViewPager, the line follows
 * the pager's scrolling and a tap on a title turns the pager to that page.
 */
public class TopIndicatorBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Passes on the bound pager's page changes.
     */
    public interface IndicatorScrollListener {
        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int index);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Told when the selected tab changes.
     */
    public interface TabChangeListener {
        void onTabChanged(int index);
    }

    public interface OnTitleClickListener {
        void onTitleClick(View view, int oldIndex, int newIndex);
    }

    /**
     * For a bar without pager: told which tab was tapped.
     */
    public interface OnIndicatorListener {
        void onTabClick(int index);
    }

    /**
     * A tab's index in this list is its tab index; the child index may differ, because
     * addViewToTab inserts extra children between tabs.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private IndicatorScrollListener scrollListener;
    private TabChangeListener tabChangeListener;
    private OnTitleClickListener titleClickListener;
    private OnIndicatorListener indicatorListener;
    private int currentIndex;
    /**
     * The tab the line starts from; it differs from currentIndex while the pager is being dragged.
     */
    private int scrollPosition;
    /**
     * Fraction from 0 to 1 of the way from scrollPosition's tab to the next one.
     */
    private float scrollOffset;
    /**
     * In sp, because updateTabs applies it with COMPLEX_UNIT_SP.
     */
    private float textSize = 15;
    /**
     * 0 or less means the selected tab uses textSize like the others.
     */
    private float selectedTextSize;
    private int textColor;
    private int textSelectedColor;
    private int paddingLeftAndRight;
    private int paddingTopAndBottom;
    /**
     * -1 (also for lastPaddingRight) means the outer tabs use paddingLeftAndRight like the rest.
     */
    private int firstPaddingLeft = -1;
    private int lastPaddingRight = -1;
    /**
     * Share of the line's width cut from each end; 0 draws the line across the full tab.
     */
    private float lineScaleLeftAndRight;
    private int lineMarginBottom;

    public TopIndicatorBar(Context context) {
        this(context, null);
    }

    /** Inflated from a layout. */
    public TopIndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the line would never be drawn.
        setWillNotDraw(false);
        textColor = getResources().getColor(R.color.indicator_text);
        textSelectedColor = getResources().getColor(R.color.indicator_selected);
        linePaint.setColor(textSelectedColor);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one tab per title and binds the pager (which may be null).
     */
    public void setTabs(String[] titles, ViewPager pager) {
        // Tabs are always rebuilt from scratch; extra views from addViewToTab are dropped with
        // them.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = createTab(titles[i], i, titles.length);
            tabs.add(tab);
            addView(tab);
        }
        // Unregistering before registering keeps an old pager from still driving this bar, and
        // passing the same pager again from registering it twice.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Set directly rather than through setCurrentIndex, so the tab change listener is not
            // told about the initial selection.
            currentIndex = pager.getCurrentItem();
        } else {
            currentIndex = 0;
        }
        // Puts the line under the selected tab with no offset.
        scrollPosition = currentIndex;
        scrollOffset = 0;
        updateTabs();
    }

    public void setTabs(int[] titleResIds, ViewPager pager) {
        String[] titles = new String[titleResIds.length];
        for (int i = 0; i < titleResIds.length; i++) {
            titles[i] = getResources().getString(titleResIds[i]);
        }
        setTabs(titles, pager);
    }

    public void setTabs(String[] titles, OnIndicatorListener listener) {
        // The cast selects the pager overload; null unbinds any pager. The listener is stored
        // after, because setTabs itself leaves indicatorListener untouched.
        setTabs(titles, (ViewPager) null);
        indicatorListener = listener;
    }

    private TextView createTab(String title, final int index, int count) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // The first and last tabs can get their own outer padding: with 3 tabs,
        // paddingLeftAndRight 10 and firstPaddingLeft 20, tab 0 gets left 20 and right 10. A
        // single tab is both first and last.
        int left = index == 0 && firstPaddingLeft >= 0 ? firstPaddingLeft : paddingLeftAndRight;
        int right = index == count - 1 && lastPaddingRight >= 0 ? lastPaddingRight : paddingLeftAndRight;
        tab.setPadding(left, paddingTopAndBottom, right, paddingTopAndBottom);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before any listener or the pager can change currentIndex, so onTitleClick
                // gets the index from before the tap.
                int oldIndex = currentIndex;
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v, oldIndex, index);
                }
                if (indicatorListener != null) {
                    indicatorListener.onTabClick(index);
                }
                if (viewPager != null) {
                    // The pager reports the new page through onPageSelected, which updates the
                    // selection and tells the tab change listener.
                    viewPager.setCurrentItem(index);
                } else {
                    setCurrentIndex(index);
                }
            }
        });
        return tab;
    }

    public boolean hasTitles() {
        return !tabs.isEmpty();
    }

    /**
     * Drops the tabs, the pager and the listeners.
     */
    public void reset() {
        // Only the tab change and indicator listeners are cleared; the scroll and title click
        // listeners stay set.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = null;
        tabChangeListener = null;
        indicatorListener = null;
        removeAllViews();
        tabs.clear();
        currentIndex = 0;
        scrollPosition = 0;
        scrollOffset = 0;
    }

    public void setTitle(int index, String title) {
        View tab = getTab(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }

    public void setTitleColor(int index, int color) {
        View tab = getTab(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(color);
        }
    }

    /**
     * Puts a view beside the title of the tab at index.
     */
    public void addViewToTab(int index, View view, LayoutParams params) {
        TextView tab = getTab(index);
        // The view goes right after its tab's child, found with indexOfChild; for an index with no
        // tab it is appended at the end.
        addView(view, tab == null ? getChildCount() : indexOfChild(tab) + 1, params);
    }

    /**
     * Shows a small spinner beside the title of the tab at index (its content is loading).
     */
    public void showTabLoading(int index) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Each call adds another spinner; only a rebuild of the tabs or reset removes them.
        addViewToTab(index, new android.widget.ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleSmall), params);
    }

    /**
     * The pager's pages changed: rebuilds one tab per page title of its adapter and selects
     * position.
     */
    public void updatePager(ViewPager pager, int position) {
        androidx.viewpager.widget.PagerAdapter adapter = pager.getAdapter();
        // A pager without adapter yields no titles and so an empty bar.
        String[] titles = new String[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        setTabs(titles, pager);
        // The pager is not moved here; the tab change listener fires only if position differs from
        // the pager's current item, which setTabs has just selected.
        setCurrentIndex(position);
    }

    public void selectTab(int index) {
        setCurrentIndex(index);
    }

    /** Shows the tab at index in the colour of an unselected tab. */
    public void unselectTab(int index) {
        // Only the colour changes; currentIndex stays, and the next updateTabs restores the
        // selected colour.
        TextView tab = getTab(index);
        if (tab != null) {
            tab.setTextColor(textColor);
        }
    }

    /** Shows a new title at index, followed by the extra text when there is one. */
    public void updateTab(int index, String title, String extra) {
        // The extra text is appended with no separator between the two.
        setTitle(index, android.text.TextUtils.isEmpty(extra) ? title : title + extra);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indices, including any index on an empty bar, are ignored.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        // Worked out before currentIndex is overwritten; tabs are restyled in any case, but the
        // listener hears only of a real change.
        boolean changed = index != currentIndex;
        currentIndex = index;
        scrollPosition = index;
        // Snaps the line onto the new tab and ends any drag offset.
        scrollOffset = 0;
        updateTabs();
        if (changed && tabChangeListener != null) {
            tabChangeListener.onTabChanged(index);
        }
    }

    private int getTabCount() {
        return tabs.size();
    }

    private TextView getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void updateTabs() {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            TextView tab = getTab(i);
            boolean selected = i == currentIndex;
            tab.setTextColor(selected ? textSelectedColor : textColor);
            // The selected size wins only when one was set above 0.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && selectedTextSize > 0 ? selectedTextSize : textSize);
        }
        invalidate();
    }

    public int getTabLeft(int index) {
        TextView tab = getTab(index);
        // Position relative to this bar; it is 0 until the bar has been laid out.
        return tab == null ? 0 : tab.getLeft();
    }

    public int getTabWidth(int index) {
        TextView tab = getTab(index);
        return tab == null ? 0 : tab.getWidth();
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void setIndicatorBarPagerScrollListener(IndicatorScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTabs();
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        updateTabs();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabs();
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
        linePaint.setColor(textSelectedColor);
        updateTabs();
    }

    /**
     * Like the other padding setters, this is read only in createTab, so it has effect from the
     * next setTabs.
     */
    public void setPaddingLeftAndRight(int padding) {
        this.paddingLeftAndRight = padding;
    }

    public void setPaddingTopAndBottom(int padding) {
        this.paddingTopAndBottom = padding;
    }

    public void setFirstPaddingLeft(int padding) {
        this.firstPaddingLeft = padding;
    }

    public void setLastPaddingRight(int padding) {
        this.lastPaddingRight = padding;
    }

    /**
     * Width in pixels; it also sets the line's height above the bottom in onDraw.
     */
    public void setLineStrokeWidth(float width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Shortens the line by this share of the tab width on each side.
     */
    public void setLineScaleLeftAndRight(float scale) {
        // E.g. a tab 100 px wide and scale 0.2 give a line from 20 to 80 px within the tab.
        this.lineScaleLeftAndRight = scale;
        invalidate();
    }

    public void setLineMarginBottom(int margin) {
        this.lineMarginBottom = margin;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = getTab(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // While the pager is dragged, the line is interpolated between this tab and the next one.
        TextView next = getTab(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            // E.g. tab 0 at 0–100, tab 1 at 100–180 and offset 0.5 give left 50 and right 140.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        float inset = (right - left) * lineScaleLeftAndRight;
        // Centres the stroke so its lower edge sits lineMarginBottom px above the bar's bottom.
        float y = getHeight() - lineMarginBottom - linePaint.getStrokeWidth() / 2;
        canvas.drawLine(left + inset, y, right - inset, y, linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag only the line moves; colours and currentIndex stay until onPageSelected.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
        if (scrollListener != null) {
            scrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The selection is committed here, so the tab change listener hears of page turns from
        // drags and from taps alike.
        setCurrentIndex(position);
        if (scrollListener != null) {
            scrollListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (scrollListener != null) {
            scrollListener.onPageScrollStateChanged(state);
        }
    }
}
