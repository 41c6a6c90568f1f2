/*
 * A scrollable page with an optional header view in a frame above a linear list of comments.
 * Callers set the news id, the comment type and the header before the view is initialized, because
 * onInitView attaches the header only if it is already set. setNewsDetail asks NewsManager for
 * page 1 of the comments. On success the response text is merged into the held list and the whole
 * list is drawn again; parse errors and network failures are only logged. scrollToComments posts
 * its scroll so that it runs after layout.
 */
package com.jalrevo.moerfinance.news.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.core.news.parser.NewsManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item with its comments under it: the header view (the news itself) on top, then the
 * comments of the item's comment type, loaded once the news has arrived.
 */
public class NewsCommentPage extends BaseViewGroup {

    private static final String TAG = "NewsCommentPage";

    private ScrollView scrollView;
    private LinearLayout commentList;
    private TextView emptyView;
    private BaseViewGroup headerView;
    private String newsId;
    private String commentType;
    /**
     * Starts empty rather than null, so mergeComments and showComments can always iterate it.
     */
    private List<UserDetail> comments = new ArrayList<>();

    public NewsCommentPage(Context context) {
        super(context);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setHeaderView(BaseViewGroup headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_comment_page;
    }

    @Override
    public void onInitView() {
        scrollView = getRootView2().findViewById(R.id.news_comment_scroll);
        commentList = getRootView2().findViewById(R.id.news_comment_list);
        emptyView = getRootView2().findViewById(R.id.news_comment_empty);
        // The header's root view goes into the header frame; a header set after this point is
        // never attached.
        if (headerView != null) {
            ((FrameLayout) getRootView2().findViewById(R.id.news_comment_header)).addView(headerView.getRootView2());
        }
    }

    /**
     * The news has arrived: its comments are loaded now.
     */
    public void setNewsDetail(NewsDetail newsDetail) {
        // Only the news id and the comment type shape the request, and the page is always 1.
        NewsManager.getInstance().loadComments(1, newsId, commentType, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // Merges with false as the first argument and replaces the held list with the
                    // result; result.value is turned into text with toString before parsing.
                    comments = NewsManager.getInstance().mergeComments(false, result.value.toString(), comments);
                    showComments();
                } catch (MoerException e) {
                    // When parsing fails, the list on screen stays as it was.
                    Logger.logError(TAG, "parse comments", e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.logError(TAG, "onFailure: " + message, e);
            }
        });
    }

    private void showComments() {
        // Rebuilds every row from scratch, so repeated loads never duplicate views.
        commentList.removeAllViews();
        // The empty text shows only when there are no comments.
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        for (UserDetail comment : comments) {
            // Inflated with the list as parent for layout params but not attached (false), then
            // added explicitly.
            View item = inflater.inflate(R.layout.news_comment_item, commentList, false);
            ((TextView) item.findViewById(R.id.comment_user)).setText(comment.getUserName());
            ((TextView) item.findViewById(R.id.comment_content)).setText(comment.getContent());
            commentList.addView(item);
        }
    }

    public void scrollToComments() {
        // Posted so that the list's top is read after layout; read at once, it could still be 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, commentList.getTop());
            }
        });
    }
}
