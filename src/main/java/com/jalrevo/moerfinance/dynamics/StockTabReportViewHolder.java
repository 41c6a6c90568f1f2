/*
 * Binds a stock-tab content post and, on top of the base binding, shows a tag label from the
 * article's tag info. The label is visible only when that info has a name. Its background is a
 * default drawable or a shape tinted with the given colour, and its text colour is applied only
 * when one is given.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockDetail;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewCompat;

/**
 * 股吧 - 精彩内容
 * <p>
 * 该控制器用于处理股吧-精彩内容的label
 */
public class StockTabReportViewHolder<T extends ArticleInfo> extends StockTabViewHolder<T> {

    public StockTabReportViewHolder(Context mContext, View rootView, View.OnClickListener viewClickListener) {
        super(mContext, rootView, viewClickListener);
    }

    @Override
    public void bind(T articleInfo, int position) {
        super.bind(articleInfo, position);
        PreferenceStockDetail preferenceStockDetail = articleInfo.getTagInfo();
        // Hidden first so that every path starts from a known state on a recycled view.
        labelView.setVisibility(View.GONE);
        if (preferenceStockDetail != null && !TextViewUtils.isEmptyOrNull(preferenceStockDetail.getName())) {
            if (TextViewUtils.isEmptyOrNull(preferenceStockDetail.getBackgroundColor())) {
                ViewCompat.setBackground(labelView, context.getResources()
                        .getDrawable(R.drawable.stock_article_item_label));
            } else {
                // mutate gives this view its own drawable state, so the setColor below does not
                // tint other views that use the same tag_shape resource.
                ViewCompat.setBackground(labelView, context.getResources()
                        .getDrawable(R.drawable.tag_shape).mutate());
                // The cast needs tag_shape to inflate to a GradientDrawable, and parseColor throws
                // IllegalArgumentException on a colour string it cannot parse.
                GradientDrawable gradientDrawable = (GradientDrawable) labelView.getBackground();
                gradientDrawable.setColor(Color.parseColor(preferenceStockDetail.getBackgroundColor()));
            }
            // The text colour is parsed only when it is present, as parseColor throws on empty or
            // null input.
            if (!TextViewUtils.isEmptyOrNull(preferenceStockDetail.getTextColor())) {
                labelView.setTextColor(Color.parseColor(preferenceStockDetail.getTextColor()));
            }
            labelView.setText(preferenceStockDetail.getName());
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindPortrait(T articleInfo) {
        super.bindPortrait(articleInfo);
        // As in the other stock-tab holders, the badge text is set even when a portrait image
        // hides the badge.
        titleView.setText(R.string.stock_report);
        titleView.setBackgroundResource(R.drawable.circle_stock_report_portrait_bg);
    }
}
