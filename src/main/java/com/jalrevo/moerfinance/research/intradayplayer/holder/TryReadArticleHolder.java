/*
 * Fetches the trial articles of one service through the research API and lays them out as item
 * views in a vertical container. onInitView looks up the API client and views, then calls
 * loadArticles right away. Its observer passes the returned list to showArticles, which rebuilds
 * the item rows, or sends a failure to the shared exception handler. showArticles hides the whole
 * section and its divider when there is nothing to show, so an empty service leaves no blank block
 * behind.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.TryReadArticle;
import com.jalrevo.research.R;

import java.util.List;

/**
 * Shows the trial articles of a service.
 */
public class TryReadArticleHolder extends BaseViewGroup{
    /**
     * Service whose trial articles are requested; set once in the constructor and read by every
     * loadArticles call.
     */
    private String serviceId;
    private ResearchApi articleRepository;
    private LinearLayout articleContainer;
    /**
     * Hidden when there are no articles
     */
    private View container,divider;
    /**
     * Item backgrounds by position; items past the end use the first one
     */
    private int[]backgroundResIds={R.drawable.research_trying_read_gb_1,R.drawable.research_trying_read_gb_2,R.drawable.research_trying_read_gb_3};

    /**
     * Only stores the service id here; the views and API client are created later in onInitView.
     */
    public TryReadArticleHolder(Context mContext, String serviceId) {
        super(mContext);
        this.serviceId = serviceId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_intraday_trying_read_article;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The repository and all views are looked up here. loadArticles and showArticles depend on
        // them, so neither may run before onInitView.
        articleRepository=new ResearchApi();
        container=getRootView2().findViewById(R.id.container);
        divider=getRootView2().findViewById(R.id.divider);
        ((TextView)getRootView2().findViewById(R.id.header_title)).setText(getContext2().getResources().getString(R.string.trying_to_read_the_article));
        articleContainer=(LinearLayout)getRootView2().findViewById(R.id.article_container);
        loadArticles();
    }

    public void loadArticles(){
        // The list from the request goes straight to showArticles; nothing is cached, so calling
        // loadArticles again fetches and redraws from scratch.
        articleRepository.getTryReadArticles(serviceId).subscribe(new CallbackObserver<List<TryReadArticle>>(null) {
            @Override
            public void onValue(List<TryReadArticle> tryReadArticles) {
                showArticles(tryReadArticles);
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                // On failure the current items stay as they were, and the error is handed to the
                // shared handler with this view's context.
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(),throwable);
            }
        });
    }

    /**
     * Rebuilds the article list
     * @param datas articles to show
     */
    public void showArticles(List<TryReadArticle>datas){
        // Clearing first makes each call replace the previous rows instead of appending, so
        // repeated loads don't duplicate items.
        articleContainer.removeAllViews();
        // Both a null list and an empty one hide the section and divider; the container is already
        // empty from the line above.
        if (datas==null||datas.size()==0){
            container.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else {
            container.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            int size = datas.size();
            for (int i=0;i<size;i++){
                // Index 0 is the default, and positions inside the array override it. For example,
                // with five articles, items 0 to 2 get the three backgrounds in order, and items 3
                // and 4 reuse the first.
                int background=backgroundResIds[0];
                if (i<backgroundResIds.length){
                    background=backgroundResIds[i];
                }
                TryingReadArticleItemView articleItemView=new TryingReadArticleItemView(getContext2(),datas.get(i),background);
                // Each item is configured and then set up before its root view is attached, so the
                // view is complete when it is added.
                articleItemView.truncateStockName(null);
                articleItemView.setUpView();
                articleContainer.addView(articleItemView.getRootView2());
            }
        }
    }
}
