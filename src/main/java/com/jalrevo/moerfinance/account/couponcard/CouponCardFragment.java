/*
 * Shows the user's coupon cards in a pull-to-refresh list and opens CouponCardDetailUserActivity
 * for a tapped card. runTask sends the coupon list type to loadCoupons, which passes mPageHelper
 * to CouponCardRepository. On success it hands the raw response to the repository with
 * mRefreshing. Pull-down sets mRefreshing to true. Pull-up sets it to false and advances
 * mPageHelper before the request that reads it. An empty cache swaps the list for an empty view.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's coupon cards page by page through mPageHelper. Results are read back from the
 * repository cache in onDataLoaded.
 */
class CouponCardFragment extends BaseViewGroup {

    /**
     * The root view, cast to FrameLayout. It holds either the list or, after an empty result, only
     * the empty view.
     */
    private FrameLayout mContainer;

    private CouponCardAdapter mAdapter;

    private PullToRefreshListView mListView;

    private final String mTag = "CouponCardList";

    /**
     * True for the first load and for pull-down, false after pull-up. The success callback reads
     * it when the response arrives, not when the request is sent.
     */
    private boolean mRefreshing = true;

    /**
     * Passed to every request and advanced only on pull-up. Pull-down does not rewind it.
     */
    private Paginator mPageHelper = new Paginator();

    CouponCardFragment(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // The cast requires the root of R.layout.listview to be a FrameLayout.
        mContainer = (FrameLayout) getRootView2();
        mAdapter = new CouponCardAdapter(getContext2());
        mListView = new PullToRefreshListView(getContext2());
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header count is subtracted so the value indexes the adapter. For example,
                // with one header, position 3 becomes adapter index 2.
                position = position - mListView.getRefreshableView().getHeaderViewsCount();
                Intent intent = new Intent(getContext2(), CouponCardDetailUserActivity.class);
                // The detail screen gets the card id and author id as separate extras. It also
                // gets the whole bean as a Serializable under "CouponCard", so CouponCardBean must
                // implement Serializable.
                intent.putExtra("CouponCardId", mAdapter.getCouponCard(position).getId());
                intent.putExtra("CouponCardCreateUserId", mAdapter.getCouponCard(position).getAuthorId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("CouponCard", mAdapter.getCouponCard(position));
                intent.putExtras(bundle);
                getContext2().startActivity(intent);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is set before the task runs, so the success callback passes true to the
                // cache.
                mRefreshing = true;
                runTask(269746177);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshing = false;
                // The page moves forward before loadCoupons reads mPageHelper.
                mPageHelper.next();
                runTask(269746177);
            }
        });
        mContainer.addView(mListView);
    }



    // 269746177 identifies the coupon card list request
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<>();
        result.add(new TimedMessage(269746177, 0));
        return result;
    }

    @Override
    public void runTask(int type) {
        // Any other type is ignored.
        if (type == 269746177) {
            loadCoupons();
        }
    }

    @Override
    public void onDataLoaded(int type) {
        if (type == 269746177) {
            // Reads the cards the repository cached last. A null or empty result replaces the list
            // with the empty view.
            ArrayList<CouponCardBean> coupons = CouponCardRepository.getInstance().getCachedCards();
            if (coupons == null || coupons.isEmpty()) {
                showEmptyView();
            } else {
                mAdapter.setCoupons(coupons);
            }
        }
    }

    @Override
    public void onFirstLoad() {
        // Scrolls back to the top only when the ListView has rows, header and footer rows
        // included.
        if (mListView.getRefreshableView().getCount() > 0) {
            mListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    private void loadCoupons() {
        CouponCardRepository.getInstance().loadCouponCardsByType(mPageHelper, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> data) {
                Logger.log(mTag, data.value.toString());
                // The refresh end is scheduled before caching, so the indicator stops even if
                // caching throws.
                finishRefreshLater();
                try {
                    // A MoerException from caching is shown to the user and goes no further, and
                    // the list is not touched here.
                    CouponCardRepository.getInstance().cacheCouponCards(data.value.toString(), mRefreshing);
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
        // The list view is removed along with everything else, leaving only the empty view.
        mContainer.removeAllViews();
        mContainer.addView(createEmptyView());
    }

    private View createEmptyView() {
        return EmptyViewFactory.createEmptyView(getContext2(), R.drawable.zhibojian_list_null, R.string.empty_help);
    }

    private void finishRefreshLater() {
        // Posts to the container's UI thread with a 1000 ms delay, on both the success and failure
        // paths.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }
}
