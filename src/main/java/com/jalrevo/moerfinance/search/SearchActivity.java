/*
 * All five result tabs read the static keyword. The search bar's TextWatcher updates it on every
 * edit, then tells each tab to search again with runTask(0). A keyword from the launching intent
 * or from an EventBus StringEvent is put into the input with setText, so it takes the same watcher
 * path as typing. The ViewPager uses each tab's root view as its page, and all pages are kept
 * alive so that every tab stays current.
 */
package com.jalrevo.moerfinance.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrevo.moerfinance.event.ValueEvents;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.SearchBar;
import com.jalrevo.moerfinance.search.holder.questions.QuestionTabView;
import com.jalrevo.moerfinance.search.holder.stock.StockView;
import com.jalrevo.moerfinance.search.holder.studio.StudioSearchView;
import com.jalrevo.moerfinance.search.holder.synthesis.SynthesisView;
import com.jalrevo.moerfinance.search.holder.user.UserSearchView;
import com.jalrevo.search.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.List;

/**
 * 全局搜索: holds the keyword that the result tabs (articles, stocks, users, studios, questions)
 * search for; each tab searches again as the keyword changes.
 */
@Route(path = "/search/Search")
public class SearchActivity extends BaseActivity {
    /**
     * The keyword now typed in the search bar; the tab views read it when they load.
     */
    public static String keyword = "";
    /**
     * Built in initViews. The text watcher reads this list when it fires, so no text change may
     * reach the watcher before the list is assigned.
     */
    private List<EmptySearchViewGroup> tabs;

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
        // setText notifies the watcher even when the text is empty, so every tab runs its first
        // search here. When no keyword was given, the input is simply set empty.
        onKeywordPicked(given == null ? "" : given);
    }

    @Override
    protected void initViews() {
        SearchBar searchBar = new SearchBar(this);
        searchBar.bindView(findViewById(R.id.search_bar));
        searchBar.setUpView();
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so "  abc " and "abc" search alike.
                keyword = s.toString().trim();
                for (EmptySearchViewGroup tab : tabs) {
                    tab.runTask(0);
                }
            }
        });
        tabs = Arrays.asList(new SynthesisView(this), new StockView(this), new UserSearchView(this),
                new StudioSearchView(this), new QuestionTabView(this));
        final ViewPager pager = (ViewPager) findViewById(R.id.content_container);
        for (EmptySearchViewGroup tab : tabs) {
            tab.attachTo(pager);
            tab.setUpView();
        }
        // The limit equals the tab count, so no tab's page is destroyed on swiping and each keeps
        // its results.
        pager.setOffscreenPageLimit(tabs.size());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(tabs.get(position).getRootView2());
                // The root view itself serves as the page key, which matches the identity check in
                // isViewFromObject.
                return tabs.get(position).getRootView2();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // search_tabs must list at least as many titles as there are tabs, in the same
                // order.
                return getResources().getStringArray(R.array.search_tabs)[position];
            }
        });
    }

    /** A keyword tapped in the history or the hot stocks is searched as if typed. */
    @Subscribe
    public void onKeywordPicked(ValueEvents.StringEvent event) {
        onKeywordPicked(event.getText());
    }

    private void onKeywordPicked(String text) {
        EditText input = (EditText) findViewById(R.id.search_bar_input);
        input.setText(text);
        // Puts the caret at the end, after the text that setText has already sent through the
        // watcher.
        input.setSelection(text.length());
    }

    @Override
    protected void initListeners() {
        // Registered here and unregistered in onDestroy, so StringEvents reach onKeywordPicked
        // only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }
}
