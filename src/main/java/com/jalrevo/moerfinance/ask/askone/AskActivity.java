/*
 * Shows the detail screen for one answer, built from the answer id and the optional Answerer read
 * from the launching intent. The header view goes into the shrinkable header area, and an
 * AnswerDetailView goes into the content frame. The HeaderViewPager is tied to the inner scroll
 * view, and its top offset follows the shrink header's height through a global layout listener,
 * which onDestroy removes. Later data reaches the detail view through updateAnswer, setAnswerer
 * and stock lists returned in activity results.
 */
package com.jalrevo.moerfinance.ask.askone;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderViewPager;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ShrinkableHeaderView;

import java.util.ArrayList;

/**
 * <p/>
 * 问股页面
 *
 */
public class AskActivity extends BaseActivity {

    private static final String TAG = "AskActivity";

    private View shrinkHeader;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ScrollView scrollView;
    private AnswerDetailView answerDetailView;
    private String answerId;
    private Answerer answerer;
    private HeaderViewPager headerViewPager;

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // The answerer extra is optional and may be null here. initViews checks for that before
        // using it.
        answerId = getIntent().getStringExtra("key_answer_id");
        answerer = getIntent().getParcelableExtra("key_answer");
        // Only an empty or missing answer id stops the launch.
        return !TextUtils.isEmpty(answerId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored, so any returned intent updates the stocks. The
        // list is null when the result carries no stock list extra.
        if (data != null) {
            ArrayList parcelableArrayListExtra = data
                    .getParcelableArrayListExtra("bundle_key_stock_list");
            if (answerDetailView != null) {
                answerDetailView.setStocks(parcelableArrayListExtra);
            }
        }
    }

    @Override
    protected void initStatusBar() {
        ShrinkableHeaderView shrinkableHeaderView = (ShrinkableHeaderView) findViewById(R.id.shrinkable_header);
        AskHeaderView statusBarFragment = new AskHeaderView(getContext());
        // Uses answerId and answerer as read in shouldContinueLaunch, so that read must come
        // first.
        statusBarFragment.setData(answerId, answerer);
        statusBarFragment.attachTo(shrinkableHeaderView);
        statusBarFragment.setClickListener(getClickListener());
        statusBarFragment.setUpView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            // The detail view's exit handling runs before the activity finishes.
            answerDetailView.onExit();
            finish();
        }
    }

    /**
     * The string passed here takes the same first slot of setAnswerInfo that initViews fills with
     * the answerer's price.
     */
    public void updateAnswer(String answerer, String type) {
        if (TextUtils.isEmpty(answerer)) {
            return;
        }
        if (answerDetailView != null) {
            answerDetailView.setAnswerInfo(answerer, type);
            // Only type "0" can show the first-entry guide dialog, and only after the detail view
            // exists.
            if ("0".equals(type)) {
                applyOrientationWorkaround();
            }
        }
    }

    @Override
    protected void initViews() {
        headerViewPager = (HeaderViewPager) findViewById(R.id.header_scroll_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        shrinkHeader = findViewById(R.id.ask_shrink_header);
        FrameLayout content = (FrameLayout) findViewById(R.id.content);
        answerDetailView = new AnswerDetailView(getContext());
        answerDetailView.setAnswerId(answerId);
        answerDetailView.setAnswerer(answerer);
        answerDetailView.attachTo(null);
        answerDetailView.setClickListener(getClickListener());
        answerDetailView.setUpView();
        content.addView(answerDetailView.getRootView2());
        // Fixed starting offset. The layout listener below replaces it with the shrink header's
        // measured height.
        headerViewPager.setTopOffset(getContext().getResources().getDimensionPixelOffset(R.dimen.gap_170));
        headerViewPager.setIsShrinkable(true);
        headerViewPager.setIsAutoShrink(true);
        // Gives the header pager scroll_view as its current scrollable view.
        headerViewPager.setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return scrollView;
            }
        });
        // Runs on every layout pass, so the top offset follows the shrink header's height each
        // time it changes size.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerViewPager.setTopOffset(shrinkHeader.getHeight());
            }
        };
        shrinkHeader.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // With no Answerer from the intent, the price info stays unset until updateAnswer supplies
        // it.
        if (answerer != null) {
            answerDetailView.setAnswerInfo(answerer.getPrice(), answerer.getIsFree());
        }
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initListeners() {
    }

    public void expandHeader() {
        // The null check covers calls made before initViews has looked up the pager.
        if (headerViewPager != null) {
            headerViewPager.expand();
        }
    }

    public void collapseHeader() {
        if (headerViewPager != null) {
            headerViewPager.collapse();
        }
    }

    /**
     * 初次进入问股详情的引导
     */
    private void applyOrientationWorkaround() {
        // The flag is marked before the dialog is built, so the guide appears only on the first
        // qualifying entry.
        if (!PreferencesManager.getInstance().getGlobalPreferences().isEnteredAsk()) {
            PreferencesManager.getInstance().getGlobalPreferences().markEnteredAsk();
            ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.common_null,
                    R.string.article_roger, R.string.common_null);
            View contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.ask_activity_first_enter_dialog, null);
            confirmDialog.setButtonMode(114);
            confirmDialog.addContentView(contentView);
            confirmDialog.show();
        }
        // The commit runs on every call, including calls where no flag changed.
        PreferencesManager.getInstance().getGlobalPreferences().commit();
    }

    public void setAnswerer(Answerer answerer) {
        if (answerer == null) {
            return;
        }
        this.answerer = answerer;
        // Unlike updateAnswer, this has no null check, so initViews must already have created
        // answerDetailView.
        answerDetailView.setAnswerer(answerer);
        answerDetailView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shrinkHeader != null && layoutListener != null) {
            // removeOnGlobalLayoutListener only exists from API 16. Older devices use the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < 16) {
                shrinkHeader.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                shrinkHeader.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }
}
