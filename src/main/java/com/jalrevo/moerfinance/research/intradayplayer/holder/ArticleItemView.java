/*
 * Builds one standalone article row from a TryingReadArticleInfo and exposes it through the public
 * itemView field, so a caller can add it to a container. The constructor fills the title, summary,
 * date, corner tag and an optional stock-yield group, and makes the row open the article by its
 * id. When there is a title icon, createIconView renders a small label layout into a cached
 * bitmap, and buildTitleWithIcon places it in front of the tagged title as an image span.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.research.model.TryingReadArticleInfo;
import com.jalrevo.moerfinance.research.monitoring.holder.IconImageSpan;
import com.jalrevo.research.R;

public class ArticleItemView {
    public View itemView;
    private Context context;
    private static final String EMPTY_TEXT = "";
    private static final String FLAG_TRUE = "1";

    public ArticleItemView(final Context context, final TryingReadArticleInfo data) {
        super();
        this.context = context;
        // Inflated with a null parent, so the root's layout attributes are not applied here. With
        // null data the row stays as the bare layout and has no click handler.
        itemView = LayoutInflater.from(context).inflate(R.layout.research_intraday_latest_article_item, null);
        if (data != null) {
            // True whenever the free flag is anything but "1", null included, and that enables the
            // recharge label. The stock label needs the stock flag to be exactly "1".
            final boolean freeFlag = !FLAG_TRUE.equals(data.getFreeFlag());
            final boolean hasStock = FLAG_TRUE.equals(data.getHasStock());

            final SpannableString title = new TagSpanBuilder(context).setTargetView((TextView) itemView.findViewById(R.id.title))
                    .setRawText(data.getTitle())
                    .enableStockLabel(hasStock)
                    .enableRechargeLabel(freeFlag)
                    .applyText();

            // Without an icon the tagged title is used as is. With one, the result reads icon, two
            // spaces, then the tagged title.
            if (TextViewUtils.isEmptyOrNull(data.getTitleIcon())) {
                ((TextView) itemView.findViewById(R.id.title)).setText(title);
            } else {
                SpannableStringBuilder builder = buildTitleWithIcon(context, data);

                builder.append(title);
                ((TextView) itemView.findViewById(R.id.title)).setText(builder);
            }

            ((TextView) itemView.findViewById(R.id.summary)).setText(data.getSummary());

            ((TextView) itemView.findViewById(R.id.date)).setText(data.getPubTime());
            if (TextViewUtils.isEmptyOrNull(data.getRightTag())) {
                itemView.findViewById(R.id.latest_article_icon).setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.latest_article_icon).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.latest_article_icon)).setText(data.getRightTag());
            }

            // The yield is formatted only when a stock name exists. The whole stock group is GONE
            // if the name is empty or setPercentTextWithPlus returns false.
            if (TextViewUtils.isEmptyOrNull(data.getStockName()) ||
                    !TextColorUtil.setPercentTextWithPlus((TextView) itemView.findViewById(R.id.yield), data.getYield(), false)) {
                itemView.findViewById(R.id.stock).setVisibility(View.GONE);
            } else { // 成功设置yield字体及背景颜色
                itemView.findViewById(R.id.stock).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.stock_time)).setText(data.getYieldCreative());
                ((TextView) itemView.findViewById(R.id.stock_name)).setText(data.getStockName());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleNavigator.openArticle(context, data.getId());
                }
            });
        }
    }

    /**
     * 生成标题前面的图标，标题文字随后追加。
     */
    private SpannableStringBuilder buildTitleWithIcon(Context context, TryingReadArticleInfo data) {
        // The seven placeholder characters are never drawn as letters, because the image span
        // below covers all of them.
        SpannableStringBuilder builder = new SpannableStringBuilder("{title}");

        // 创建一个Span，用图标View的绘图缓存替换占位文字。
        IconImageSpan span = new IconImageSpan(context, createIconView(data.getTitleIcon()).getDrawingCache());

        // EXCLUSIVE_EXCLUSIVE keeps the spaces and the title appended later from growing into the
        // image span.
        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("  ");
        return builder;
    }

    /**
     * 生成标题图标的View，测量、布局后构建绘图缓存。
     */
    private View createIconView(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.research_stock_headlines_item_icon, null);
        TextView from = (TextView) view.findViewById(R.id.from);
        from.setText(title);
        // getDimension returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        from.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_10));
        from.setTextColor(context.getResources().getColor(R.color.color1));
        ViewUtils.setBackgroundResource(context, from, R.drawable.research_title_bg_icon);
        // UNSPECIFIED with size 0 lets the view take its natural size. The same spec is reused for
        // the height, so both dimensions wrap the content.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, widthSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The cache is built only after measure and layout give the view a size;
        // buildTitleWithIcon then reads it with getDrawingCache.
        view.buildDrawingCache();
        return view;
    }

    /**
     * Returns 0 for null or empty text, otherwise the parsed value, e.g. "3.25" gives 3.25.
     * Non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    public double parseYield(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.;
        }
        return Double.parseDouble(str);
    }
}
