/*
 * Hosts a BoardListView for one board; the board code and an optional title arrive as Intent
 * extras. shouldContinueLaunch reads both extras, the title bar shows the title, and initViews
 * builds the list from the board code. The title bar's left button finishes the activity.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class BoardActivity extends BaseActivity{

    public static final String EXTRA_TITLE = "key_title";
    public static final String EXTRA_BOARD_CODE = "key_board_code";

    private String title = "板块";
    private String boardCode;

    /**
     * Reads the extras before any view is built. A missing or empty title keeps the default "板块".
     * The result is false whenever the board code is null or empty, because initViews needs it to
     * load the list.
     */
    @Override
    protected boolean shouldContinueLaunch() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }

        this.boardCode = getIntent().getStringExtra(EXTRA_BOARD_CODE);
        return !TextUtils.isEmpty(this.boardCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_board;
    }

    @Override
    protected void initStatusBar() {
        TitleBar topBar = new TitleBar(this);
        topBar.bindView(getWindow().findViewById(R.id.top_bar));
        // Title bar clicks are routed to this activity's listener, which onClick handles.
        topBar.setClickListener(getClickListener());
        topBar.setUpView();
        topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back,
                this.title, "", 0);
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        FrameLayout container = (FrameLayout) findViewById(R.id.list_view_container);
        // The list view is created in code and added to the layout container, and it loads its own
        // data.
        BoardListView boardListView = new BoardListView(getContext(), boardCode);
        boardListView.attachTo(null);
        boardListView.setUpView();
        container.addView(boardListView.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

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
}
