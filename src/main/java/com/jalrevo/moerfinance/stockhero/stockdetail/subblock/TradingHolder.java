/*
 * Shows the stock's trading summary and lets the user switch the trading day. bindData fills the
 * price and volume views, loads the day list into an EasyPickerDialog on the first bind and shows
 * the chosen day. The picker previews days while scrolling, restores the committed selectedCode on
 * cancel, and on confirm stores the new day and reports it through TradingListener. A click on the
 * date opens the picker; a click on the add-preference icon opens a preference group popup after a
 * login check; a click on the stock name opens StockDetailActivity.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.subblock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.core.utils.EasyPickerDialog;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 牛人列表 - 股票交易信息
 */
public class TradingHolder extends BaseHeroHolder {


    private final static int ROW_LIMIT = 4;


    /**
     * Day currently committed, starting from the constructor's defaultCode; after that only
     * onConfirm changes it.
     */
    private String selectedCode;
    /**
     * Filled from getTradingDays on the first bind only and handed to the picker as its data, so
     * later binds keep the first list.
     */
    private List<String> stockCodes;
    private TextView stockNameView;
    private TextView dateView;
    private TextView openPriceView;
    private TextView closePriceView;
    private TextView changePriceView;
    private TextView changeRateView;
    private TextView businessAmountView;
    private TextView businessBalanceView;
    private TradingListener listener;
    private EasyPickerDialog pickerDialog;


    /**
     * Name and code from the last bind, used by openAddPreference; both are null until bindData
     * has run.
     */
    private String stockName;
    private String stockCode;

    /**
     * @param defaultCode 默认选中的交易日
     */
    public TradingHolder(Context context, View itemView, String defaultCode) {
        super(context, itemView);
        this.selectedCode = defaultCode;
        View header = View.inflate(context, R.layout.stock_hero_trading, null);

        stockNameView = header.findViewById(R.id.stock_name);
        dateView = header.findViewById(R.id.date);
        openPriceView = header.findViewById(R.id.open_price);
        closePriceView = header.findViewById(R.id.close_price);
        changePriceView = header.findViewById(R.id.change_price);
        changeRateView = header.findViewById(R.id.change_rate);
        businessAmountView = header.findViewById(R.id.business_amount);
        businessBalanceView = header.findViewById(R.id.business_balance);
        ImageView addPreference = header.findViewById(R.id.add_preference);

        dateView.setOnClickListener(clickListener);
        addPreference.setOnClickListener(clickListener);
        container.addView(header);

        pickerDialog = new EasyPickerDialog(getContext());
        pickerDialog.setValueChangeListener(new EasyPickerDialog.ValueChangeListener() {
            @Override
            public void onValueScrolling(int newIndex) {
                // While scrolling, the date view previews the day under the picker without
                // changing selectedCode.
                dateView.setText(stockCodes.get(newIndex));
            }

            @Override
            public void onValueSelected(int newIndex) {
                // Selecting or cancelling resets the text to the committed day, undoing any scroll
                // preview.
                dateView.setText(selectedCode);
            }
        });
        pickerDialog.setConfirmListener(new EasyPickerDialog.ConfirmListener() {
            @Override
            public void onCancel(int tempSelectedIndex) {
                dateView.setText(selectedCode);
            }

            @Override
            public void onConfirm(int selectedIndex) {
                // Only confirm commits the picked index and notifies the listener, if one is set.
                selectedCode = stockCodes.get(selectedIndex);
                if(listener != null) {
                    listener.onStockChanged(selectedCode);
                }
            }
        });
    }


    @Override
    public void bindData(StockTradeDetail data, int position) {
        if (data == null) return;

        if (!TextViewUtils.isEmptyOrNull(data.getStockName())) {
            // Names over five characters keep their first four plus an ellipsis, e.g. a
            // six-character name shows four characters and then three dots; a five-character name
            // is shown whole.
            String text = data.getStockName().length() > 5 ? (data.getStockName().substring(0, 4) + "...") : data.getStockName();
            stockNameView.setText(getContext().getString(R.string.stock_title_with_name_and_code,text, data.getStockCode()));
        }
        openPriceView.setText(data.getOpenPrice());
        // The open price is colored against getClosePrice, while the closing price is colored
        // against the open price; see colorForChange for the rule.
        openPriceView.setTextColor(colorForChange(data.getClosePrice(), data.getOpenPrice()));
        closePriceView.setText(data.getClosingPrice());
        closePriceView.setTextColor(colorForChange(data.getOpenPrice(), data.getClosingPrice()));
        changePriceView.setText(data.getChangePrice());
        TextColorUtil.setPercentTextWithPlus(changeRateView, data.getChangeRate(), false);
        if (!TextViewUtils.isEmptyOrNull(data.getBusinessAmount())) {
            String amount = StockUtils.formatPercentWith(Float.parseFloat(data.getBusinessAmount()), new DecimalFormat("#0"));
            // The amount is formatted with no decimals, then its last character is dropped before
            // display.
            businessAmountView.setText(amount.substring(0, amount.length() - 1));
        }

        if (stockCodes == null) {
            stockCodes = data.getTradingDays();
            pickerDialog.setData(stockCodes);
        }
        // With no committed day the first list entry is shown, which needs a non-empty list.
        // Otherwise the picker is moved to the committed day's index, and indexOf gives -1 when
        // that day is not in the list.
        dateView.setText(TextViewUtils.isEmptyOrNull(selectedCode) ? stockCodes.get(0) : selectedCode);
        if (!TextViewUtils.isEmptyOrNull(selectedCode)) {
            pickerDialog.setCurrentIndex(stockCodes.indexOf(selectedCode));
        }

        stockNameView.setOnClickListener(clickListener);
        stockNameView.setTag(data.getStockCode());

        this.stockCode = data.getStockCode();
        this.stockName = data.getStockName();

    }

    /**
     * Returns color1 when either price is empty or basePrice is at most compare, and color4 when
     * basePrice is greater; e.g. base 10.5 and compare 10.2 give color4.
     */
    private int colorForChange(String basePrice, String compare) {
        if (TextViewUtils.isEmptyOrNull(basePrice) || TextViewUtils.isEmptyOrNull(compare)) {
            return getColor(R.color.color1);
        }
        if (Float.parseFloat(basePrice) <= Float.parseFloat(compare)) {
            return getColor(R.color.color1);
        } else {
            return getColor(R.color.color4);
        }
    }

    private int getColor(int id) {
        return getContext().getResources().getColor(id);
    }


    public void setOnStockChangeListener(TradingListener listener) {
        this.listener = listener;
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.date:
                    // The picker opens only after a bind has loaded the day list, and its index is
                    // set to the committed day after show.
                    if (stockCodes != null) {
                        pickerDialog.show();
                        pickerDialog.setCurrentIndex(stockCodes.indexOf(selectedCode));
                    }
                    break;
                case R.id.add_preference:
                    // The preference popup is opened only when checkLogin returns true.
                    if (UserUtil.checkLogin(getContext())) {
                        openAddPreference();
                    }
                    break;
                case R.id.stock_name:
                    Intent intent = new Intent(getContext(), StockDetailActivity.class);
                    intent.putExtra("stock_code", (String) v.getTag());
                    getContext().startActivity(intent);
                    break;

            }
        }
    };

    private void openAddPreference() {
        // The popup gets the stock code and name saved by the last bindData, then its groups are
        // refreshed.
        PreferenceStockGroupPopup p = new PreferenceStockGroupPopup(getContext(), stockCode, stockName);
        p.refreshGroups();
    }


    /**
     * Callback for a confirmed day change, receiving the newly committed selectedCode.
     */
    public interface TradingListener {

        void onStockChanged(String code);
    }
}
