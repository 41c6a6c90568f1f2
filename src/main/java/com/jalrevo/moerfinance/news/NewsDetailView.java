/*
 * Loads one news item by id and shows it either as a native content view or as a web page,
 * optionally inside a comment list. onInitView picks the child by type (2 gives a web page, every
 * other type a NewsContentView). If the type has a comment code, the child becomes the header of a
 * comment page; otherwise it is placed in a plain scroll view. getTasks schedules the one tag that
 * runTask accepts, and runTask asks NewsManager for the detail and has it parse the response.
 * onDataLoaded then reads the stored result from NewsManager and pushes it to whichever children
 * exist. All setters must be called before setUpView, because onInitView reads newsType, newsId
 * and the titles.
 */
package com.jalrevo.moerfinance.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleWebViewManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.core.news.parser.NewsManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.news.comment.NewsCommentPage;
import com.jalrevo.moerfinance.news.web.NewsWebPage;
import com.jalrevo.moerfinance.socialshare.ShareHelper;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailView extends BaseViewGroup {

    private final String tag = "NewsDetail";
    private View loadingView;
    private NewsContentView contentView;
    private NewsWebPage webPage;
    private NewsCommentPage commentPage;
    private NewsDetail newsItem;
    /**
     * This is the loading image's drawable. It animates only if it is an AnimationDrawable; it is
     * started in onInitView and stopped when data arrives.
     */
    private Drawable loadingDrawable;

    /**
     * This tag links the scheduled task, runTask and the parse call; runTask ignores any other
     * tag.
     */
    private int requestId = 269549571;
    private String newsCode;
    private String newsTitle;
    private String displayTitle;
    private String newsId;
    private boolean toComment;
    /**
     * This is the host bar's title text, which is replaced with the stock name once the article
     * loads.
     */
    private TextView titleView;

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    private int newsType;

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    private String secondaryId;

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    private String newsSourceCode;

    public void setNewsSourceCode(String newsSourceCode) {
        this.newsSourceCode = newsSourceCode;
    }

    public void setNewsCode(String newsCode) {
        this.newsCode = newsCode;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setToComment(boolean toComment) {
        this.toComment = toComment;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public NewsDetailView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        this.loadingView = findViewById3(R.id.loading);
        ImageView loadingImage = this.loadingView.findViewById(R.id.article_loading_gif);
        this.loadingDrawable = loadingImage.getDrawable();
        // createContentView runs before addContentView, so the child is fully set up before it is
        // wrapped.
        this.addContentView(this.createContentView(), this.getCommentType());
        if (this.loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) this.loadingDrawable).start();
        }
    }

    public BaseViewGroup createContentView() {
        // Type 2 is the only type shown as a web page. Every other type, including 0 and negative
        // values, uses the native view with its time mode set to the type, so only type 0 gets the
        // formatted date.
        if (this.newsType == 2) {
            this.webPage = new NewsWebPage(this.getContext2());
            this.webPage.setStockCode(this.newsCode);
            this.webPage.setDisplayTitle(this.displayTitle);
            this.webPage.setStockName(this.newsTitle);
            this.webPage.setClickListener(this.getClickListener());
            this.webPage.attachTo(null);
            this.webPage.setUpView();
            return this.webPage;
        } else {
            this.contentView = new NewsContentView(this.getContext2());
            this.contentView.setTimeMode(this.newsType);
            this.contentView.setClickListener(this.getClickListener());
            this.contentView.attachTo(null);
            this.contentView.setUpView();
            return this.contentView;
        }
    }

    private void addContentView(BaseViewGroup view, String commentType) {
        // Types without a comment code, meaning 0 and anything outside 1 to 3, get a ScrollView so
        // the content can scroll. With comments, the comment page holds the content as its header.
        if (TextViewUtils.isEmptyOrNull(commentType)) {
            ScrollView scrollView = new ScrollView(this.getContext2());
            scrollView.addView(view.getRootView2());
            ((FrameLayout) this.findViewById3(R.id.content)).addView(scrollView);
        } else {
            this.commentPage = new NewsCommentPage(this.getContext2());
            this.commentPage.setClickListener(this.getClickListener());
            this.commentPage.setNewsId(this.newsId);
            this.commentPage.setCommentType(commentType);
            this.commentPage.setHeaderView(view);
            this.commentPage.attachTo(null);
            this.commentPage.setUpView();
            ((FrameLayout) this.findViewById3(R.id.content)).addView(this.commentPage.getRootView2());
        }
    }

    // 新闻类型对应的评论类型编码，无评论时为空
    private String getCommentType() {
        String result = "";
        switch (this.newsType) {
            case 1:
                result = "18";
                break;
            case 2:
                result = "20";
                break;
            case 3:
                result = "19";
                break;
            default:
                break;
        }
        return result;
    }

    private View findViewById3(int id) {
        return this.getRootView2().findViewById(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // A single task carrying requestId is returned.
        items.add(new TimedMessage(this.requestId, 0));
        return items;
    }

    @Override
    public void runTask(int tag) {
        // No request is sent without a news id, and in that case the loading view stays visible.
        if (tag == requestId && !TextViewUtils.isEmptyOrNull(this.newsId)) {
            NewsManager.getInstance().requestNewsDetail(this.newsId, this.newsType, this.secondaryId, newsSourceCode, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(NewsDetailView.this.tag, "onSuccess: " + result.value.toString());
                    try {
                        // The response is parsed under the same tag and passed along with the news
                        // type. A MoerException is shown through the exception handler.
                        NewsManager.getInstance().parseNewsDetail(NewsDetailView.this.requestId, result.value.toString(), NewsDetailView.this.newsType);
                    } catch (MoerException exception) {
                        MoerExceptionHandler.getInstance().showErrorInfo(NewsDetailView.this.getContext2(),
                                (MoerErrorInfo) exception);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String message) {
                    Logger.logError(NewsDetailView.this.tag, "onFailure: " + message, exception);
                    // A failure only shows a toast, and the loading indicator keeps running.
                    Toast.makeText(NewsDetailView.this.getContext2(), R.string.exception_operation_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDataLoaded(int tag) {
        // The result is read from the NewsManager singleton, not looked up by tag. A null result
        // leaves the loading view visible.
        this.newsItem = NewsManager.getInstance().getNewsDetail();
        if (this.newsItem != null) {
            this.loadingView.setVisibility(View.GONE);
            if (this.loadingDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) this.loadingDrawable).stop();
            }
            if (this.contentView != null) {
                this.contentView.bindNews(this.newsItem);
            }
            if (this.webPage != null) {
                this.webPage.showNews(this.newsItem);
            }
            if (this.commentPage != null) {
                this.commentPage.setNewsDetail(this.newsItem);
            }
            // toComment is cleared, so the scroll to comments happens only on the first load. For
            // types without a comment page the flag is simply dropped.
            if (this.toComment) {
                this.toComment = false;
                if (this.commentPage != null) {
                    this.commentPage.scrollToComments();
                }
            }
            // Passes the article's stock name. When both it and newsCode are non-empty, the title
            // view and the web page switch to that name.
            this.loadNews(this.newsCode, this.newsItem.getStockName());
        }
    }

    /**
     * Applies a stock code and name only when both are non-empty. The display title becomes the
     * name followed by the code in parentheses, so "Name" and "600000" give "Name(600000)".
     */
    public void loadNews(String newsCode, String newsTitle) {
        if (!TextViewUtils.isEmptyOrNull(newsCode) && !TextViewUtils.isEmptyOrNull(newsTitle)) {
            if (!newsCode.equals(this.newsCode)) {
                this.runTask(268501028);
            }
            this.newsCode = newsCode;
            this.newsTitle = newsTitle;
            this.displayTitle = this.newsTitle + "(" + this.newsCode + ")";
            if (this.webPage != null) {
                this.webPage.updateStockInfo(newsCode, newsTitle, this.displayTitle);
            }
            if (this.titleView != null) {
                this.titleView.setText(newsTitle);
            }
        }
    }

    /**
     * Type 0 shares by id through ShareHelper. Other types build a share link from a page address
     * for their type, add code, id and crawl-source parameters, and share it with the title and
     * description. If no item has loaded yet, a toast is shown instead.
     */
    public void share() {
        if (this.newsItem != null) {
            if (this.newsType == 0) {
                ShareHelper.shareNews(this.getContext2(), "", this.newsId);
            } else {
                String desc;
                String url = "";
                // For types outside 1 to 3, the share type stays "3" and the URL stays empty.
                String typeId = "3";
                String srcCrawl = null;
                switch (this.newsType) {
                    case 1:
                        // Only type 1 sets the crawl source: the link code, or empty when there is
                        // no link. Other types leave it null.
                        srcCrawl = this.newsItem.getLink() == null ? "" : this.newsItem.getLink().getCode();
                        url = "https://www.newsportal.example/toNewsDetail.htm";
                        typeId = "14";
                        break;
                    case 2:
                        url = "https://www.newsportal.example/toAnnouncementDetail.htm";
                        typeId = "16";
                        break;
                    case 3:
                        url = "https://www.newsportal.example/toResearchReportDetail.htm";
                        typeId = "15";
                        break;
                    default:
                        break;
                }
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("code", this.newsCode).appendQueryParameter("", this.newsItem.getId()).appendQueryParameter("srcCrawl", srcCrawl);
                // Only for type 2 is the description prefixed with the display title, so
                // "Name(600000)" is placed directly before the description text.
                if (this.newsType == 2) {
                    desc = this.displayTitle + this.newsItem.getDescription();
                } else {
                    desc = this.newsItem.getDescription();
                }
                // The cast assumes the view was created with an Activity context.
                new ShareBuilder((Activity) this.getContext2()).setTitle(this.newsItem.getTitle()).setDescription(desc).setUrl(builder.build().toString()).
                        setType(typeId).setSourceCrawl(srcCrawl).setArticleId(this.newsItem.getId()).setStockCode(this.newsCode).share();
            }
        } else {
            Toast.makeText(this.getContext2(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the shared web view manager, so web-based content
        // follows the host's lifecycle.
        ArticleWebViewManager.getInstance().dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ArticleWebViewManager.getInstance().dispatchPause();
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }

    public void openSourceUrl() {
        // Only native content has a source link, so for type 2 this does nothing.
        if (this.contentView != null) {
            this.contentView.openSourceUrl();
        }
    }

    public void setNewUrlListener(NewsContentView.OnNewUrlChangeListener listener) {
        // This must be called after setUpView, because contentView is created in onInitView. If
        // called earlier, or for type 2, the listener is dropped.
        if (this.contentView != null) {
            this.contentView.setListener(listener);
        }
    }
}
