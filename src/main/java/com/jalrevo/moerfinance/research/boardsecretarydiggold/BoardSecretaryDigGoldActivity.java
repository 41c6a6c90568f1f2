/*
 * Hosts the board-secretary detail screen. shouldContinueLaunch reads the source id from the
 * intent, and initViews passes that id to a BoardSecretaryDigGoldView, builds it, and inserts its
 * root into the list_view FrameLayout. onClick routes toolbar clicks to finish, a one-to-one chat,
 * a refresh of the view, or share. sourceId has to be read before initViews runs, otherwise the
 * view is created with a null id.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.research.model.BoardSecretaryDigGoldInfo;
import com.jalrevo.research.R;

/**
 * 版主淘金资讯详情界面
 */
public class BoardSecretaryDigGoldActivity extends BaseActivity {

    /**
     * Although named presenter, this is the view object. It also holds the last loaded info that
     * share reads.
     */
    private BoardSecretaryDigGoldView presenter;
    private String sourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // This is null when the intent carries no "sourceId" extra. The method always returns
        // true, so launch continues either way.
        sourceId = getIntent().getStringExtra(BoardSecretaryDigGoldConstants.EXTRA_SOURCE_ID);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_board_secretary_dig_gold;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // The view is created with a null parent, then setUpView() builds it before its content view is
        // added to the list_view container.
        presenter = new BoardSecretaryDigGoldView(getContext(), getClickListener(), sourceId);
        presenter.attachTo(null);
        presenter.setUpView();

        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.list_view);
        // getRootView2 is called after setUpView, so the content view has already been built when
        // it is added to the container.
        contentLayout.addView(presenter.getRootView2());

        // Records one statistics event each time the views are initialized.
        StatisticsUtils.onEvent(getContext(), StatCodes.BOARD_SECRETARY_DIG_GOLD);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    /**
     * Both R.id.right and R.id.right_icon trigger share, and ids that are not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right_second_icon) {
            if (UserUtil.checkLogin(getContext())) {
                // The chat opens only when UserUtil.checkLogin returns true. It uses a fixed
                // target id string.
                ApiManager.getInstance().getApi(IChatApi.class).startOneToOneChat(getContext(), "100000001");
            }
        } else if (id == R.id.update) {
            // Delegates to the view, which reloads its content.
            presenter.refresh();
        } else if (id == R.id.right || id == R.id.right_icon) {
            share();
        }
    }

    /**
     * Does nothing until the view holds loaded info and the share API reports itself available.
     * The same share URL is used for both the link and the web URL.
     */
    public void share() {
        BoardSecretaryDigGoldInfo info = presenter.getInfo();
        if (info != null) {
            IShareApi api = ApiManager.getInstance().getApi(IShareApi.class);
            if (api.isAvailable()) {
                api.getShareDialogBuilder((Activity) getContext())
                        .setTitle(info.getShareTitle())
                        .setDescription(info.getShareSummary())
                        .setLinkUrl(info.getShareUrl())
                        .setClickListener(getClickListener())
                        .setShareMiniProgram(true)
                        .setShareType("22")
                        .setWebUrl(info.getShareUrl())
                        .setMiniProgramTitle(info.getMiniShareTitle())
                        .setMiniProgramUrl(info.getMiniShareUrl())
                        .setMiniProgramImage(info.getMiniShareImg())
                        .show();
            }
        }
    }
}
