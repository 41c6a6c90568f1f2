/*
 * Measures where a subclass's header anchor first sits in the window and, as the page scrolls,
 * turns the anchor's current position into an alpha from 0 to 1 that it pushes to an
 * AlphaListener. The layout listener captures headerTopY once, the scroll listener reads it, and
 * showLoading clears it so the next layout measures again. onInitView also builds the
 * TutorialIntroductionHeader from the current camp.
 */
package com.jalrevo.moerfinance.college.tutorial.introduction;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.article.ArticleDetail;

public abstract class TutorialCampIntroductionBaseView extends BaseViewGroup {

    protected ArticleDetail camp;

    /**
     * Window y of the anchor at its first measured layout; 0 means not yet measured, and until it
     * is set the scroll listener reports alpha 0.
     */
    protected float headerTopY;

    protected final int maxHeaderOffset = 5;

    protected boolean headerShown;

    /**
     * Fractions of headerTopY that bound the fade: an anchor below 0.9 of it on screen gives alpha
     * 0, one above 0.6 of it gives alpha 1.
     */
    protected final float fadeStartRatio = 0.6f;
    protected final float fadeEndRatio = 0.9f;

    protected TutorialIntroductionHeader headerView;

    protected TutorialCampIntroductionActivity.AlphaListener scrollListener;

    public TutorialCampIntroductionBaseView(Context context) {
        super(context);
    }

    public void setCamp(ArticleDetail camp) {
        this.camp = camp;
    }


    @Override
    public void onInitView() {
        attachHeader();
    }

    private void attachHeader() {
        headerView = new TutorialIntroductionHeader(getContext2());
        headerView.setClickListener(getClickListener());
        // The header gets the camp held at this moment, so setCamp must come before onInitView,
        // and later setCamp calls on this view do not reach the header.
        headerView.setCamp(camp);
        headerView.attachTo(null);
        headerView.setUpView();
    }


    protected abstract View getHeaderAnchor();

    protected ViewTreeObserver.OnGlobalLayoutListener layoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View view = getHeaderAnchor();
            // Only the first layout with a non-null anchor sets the value; later layouts keep it
            // until showLoading resets it to 0.
            if (headerTopY == 0f && view != null) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                headerTopY = location[1];
            }
        }
    };

    protected ViewTreeObserver.OnScrollChangedListener scrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // scrollListener must be set before scrolling starts, because every branch calls it.
            View view = getHeaderAnchor();
            if (headerTopY != 0f && view != null) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                float headerY = location[1];
                if (headerY > headerTopY * fadeEndRatio) {
                    scrollListener.onAlphaChanged(0f);
                } else if (headerY >= headerTopY * fadeStartRatio) {
                    // Linear between the two bounds, e.g. headerTopY 1000 and headerY 750 give
                    // (900 - 750) / (1000 * 0.3) = 0.5.
                    float alpha = (headerTopY * fadeEndRatio - headerY) / (headerTopY * (fadeEndRatio - fadeStartRatio));
                    scrollListener.onAlphaChanged(alpha);

                } else {
                    scrollListener.onAlphaChanged(1f);
                }
            } else {
                scrollListener.onAlphaChanged(0f);
            }
        }
    };

    public void showLoading() {
        // Zeroing forces the next global layout to measure again, and until then scrolling reports
        // alpha 0.
        headerTopY = 0f;
    }

    public void setScrollListener(TutorialCampIntroductionActivity.AlphaListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }
}
