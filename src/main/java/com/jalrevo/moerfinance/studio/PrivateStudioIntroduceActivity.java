/*
 * Screen that hosts a PrivateStudioIntroduceView for a studio group. The launch check reads the
 * group id, title, pay-button flag and master id from the intent, and refuses to launch without a
 * group id. initViews then configures the intro view and adds its root into the layout's content
 * frame. A join click opens InvestmentPackageActivity and sets returnedFromPackage, which onResume
 * clears and onLoginRestoredAfterResume uses to decide whether to finish.
 */
package com.jalrevo.moerfinance.studio;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.framework.BaseLoginCallBackActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.studio.studioroom.view.PrivateStudioIntroduceView;
import com.jalrevo.moerfinance.user.recommend.gift.InvestmentPackageActivity;

public class PrivateStudioIntroduceActivity extends BaseLoginCallBackActivity {


    private TitleBar topBar;
    private String topBarTitle;
    private String groupId;
    private String masterId;
    /**
     * Join button visibility; it defaults to true when the studio_is_show_btn extra is absent.
     */
    private boolean showPayButton;

    /**
     * 是否已从本页跳转到投资礼包页面
     */
    private boolean returnedFromPackage = false;

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        View headerView = getWindow().findViewById(R.id.top_bar);
        topBar.bindView(headerView);
        topBar.setClickListener(getClickListener());
        topBar.setUpView();
        // The title is the top_bar_title_text extra, read in shouldContinueLaunch.
        topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, topBarTitle, "", 0);
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        topBarTitle = getIntent().getStringExtra("top_bar_title_text");
        showPayButton = getIntent().getBooleanExtra("studio_is_show_btn",true);
        masterId = getIntent().getStringExtra("masterId");
        // A missing or empty groupId makes shouldContinueLaunch return false.
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        FrameLayout contentFrame = findViewById(R.id.content);
        PrivateStudioIntroduceView introView = new PrivateStudioIntroduceView(getContext());
        introView.setJoinClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the package screen starts; onLoginRestoredAfterResume finishes this
                // activity while the flag is still true.
                returnedFromPackage = true;
                PrivateStudioIntroduceActivity.this.getContext().startActivity(new Intent(PrivateStudioIntroduceActivity.this.getContext(), InvestmentPackageActivity.class));
            }
        });
        // Auto-join is on only when the intent's action extra equals showPayDialog.
        introView.setAutoJoin("showPayDialog".equals(getIntent().getStringExtra("action")));
        introView.setGroupId(groupId);
        introView.setJoinId(masterId);
        introView.setJoinButtonVisible(showPayButton);
        introView.setListener(studioIntroListener);
        // The view is attached with no parent and set up, and its root is then added to the
        // R.id.content frame of activity_empty_with_top_bar.
        introView.attachTo((ViewGroup) null);
        introView.setUpView();
        contentFrame.addView(introView.getRootView2());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // R.id.left is the title bar's back button, wired through getClickListener in
        // initStatusBar.
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the flag set by the join click.
        returnedFromPackage = false;
    }

    @Override
    public void onLoginRestoredAfterResume() {
        if(returnedFromPackage){
            finish();
        }

    }

    @Override
    public void onLoginRestoredBeforeResume() {

    }

    @Override
    protected void onErrorCode(int requestCode) {

    }

    private OnStudioInfoLoadedListener studioIntroListener = new OnStudioInfoLoadedListener() {

        @Override
        public void onStudioInfoLoaded(StudioInfo info) {
            // The bar title is replaced with the loaded info's getAvatar value.
            topBar.setTitle(info.getAvatar());
        }
    };

    public interface OnStudioInfoLoadedListener {

        void onStudioInfoLoaded(StudioInfo info);

    }

}
