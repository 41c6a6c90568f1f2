/*
 * Maps BaseViewGroup's hooks onto abstract page methods. getLayoutId, getTasks, runTask and
 * onDataLoaded each forward to exactly one abstract method, so a subclass supplies only its
 * layout, request list, loader and cache refresh. setParentView must come before initView.
 */
package com.jalrevo.moerfinance.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.List;

/**
 * A page of a tabbed list screen: its root comes from getLayoutResId (inflated for the parent
 * view set before initView), and the requests it names in createRequests run when the root is
 * shown; loadData fetches one of them and refreshFromCache shows it once its manager has kept it.
 */
public abstract class InvestmentBaseFragment extends BaseViewGroup {

    private ViewGroup parentView;
    /**
     * Set only by initView and never cleared, so shouldLoadData stays true for the page's
     * lifetime.
     */
    private boolean viewCreated;

    public InvestmentBaseFragment(Context context) {
        super(context);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Inflates the root; the requests start when the root is attached to a window.
     */
    public void initView() {
        // Uses the parent given to setParentView, so that call must come first.
        attachTo(parentView);
        setUpView();
        // Set last, so shouldLoadData turns true only after setUpView has run.
        viewCreated = true;
    }

    public abstract int getLayoutResId();

    public abstract List<SizeProvider> createRequests();

    public abstract void loadData(int id);

    public abstract void refreshFromCache(int id);

    /**
     * The default null means pages have no item click handler unless they override this.
     */
    public View.OnClickListener getItemClickListener() {
        return null;
    }

    public void onPageSelected(int position) {
    }

    /** Data can be loaded once the page's view is created. */
    public boolean shouldLoadData() {
        return viewCreated;
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public List<SizeProvider> getTasks() {
        return createRequests();
    }

    @Override
    public void runTask(int id) {
        loadData(id);
    }

    @Override
    public void onDataLoaded(int id) {
        refreshFromCache(id);
    }
}
