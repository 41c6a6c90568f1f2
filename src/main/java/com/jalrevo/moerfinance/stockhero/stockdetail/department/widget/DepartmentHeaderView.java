/*
 * Loads through the BaseViewGroup task hooks: getTasks schedules a single load message, and
 * runTask answers it by asking this view's own presenter for the ranking. The presenter reports
 * back through showRanking, which fills the texts and the daily rate rows, then posts the
 * department name as a sticky DepartmentQuery on the default EventBus. The other view callbacks do
 * nothing here.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentPresenter;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentQuery;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentRanking;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesDepartmentContract;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.StockRankingItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业部头部：a sales department's ranking, buy and sale totals and its daily rise rates (beside
 * the average of all departments), for all its trades or, once a stock is set, for that stock.
 * It loads when shown and names the department in the screen's title.
 */
public class DepartmentHeaderView extends BaseViewGroup<SalesDepartmentContract.Presenter> implements SalesDepartmentContract.View2 {

    /**
     * Ties the message from getTasks to the branch in runTask.
     */
    private static final int LOAD_RANKING = 269680700;

    private String departmentId;
    private String stockCode;

    public DepartmentHeaderView(Context context, String departmentId) {
        super(context);
        this.departmentId = departmentId;
    }

    @Override
    public void initialize() {
        // The header's presenter gets its own empty list, since this view leaves showStockRankings
        // empty.
        presenter = new DepartmentPresenter(new StockHeroRepository(), new ArrayList<StockRankingItem>());
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_hero_department_header;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * Changes only the fields; the new figures appear at the next run of the LOAD_RANKING task.
     */
    public void updateStock(String stockCode, String departmentId) {
        this.stockCode = stockCode;
        this.departmentId = departmentId;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(LOAD_RANKING, 0));
        return items;
    }

    @Override
    public void runTask(int code) {
        if (code == LOAD_RANKING) {
            // A null stock code is sent as an empty string, which asks for the department's
            // figures over all its trades rather than for one stock.
            presenter.loadRanking(stockCode == null ? "" : stockCode, departmentId);
        }
    }

    @Override
    public void showRanking(DepartmentRanking ranking) {
        View root = getRootView2();
        ((TextView) root.findViewById(R.id.department_name)).setText(ranking.getDepartName());
        ((TextView) root.findViewById(R.id.ranking_num)).setText(getContext2().getString(R.string.department_ranking, ranking.getRankingNum()));
        ((TextView) root.findViewById(R.id.buy_amount)).setText(getContext2().getString(R.string.department_buy_amount, ranking.getBuyAmount()));
        ((TextView) root.findViewById(R.id.sale_amount)).setText(getContext2().getString(R.string.department_sale_amount, ranking.getSaleAmount()));
        // The institution mark shows only when the flag is exactly "1"; null or any other value
        // hides it.
        root.findViewById(R.id.institution_flag).setVisibility("1".equals(ranking.getInstitutionFlag()) ? View.VISIBLE : View.GONE);
        LinearLayout rates = (LinearLayout) root.findViewById(R.id.rate_container);
        // Rate rows are cleared first so that a reload does not add to the previous rows; a null
        // rate list leaves the container empty.
        rates.removeAllViews();
        if (ranking.getRateInfo() != null) {
            for (DepartmentRanking.DailyRate rate : ranking.getRateInfo()) {
                View row = View.inflate(getContext2(), R.layout.stock_hero_department_rate_item, null);
                ((TextView) row.findViewById(R.id.day)).setText(rate.getDay());
                ((TextView) row.findViewById(R.id.rise_rate)).setText(getContext2().getString(R.string.department_rise_rate, rate.getRiseRate()));
                ((TextView) row.findViewById(R.id.avg_rate)).setText(getContext2().getString(R.string.department_avg_rate, rate.getAvgRate()));
                rates.addView(row);
            }
        }
        // Posted sticky, so a subscriber that registers later still receives the latest title.
        EventBus.getDefault().postSticky(new DepartmentQuery().setTitle(ranking.getDepartName()));
    }

    @Override
    public void showStockRankings() {
    }

    @Override
    public void hideLoading() {
    }
}
