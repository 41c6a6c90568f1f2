/*
 * Shows one promotion, choosing between two content views by a numeric state. parseIntent reads
 * the promotion id, title and state from the launching intent. When the state is negative, which
 * is the default for a missing extra, it asks PromotionManager for it, and a successful response
 * sets the state and rebuilds the content. initViews builds an AugustEighteenView for state 0 and
 * a PromotionView for any other value. The AugustEighteenView reports state changes back through
 * StateListener, and initViews reads the shared state field each time it runs.
 */
package com.jalrevo.moerfinance.promotions.AugustEighteen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.network.HttpCallback;
import com.jalrevo.moerfinance.api.network.HttpException;
import com.jalrevo.moerfinance.api.network.HttpResponse;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.promotion.PromotionInfo;
import com.jalrevo.moerfinance.core.promotion.manager.PromotionManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.promotions.AugustEighteen.content.AugustEighteenView;

public class PromotionsAugustEighteenActivity extends BaseActivity {
    private static final String TAG = "PromotionsAugustEighteenActivity";

    private String augustId;
    private String title;
    private int state;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotions_august_eighteen;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        topBarView.setRootView(getWindow().findViewById(R.id.top_bar));
        topBarView.setClickListener(getOnClickListener());
        topBarView.initialize();
        // The title from the intent wins; if it is null or empty, the built-in promotion name is
        // shown.
        topBarView.setTopBarContent(getString(R.string.back), R.drawable.back, TextUtils.isEmpty(title) ? getString(R.string.promotions_august_eighteen) : title, "", R.drawable.top_bar_share);
    }

    @Override
    protected void initViews() {
        ((FrameLayout) findViewById(R.id.content)).removeAllViews();
        // Any state other than 0 selects PromotionView, including -1 while the server request is
        // still pending.
        if (state == 0) {
            AugustEighteenView augustEighteenView = new AugustEighteenView(getContext());
            augustEighteenView.setPromotionId(augustId);
            augustEighteenView.setStateListener(listener);
            augustEighteenView.setClickListener(getOnClickListener());
            augustEighteenView.createView(null);
            augustEighteenView.initialize();
            ((FrameLayout) findViewById(R.id.content)).addView(augustEighteenView.getView());
        } else {
            PromotionView promotionView = new PromotionView(getContext());
            promotionView.setClickListener(getOnClickListener());
            promotionView.setPromotionId(augustId);
            promotionView.createView(null);
            promotionView.initialize();
            ((FrameLayout) findViewById(R.id.content)).addView(promotionView.getView());
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected boolean parseIntent() {
        Intent data = getIntent();
        // -1 marks a missing extra and makes requestState go to the server.
        state = data.getIntExtra("august_eighteen_state", -1);
        augustId = data.getStringExtra("august_eighteen_id");
        title = data.getStringExtra("august_eighteen_title");
        requestState();
        // Returns true only when a non-empty promotion id was supplied; the state request above
        // has already been issued either way.
        return !TextUtils.isEmpty(augustId);
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onItemSelected(int itemId) {

    }


    private void requestState() {
        if (state < 0) {
            // Requests the promotion's state by id with "1" as the second argument. Nothing is
            // requested when the intent already carried a state of 0 or more.
            PromotionManager.getInstance().requestPromotionState(augustId, String.valueOf(1), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResponse<T> response) {
                    Logger.log(TAG, "onSuccess:" + response.result.toString());
                    try {
                        PromotionInfo info = PromotionManager.getInstance().parsePromotionInfo(response.result.toString());
                        // The parsed state replaces the -1 and initViews rebuilds the content for
                        // it. A parse error shows an error message and leaves the current content
                        // in place.
                        state = info.getState();
                        initViews();
                    } catch (MoerException e) {
                        ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.logError(TAG, "onFailure:" + msg, error);
                }
            });
        }
    }

    /**
     * Only onStateOne rebuilds the content, switching to PromotionView. The other two callbacks
     * just record the state for the next initViews call.
     */
    private StateListener listener = new StateListener() {
        @Override
        public void onStateOne() {
            state = 1;
            initViews();
        }

        @Override
        public void onStateTwo() {
            state = 2;

        }

        @Override
        public void onStateThree() {
            state = 3;

        }
    };

    public interface StateListener {
        void onStateOne();

        void onStateTwo();

        void onStateThree();
    }
}
