/*
 * Lists commodities related to one stock and opens commodity screens on tap. Each row shows the
 * commodity's name, its ratio text and a percentage change. A TimedMessage from getTasks makes the
 * framework call runTask, which subscribes to ResearchApi.getCommodityPanKou for the stock. Each
 * non-empty result rebuilds the rows, and an empty one hides the whole view. One click listener
 * serves both the rows and the "more" button.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.CommodityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 *
 */

public class CommodityView extends BaseViewGroup {
    private String stockCode;
    private ResearchApi commodityRepository;
    private TextView increasesView;
    private TextView dailyIncreasesView;
    private TextView commodityNameView;
    private LinearLayout commodityContainer;

    /**
     * Clicks matched on R.id.commodity_price_item read the CommodityInfo that createCommodityView
     * stores as the view's tag, for its name and code. The "more" id opens the full commodity
     * list, and any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.commodity_price_item:
                    ActivityNavigator.getInstance().openCommodityDetail(getContext2(), ((CommodityInfo)v.getTag()).getProductName(), ((CommodityInfo)v.getTag()).getProductCode());
                    break;
                case R.id.more:
                    ActivityNavigator.getInstance().openCommodityList(getContext2());
                    break;
            }
        }
    };

    public CommodityView(Context context, String stockCode) {
        super(context);
        this.stockCode = stockCode;
        commodityRepository = new ResearchApi();


    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // This code must match the check in runTask; each change reloads the commodities.
        list.add(new TimedMessage(268501032, 0));
        return list;
    }

    @Override
    public void runTask(int code) {
        if (code == 268501032) {
            loadCommodities();
        }
    }

    @Override
    public void onInitView() {
        commodityNameView = (TextView) getRootView2().findViewById(R.id.name_of_commodity);
        increasesView = (TextView) getRootView2().findViewById(R.id.bellwether_daily_increases);
        dailyIncreasesView = (TextView) getRootView2().findViewById(R.id.daily_increases);
        commodityNameView.setText(getContext2().getResources().getString(R.string.related_products));
        dailyIncreasesView.setText(getContext2().getResources().getString(R.string.company_revenues_accounted_for));
        // The header text fills the product_daily_increases template with the number 5.
        increasesView.setText(String.format(getContext2().getResources().getString(R.string.product_daily_increases), 5));
        commodityContainer = (LinearLayout) getRootView2().findViewById(R.id.commodity_data_container);
        getRootView2().findViewById(R.id.more).setOnClickListener(clickListener);
    }

    private View createCommodityView(CommodityInfo commodityInfo) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext2());
        // Each row is inflated without a parent; loadCommodities adds it to the container.
        View v = layoutInflater.inflate(R.layout.commodity_stock_item, null);
        TextView stockNameView = (TextView) v.findViewById(R.id.name_of_commodity);
        stockNameView.setText(commodityInfo.getProductName());
        TextView commodityChangeView = (TextView) v.findViewById(R.id.commodity_change);
        commodityChangeView.setText(commodityInfo.getProductRatio());
        TextView stockChangePercentageView = (TextView) v.findViewById(R.id.five_day_stock_change);
        TextColorUtil.setPercentTextWithPlus(stockChangePercentageView, commodityInfo.getPriceRatio(), false);
        v.setOnClickListener(clickListener);
        // The tag lets the shared click listener find this row's product name and code.
        v.setTag(commodityInfo);
        return v;
    }


    private void loadCommodities() {
        commodityRepository.getCommodityPanKou(stockCode).subscribe(new CallbackObserver<List<CommodityInfo>>(null) {

            @Override
            public void onValue(List<CommodityInfo> commodityInfos) {

               // A null or empty result hides the whole view, including the header and the "more"
               // button. The next non-empty result makes it visible again.
               if (commodityInfos == null || commodityInfos.size() == 0){
                   getRootView2().setVisibility(View.GONE);
                   return;
               }else{
                   getRootView2().setVisibility(View.VISIBLE);
               }
                // Old rows are removed first, so each response replaces the list rather than
                // appending to it. Null entries are skipped.
                commodityContainer.removeAllViews();
                for (CommodityInfo c:commodityInfos) {
                    if(c != null){
                        commodityContainer.addView(createCommodityView(c));
                    }
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Errors go to the shared handler, and the current rows and visibility are left as
                // they are.
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), e);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_commodity_view;
    }
}
