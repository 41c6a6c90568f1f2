/*
 * Shows one camp tutorial. loadTutorial fetches the article through CampManager, and the same JSON
 * response is read twice: once into the CampArticleInfo that fills the camp name, title, body and
 * buy button, and once for its "comments" array, which becomes one inflated row per comment. The
 * setters are meant to run before init(), because onInitView ends by loading whatever tutorialId
 * holds then, and the bind steps read the callbacks and the scroll flag. Every refresh re-fetches
 * the whole article and rebuilds all rows, so the comments list and the rows stay in the same
 * order, which refreshComment depends on.
 */
package com.jalrevo.moerfinance.college.tutorial.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.article.ArticleCallback;
import com.jalrevo.moerfinance.i.article.ArticleShareCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 训练营文章的正文：加载文章（CampManager），显示营名、标题、正文、购买入口、目录与上下篇，
 * 以及文章的评论；加载完成后交给 {@link ArticleShareCallback}，评论交给 {@link ArticleCallback}。
 */
public class TutorialContentPresenter extends BaseViewGroup {

    private static final String TAG = "TutorialContentPresenter";

    /**
     * The id last loaded; refreshComments and notifyItemChanged load it again.
     */
    private String tutorialId;
    /**
     * One-shot: the first comment bind that sees it true scrolls to the comments and clears it, so
     * later reloads keep the reader's scroll position.
     */
    private boolean openCommentOnLoad;
    private ArticleCallback articleCallback;
    private ArticleShareCallback articleShareCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Null until the first response parses; getCoverUrl checks for that.
     */
    private CampArticleInfo article;
    /**
     * Cleared and refilled on each load in row order; articleCallback receives this same list
     * object, so its contents change on the next load.
     */
    private final ArrayList<Comment> comments = new ArrayList<>();

    private ScrollView scrollView;
    private TextView campNameView;
    private TextView titleView;
    private TextView contentView;
    private View buyButton;
    private LinearLayout commentList;

    public TutorialContentPresenter(Context context) {
        super(context);
    }

    public void setOpenCommentOnLoad(boolean openCommentOnLoad) {
        this.openCommentOnLoad = openCommentOnLoad;
    }

    public void setArticleCallback(ArticleCallback articleCallback) {
        this.articleCallback = articleCallback;
    }

    public void setArticleShareCallback(ArticleShareCallback articleShareCallback) {
        this.articleShareCallback = articleShareCallback;
    }

    public void setTutorialId(String tutorialId) {
        this.tutorialId = tutorialId;
    }

    public void setFullscreenContainer(FrameLayout fullscreenContainer) {
        this.fullscreenContainer = fullscreenContainer;
    }

    public void attachParent(ViewGroup parent) {
        attachTo(parent);
    }

    public void init() {
        setUpView();
    }

    public View getView() {
        return getRootView2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tutorial_content;
    }

    @Override
    public void onInitView() {
        scrollView = getRootView2().findViewById(R.id.scroll_view);
        campNameView = getRootView2().findViewById(R.id.camp_name);
        titleView = getRootView2().findViewById(R.id.title);
        contentView = getRootView2().findViewById(R.id.content);
        buyButton = getRootView2().findViewById(R.id.tutorial_buy);
        commentList = getRootView2().findViewById(R.id.comment_list);
        // All five areas share the listener from getClickListener; every id must exist in
        // R.layout.tutorial_content, or setOnClickListener is called on null.
        int[] clickable = {R.id.tutorial_camp_info_area, R.id.tutorial_buy, R.id.catalog_area, R.id.previous_area, R.id.next_area};
        for (int id : clickable) {
            getRootView2().findViewById(id).setOnClickListener(getClickListener());
        }
        // Loading comes last so the views looked up above exist when the response writes into
        // them.
        loadTutorial(tutorialId);
    }

    /**
     * A network failure is only logged and a parse failure only shows an error, so either way the
     * views keep what they showed before.
     */
    public void loadTutorial(String id) {
        tutorialId = id;
        CampManager.getInstance().loadArticleDetail(id, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                String json = result.value.toString();
                Logger.info(TAG, "loadTutorial: " + json);
                try {
                    article = CampManager.getInstance().parseCampArticle(json);
                    // The article is bound before the comments. When parseCampArticle throws,
                    // neither step runs; a MoerException from bindComments leaves the new article
                    // on screen with the old rows.
                    bindArticle();
                    bindComments(json);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "loadTutorial: " + msg, e);
            }
        });
    }

    private void bindArticle() {
        campNameView.setText(article.getCampName());
        titleView.setText(article.getTutorialName());
        // a paid tutorial the reader did not buy shows its summary and the buy button only
        boolean readable = article.isFree() || article.isPurchased();
        // For example, free false and purchased false shows the summary with the buy button
        // visible; either one true shows the draft content and hides the button.
        contentView.setText(readable ? article.getDraftContent() : article.getTutorialSummary());
        buyButton.setVisibility(readable ? View.GONE : View.VISIBLE);
        if (articleShareCallback != null) {
            articleShareCallback.onArticleChanged(article);
        }
    }

    private void bindComments(String json) throws MoerException {
        comments.clear();
        try {
            // A missing "comments" key gives a null array, which the loop condition treats as zero
            // comments; a malformed item throws JSONException midway and keeps the comments parsed
            // before it.
            JSONArray items = new JSONObject(new BaseNetworkResponseParser().unwrapResult(json)).optJSONArray("comments");
            for (int i = 0; items != null && i < items.length(); i++) {
                comments.add(new Comment(items.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "comments", e, json);
        }
        // Rows are rebuilt from scratch so row i always shows comments.get(i).
        commentList.removeAllViews();
        for (Comment comment : comments) {
            commentList.addView(createCommentItem(comment));
        }
        if (articleCallback != null) {
            // The count goes out as text; for example, three comments give "3".
            articleCallback.onCommentsLoaded(comments, String.valueOf(comments.size()));
        }
        if (openCommentOnLoad) {
            openCommentOnLoad = false;
            // Posting defers the scroll until the rows just added have been laid out, so
            // commentList.getTop() is read after that layout.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, commentList.getTop());
                }
            });
        }
    }

    private View createCommentItem(final Comment comment) {
        // Inflated against commentList without attaching it, so the row gets LinearLayout
        // parameters and the caller chooses where to add it.
        View item = LayoutInflater.from(getContext2()).inflate(R.layout.tutorial_info_comment_item, commentList, false);
        ((TextView) item.findViewById(R.id.name)).setText(comment.getUserName());
        ((TextView) item.findViewById(R.id.content)).setText(comment.getContent());
        ((TextView) item.findViewById(R.id.collect_count)).setText(comment.getZanCount());
        View praise = item.findViewById(R.id.collect_area);
        praise.setSelected(comment.hasZan());
        // The tag carries the Comment so the listener from getClickListener can read which
        // comment's praise area was tapped.
        praise.setTag(comment);
        praise.setOnClickListener(getClickListener());
        // Taps anywhere else on the row go to articleCallback, if one is set.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleCallback != null) {
                    articleCallback.onCommentClick(comment);
                }
            }
        });
        return item;
    }

    public CampArticleInfo getArticle() {
        return article;
    }

    public String getCoverUrl() {
        return article == null ? null : article.getCover();
    }

    public void refreshComments() {
        loadTutorial(tutorialId);
    }

    /**
     * requestCode is not read; any change reloads the same tutorial.
     */
    public void notifyItemChanged(int requestCode) {
        loadTutorial(tutorialId);
    }

    public void refreshComment(Comment comment) {
        // indexOf matches with Comment.equals, and because rows follow the list order, the same
        // index names the row. A comment that is not found gives -1, and nothing changes. For
        // example, a comment at index 2 has row 2 removed and a new row inserted at 2, and the
        // other rows stay where they are.
        int index = comments.indexOf(comment);
        if (index >= 0 && index < commentList.getChildCount()) {
            commentList.removeViewAt(index);
            commentList.addView(createCommentItem(comment), index);
        }
    }
}
