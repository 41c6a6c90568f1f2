/*
 * Switches between its own children and an empty-state view that is inflated on first use. Every
 * child added is recorded as content unless it carries the empty tag, which keeps the empty view
 * itself out of that list. showContent hides the empty view and shows all content views. The
 * showEmpty variants create or reveal the empty view, hide the content and set its icon and title.
 * Text size, text colour and background come from styled attributes read in the constructor and
 * are applied once, when the empty view is inflated.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeFrameLayout extends FrameLayout {

    private static final String contentType = "type_content";
    private static final String emptyType = "type_empty";
    /**
     * Tag set on the empty view so that addView does not record it as content.
     */
    private static final String emptyTag = "FrameLayoutWithEmptyView.TAG_EMPTY";
    private View emptyView;
    private LayoutInflater inflater;
    private List<View> contentViews = new ArrayList<>();

    private int iconResId;
    private int backgroundColor;
    private String emptyText;
    private int titleColor;
    private int titleSize;

    private ImageView iconView;
    private TextView titleView;

    public MultiTypeFrameLayout(@NonNull Context context) {
        super(context);
        readAttributes(null);
    }

    public MultiTypeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read, and the inflater created, in every constructor; the one-argument
        // constructor reads the defaults.
        readAttributes(attrs);
    }

    public MultiTypeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attributes are read by their position in the styleable array: 0 background, 1 icon, 2
        // text, 3 title colour, 4 title size.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.av);
        emptyText = ta.getString(2);
        // The fallback 15 is in pixels, and it is later passed to setTextSize as pixels.
        titleSize = ta.getDimensionPixelSize(4, 15);
        // When the colour attributes are absent, the two colour resources are used instead.
        titleColor = ta.getColor(3, getResources().getColor(R.color.color8));
        backgroundColor = ta.getColor(0, getResources().getColor(R.color.color12));
        // Gives 0 when no icon is set, and showEmpty passes that value on to setImageResource.
        iconResId = ta.getResourceId(1, 0);
        ta.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Children with no tag, or with any other tag, count as content.
        if (child.getTag() == null ||
                !emptyTag.equals(child.getTag())) {
            contentViews.add(child);
        }
    }

    public void showContent() {
        showStateWithRes(contentType, 0, null);
    }

    public void showEmpty() {
        showStateWithRes(emptyType, iconResId, emptyText);
    }

    public void showEmptyWithIcon(int iconResId, String desc) {
        showStateWithRes(emptyType, iconResId, desc);
    }

    public void showEmptyWithDrawable(Drawable drawable, String desc) {
        showStateWithDrawable(emptyType, drawable, desc);
    }

    private void showStateWithDrawable(String type, Drawable drawable, String title) {
        switch (type) {
            case contentType:
                showContentViews();
                break;
            case emptyType:
                showEmptyView();
                // iconView and titleView are only assigned when the empty view is first inflated,
                // so showEmptyView must run before them.
                iconView.setImageDrawable(drawable);
                titleView.setText(title);
                break;
        }
    }

    private void showStateWithRes(String type, int iconResId, String title) {
        switch (type) {
            case contentType:
                showContentViews();
                break;
            case emptyType:
                showEmptyView();
                iconView.setImageResource(iconResId);
                titleView.setText(title);
                break;
        }
    }

    private void showContentViews() {
        hideEmptyView();
        setContentVisibility(true);
    }

    private void showEmptyView() {
        // The empty view is inflated or shown before the content is hidden; both happen in the
        // same call, so the two states are never left mixed.
        inflateEmptyView();
        setContentVisibility(false);
    }

    private void inflateEmptyView() {
        if (this.emptyView == null) {
            emptyView = inflater.inflate(R.layout.multi_type_frame_layout, this, false);
            // The tag is set before addView, because the overridden addView checks it; with the
            // order swapped, the empty view would be recorded as content and hidden by showEmpty.
            emptyView.setTag(emptyTag);
            iconView = emptyView.findViewById(R.id.image_icon);
            titleView = emptyView.findViewById(R.id.text_title);
            // titleSize already holds pixels from getDimensionPixelSize, so it is applied with the
            // pixel unit.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setTextColor(titleColor);
            emptyView.setBackgroundColor(backgroundColor);
            addView(emptyView);
        } else {
            // On later calls the view is only shown again; the styling from the first inflation
            // stays.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setContentVisibility(boolean value) {
        for (View view : contentViews) {
            view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    private void hideEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }
}
