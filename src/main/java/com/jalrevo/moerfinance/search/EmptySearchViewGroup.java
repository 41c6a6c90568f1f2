/*
 * Abstract base for search screens that pairs an empty-state panel with a pull-to-refresh result
 * list. initViews, which a subclass calls once the root view exists, sets the page size, wires six
 * discovery shortcuts to this class's onClick, embeds an EmptySearchView in the empty_content
 * container and configures the list. The shortcuts open other screens through ARouter: two go to
 * the studio discovery page with a tab index, four to the master ranking page with a sort type
 * string.
 */
package com.jalrevo.moerfinance.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.search.R;

import java.util.Objects;

/**
 * 搜索界面
 */
public abstract class EmptySearchViewGroup<P extends PresenterContracts.BasePresenter> extends BaseViewGroup<P> implements View.OnClickListener {
    private static final String TAG = "EmptySearchViewGroup";
    protected View emptyView;
    protected EmptySearchView emptySearchView;

    /**
     * Paging state shared with subclasses; initViews sets it to 20 items per page.
     */
    protected final Paginator pager = new Paginator();
    protected PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Delegates to the embedded panel; emptySearchView is only created in initViews, so calling
     * this earlier throws NullPointerException.
     */
    public void refreshHistory() {
        emptySearchView.refreshHistory();
    }

    protected EmptySearchViewGroup(Context context) {
        super(context);
    }

    protected void initViews() {
        pager.setPageCount(20);

        emptyView= getRootView2().findViewById(R.id.search_empty_view);
        emptyView.findViewById(R.id.rl_popularity).setOnClickListener(this);
        emptyView.findViewById(R.id.rl_lively).setOnClickListener(this);
        emptyView.findViewById(R.id.rl_fans).setOnClickListener(this);
        emptyView.findViewById(R.id.rl_writer).setOnClickListener(this);
        emptyView.findViewById(R.id.rl_shot_line).setOnClickListener(this);
        emptyView.findViewById(R.id.rl_steady).setOnClickListener(this);

        emptySearchView = new EmptySearchView(getContext2());
        // The panel is bound to the empty_content container from this group's own layout before
        // setUpView is called on it.
        emptySearchView.bindView(getRootView2().findViewById(R.id.empty_content));
        emptySearchView.setUpView();

        pullToRefreshRecyclerView = getRootView2().findViewById(R.id.pull_to_refresh_recycler_view);
        pullToRefreshRecyclerView.getRefreshableView().setHasFixedSize(true);
        pullToRefreshRecyclerView.setLoadingBackgroundColor(getContext2().getResources().getColor(R.color.color11));
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Hides the soft keyboard as soon as the user starts dragging the list, using
                    // the root view's window token; requireNonNull makes a missing input method
                    // service fail here with NullPointerException.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //隐藏键盘
                        String service = Context.INPUT_METHOD_SERVICE;
                        InputMethodManager imm = (InputMethodManager) getContext2().getSystemService(service);
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(getRootView2().getWindowToken(), 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps each shortcut id to a destination: popularity and lively open studio discovery at
        // tabs 0 and 1; fans, writer, shot line and steady open the master ranking with request
        // types 4, 3, 2 and 1, which toMasterSortType turns into sort names. Any other id does
        // nothing.
        int i = v.getId();
        if (R.id.rl_popularity == i) {
            openStudioDiscovery(0);
        } else if (R.id.rl_lively == i) {
            openStudioDiscovery(1);
        } else if (R.id.rl_fans == i) {
            openMasterAndStock("4");
        } else if (R.id.rl_writer == i) {
            openMasterAndStock("3");
        } else if (R.id.rl_shot_line == i) {
            openMasterAndStock("2");
        } else if (R.id.rl_steady == i) {
            openMasterAndStock("1");
        }
    }

    private void openStudioDiscovery(int index) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/discovery/StudioDiscovery")
                .withInt("index_key", index)
                .navigation(getContext2());
    }

    private void openMasterAndStock(String type) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/MasterAndStock/MasterAndStock")
                .withString("type",toMasterSortType(type) )
                .navigation(getContext2());
    }

    /**
     * Translates the numeric request type into the sort name sent as the type extra, for example 2
     * gives week and 1 gives month; any other value, including null, gives an empty string.
     */
    private String toMasterSortType(String requestType){
        String masterSortType;
        if ("2".equals(requestType)) {
            masterSortType = "week";
        } else if ("1".equals(requestType)) {
            masterSortType = "month";
        } else if ("3".equals(requestType)) {
            masterSortType = "popularity";
        } else if ("4".equals(requestType)) {
            masterSortType = "fans";
        } else {
            masterSortType = "";
        }
       return  masterSortType;
    }
}
