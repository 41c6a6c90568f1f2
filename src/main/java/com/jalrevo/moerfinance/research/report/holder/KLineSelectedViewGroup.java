/*
 * Expanded K-line chart for one selected stock. It embeds a K-line chart group with a loading
 * spinner, requests K-line data for the stock's code when its timed task fires, marks the buy and
 * sell days, and scrolls the chart near the buy date. Control runs from runTask to showLoading's
 * request, whose callback parses the response into StockLineManager. onDataLoaded for dataKey then
 * reads the parsed points back. updateViews swaps the spinner for the chart and is called on
 * success, failure, data load, teardown and detach.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jalrevo.moerfinance.chart.stockline.view.kline.CombinedChart;
import com.jalrevo.moerfinance.chart.stockline.view.kline.KLineChartViewGroup;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockchart.StockItem;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.core.utils.ChrysanthemumLoadingView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class KLineSelectedViewGroup extends BaseViewGroup {
    private static final String TAG = "KLineSelectedViewGroup";

    /**
     * Used as the message code for the chart refresh posted in scheduleRefresh and matched in
     * handleMessage.
     */
    private static final int MSG_DELAY_REFRESH = 3*1000;

    private static final int MSG_SHOW_LOADING = 3001;

    private static final int DEFAULT_DELAY = 100;

    /**
     * Half of the 50-bar window used by scrollToIndex. The chart is moved so that the buy date
     * sits about this many bars from the left edge.
     */
    private static final int HALF_VISIBLE_COUNT = 25;
    
    private ArrayList<StockItem> kLineList;
    
    private FrameLayout chartContainer;
    
    /**
     * Key shared by the timed task, the chart group and StockLineManager to identify this chart's
     * data.
     */
    private int dataKey = 270008323;
    
    /**
     * The same adjustment type is passed both to the request and to the parse of the K-line data.
     */
    private String adjustType = "before";
    
    private KLineChartViewGroup kLineGroup;
    
    private StockListBean stock;
    
    private ChrysanthemumLoadingView loadingView;

    public KLineSelectedViewGroup(Context context, StockListBean stock) {
        super(context);
        this.stock = stock;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_k_line_selected;
    }

    @Override
    public void onInitView() {

        chartContainer = (FrameLayout) getRootView2().findViewById(R.id.stock_k_line_container);
        kLineGroup = new KLineChartViewGroup(getContext2(), dataKey, true);
        kLineGroup.attachTo(null);
        kLineGroup.setUpView();
        CombinedChart chart = kLineGroup.getChart();
        chart.setScaleEnabled(false);
        View loadingLayout = LayoutInflater.from(getContext2()).inflate(R.layout.chrysanthemum,null);
        loadingView = (ChrysanthemumLoadingView) loadingLayout.findViewById(R.id.chrysanthemum_loading_view);
        // The spinner layout goes into the chart container first. updateViews later clears the
        // container and puts the chart there instead.
        chartContainer.addView(loadingLayout);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Any tap on a bar clears the highlight straight away, so no value marker stays on the
            // chart.
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                chart.highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                chart.highlightValue(null);
            }
        });
        
    }


    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // Registers a timed message for dataKey so runTask fires for it.
        list.add(new TimedMessage(dataKey,0));
        return list;
    }

    @Override
    public void runTask(int id) {
        if(id ==dataKey) {
            // No request is made for an empty or null stock code.
            if (!TextViewUtils.isEmptyOrNull(stock.getStockCode())) {
                showLoading();
            }
        }
    }

    private void scheduleRefresh(int delay){
        // The stored data is flagged as changed and the marked list is given to the chart before
        // the refresh message is posted.
        StockLineManager.getInstance().getKlineData(dataKey).setChanged(true);
        kLineGroup.getChart().setStockKLineData(kLineList);
        getHandler().sendEmptyMessageDelayed(MSG_DELAY_REFRESH, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the refresh code is acted on. True is returned for every message.
        if(msg.what==MSG_DELAY_REFRESH){
            refreshChart();
        }
        return true;
    }
    
    public void refreshChart(){
        kLineGroup.refresh();
    }
    

    @Override
    public void onDataLoaded(int id) {
        if(id==dataKey){
            // The spinner is swapped out for the chart before the points are read back.
            updateViews();
            kLineList = StockLineManager.getInstance().getPoints(dataKey);

            // Marks the buy date and the sell date in the K-line data
            if(kLineList!=null){
                for(int i=0;i<kLineList.size();i++){
                    // Days are matched by comparing the item's name with the stock's date strings.
                    // The loop breaks at the sell day, so a buy date that falls after the sell
                    // date is never marked.
                    if(stock.getBuyDate().equals(kLineList.get(i).getName())){
                        kLineList.get(i).setSuspended(true);
                        kLineList.get(i).setSubCategory(getContext2().getResources().getString(R.string.included_in_the));
                    }

                    if(stock.getSellDate().equals(kLineList.get(i).getName())){
                        kLineList.get(i).setExRights(true);
                        kLineList.get(i).setCategory(stock.getHoldDesc());
                        break;
                    }
                }
            }

            // The refresh is posted with zero delay, so it runs as a later message after
            // scrollToBuyDate in this call has finished.
            scheduleRefresh(0);
            scrollToBuyDate();

        }
    }

    @Override
    public void tearDown() {
        super.tearDown();
        updateViews();
    }

    @Override
    public void onViewAttached(View base) {
        super.onViewAttached(base);
        // The spinner is animated only while no K-line points are held.
        if(kLineList==null||kLineList.size()==0){
            loadingView.startAnimation();
        }
    }

    @Override
    public void onViewDetached(View base) {
        super.onViewDetached(base);
        updateViews();

    }

    /**
     * Each call clears the container and puts the chart root back, so the spinner layout is
     * dropped and repeated calls leave the same result.
     */
    private void updateViews(){
        if(kLineGroup!=null){
            chartContainer.removeAllViews();
            chartContainer.addView(kLineGroup.getRootView2());
        }
        if(loadingView!=null){
            loadingView.stopAnimation();
        }

    }


    private void scrollToBuyDate(){
        // Lists of 50 bars or fewer are not scrolled. If the buy date is not found, index stays 0.
        if(kLineList!=null&&kLineList.size()>50){
            int index = 0;
            for(int i=0;i<kLineList.size();i++){
                if(kLineList.get(i).getName().equals(stock.getBuyDate())){
                    index = i;
                    break;
                }
            }
            scrollToIndex(index);

        }

    }

    /**
     * Worked example with 120 bars: buy index 10 gives scrollIndex 0. Index 60 gives 35, that is
     * 60 minus 25. Index 110 gives 70, that is 120 minus 50, because 110 plus 25 exceeds 120.
     */
    private void scrollToIndex(int index){
        int scrollIndex = 0;
        if(index<=HALF_VISIBLE_COUNT){
            Math.min(kLineList.size(),50f);
        }else if(kLineList.size()>=index+HALF_VISIBLE_COUNT){
            scrollIndex =index-HALF_VISIBLE_COUNT;
        }else if(kLineList.size()< index+HALF_VISIBLE_COUNT){
            scrollIndex = kLineList.size()-50;
            kLineList.size();
        }
        kLineGroup.getChart().moveToIndex(scrollIndex);

    }

    private void showLoading(){
        if(TextViewUtils.isEmptyOrNull(stock.getStockCode())){
            updateViews();
            return;
        }

        // The callback parses the response into StockLineManager under dataKey, and a
        // MoerException from parsing is shown through the error handler. On failure the call is
        // only logged and the chart container is restored, keeping whatever data the chart already
        // held.
        StockLineManager.getInstance().requestKLineData(stock.getStockCode(), adjustType, dataKey, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, result.value.toString());
                try {
                    updateViews();
                    StockLineManager.getInstance().parseKLineData(result.value.toString(), dataKey,adjustType);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }

            }
            @Override
            public void onFailure(HttpException error, String errorMsg) {
                Logger.log(TAG, "onFailure: " + errorMsg, error);
                updateViews();
            }
        });
    }

}
