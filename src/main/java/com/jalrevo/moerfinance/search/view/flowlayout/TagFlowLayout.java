/*
 * Rebuilds all tag views from the adapter whenever one is set or the adapter reports a change.
 * Each adapter view is wrapped in a TagView, which starts checked when its position is in the
 * adapter's selected list. A tap toggles the wrapper, reports onSelected or onUnselected to the
 * adapter, and then reaches the click listener.
 */
package com.jalrevo.moerfinance.search.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FlowLayout filled from a TagAdapter: each tag sits in a TagView. A tap on an enabled tag
 * toggles its checked state; every tap goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.DataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registering here means later adapter changes call onChanged and rebuild; adapter must
        // not be null.
        adapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every rebuild discards the current checked states and restores them only from
        // getSelectedList.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // The tag's drawable state follows its TagView wrapper, so checked styling shows on
            // the tag.
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            // The tag's own params move to the wrapper (converted to MarginLayoutParams for
            // FlowLayout), and the tag fills the wrapper.
            tagView.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tagView.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adapter.getSelectedList().contains(i)) {
                tagView.setChecked(true);
                adapter.onSelected(i, tag);
            }
            tagView.setOnClickListener(v -> onTagTapped(tagView, position));
            addView(tagView);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTagTapped(TagView tagView, int position) {
        if (adapter.isEnabled(position, adapter.getItem(position))) {
            tagView.toggle();
            if (tagView.isChecked()) {
                adapter.onSelected(position, tagView.getTagView());
            } else {
                adapter.onUnselected(position, tagView.getTagView());
            }
        }
        // Disabled tags still reach the listener, and its boolean result is ignored.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView.getTagView(), position, this);
        }
    }
}
