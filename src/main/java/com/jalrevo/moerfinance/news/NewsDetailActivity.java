/*
 * Hosts the screen for one news item. shouldContinueLaunch reads the intent extras and stops the
 * launch when the news id is missing or the type is negative. initStatusBar then builds the title
 * bar, and initViews configures a NewsDetailView with those values and adds its root under the
 * content frame. The detail view reports the article's link URL through updateTopBar, which
 * redraws the bar with or without a link icon. Clicks from the bar and from the detail view all
 * reach onClick, and the lifecycle calls are forwarded to the detail view.
 */
package com.jalrevo.moerfinance.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 新闻内容
 */
public class NewsDetailActivity extends BaseActivity {

    private NewsDetailView detailView;

    private String newsId;
    private String newsTitle;
    private String stockId;
    private String newsSourceCode;

    private TitleBar titleBar;
    private TextView titleView;
    private boolean toComment;
    /**
     * This is the title shown in the bar: newsTitle cut before its first "(", so "Name(123)"
     * becomes "Name". The full newsTitle is still passed on as the display title.
     */
    private String title;

    private int newsType;
    /**
     * This id is sent with the detail request. For type 0 it comes from a separate extra; for
     * other types it is the stock id.
     */
    private String secondaryId;

    @Override
    protected boolean shouldContinueLaunch() {
        this.newsId = this.getIntent().getStringExtra("newsId");
        this.newsTitle = this.getIntent().getStringExtra("newsTitle");
        this.stockId = this.getIntent().getStringExtra("stockId");
        this.newsSourceCode = this.getIntent().getStringExtra("newsSourceCode");
        this.toComment = this.getIntent().getBooleanExtra("to_comment", false);
        this.title = this.newsTitle;
        // Only the text before the first opening parenthesis is kept. A title that starts with "("
        // becomes empty, and the bar then falls back to the generic news-detail string.
        if (this.title != null && this.title.contains("(")) {
            this.title = this.newsTitle.substring(0, this.newsTitle.indexOf("("));
        }
        // The default of -1 makes a missing type fail the launch check below.
        this.newsType = this.getIntent().getIntExtra("newsType", -1);
        if (this.newsType == 0) {
            this.secondaryId = this.getIntent().getStringExtra("2");
        } else {
            this.secondaryId = this.stockId;
        }

        // Returns false, which stops the launch, when the id is null or empty or when no valid
        // type was passed.
        return !TextViewUtils.isEmptyOrNull(this.newsId) && this.newsType >= 0;
    }

    @Override
    protected void initStatusBar() {
        this.titleBar = new TitleBar(this);
        this.titleBar.bindView(this.findViewById(R.id.top_bar));
        this.titleBar.setClickListener(this.getClickListener());
        this.titleBar.setUpView();
        // The first bar has no link icon; updateTopBar adds one later if the content reports a
        // URL.
        this.titleBar.setupTitleBarWithoutSecond(this.getString(R.string.back), R.drawable.back, TextViewUtils.isEmptyOrNull(this.title) ? this.getString(R.string.news_detail) : this.title, "", R.drawable.ask_question_answers_share);
        // The title text view is kept so the detail view can replace its text with the stock name
        // after loading.
        this.titleView = this.titleBar.getTitleText();
        this.setupStatusBar(this.titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        this.detailView = new NewsDetailView(this.getContext());
        this.detailView.setClickListener(this.getClickListener());
        this.detailView.setNewsId(this.newsId);
        this.detailView.setTitleView(this.titleView);
        this.detailView.setNewsCode(this.stockId);
        this.detailView.setNewsTitle(this.title);
        this.detailView.setDisplayTitle(this.newsTitle);
        this.detailView.setToComment(this.toComment);
        this.detailView.setNewsType(this.newsType);
        this.detailView.setSecondaryId(this.secondaryId);
        this.detailView.setNewsSourceCode(this.newsSourceCode);
        // The view is attached and set up before its root is added to the content frame; setUpView
        // is what creates the child content view.
        this.detailView.attachTo(null);
        this.detailView.setUpView();
        // NewsDetailView passes this listener on only when it built a native content view, so for
        // type 2 the bar is never redrawn with the link icon. The listener must be set after
        // setUpView.
        this.detailView.setNewUrlListener(url -> this.updateTopBar(url));
        ((FrameLayout) this.findViewById(R.id.content)).addView(this.detailView.getRootView2());
        // The share button is hidden when the secondary id is non-empty and differs from the stock
        // id, for example a type-0 item whose separate extra is set. It is shown when the two ids
        // match or the secondary id is empty.
        if ((!TextViewUtils.isEmptyOrNull(this.secondaryId))&&(!this.secondaryId.equals(this.stockId))){
            this.findViewById(R.id.right).setVisibility(View.GONE);
        }else{
            this.findViewById(R.id.right).setVisibility(View.VISIBLE);
        }
    }

    private void updateTopBar(String url) {
        // The last argument is the second right icon: 0 when the URL is empty, otherwise the link
        // icon. Clicks on the second right icon open the source URL in onClick.
        this.titleBar.setupTitleBar(this.getString(R.string.back), R.drawable.back,
                TextViewUtils.isEmptyOrNull(title) ? this.getString(R.string.news_detail) : title, "",
                R.drawable.ask_question_answers_share, TextViewUtils.isEmptyOrNull(url) ? 0 : R.drawable.news_link_idon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.detailView != null) {
            this.detailView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.detailView != null) {
            this.detailView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.detailView != null) {
            this.detailView.tearDown();
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {}

    @Override
    protected void initData() {}

    @Override
    protected void initListeners() {}

    @Override
    public void onClick(View view) {
        // The bar's right button and the detail view's share_area both share the article.
        switch (view.getId()) {
            case R.id.left:
                this.finish();
                break;
            case R.id.right:
            case R.id.share_area:
                this.detailView.share();
                break;
            case R.id.right_second_icon:
                // The detail view is null-checked here, unlike the share case above.
                if (this.detailView != null) {
                    this.detailView.openSourceUrl();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
