/*
 * Shows the chosen ranking kind's two sub-rankings as tabs above one ranking list. createView
 * builds the tab row and an empty list frame. setSelectedIds can be called directly, by a tab
 * click or by the RankingTabView listener. It clamps the ids, relabels and highlights the tabs,
 * and replaces the list with a new HotRankingViewGroup for the backend type at
 * RANKING_TYPES[firstId][secondId].
 */
package com.jalrevo.moerfinance.incomeranking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ranking.HotRankingViewGroup;

/**
 * 收益排行的内容：所选榜单分类（first id）下的二级榜（second id）及其高手排行。收益榜分周收益、
 * 月收益，人气榜分人气、粉丝；排行由高手榜的列表（HotRankingViewGroup）从后台按榜单类型取来。
 */
public class IncomeRankingContent extends BaseViewGroup {

    /** 每个分类的二级榜的名字。 */
    private static final int[][] SECOND_NAMES = {
            {R.string.weekly_income, R.string.month_income},
            {R.string.popularity_ranking, R.string.have_the_most_fans}};
    /** 每个二级榜在后台的榜单类型（"1" 人气、"2" 粉丝、"3" 周收益、"4" 月收益）。 */
    private static final String[][] RANKING_TYPES = {{"3", "4"}, {"1", "2"}};

    /**
     * Two tabs, matching the two sub-rankings each kind has in SECOND_NAMES and RANKING_TYPES; all
     * three arrays are indexed the same way.
     */
    private final TextView[] secondTabs = new TextView[2];
    private FrameLayout listContainer;
    /**
     * A new instance replaces this on every selection, and the old one's view is removed from the
     * frame.
     */
    private HotRankingViewGroup rankingList;
    private int firstId;
    private int secondId;

    /**
     * This listener is handed to RankingTabView. A newly picked kind always starts at its first
     * sub-ranking.
     */
    private final RankingTabView.TabSelectListener tabSelectListener = new RankingTabView.TabSelectListener() {
        @Override
        public void onTabSelected(int firstId) {
            setSelectedIds(firstId, 0);
        }
    };

    public IncomeRankingContent(Context context) {
        super(context);
    }

    /**
     * createView must run before setSelectedIds, which writes to secondTabs and listContainer.
     */
    public void createView(ViewGroup container) {
        LinearLayout root = new LinearLayout(getContext2());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabRow = new LinearLayout(getContext2());
        int padding = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_10);
        for (int i = 0; i < secondTabs.length; i++) {
            final int id = i;
            secondTabs[i] = new TextView(getContext2());
            secondTabs[i].setTextColor(getContext2().getResources().getColorStateList(R.color.ranking_tab_text));
            secondTabs[i].setPadding(padding, padding, padding, padding);
            secondTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the current kind and switches only the sub-ranking.
                    setSelectedIds(firstId, id);
                }
            });
            // A width of 0 with weight 1 splits the row evenly between the two tabs.
            tabRow.addView(secondTabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabRow);
        listContainer = new FrameLayout(getContext2());
        root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindView(root);
    }

    public View getView() {
        return getRootView2();
    }

    /** Ids outside the kinds fall back to the first one; the list of the chosen ranking is loaded anew. */
    public void setSelectedIds(int firstId, int secondId) {
        // secondId is checked against the already clamped kind, so both ids are always in range.
        // Examples: (1, 1) gives type "2"; (5, 3) falls back to kind 0 and sub-ranking 0, giving
        // type "3"; (0, -1) gives "3".
        this.firstId = firstId >= 0 && firstId < RANKING_TYPES.length ? firstId : 0;
        this.secondId = secondId >= 0 && secondId < RANKING_TYPES[this.firstId].length ? secondId : 0;
        for (int i = 0; i < secondTabs.length; i++) {
            // The labels depend on the kind, so they are set on every call rather than in
            // createView.
            secondTabs[i].setText(SECOND_NAMES[this.firstId][i]);
            secondTabs[i].setSelected(i == this.secondId);
        }
        // A fresh list is built for the new type. The frame is emptied before the new root is
        // added, so only one list shows.
        rankingList = HotRankingViewGroup.newInstance(getContext2(), getRankingType());
        rankingList.attachTo(listContainer);
        rankingList.setUpView();
        listContainer.removeAllViews();
        listContainer.addView(rankingList.getRootView2());
    }

    /** The backend's ranking type of the list shown. */
    private String getRankingType() {
        return RANKING_TYPES[firstId][secondId];
    }

    public RankingTabView.TabSelectListener getTabSelectListener() {
        return tabSelectListener;
    }
}
