/*
 * Supplies the newsflash list as an embeddable view group: it builds a list fragment, marks it as
 * opened from search and attaches it with no parent before returning it.
 */
package com.jalrevo.moerfinance.newsflash;

import android.content.Context;

import com.jalrevo.moerfinance.api.INewsflashApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class NewsflashApiImpl implements INewsflashApi {
    @Override
    public BaseViewGroup getNewsflashListViewGroup(Context context) {
        NewsflashListFragment newsflashListFragment = new NewsflashListFragment(context);
        newsflashListFragment.setFromSearch(true);
        newsflashListFragment.attachTo(null);
        return newsflashListFragment;
    }
}
