/*
 * Hosts a pull-to-refresh author list inside the root FrameLayout and opens UserDetailActivity for
 * a tapped author. runTask and onResume both lead to loadAuthors, which sends mAuthorId to
 * CouponCardRepository. On success it hands the raw response to the repository together with
 * mRefreshing. setAuthorId has to run before a load, because the id field is read at the moment
 * each request is made. A failed or empty load leaves the old rows or swaps the list for an empty
 * view.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.couponcard.AuthorListBean;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the authors returned for the id set through setAuthorId. Data arrives through the
 * repository cache, and the onDataLoaded callback picks it up.
 */
public class AuthorListFragment extends BaseViewGroup {

    /**
     * The root view, cast to FrameLayout. It holds either the list or, after an empty result, only
     * the empty view.
     */
    private FrameLayout mContainer;

    private AuthorListAdapter mAdapter;

    private PullToRefreshListView mListView;

    private final String mTag = "CouponCardAuthorList";

    /**
     * True for the first load and for pull-down, false after pull-up. The success callback reads
     * it when the response arrives, so a gesture made before then changes the value passed to the
     * cache.
     */
    private boolean mRefreshing = true;

    /**
     * Advanced on each pull-up.
     */
    private Paginator mPageHelper = new Paginator();

    private String mAuthorId;

    AuthorListFragment(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // The cast requires the root of R.layout.listview to be a FrameLayout; any other root
        // fails here.
        mContainer = (FrameLayout) getRootView2();
        mAdapter = new AuthorListAdapter(getContext2());
        mListView = new PullToRefreshListView(getContext2());
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, but the adapter's do not. For example,
                // with one header a tap on position 3 reads adapter index 2.
                position = position - mListView.getRefreshableView().getHeaderViewsCount();
                Intent intent = new Intent(getContext2(), UserDetailActivity.class);
                // UserDetailActivity receives the author id under the key "theId".
                intent.putExtra("theId", mAdapter.getAuthor(position).getAuthorID());
                getContext2().startActivity(intent);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is set before the task runs, so the success callback passes true to the
                // cache.
                mRefreshing = true;
                runTask(269746178);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshing = false;
                // The pager is moved on before the task runs, and the flag is cleared so the cache
                // call receives false.
                mPageHelper.next();
                runTask(269746178);
            }
        });
        // The list is added only after its adapter and listeners are in place.
        mContainer.addView(mListView);
    }

    public void setAuthorId(String authorId) {
        mAuthorId = authorId;
    }


    // 269746178 identifies the author list request
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<>();
        result.add(new TimedMessage(269746178, 0));
        return result;
    }

    @Override
    public void runTask(int type) {
        // Any other type is ignored.
        if (type == 269746178) {
            loadAuthors();
        }
    }

    @Override
    public void onDataLoaded(int type) {
        if (type == 269746178) {
            // Reads whatever the repository cached last. A null or empty result shows the empty
            // view; otherwise the list goes to the adapter.
            ArrayList<AuthorListBean> authors = CouponCardRepository.getInstance().getCachedAuthors();
            if (authors == null || authors.isEmpty()) {
                showEmptyView();
            } else {
                mAdapter.setAuthors(authors);
            }
        }
    }

    @Override
    public void onFirstLoad() {
        // ListView.getCount includes header and footer rows. The scroll only runs when there is at
        // least one row to scroll to.
        if (mListView.getRefreshableView().getCount() > 0) {
            mListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    private void loadAuthors() {
        CouponCardRepository.getInstance().fetchActivityAuthors(mAuthorId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> data) {
                Logger.log(mTag, data.value.toString());
                // The refresh end is scheduled before caching, so the indicator is stopped even
                // when caching throws.
                finishRefreshLater();
                try {
                    // A MoerException from parsing or caching is shown to the user through
                    // MoerExceptionHandler and goes no further. onDataLoaded is not called from
                    // here.
                    CouponCardRepository.getInstance().cacheAuthors(data.value.toString(), mRefreshing);
                } catch (MoerException moer) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) moer);
                }
            }

            @Override
            public void onFailure(HttpException httpError, String errorMsg) {
                Logger.logError(mTag, "onFailure: " + errorMsg, httpError);
                // A failure only logs and ends the refresh, so the rows already shown stay as they
                // are.
                finishRefreshLater();
            }
        });
    }

    private void showEmptyView() {
        // Removing all views also detaches the list, so only the empty view stays in the
        // container.
        mContainer.removeAllViews();
        mContainer.addView(createEmptyView());
    }

    private View createEmptyView() {
        return EmptyViewFactory.createEmptyView(getContext2(), R.drawable.zhibojian_list_null, R.string.empty_author_help);
    }

    private void finishRefreshLater() {
        // Runs on the container's UI thread 1000 ms later, so the refresh indicator stays visible
        // for at least that long after a response.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads directly instead of going through runTask, so each resume sends a fresh request
        // with the current id and flag.
        loadAuthors();
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }
}
