/*
 * Keeps an ordered list of item view types that the inner DetailAdapter serves to the
 * RecyclerView. bindArticle rebuilds that list, and every view holder reads the one shared article
 * field. The call order is: the setters, then init (which creates the list and adds it to host),
 * then bindArticle. addOnScrollListener and the scroll methods use listView and layoutManager, so
 * they fail before init. Comments are fetched by ArticleCommentManager, written into the article's
 * comment info and shown by rebinding all items.
 */
package com.jalrevo.moerfinance.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.holder.AuthorsDeclareViewHolder;
import com.jalrevo.moerfinance.article.holder.BaseViewHolder;
import com.jalrevo.moerfinance.article.holder.CommentViewHolder;
import com.jalrevo.moerfinance.article.holder.ContentViewHolder;
import com.jalrevo.moerfinance.article.holder.PurchasedViewHolder;
import com.jalrevo.moerfinance.article.holder.SummaryViewHolder;
import com.jalrevo.moerfinance.article.holder.TitleViewHolder;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleCommentManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of the article page: one list of the article's title (author, time, counts), its
 * summary (with the try-read tip of an article not bought), one item a body section, the
 * purchase prompt of a priced article not bought, the author's praise and reward area, and the
 * comments. The comments are loaded again by reloadComments (after a comment is posted or deleted).
 */
public class ArticleDetailPresenter {

    private static final String TAG = "ArticleDetailPresenter";
    /**
     * View type codes, also the values stored in items. onCreateViewHolder maps each one to a
     * holder, and any unknown value becomes a comment holder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SUMMARY = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_COMMENT = 3;
    private static final int TYPE_PURCHASE = 4;
    private static final int TYPE_DECLARE = 5;

    private final Context context;
    /**
     * Owned here and used only by reloadComments.
     */
    private final ArticleCommentManager commentManager = new ArticleCommentManager();
    private View.OnClickListener clickListener;
    private ViewGroup host;
    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private final DetailAdapter adapter = new DetailAdapter();
    private FrameLayout fullscreenContainer;
    private String articleId;
    private ArticleDetail article;
    /**
     * One entry per list row, holding its view type. The content rows are consecutive, so a row's
     * section index is its position minus the first content position.
     */
    private final List<Integer> items = new ArrayList<>();
    private ArrayList<PurchaseRecord> purchaseRecords;

    public ArticleDetailPresenter(Context context) {
        this.context = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHost(ViewGroup host) {
        this.host = host;
    }

    public void init() {
        listView = new RecyclerView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        // Without a host the list is only reachable through getView.
        if (host != null) {
            host.addView(listView);
        }
    }

    public View getView() {
        return listView;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setFullscreenContainer(FrameLayout fullscreenContainer) {
        this.fullscreenContainer = fullscreenContainer;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        listView.addOnScrollListener(listener);
    }

    /** The height of the title item: the top bar shows the title once the list scrolled past it. */
    public int getTitleOffset() {
        // Only the first row's view while it is laid out. Once it has scrolled off,
        // findViewByPosition returns null and the offset becomes 0.
        View title = layoutManager.findViewByPosition(0);
        return title == null ? 0 : title.getHeight();
    }

    /** An article of type "1" carries a real-time stock operation; others a plain one. */
    public boolean isRealType() {
        return article != null && "1".equals(article.getArticleType());
    }

    public void bindArticle(ArticleDetail article, String json) {
        this.article = article;
        items.clear();
        items.add(TYPE_TITLE);
        items.add(TYPE_SUMMARY);
        // A null contents list gives no content rows, not an error. Example: three sections give
        // title, summary, three content rows, purchase, declare and comment, eight rows in all.
        int sections = article.getContents() == null ? 0 : article.getContents().size();
        for (int i = 0; i < sections; i++) {
            items.add(TYPE_CONTENT);
        }
        // These three rows are always added, whatever the article's price or comment state.
        items.add(TYPE_PURCHASE);
        items.add(TYPE_DECLARE);
        items.add(TYPE_COMMENT);
        // The whole list is reset because the row count may have changed.
        adapter.notifyDataSetChanged();
    }

    /** Keeps the praise mark the bottom bar changed, so the next tap takes it back. */
    public void onPraiseChanged(boolean praise) {
        if (article != null) {
            // Stored as the strings "Y" and "N"; the declare holder reads the value when its row
            // is bound again.
            article.setPraised(praise ? "Y" : "N");
            // article being non-null means bindArticle ran, so the declare row exists and only it
            // is rebound.
            adapter.notifyItemChanged(items.indexOf(TYPE_DECLARE));
        }
    }

    public void onSelectChanged(boolean select) {
        // the page shows the follow state in its top bar only
    }

    public void scrollToComment() {
        if (!items.isEmpty()) {
            // The comment row is always added last, so the final position is the comments.
            layoutManager.scrollToPositionWithOffset(items.size() - 1, 0);
        }
    }

    /** Goes on reading where the body starts. */
    public void resumeContent() {
        // With no sections indexOf gives -1 and nothing scrolls.
        int first = items.indexOf(TYPE_CONTENT);
        if (first >= 0) {
            layoutManager.scrollToPositionWithOffset(first, 0);
        }
    }

    public void setPurchaseRecords(ArrayList<PurchaseRecord> purchaseRecords) {
        this.purchaseRecords = purchaseRecords;
    }

    public void reload() {
        // Only the comments are fetched again; the article itself stays as bound.
        reloadComments();
    }

    /** Loads the article's comments again and shows them. */
    public void reloadComments() {
        // The result is written into the bound article's comment info, so nothing is fetched
        // before bindArticle.
        if (article == null) {
            return;
        }
        commentManager.loadElements(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // BaseNetworkResponseParser unwraps the body and may throw MoerException,
                    // which goes to the app's exception handler below.
                    JSONObject object = new JSONObject(new BaseNetworkResponseParser().unwrapResult(result.value.toString()));
                    // A missing comments array gives an empty list, which then replaces the old
                    // comments.
                    JSONArray array = object.optJSONArray("comments");
                    ArrayList<Comment> comments = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        comments.add(new Comment(array.optJSONObject(i)));
                    }
                    article.getCommentInfo().setComments(comments);
                    // total falls back to the loaded count. Example: five comments and no total
                    // field give "5".
                    article.getCommentInfo().setTotalCount(String.valueOf(object.optInt("total", comments.size())));
                    refreshItems();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().handleThrowable(context, e);
                } catch (JSONException e) {
                    Logger.error(TAG, "comments", e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only logged, and the comments already shown stay as they were.
                Logger.error(TAG, "comments onFailure " + msg, error);
            }
        }, articleId, "1", null);
    }

    /** Binds the article's items again. */
    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    private class DetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The stored value is the view type itself, so the position alone picks the holder
            // kind.
            return items.get(position);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case TYPE_TITLE:
                    return new TitleViewHolder(context, inflater.inflate(R.layout.article_detail_title, parent, false));
                case TYPE_SUMMARY:
                    return new SummaryViewHolder(context, inflater.inflate(R.layout.article_detail_summary, parent, false));
                case TYPE_CONTENT:
                    // The container is captured when the holder is created, so one set later
                    // reaches only holders created after it.
                    return new ContentViewHolder(context, inflater.inflate(R.layout.article_detail_content, parent, false), fullscreenContainer);
                case TYPE_PURCHASE:
                    // The purchase row reuses the content layout with its own holder.
                    return new PurchasedViewHolder(context, inflater.inflate(R.layout.article_detail_content, parent, false));
                case TYPE_DECLARE:
                    return new AuthorsDeclareViewHolder(context, inflater.inflate(R.layout.article_detail_declare, parent, false));
                default:
                    return new CommentViewHolder(context, inflater.inflate(R.layout.article_detail_comments, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Content rows need their section index, while the other rows bind the whole article.
            // Example: the first content row is at position 2, so position 4 binds section 2.
            if (holder instanceof ContentViewHolder) {
                // the section's views are built afresh into the item's own container
                ((ViewGroup) holder.itemView).removeAllViews();
                ((ContentViewHolder) holder).bindContent(article, position - items.indexOf(TYPE_CONTENT), new ArrayList<String>());
            } else {
                holder.bind(article);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
