/*
 * Builds one editable stock row for an article editor: setStock copies the stock's rank and
 * position into local state, then inflates a row showing name, price, coloured change rate,
 * optional yield and a set of operate buttons chosen by the stock's info type. One shared click
 * listener handles the delete, action, wait and bull buttons, rewrites operateStatus, bullMode and
 * the stock's rank and position, and re-styles the buttons in place. isChanged and toParamMap then
 * read this state back to tell whether the user altered the stock and to build request parameters.
 * Construct with a Context, call setStock, then fetch getItemView, since each setStock builds a
 * new view.
 */
package com.jalrevo.moerfinance.article.write.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.HashMap;

/**
 * 文章编辑的股票操作视图
 */
public class ArticleStockOperateView {
    /**
     * Created anew in buildView; fillButtonView inflates with it, so no button can be made before
     * buildView has run.
     */
    private LayoutInflater inflater;
    private ArticleStockInfo stockData;
    private OnOperateChangeListener operateListener;
    /**
     * Status code of the currently chosen action or wait button, seeded from the stock's rank; a
     * bull toggle changes it without writing the rank back.
     */
    private int operateStatus;
    private LinearLayout.LayoutParams layoutParams;
    private int bullMode;
    /**
     * Bull mode as loaded by setStock, kept so isChanged and resolveOperateType can detect that
     * the user toggled bullMode since then.
     */
    private int originalBullMode;
    private OnDeleteListener deleteListener;
    private final Context context;
    private View itemView;
    private View actionButton;
    private View waitButton;
    private View bullButton;
    /**
     * Index 0 is the status code the action button selects, index 1 the code the wait button
     * selects; both stay -1 until setStock runs.
     */
    private int[] operateCodes = {-1, -1};

    public void setOperateListener(OnOperateChangeListener operateListener) {
        this.operateListener = operateListener;
    }

    // 根据 volume2 初始化操作按钮和等待按钮对应的代码
    private void initOperateCodes(){
        // Example: volume2 3 gives action 1 and wait 3; volume2 2 gives action 2 and wait 1.
        if(stockData.getVolume2() == 3 || stockData.getVolume2() == 1){
            operateCodes[0]=1;
            operateCodes[1]=3;
        }else{
            operateCodes[0]=2;
            operateCodes[1]=1;
        }
    }

    public void setStock(ArticleStockInfo stockData) {
        this.stockData = stockData;
        loadStockState();
    }

    private void loadStockState() {

        // With no stock nothing is built, so getItemView keeps returning the previous view or
        // null.
        if (this.stockData == null) return;
        this.operateStatus = this.stockData.getRank();
        this.bullMode = this.stockData.getPosition();
        this.originalBullMode = this.bullMode;

        // Codes are set before buildView because addBullButtons overwrites them for rank 3 rows,
        // and that later value must win.
        initOperateCodes();
        buildView();
    }

    public ArticleStockInfo getStock() {
        return stockData;
    }

    public View getItemView() {
        return itemView;
    }

    private void buildView() {
        inflater = LayoutInflater.from(getContext());
        // Weight 1 with MATCH_PARENT makes every button added to the operate area take an equal
        // share of the row; one instance is shared by all of them.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // A fresh row view on every call; a holder of the old view has to fetch getItemView again
        // after setStock.
        this.itemView = inflater.inflate(R.layout.article_operation_stock_item, null);
        ((View)itemView.findViewById(R.id.del_article_stock)).setOnClickListener(clickListener);
        ((View)itemView.findViewById(R.id.del_article_stock)).setVisibility(View.VISIBLE);

        ((TextView) itemView.findViewById(R.id.stock_name)).setText(stockData.getStockName() + "(" + stockData.getStockCode() + ")");
        ((TextView) itemView.findViewById(R.id.article_stock_operate_current_price)).setText(stockData.getCurrentPrice());
        TextView changeRate = itemView.findViewById(R.id.article_stock_operate_change_rate);
        String changeRateValue = stockData.getChangeRate();
        // An empty rate shows "0.00%" in the default colour; a signed rate is red for "+" and
        // green for "-", and any other text is shown uncoloured.
        if (TextViewUtils.isEmptyOrNull(changeRateValue)) {
            changeRate.setText("0.00%");
        } else if (changeRateValue.startsWith("+")) {
            changeRate.setTextColor(DisplayConfig.redColor);
            changeRate.setText(changeRateValue);
        } else if (changeRateValue.startsWith("-")) {
            changeRate.setTextColor(DisplayConfig.greenColor);
            changeRate.setText(changeRateValue);
        } else {
            changeRate.setText(changeRateValue);
        }
        //收益
        String strYield = stockData.getIndustry();
        // The yield block is hidden when the value is empty or the literal "ChangePercent";
        // otherwise it is coloured by sign and shown.
        if (!"ChangePercent".equals(strYield) && !TextViewUtils.isEmptyOrNull(strYield)) {
            TextView yieldTextView = itemView.findViewById(R.id.article_stock_operate_yield);
            if (strYield.startsWith("-")) {
                yieldTextView.setTextColor(DisplayConfig.greenColor);
            } else if (strYield.startsWith("+")) {
                yieldTextView.setTextColor(DisplayConfig.redColor);
            }
            TextColorUtil.setPercentTextWithPlus(yieldTextView,strYield,false);
            itemView.findViewById(R.id.article_stock_yield).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.article_stock_yield).setVisibility(View.GONE);
        }

        final LinearLayout operateArea = itemView.findViewById(R.id.operate_area);
        // Type 1 gets trade buttons, types 2 and 3 get bull buttons, and any other type leaves the
        // operate area empty.
        int type = stockData.getStockInfoType();
        if (type == 1) {
            addTradeButtons(operateArea, stockData);
        } else if (type == 3 || type == 2) {
            addBullButtons(operateArea, stockData);
        }
    }

    private LinearLayout addTradeButtons(LinearLayout operateArea, ArticleStockInfo stockInfo) {
        // Rank 3 preselects the wait button and rank 1 the buy button; any other rank shows a
        // single sold label instead.
        if (stockInfo.getRank() == 3) {//等于3时
            actionButton = createTradeButton(getText(R.string.article_stock_operate_status_buy),false);
            waitButton = createTradeButton(getText(R.string.article_stock_operate_status_wait),true);
        } else if (stockInfo.getRank() == 1) {
            actionButton = createTradeButton(getText(R.string.article_stock_operate_status_buy),true);
            waitButton = createTradeButton(getText(R.string.article_stock_operate_status_wait),false);
        }else {
            // This label has no click listener, and actionButton and waitButton keep whatever
            // values they already held.
            operateArea.addView(createPlainButton(getText(R.string.article_stock_operate_status_sold)), layoutParams);
        }
        if(actionButton!=null&&waitButton!=null){
            operateArea.addView(actionButton, layoutParams);
            operateArea.addView(waitButton, layoutParams);
        }
        return operateArea;
    }

    private void setLongOperateCodes(){
        operateCodes[0]=2;
        operateCodes[1]=3;
    }

    private void setShortOperateCodes(){
        operateCodes[0]=1;
        operateCodes[1]=3;
    }

    private LinearLayout addBullButtons(LinearLayout operateArea, ArticleStockInfo stockInfo) {
        // bullMode 0 pairs the long-change bull button with a sell action, bullMode 1 pairs the
        // short-change bull button with a buy action; any other value adds no buttons.
        if (bullMode == 0) {
            if (stockInfo.getRank() == 3) {
                bullButton = createDisabledButton(getText(R.string.article_stock_operate_status_bull_change_long));
                operateArea.addView(bullButton, layoutParams);
                actionButton = createTradeButton(getText(R.string.article_stock_operate_status_sell),false);
                operateArea.addView(actionButton, layoutParams);
                waitButton = createTradeButton(getText(R.string.article_stock_operate_status_wait),true);
                operateArea.addView(waitButton, layoutParams);
                // Example: bullMode 0 and rank 3 set the codes to action 2 and wait 3, so the
                // preselected wait button matches code 3.
                setLongOperateCodes();
            } else {
                bullButton = createDisabledButton(getText(R.string.article_stock_operate_status_bull_change_long));
                operateArea.addView(bullButton, layoutParams);
                actionButton = createTradeButton(getText(R.string.article_stock_operate_status_sell),true);
                operateArea.addView(actionButton, layoutParams);
                waitButton = createTradeButton(getText(R.string.article_stock_operate_status_wait),false);
                operateArea.addView(waitButton, layoutParams);
            }
        } else if (bullMode == 1) {
            if (stockInfo.getRank() == 3) {
                bullButton = createDisabledButton(getText(R.string.article_stock_operate_status_bull_change_short));
                operateArea.addView(bullButton, layoutParams);
                actionButton = createTradeButton(getText(R.string.article_stock_operate_status_buy),false);
                operateArea.addView(actionButton, layoutParams);
                waitButton = createTradeButton(getText(R.string.article_stock_operate_status_wait),true);
                operateArea.addView(waitButton, layoutParams);
                setShortOperateCodes();
            } else {
                bullButton = createDisabledButton(getText(R.string.article_stock_operate_status_bull_change_short));
                operateArea.addView(bullButton, layoutParams);
                actionButton = createTradeButton(getText(R.string.article_stock_operate_status_buy),true);
                operateArea.addView(actionButton, layoutParams);
                waitButton = createTradeButton(getText(R.string.article_stock_operate_status_wait),false);
                operateArea.addView(waitButton, layoutParams);
            }
        }
        return operateArea;
    }

        private View createTradeButton(String txt, boolean selected){
            View button = fillButtonView(null, txt, selected,false);
             button.setOnClickListener(clickListener);
            return button;
        }

        /**
         * Disabled only changes the styling; the button still gets the click listener, and a click
         * toggles bullMode.
         */
        private View createDisabledButton(String txt) {
            View downButton = fillButtonView(null, txt,false,true);
            downButton.setOnClickListener(clickListener);
            return downButton;
        }

        /**
         * No click listener is set, so this label never changes state.
         */
        private View createPlainButton(String txt) {
            View button = fillButtonView(null, txt,false,false);
            ((TextView)button.findViewById(R.id.article_operation_area_name)).setTextColor(getContext().getResources().getColor(R.color.color8));
            return button;
        }

    private View fillButtonView(View view, String name, boolean selected, boolean isDisabled) {
        ButtonHolder holder;
        // A null view inflates a new button and stores its holder as the tag; a non-null view must
        // come from here so its tag holds that holder.
        if (view == null) {
            holder = new ButtonHolder();
            view = inflater.inflate(R.layout.article_stock_operation_area_item, null);
            holder.rowLayout = view.findViewById(R.id.article_stock_operate_area_item);
            holder.nameText = view.findViewById(R.id.article_operation_area_name);
            holder.tagImage = view.findViewById(R.id.article_stock_operate_area_tag);
            view.setTag(holder);
        } else {
            holder = (ButtonHolder) view.getTag();
        }
        // An empty or null name keeps the current label, which lets the click handler change only
        // the selection.
        if (!TextViewUtils.isEmptyOrNull(name)) {
            holder.nameText.setText(name);
        }
        if (isDisabled) {//disabled的情况会遮盖选中的情况
            holder.rowLayout.setBackgroundResource(R.color.LIGHTBLACK);
        } else {
            holder.rowLayout.setSelected(selected);
            holder.nameText.setSelected(selected);
            holder.tagImage.setSelected(selected);
        }
        return view;
    }

    private String getText(int resourceId) {
        return getContext().getString(resourceId);
    }

    private Context getContext() {
        return context;
    }

    public ArticleStockOperateView(Context context) {
        this.context = context;
    }

    public Boolean isChanged() {
        // The click handler writes the chosen status into both operateStatus and rank, so the rank
        // is compared with the stock's original status (volume2, which refreshStocks restores). If
        // stockData was never set, this throws.
        return !(this.originalBullMode == this.bullMode && this.stockData.getRank() == this.stockData.getVolume2());
    }

    /**
     * Example: volume2 3 and rank changed to 1 by the action button give stock_status 1 and
     * stock_operate 1; an unchanged rank gives status 3 and operate -2.
     */
    public HashMap<String, Object> toParamMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stock_code", stockData.getStockCode());
        map.put("stock_name", stockData.getStockName());
        map.put("stock_status", stockData.getRank() == stockData.getVolume2() ? 3 : 1);
        map.put("stock_operate", stockData.getRank() == stockData.getVolume2() ? -2 : stockData.getRank());
        map.put("stock_preoperate", stockData.getSummary());
        map.put("stock_preoperatePrice", stockData.getSubtitle());
        map.put("stock_preoperateBull", stockData.getTagline());
        map.put("stock_bull", bullMode);
        return map;
    }

    /**
     * 获取操作代码
     * @return 代码
     */
    private int resolveOperateType(){
        // A bull toggle with the rank still equal to operateStatus yields 0; any other change goes
        // through computeOperateCode, and no change yields -2.
        if(isChanged()){
            if (stockData.getRank() == operateStatus && originalBullMode != bullMode)
                return 0;
            return computeOperateCode();
        }
        return -2;
    }

    /**
     * Type 1 and bullMode 1 map status 1 and 2 straight through; bullMode 0 swaps them, so status
     * 1 gives 2. Every other status or type gives -2.
     */
    private int computeOperateCode(){
        if (stockData.getStockInfoType() == 1){
            return switch (operateStatus) {
                case 1 -> 1;
                case 2 -> 2;
                default -> -2;
            };
        } else if (stockData.getStockInfoType() == 3 || stockData.getStockInfoType() == 2){
            if(bullMode == 1){
                return switch (operateStatus) {
                    case 1 -> 1;
                    case 2 -> 2;
                    default -> -2;
                };
            }else if(bullMode == 0){
                return switch (operateStatus) {
                    case 1 -> 2;
                    case 2 -> 1;
                    default -> -2;
                };
            }
        }
        return -2;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fires first on every click, including delete, so the listener sees the state from
            // before this click.
            if (operateListener != null) operateListener.onOperateChanged();//回调
            // After the delete callback the handler does not return; only the position write at
            // the end still applies.
            if(v.getId() == R.id.del_article_stock){
                if(deleteListener !=null){
                    deleteListener.onDelete(stockData);
                }
            }
            if (v.equals(actionButton) || v.equals(waitButton)) {
                if(v.equals(actionButton)){
                    operateStatus = operateCodes[0];
                }else if(v.equals(waitButton)){
                    operateStatus = operateCodes[1];
                }
                // The action button is selected exactly when the new status equals its code; the
                // wait button takes the opposite state.
                fillButtonView(actionButton,null,(operateStatus==operateCodes[0]?true:false),false);
                fillButtonView(waitButton,null,(operateStatus==operateCodes[0]?false:true),false);
                stockData.setRank(operateStatus);
            } else if (v.equals(bullButton)) {
                // Any bullMode other than 1 becomes 1.
                bullMode = (bullMode == 1) ? 0 : 1;
                // The wait code is read before setShortOperateCodes or setLongOperateCodes
                // replaces the codes, and the rank is left as it was.
                operateStatus = operateCodes[1];
                if (bullMode == 1) {
                    fillButtonView(bullButton, getText(R.string.article_stock_operate_status_bull_change_short), false,true);
                    // Example: long codes action 2 and wait 3 give status 3, so buy is unselected
                    // and wait selected; short codes action 1 and wait 3 follow.
                    fillButtonView(actionButton, getText(R.string.article_stock_operate_status_buy), operateStatus == 1,false);
                    fillButtonView(waitButton, null, operateStatus != 1,false);
                    setShortOperateCodes();
                } else if (bullMode == 0) {
                    fillButtonView(bullButton, getText(R.string.article_stock_operate_status_bull_change_long), false,true);
                    fillButtonView(actionButton, getText(R.string.article_stock_operate_status_sell), operateStatus == 2,false);
                    fillButtonView(waitButton, null, operateStatus != 2,false);
                    setLongOperateCodes();
                }
            }
            // Runs on every click, so the stock's position always mirrors bullMode.
            stockData.setPosition(bullMode);
        }
    };

    public interface OnOperateChangeListener {
        void onOperateChanged();
    }

    public interface OnDeleteListener{
        void onDelete(ArticleStockInfo articleStockInfo);
    }

    /**
     * Cached subviews of one button, stored as the view's tag so fillButtonView can restyle a
     * button without searching it again.
     */
    class ButtonHolder {
        RelativeLayout rowLayout;
        TextView nameText;
        ImageView tagImage;
    }
}
