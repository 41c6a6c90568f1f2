/*
 * Each holder builds its own presenter at construction and attaches itself as that presenter's
 * view. bind hands the day to the presenter and then asks it to show each part, and the View2
 * methods below take the lists it supplies and rebuild their rows from scratch. Because the tab
 * choices are stored on the day, a recycled holder bound to another day shows that day's own
 * choices.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeView;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;
import com.jalrevo.moerfinance.stockhero.model.IndividualStockBean;
import com.jalrevo.moerfinance.stockhero.model.SalesDepartmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One trading day of the stock heroes' home: the day and its headline, the stocks of the chosen
 * list (institutions or hot money), the sales departments of the chosen list (same city or day
 * trading) and, turning two at a time, the dynamics about the day's stocks. The presenter picks
 * the lists; a tab only changes the choice kept on the day's data.
 */
public class StockHeroViewHolder extends RecyclerView.ViewHolder implements StockHeroViewHolderContract.View2 {

    private final Context context;
    private final StockHeroViewHolderContract.Presenter presenter;
    private final TextView tradeDate;
    private final TextView topContent;
    private final TextView[] individualTabs;
    private final TextView[] departmentTabs;
    private final LinearLayout individualList;
    private final LinearLayout departmentList;
    private final MarqueeView dynamicsView;
    /**
     * The day now bound; tab clicks write their choice into it, and bind reads the choice back the
     * next time this day is bound.
     */
    private HeroesOfOneDay heroes;

    public StockHeroViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tradeDate = (TextView) itemView.findViewById(R.id.trade_date);
        topContent = (TextView) itemView.findViewById(R.id.top_content);
        individualTabs = new TextView[]{(TextView) itemView.findViewById(R.id.tab_institution), (TextView) itemView.findViewById(R.id.tab_hot_money)};
        departmentTabs = new TextView[]{(TextView) itemView.findViewById(R.id.tab_same_city), (TextView) itemView.findViewById(R.id.tab_do_t)};
        individualList = (LinearLayout) itemView.findViewById(R.id.individual_list);
        departmentList = (LinearLayout) itemView.findViewById(R.id.department_list);
        dynamicsView = (MarqueeView) itemView.findViewById(R.id.dynamics);
        // One presenter per holder, built once with a new repository and attached to this holder
        // before any bind.
        presenter = new StockHeroViewHolderPresenter(new StockHeroRepository());
        presenter.attachView(this);
        // Two tabs per group, by index: 0 is institution or same city, 1 is hot money or day
        // trading, matching the arrays above.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            individualTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is stored on the day first, then the highlight changes, then the
                    // presenter redraws the list from the stored choice.
                    heroes.setSelectedIndividualIndex(index);
                    selectTab(individualTabs, index);
                    presenter.showIndividualStocks();
                }
            });
            departmentTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heroes.setSelectedSalesDepartmentIndex(index);
                    selectTab(departmentTabs, index);
                    presenter.showSalesDepartments();
                }
            });
        }
    }

    /**
     * The day is handed to the presenter before the three show requests, so the presenter reads
     * this day's stored tab choices and not the previous day's.
     */
    public void bind(HeroesOfOneDay heroes) {
        this.heroes = heroes;
        tradeDate.setText(heroes.getTradeDate());
        topContent.setText(heroes.getTopContent());
        selectTab(individualTabs, heroes.getSelectedIndividualIndex());
        selectTab(departmentTabs, heroes.getSelectedSalesDepartmentIndex());
        presenter.setHeroes(heroes);
        presenter.showIndividualStocks();
        presenter.showSalesDepartments();
        presenter.loadStockDynamics();
    }

    /**
     * Marks only the tab at index as selected; an index outside the array leaves every tab
     * unselected.
     */
    private static void selectTab(TextView[] tabs, int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void showIndividualStocks(List<IndividualStockBean> stocks) {
        // Old rows are cleared first, since the holder is reused across days and tab switches.
        individualList.removeAllViews();
        for (final IndividualStockBean stock : stocks) {
            View row = View.inflate(context, R.layout.stock_hero_individual_item, null);
            ((TextView) row.findViewById(R.id.stock_name)).setText(stock.getStockName());
            ((TextView) row.findViewById(R.id.stock_code)).setText(stock.getStockCode());
            TextColorUtil.setPercentText((TextView) row.findViewById(R.id.stock_change), stock.getChangeRate(), false);
            // Tapping a row routes to the stock detail screen with that row's code and name.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(RouteConstants.StockRoutes.stockDetailPath)
                            .withString(RouteConstants.StockRoutes.stockCodeKey, stock.getStockCode())
                            .withString(RouteConstants.StockRoutes.stockNameKey, stock.getStockName())
                            .navigation(context);
                }
            });
            individualList.addView(row);
        }
    }

    @Override
    public void showSalesDepartments(List<SalesDepartmentBean> departments) {
        departmentList.removeAllViews();
        for (SalesDepartmentBean department : departments) {
            // Department rows are plain text views built in code, with 8 pixels of padding above
            // and below.
            TextView row = new TextView(context);
            row.setPadding(0, 8, 0, 8);
            row.setText(department.getDepartName());
            departmentList.addView(row);
        }
    }

    /**
     * The dynamics turn two at a time; none hides the area.
     */
    @Override
    public void showStockDynamics(List<StockItem> dynamics) {
        if (dynamics == null || dynamics.isEmpty()) {
            dynamicsView.setVisibility(View.GONE);
            return;
        }
        // Shown again explicitly, since an earlier day bound to this holder may have hidden it.
        dynamicsView.setVisibility(View.VISIBLE);
        List<Pair<StockItem, StockItem>> pairs = new ArrayList<>();
        // Items are paired in order: five dynamics give (0,1), (2,3), (4,null), so an odd last
        // item shares its page with null.
        for (int i = 0; i < dynamics.size(); i += 2) {
            pairs.add(new Pair<>(dynamics.get(i), i + 1 < dynamics.size() ? dynamics.get(i + 1) : null));
        }
        // A new factory is built on every call and replaces the marquee's previous one.
        DynamicDoubleItemFactory factory = new DynamicDoubleItemFactory(context);
        factory.setData(pairs);
        dynamicsView.setMarqueeFactory(factory);
        // Flipping starts only with two or more pages; a single pair stays shown.
        if (pairs.size() > 1) {
            dynamicsView.startFlipping();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
