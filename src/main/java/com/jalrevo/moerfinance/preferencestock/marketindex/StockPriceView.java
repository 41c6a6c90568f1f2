/*
 * Shows the current price, change and four daily figures for one stock code. setStockCode stores
 * the code and immediately calls loadQuote, which fetches the quote through PreferenceStockManager
 * and parses it. On a non-null result it rebinds every text and rebuilds the row of figures. Each
 * setStockCode sends a new request, and the callback does not compare the code it was for, so
 * responses are bound in whatever order they arrive.
 */
package com.jalrevo.moerfinance.preferencestock.marketindex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

/**
 * 名称：股票的价格数据显示
 * 简介：设置当上证，深证价格显示等
 */
public class StockPriceView extends BaseViewGroup {

    private LinearLayout dataContainer;
    private TextView currentPriceText;
    private TextView risePriceText;
    private TextView riseRateText;
    /**
     * Read when each request is sent, so loadQuote always asks for the most recently set code.
     */
    private String stockCode;

    public StockPriceView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        dataContainer = (LinearLayout) getRootView2().findViewById(R.id.price_container);
        currentPriceText = (TextView) getRootView2().findViewById(R.id.current_price);
        risePriceText = (TextView) getRootView2().findViewById(R.id.rise_price);
        riseRateText = (TextView) getRootView2().findViewById(R.id.rise_rate);
        // Returning true consumes every touch on this panel, so touches stop here and don't fall
        // through to the views underneath.
        getRootView2().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 绑定行情数据
     *
     * @param quote 行情数据
     */
    private void bindQuote(StockInfo3 quote) {

        // TextColorUtil writes the change rate into riseRateText, and its boolean picks color1, or
        // color4 otherwise; that one color is applied to the price and the change value as well.
        int color = TextColorUtil.setPercentTextWithPlus(riseRateText, quote.getChangeRate(), false) ? getContext2().getResources().getColor(R.color.color1) : getContext2().getResources().getColor(R.color.color4);
        currentPriceText.setText(quote.getCurrentPrice());
        currentPriceText.setTextColor(color);

        risePriceText.setText(quote.getChangeValue());

        risePriceText.setTextColor(color);
        // Old items are removed first; otherwise each refresh would append another set of four.
        dataContainer.removeAllViews();
        dataContainer.addView(createItemView(getResString(R.string.market_today_highest), quote.getHighestPrice()));

        dataContainer.addView(createItemView(getResString(R.string.market_today_lowest), quote.getLowestPrice()));

        dataContainer.addView(createItemView(getResString(R.string.market_today_open), quote.getThisOffer()));

        dataContainer.addView(createItemView(getResString(R.string.market_yesterday_close), quote.getPastBackPrice()));

    }

    /**
     * Inflates one name/value pair with no parent. Weight 1 on wrap_content lets the four items
     * share the container's leftover space equally.
     */
    private View createItemView(String name, String value) {
        View result = LayoutInflater.from(getContext2()).inflate(R.layout.market_index_title_item, null);
        TextView nameText = (TextView) result.findViewById(R.id.name);
        TextView valueText = (TextView) result.findViewById(R.id.value);
        nameText.setText(name);
        valueText.setText(value);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        result.setLayoutParams(params);
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_price;
    }

    private String getResString(int res) {
        return getContext2().getResources().getString(res);
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
        loadQuote();
    }

    /**
     * Public, so callers can refresh with the current code. A null parse result leaves the
     * previous values on screen.
     */
    public void loadQuote() {
        PreferenceStockManager.getInstance().fetchStockQuote(stockCode, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("PreferenceStock", "#" + result
                        .value.toString());
                try {
                    StockInfo3 stockInfo3 = PreferenceStockManager.getInstance().parseStockQuote(result.value
                            .toString());
                    if (stockInfo3 != null) {
                        bindQuote(stockInfo3);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String content) {
                Logger.error("PreferenceStockInfo", content, e);
            }
        });
    }

}
