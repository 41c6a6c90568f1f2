/*
 * Shows the income statistics header in a recycler list: a background image sized to the screen,
 * the statistic period, and a row of three yield cells with dividers between them. The constructor
 * inflates the layout once into the base holder's contentLayout; each bindData call then rebuilds
 * the cell row from an IncomeStatisticsInfo. The tips icons in the cells and the close button in
 * the tips dialog share one click listener, which tells them apart by view id. The dialog is built
 * on the first tips tap and reused after that.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.research.model.IncomeStatisticsInfo;
import com.jalrevo.research.R;

public class IncomeHeaderHolder extends BaseRecyclerViewViewHolder {

    private TextView cycleText;
    private ImageView headerBg;
    private LinearLayout stockArea;
    private TransparentDialog dialog;

    /**
     * Inflates with a null parent, so the layout's root params are dropped; the view then gets its
     * size from contentLayout, which comes from the base holder.
     */
    public IncomeHeaderHolder(Context context, View viewGroup) {
        super(context, viewGroup);
        View view = LayoutInflater.from(context).inflate(R.layout.research_income_header, null);
        cycleText = view.findViewById(R.id.statistical_cycle);
        headerBg = view.findViewById(R.id.header_bg);
        contentLayout.addView(view);
        stockArea = view.findViewById(R.id.stock_area);
        // The background covers the full screen width, and its height adds the status bar height
        // to gap_180, so the image also fills the area behind the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayConfig.screenWidth,getContext().getResources().getDimensionPixelSize(R.dimen.gap_180) + DisplayConfig.statusBarHeight);
        headerBg.setLayoutParams(layoutParams);

    }

    @Override
    public void bindPosition(Context context, int position) {

    }

    @Override
    public void bindData(Context context, Object item, int position) {
        // A null item leaves the views as they were. Each non-null bind replaces the three cells
        // in stockArea.
        if (item != null) {
            incomeInfo = (IncomeStatisticsInfo) item;
            stockArea.removeAllViews();
            cycleText.setText(incomeInfo.getStatisticPeriod());
            // The order here sets the child order in stockArea: cell 0, divider, cell 1, divider,
            // cell 2. That makes five children in total.
            addStockRow(0, getResString(R.string.income_stock_tips),incomeInfo.getTopStockYield());
            addStockRow(1,getResString(R.string.all_the_stock),incomeInfo.getAllStockYield());
            addStockRow(2, getResString(R.string.stock_index),incomeInfo.getStockIndexYield());
        }

    }

    /**
     * Inflates one yield cell, sets its label and the percent text, and sizes it to one third of
     * the usable width. A divider follows every cell except position 2, which is the last one.
     * Position also controls whether the cell's tips icon is shown.
     */
    private void addStockRow(int position,String name,String value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.research_income_stock, null);
        TextView stockCode = view.findViewById(R.id.stock_code);
        stockCode.setText(name);
        TextView yield = view.findViewById(R.id.yield);
        TextColorUtil.setPercentTextWithPlus(yield, value, false);
        // Width is (screenWidth - gap_25) / 3 with integer division. For example, with a 1080 px
        // screen and a 45 px gap_25 the width is 345 px. The 1 px margins on each side come on top
        // of that.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DisplayConfig.screenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.gap_25)) / 3, getContext().getResources().getDimensionPixelSize(R.dimen.gap_50));
        layoutParams.setMargins(1, 1, 1, 1);
        view.setLayoutParams(layoutParams);
        stockArea.addView(view);
        // The 1 px wide divider, gap_36 high, goes straight after the cell, so a divider only sits
        // between cells and never trails the last one.
        if (position != 2) {
            View splitLine = new View(getContext());
            splitLine.setBackgroundColor(getContext().getResources().getColor(R.color.color13));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, getContext().getResources().getDimensionPixelSize(R.dimen.gap_36));
            splitLine.setLayoutParams(params);
            stockArea.addView(splitLine);
        }
        // Only cells 0 and 1 get a visible tips icon. The listener is still attached to the hidden
        // icon in cell 2, but a GONE view cannot be tapped.
        view.findViewById(R.id.income_tips_icon).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.income_tips_icon).setOnClickListener(tipsClickListener);

    }

    private String getResString(int resId) {
        String s = getContext().getResources().getString(resId);
        return s;
    }

    /**
     * The dialog is built once and kept in the field, so later taps reuse the same instance and
     * content view. It can be dismissed by an outside touch or by its close button.
     */
    private void showTipsDialog() {
        if (dialog == null) {
            dialog = new TransparentDialog(getContext());
            dialog.setBackgroundRes(R.drawable.round_corner_shape);
            dialog.setCanceledOnTouchOutside(true);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.research_income_dialog, null);
            view.findViewById(R.id.income_dialog_close).setOnClickListener(tipsClickListener);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(view, layoutParams);
        }

        dialog.show();
    }

    /**
     * Shared by every cell's tips icon and by the dialog's close button. A tap on an icon opens
     * the dialog, and a tap on close dismisses it.
     */
    private View.OnClickListener tipsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.income_tips_icon) {
                showTipsDialog();
            } else if (id == R.id.income_dialog_close) {
                // The close button only exists inside the dialog, so dialog is already set by the
                // time this branch runs.
                dialog.dismiss();

            }

        }
    };

    /**
     * Holds the most recently bound item. It is only replaced when bindData gets a non-null item.
     */
    IncomeStatisticsInfo incomeInfo;
}
