/*
 * Hosts a single ArticleIssueBuyFragment list, created with the fixed code 268894210, inside the
 * article_list container and passes first-load requests on to it.
 */
package com.jalrevo.moerfinance.article.residemenu;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 购买文章列表
 */
public class ArticleListFragment extends BaseViewGroup {

    private ArticleIssueBuyFragment listPanel;

    public ArticleListFragment(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        FrameLayout listContainer = (FrameLayout) getRootView2().findViewById(R.id.article_list);
        listPanel = new ArticleIssueBuyFragment(getContext2(), 268894210);
        listPanel.attachTo(null);
        listPanel.setUpView();
        listContainer.addView(listPanel.getRootView2());
    }

    @Override
    public void onFirstLoad() {
        // listPanel exists only after onInitView, so an earlier first-load request does nothing.
        if (null != listPanel) {
            listPanel.onFirstLoad();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_articles_content;
    }
}
