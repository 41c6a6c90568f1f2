/*
 * Hosts a newsflash detail page on a screen of its own. The launch extras are read first: the id,
 * whether to jump to comments, a comment to reply to, and whether to open the input. A detail page
 * built from them is then placed in the layout's content frame, below a title bar. While the
 * screen is in the foreground, a delayed task reports to the newsflash manager once the page has
 * stayed visible for three seconds. Pausing cancels that task, so the report needs an unbroken
 * stay.
 */
package com.jalrevo.moerfinance.newsflash.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.constants.StatisticsEvents;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.newsflash.service.NewsflashManager;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.newsflash.R;

/**
 * 快讯详情的单独页面
 */
public class NewsflashDetailActivity extends BasePluginActivity {

    private NewsflashDetailPage detailPage;
    private String newsflashId;
    private boolean toComment;
    private boolean openInput;
    private Newsflash.NewsflashComment toReplyComment;
    private Runnable stayRunnable;

    /**
     * Reads every extra into fields so initViews can pass them on. Returns false when the id extra
     * is absent or empty.
     */
    @Override
    protected boolean shouldContinueLaunch() {
        // The statistics event is recorded even when the id later turns out to be missing.
        StatisticsUtils.onEvent(getContext(), StatisticsEvents.NEWSFLASH_DETAIL);
        newsflashId = getIntent().getStringExtra("newsflashId");
        // 是否跳转到评论页
        toComment = getIntent().getBooleanExtra("toComment", false);
        // 要回复的评论
        toReplyComment = getIntent().getParcelableExtra("toReplyComment");
        // 是否要直接打开输入框
        openInput = getIntent().getBooleanExtra("openInput", false);
        return !TextUtils.isEmpty(newsflashId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.newsflash_detail_title), "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void onErrorCode(int requestCode) {

    }

    @Override
    protected void initViews() {
        detailPage = new NewsflashDetailPage(getContext());
        // The id and the open options are both set on the page before setUpView is called.
        detailPage.setNewsflashId(newsflashId);
        detailPage.setOpenOptions(toComment, openInput, toReplyComment);
        detailPage.attachTo(null);
        detailPage.getRootView2().setBackgroundResource(R.color.color11);
        detailPage.setUpView();
        FrameLayout content = findViewById(R.id.content);
        content.addView(detailPage.getRootView2());

        // 页面停留 3 秒后执行
        stayRunnable = new Runnable() {
            @Override
            public void run() {
                NewsflashManager.getInstance().onDetailPageShown(NewsflashDetailActivity.this);
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void refreshData() {
        // 重新加载详情内容
        detailPage.reload();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            // Only the title bar's left button closes the screen. The soft keyboard is hidden
            // using the page root view after finish is called.
            finish();
            KeyboardUtils.hideSoftInput(getContext(), detailPage.getRootView2());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the 3000 ms countdown. For example, leaving after 2 s and coming
        // back needs another full 3 s before the report runs.
        getMessageHandler().postDelayed(stayRunnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMessageHandler().removeCallbacks(stayRunnable);
    }
}
