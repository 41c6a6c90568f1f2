package com.jalrevo.moerfinance.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.SearchBar;
import com.jalrevo.search.R;

/**
 * 全局搜索: holds the keyword that the result tabs (stocks, users, questions, studios) search for.
 */
@Route(path = "/search/Search")
public class SearchActivity extends BaseActivity {
    /**
     * The keyword now typed in the search bar; the tab views read it when they load.
     */
    public static String keyword = "";

    @Override
    public void onClick(View v) {
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_search;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initData() {
        // A caller may open the screen with a keyword already set (ContentFactory).
        String given = getIntent().getStringExtra("bundle_key_search_keyword");
        keyword = given == null ? "" : given;
    }

    @Override
    protected void initViews() {
        SearchBar searchBar = new SearchBar(this);
        searchBar.bindView(findViewById(R.id.search_bar));
        searchBar.onDestroy();
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }
}
