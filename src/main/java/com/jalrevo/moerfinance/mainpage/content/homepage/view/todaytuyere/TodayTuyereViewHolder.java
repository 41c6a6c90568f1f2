/*
 * Rebuilds the row on every bind, with one text line per ranking item from CourseRepository's home
 * page data.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.todaytuyere;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.recommend2.RankItem;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

import java.util.List;

/**
 * Home page row 3: today's tuyere, the page's ranking rows (name, price, change). Empty when the
 * page has none.
 */
public class TodayTuyereViewHolder extends BaseViewHolder {

    public TodayTuyereViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Context context, int position) {
        // Cleared first, so repeated binds do not stack rows; a null list leaves the row empty.
        rootView.removeAllViews();
        List<RankItem> items = CourseRepository.getInstance().getHomePageData().getRankItems();
        if (items == null) {
            return;
        }
        for (RankItem item : items) {
            TextView row = new TextView(context);
            // Fields joined by two spaces: name X, price 10.5 and change 2.1 give "X  10.5  2.1".
            row.setText(item.getName() + "  " + item.getPrice() + "  " + item.getChange());
            rootView.addView(row);
        }
    }
}
