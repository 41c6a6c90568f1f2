/*
 * Renders one trial-read article card from a TryReadArticle: an optional tag, the title, a stock
 * group with the yield and a shortened stock name, and a placeholder background on the image view.
 * Tapping the card opens the article by id. The article and the placeholder resource are fixed at
 * construction and read in onInitView. A null article leaves the layout unfilled and not
 * clickable.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.research.model.TryReadArticle;
import com.jalrevo.research.R;

public class TryingReadArticleItemView extends BaseViewGroup {
    private TryReadArticle article;
    private TextView stockNameText;
    private int placeholderRes;
    private static final int MAX_NAME_LENGTH = 4;

    public TryingReadArticleItemView(Context context, TryReadArticle article, int placeholderRes) {
        super(context);
        this.article = article;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_intraday_trying_read_article_item;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        if (article != null) {
            getRootView2().setOnClickListener(itemClickListener);
            TextView tag = (TextView) getRootView2().findViewById(R.id.trying_read_article_icon);
            if (TextUtils.isEmpty(article.getTag())) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(article.getTag());
            }
            TextView title = (TextView) getRootView2().findViewById(R.id.article_title);
            title.setText(article.getTitle());

            stockNameText = (TextView) getRootView2().findViewById(R.id.stock_name);
            if (TextUtils.isEmpty(article.getStockName()) ||
                    !TextColorUtil.setPercentTextWithPlus((TextView) getRootView2().findViewById(R.id.yield), article.getYield(), false)) {
                // INVISIBLE keeps the stock group's space, so cards keep the same height with or
                // without a stock. The group hides when the name is empty or the yield cannot be
                // set.
                getRootView2().findViewById(R.id.stock).setVisibility(View.INVISIBLE);
            } else { // 成功设置yield字体及背景颜色
                getRootView2().findViewById(R.id.stock).setVisibility(View.VISIBLE);
                ((TextView) getRootView2().findViewById(R.id.stock_time)).setText(article.getYieldCreative());
                stockNameText.setText(truncateStockName(article.getStockName()));
            }
            ViewUtils.setBackgroundResource(getContext2(), getRootView2().findViewById(R.id.image), placeholderRes);
        }
    }

    /**
     * Keeps at most four characters and adds "...". A six-character name becomes its first four
     * plus "...", a name of four or fewer stays unchanged, and null or empty gives "". Length
     * counts UTF-16 units.
     */
    String truncateStockName(String stockName) {
        if (TextViewUtils.isEmptyOrNull(stockName)) {
            return "";
        }
        if (stockName.length() > MAX_NAME_LENGTH) {
            stockName = stockName.substring(0, MAX_NAME_LENGTH) + "...";
        }
        return stockName;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArticleNavigator.openArticle(getContext2(), String.valueOf(article.getId()));
        }
    };

    /**
     * Returns 0 for null or empty text, otherwise Double.parseDouble, which throws
     * NumberFormatException for non-numeric text; "-1.5" gives -1.5.
     */
    public double parseYield(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.;
        }
        return Double.parseDouble(str);
    }
}
