/*
 * Base for home page rows: it keeps the context and the inflated container, and subclasses add
 * their views to the container and fill them in bind.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the home page list. The row's own views are added to rootView, the container the
 * factory inflated; bind fills them for a position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected final ViewGroup rootView;
    private final Context context;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        // The item view must be a ViewGroup, or this cast throws ClassCastException.
        this.rootView = (ViewGroup) view;
    }

    public BaseViewHolder(View view) {
        // Takes the context from the view itself.
        this(view.getContext(), view);
    }

    public Context getContext() {
        return context;
    }

    protected int getDimenPixels(int resId) {
        // The dimension resource converted to a whole number of pixels.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public abstract void bind(Context context, int position);

    public void recycle() {
    }

    /** Told when the list starts or stops being seen, e.g. to pause a carousel. */
    public void onVisibilityChanged(boolean visible) {
    }
}
