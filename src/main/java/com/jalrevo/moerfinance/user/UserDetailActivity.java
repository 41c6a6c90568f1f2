/*
 * Shows one user's personal page and keeps its header in step with a UserDetail loaded through
 * AccountManager. initViews builds the header view and the tabbed detail fragment for userId, and
 * both send their clicks to this activity's listener. initData then fetches the detail, hands it
 * to the header and decides whether the answers tab is wanted. The loaded userDetail is shared
 * state: follow clicks are ignored until it exists, and a successful follow or unfollow changes it
 * in place and redraws the header without reloading.
 */
package com.jalrevo.moerfinance.user;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderViewPager;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.user.personalpage.UserDetailFragment;
import com.jalrevo.moerfinance.user.personalpage.UserHeaderView;

/**
 * A user's personal page: the profile header (follow and fans counts, follow button) above the
 * dynamics, articles and answers tabs. The user id arrives as the "theId" extra, the tab to open
 * as "user_detail_tab_type".
 */
public class UserDetailActivity extends BaseActivity {

    private static final String TAG = "UserDetailActivity";

    private String userId;
    /**
     * Null until the request in initData succeeds; onClick and follow both read it.
     */
    private UserDetail userDetail;
    private UserHeaderView headerView;
    private UserDetailFragment detailFragment;

    @Override
    protected boolean shouldContinueLaunch() {
        // userId is kept here for initViews, initData and the click handlers; a missing or empty
        // extra makes this return false.
        userId = getIntent().getStringExtra("theId");
        return !TextViewUtils.isEmptyOrNull(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        setupDefaultStatusBar();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.left).setOnClickListener(getClickListener());
        HeaderViewPager scrollContainer = (HeaderViewPager) findViewById(R.id.header_scroll_view);

        headerView = new UserHeaderView(this);
        headerView.setTargetId(userId);
        // The header's follow button, follow and fans counts and introduction all reach onClick
        // below through this shared listener.
        headerView.setClickListener(getClickListener());
        FrameLayout headerContainer = (FrameLayout) findViewById(R.id.user_detail_header);
        headerView.attachTo(headerContainer);
        headerView.setUpView();
        headerContainer.addView(headerView.getRootView2());

        detailFragment = new UserDetailFragment(this);
        detailFragment.setUserId(userId);
        // Owner mode is on only when the page belongs to the signed-in user.
        detailFragment.setOwner(UserUtil.isCurrentUser(userId));
        // Null when the caller passed no tab extra.
        detailFragment.setTabType(getIntent().getStringExtra("user_detail_tab_type"));
        detailFragment.setScrollContainer(scrollContainer);
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.user_detail_content);
        detailFragment.attachTo(contentContainer);
        detailFragment.setUpView();
        contentContainer.addView(detailFragment.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        AccountManager.getInstance().loadUserDetail(userId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    userDetail = AccountManager.getInstance().parseUserDetail(result.value.toString());
                    headerView.setUserInfo(userDetail);
                    String answers = userDetail.getAnswerCount();
                    // The answers tab is wanted only for a non-empty count other than "0": "3"
                    // gives true, while "" or "0" gives false. addAnswerTab runs in every case and
                    // goes by this flag.
                    detailFragment.setShowAnswerTab(!TextViewUtils.isEmptyOrNull(answers) && !"0".equals(answers));
                    detailFragment.addAnswerTab();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A failed load is only logged, so userDetail stays null and the follow button
                // does nothing.
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.follow) {
            // Ignores follow clicks made before the detail from initData has arrived.
            if (userDetail == null) {
                return;
            }
            // On the user's own page this opens profile editing. A signed-in visitor toggles
            // following, and a guest gets the floating login with login_register set to 1.
            if (UserUtil.isCurrentUser(userId)) {
                ARouter.getInstance().build("/personinfo/EditPersonInfo").navigation();
            } else if (UserUtil.isLogin()) {
                // isVerified carries the follow state here, so true leads to follow(false), which
                // is an unfollow.
                follow(!userDetail.isVerified());
            } else {
                ARouter.getInstance().build("/login/loginFloating").withInt("login_register", 1).navigation();
            }
        } else if (id == R.id.follow_content || id == R.id.follow_count) {
            headerView.openFollowList();
        } else if (id == R.id.fans_content || id == R.id.fans_count) {
            headerView.openFansList();
        } else if (id == R.id.introduce || id == R.id.expand_or_collapse) {
            headerView.toggleIntroduce();
        }
    }

    private void follow(final boolean follow) {
        AccountManager.getInstance().followUser(userId, follow, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // Nothing changes unless the backend reports success, so the header shows a
                    // follow only after the backend has taken it.
                    if (AccountManager.getInstance().isFollowSuccess(result.value.toString())) {
                        userDetail.setVerified(follow);
                        // The count is adjusted locally without a reload: 10 fans become 11 on a
                        // follow and 9 on an unfollow.
                        userDetail.setFansCount(userDetail.getFansCount() + (follow ? 1 : -1));
                        headerView.setUserInfo(userDetail);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }
}
