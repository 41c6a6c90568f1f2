/*
 * Builds a centred strip with one tab per entry of KIND_NAMES and keeps one tab selected. A click
 * first highlights the tab through setSelectedId, then passes the tab's index to the listener,
 * which IncomeRankingContent supplies to switch its content.
 */
package com.jalrevo.moerfinance.incomeranking;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 收益排行标题栏里的榜单分类：收益榜（id 0）、人气榜（id 1）。点一个分类把它标为选中，并告诉
 * 监听者（排行内容）换榜。
 */
public class RankingTabView extends BaseViewGroup {

    /** 榜单分类的名字，下标即分类 id（"investment_first_id"）。 */
    static final int[] KIND_NAMES = {R.string.income_ranking_tab, R.string.popularity_ranking_tab};

    /**
     * Sized by KIND_NAMES; the entries stay null until createView fills them.
     */
    private final TextView[] tabs = new TextView[KIND_NAMES.length];
    private int selectedId;
    private TabSelectListener tabSelectListener;

    public RankingTabView(Context context) {
        super(context);
    }

    public void createView(ViewGroup container) {
        LinearLayout strip = new LinearLayout(getContext2());
        strip.setGravity(Gravity.CENTER);
        int padding = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_10);
        for (int i = 0; i < KIND_NAMES.length; i++) {
            final int id = i;
            tabs[i] = new TextView(getContext2());
            tabs[i].setText(KIND_NAMES[i]);
            tabs[i].setTextSize(16);
            tabs[i].setTextColor(getContext2().getResources().getColorStateList(R.color.ranking_tab_text));
            tabs[i].setPadding(padding, padding, padding, padding);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is highlighted before the listener is told, so the strip already
                    // shows the choice when the listener reloads the list.
                    setSelectedId(id);
                    // With no listener set, a click only changes the highlight.
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelected(id);
                    }
                }
            });
            strip.addView(tabs[i]);
        }
        bindView(strip);
    }

    public View getView() {
        return getRootView2();
    }

    /** An id outside the kinds selects the first one. */
    public void setSelectedId(int id) {
        // Example: 1 selects the second tab, while 2 or -1 fall back to 0.
        selectedId = id >= 0 && id < KIND_NAMES.length ? id : 0;
        for (int i = 0; i < tabs.length; i++) {
            // Null entries are skipped, so calling this before createView does not throw.
            if (tabs[i] != null) {
                tabs[i].setSelected(i == selectedId);
            }
        }
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public interface TabSelectListener {
        void onTabSelected(int firstId);
    }
}
