/*
 * One picture page of the functional guide. createView inflates the layout named by getLayoutId,
 * and init then finds the image so that setImage can set it.
 */
package com.jalrevo.moerfinance.guidance.functional;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;

/**
 * One page of the functional guide: a full-screen picture. The view is built with no parent and
 * added to the guide's pager by the activity.
 */
public class FunctionalGuidePage {

    private final Context context;
    private View view;
    private ImageView imageView;

    public FunctionalGuidePage(Context context) {
        this.context = context;
    }

    /**
     * This is a hook for subclasses: FinalGuidePage returns its own layout, and createView
     * inflates whichever layout is returned.
     */
    protected int getLayoutId() {
        return R.layout.functional_guide_page;
    }

    public View createView(ViewGroup parent) {
        // The view is not attached to parent; the caller adds the returned view itself.
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return view;
    }

    /**
     * init needs createView first, since view is null before it.
     */
    public void init() {
        imageView = (ImageView) view.findViewById(R.id.image);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public View getView() {
        return view;
    }
}
