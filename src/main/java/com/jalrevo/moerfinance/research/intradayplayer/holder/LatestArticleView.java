/*
 * Shows an account's latest articles as ArticleItemView rows with a "see more" control. Paging
 * uses a cursor: the articles list mirrors the rows in articleContainer in the same order, and
 * getLastTimestamp gives each getLatestArticles request the timestamp of the last one. refresh
 * clears both and loads from an empty cursor, while loadMore appends the next page.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.TryingReadArticleInfo;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class LatestArticleView extends BaseViewGroup {
    private LinearLayout articleContainer;
    private ResearchApi articleRepository;
    private String accountId;
    private List<TryingReadArticleInfo> articles = new ArrayList<>();

    public LatestArticleView(Context context, String accountId) {
        super(context);
        this.accountId = accountId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_intraday_latest_article;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        articleRepository = new ResearchApi();
        TextView title = (TextView) getRootView2().findViewById(R.id.header_title);
        title.setText(getContext2().getResources().getString(R.string.newest_article));
        View seeMore = getRootView2().findViewById(R.id.see_more);
        seeMore.setOnClickListener(seeMoreListener);
        articleContainer = (LinearLayout) getRootView2().findViewById(R.id.article_container);
        // The first page loads here at initialization; a holder's later refresh clears it and
        // loads again.
        refresh();
    }

    private void appendArticles(List<TryingReadArticleInfo> data) {
        for (TryingReadArticleInfo article : data) {
            ArticleItemView itemView = new ArticleItemView(getContext2(), article);
            articleContainer.addView(itemView.itemView);
        }
        // Rows and list grow together. The list must stay in row order, since its last element
        // supplies the paging cursor.
        articles.addAll(data);
    }

    /**
     * Empty string before anything is loaded, e.g. right after refresh. Otherwise it is the last
     * article's timestamp, so after ten articles the next request continues from the tenth.
     */
    private String getLastTimestamp() {
        String time = "";
        if (articles.size() == 0) {
            return time;
        } else {
            return articles.get(articles.size() - 1).getTimestamp();
        }
    }

    private View.OnClickListener seeMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.see_more) {
                loadMore();
            }
        }
    };

    private void loadMore() {
        articleRepository.getLatestArticles(accountId, getLastTimestamp()).subscribe(new CallbackObserver<List<TryingReadArticleInfo>>(null) {
            @Override
            public void onValue(List<TryingReadArticleInfo> tryingReadArticles) {
                appendArticles(tryingReadArticles);
                // An empty page adds nothing and shows the no-more-data toast.
                if (tryingReadArticles == null || tryingReadArticles.size() == 0) {
                    ToastUtil.showShortToast(R.string.no_more_data);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), e);
            }
        });
    }

    public void refresh() {
        showLoading();
        loadMore();
    }

    /**
     * Clears the rows and the cursor list together, so the next request starts from an empty
     * cursor that matches the empty container.
     */
    private void showLoading() {
        articleContainer.removeAllViews();
        articles.clear();
    }
}
