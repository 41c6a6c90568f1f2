/*
 * Binds one related-stock row: name, revenue share, relevance, the 1, 5 and 20 day changes, and an
 * optional strategy line whose trailing win ratio is drawn in blue. The row root and the strategy
 * text share the fragment's click listener and carry the row position as their tag, which the
 * listener uses to find the stock. Each row also holds an end-of-list label, shown only on the
 * final row; setOffset centers it on screen and shifts it by the list's horizontal scroll.
 */
package com.jalrevo.moerfinance.research.monitoring.detail.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.research.model.MonitorStockInfo;
import com.jalrevo.research.R;

public class RelatedStockHolder extends RecyclerView.ViewHolder {

    private TextView stockNameView;
    private TextView revenueView;
    private TextView relevanceView;
    private TextView oneDayView;
    private TextView fiveDayView;
    private TextView twentyDayView;
    private TextView strategyView;
    private TextView isOverView;
    /**
     * Layout params of the end-of-list label, kept so setOffset can change its left margin without
     * looking them up again.
     */
    LinearLayout.LayoutParams marginParams;
    private View rootView;
    private Context context;

    public RelatedStockHolder(Context context, @NonNull View itemView, View.OnClickListener itemClickListener) {
        super(itemView);
        this.context = context;
        stockNameView = itemView.findViewById(R.id.stock_name);
        revenueView = itemView.findViewById(R.id.company_revenues_accounted);
        relevanceView = itemView.findViewById(R.id.relevance);
        oneDayView = itemView.findViewById(R.id.commodity_daily_increases_one);
        fiveDayView = itemView.findViewById(R.id.commodity_daily_increases_five);
        twentyDayView = itemView.findViewById(R.id.commodity_daily_increases_twenty);
        strategyView = itemView.findViewById(R.id.strategy_preference);
        isOverView = itemView.findViewById(R.id.is_over);
        marginParams = (LinearLayout.LayoutParams) isOverView.getLayoutParams();
        rootView = itemView.findViewById(R.id.item_root);
        rootView.setOnClickListener(itemClickListener);
        strategyView.setOnClickListener(itemClickListener);
    }

    public void bind(MonitorStockInfo info, int position, int selectedIndex, boolean isOver) {
        isOverView.setVisibility(isOver ? View.VISIBLE : View.GONE);
        strategyView.setVisibility(!TextViewUtils.isEmptyOrNull(info.getStrategyPreference().getTitle()) ? View.VISIBLE : View.GONE);
        // The root and the strategy text are both marked selected when this position matches the
        // fragment's selection.
        strategyView.setSelected(selectedIndex == position);
        rootView.setSelected(selectedIndex == position);

        // Moves the label back to its centered position on each bind; the fragment applies the
        // scroll offset afterwards.
        setOffset(0);

        if (!TextViewUtils.isEmptyOrNull(info.getStrategyPreference().getTitle())) {
            String targetText = info.getStrategyPreference().getWinRatio();
            String wholeText = info.getStrategyPreference().getTitle();
            SpannableString spannableString = new SpannableString(info.getStrategyPreference().getTitle());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.color_blue_dark));
                }
            };
            // Colors the part of the title that has the win ratio's length at its end. For
            // example, a 14-character title with a ratio of "65%" colors characters 11 to 14. The
            // span's onClick is empty, so it only changes the color.
            spannableString.setSpan(clickableSpan, wholeText.length() - targetText.length(), wholeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            strategyView.setText(spannableString);
            // Position tag used by the fragment's strategy-link branch; it is set only when a
            // title is shown.
            strategyView.setTag(position);
        }

        stockNameView.setText(info.getStockName());
        revenueView.setText(info.getEarningRatio());
        relevanceView.setText(info.getRelatedRatio());
        TextColorUtil.setPercentTextWithPlus(oneDayView, info.getOneRatio(),false);
        TextColorUtil.setPercentTextWithPlus(fiveDayView, info.getFiveRatio(),false);
        TextColorUtil.setPercentTextWithPlus(twentyDayView, info.getTwentyRatio(),false);
        // Position tag used by the fragment's row-tap branch to find the stock and move the
        // highlight.
        rootView.setTag(position);
    }

    public void setOffset(int offset) {
        // Before the label is measured its width is 0, so 200 is used instead. For example, with a
        // screen width of 1080, an unmeasured label gets a left margin of 440 plus the offset.
        int width = isOverView.getWidth() == 0 ? 200 : isOverView.getWidth();
        marginParams.setMargins((DisplayConfig.screenWidth - width) / 2 + offset, 0, 0, 0);
        isOverView.setLayoutParams(marginParams);
    }
}
