/*
 * Renders the article section, numbered 03. On the first bind it fills the shared section frame
 * with a detached "more" container and shows up to three articles. The unfold control then appends
 * the rest on click. The articles list stored in bind is shared with the click listener built in
 * the constructor, so the listener has nothing to add before bind runs. Each row shows the author
 * portrait, title, name, buy count and up to two stock lines.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

import java.util.List;

public class ArticleHolder extends BaseInvestmentHolder {

    /**
     * Number of articles shown before unfolding. Both bind and the click handler clamp with it, so
     * lists of three or fewer are shown in full at once.
     */
    private static final int MAX_COLLAPSED_COUNT = 3;

    private LayoutInflater inflater;
    private LinearLayout itemArea2;
    private View moreView;
    private TextView unfoldMoreText;
    private List<GiftResponse.ArticleSection.ArticleItem> articles;

    public ArticleHolder(Context context, View itemView) {
        super(context, itemView);
        inflater = LayoutInflater.from(context);
        // Inflated with no parent so bind can attach it to itemArea later. itemArea2 and
        // unfoldMoreText live inside it.
        moreView = inflater.inflate(R.layout.investment_package_more_item, null);
        itemArea2 = (LinearLayout) moreView.findViewById(R.id.studio_item_area);
        unfoldMoreText = (TextView) moreView.findViewById(R.id.unfold_more_text);
        moreView.findViewById(R.id.unfold_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldMoreText.setVisibility(View.GONE);
                if (articles != null) {
                    // Appends the articles bind left out, from index min(3, size) to the end. With
                    // five articles it adds indices 3 and 4, and start false drops the divider
                    // under 4. With three or fewer the range is empty, so the click only hides the
                    // text.
                    addArticles(Math.min(MAX_COLLAPSED_COUNT, articles.size()), articles.size(), false);
                }
            }
        });
    }

    private Drawable getArrowDrawable() {
        Drawable drawable = getContext().getResources().getDrawable(isNewUser ? R.drawable.investment_new_studio_arrow_packup : R.drawable.investment_old_studio_arrow_packup);
        // setCompoundDrawables sizes the drawable from its own bounds, so they are set to its
        // minimum size here; without them the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void bind(Context context, Object object, int position) {
        super.bind(context, object, position);
        if (object != null) {
            GiftResponse response = (GiftResponse) object;
            final GiftResponse.ArticleSection articleSection = response.getArticle();
            // Only an empty itemArea is filled, so rebinding keeps the existing rows and does not
            // add moreView, which already has a parent, a second time.
            if (articleSection != null && itemArea.getChildCount() <= 0) {
                contentLayout.setVisibility(View.VISIBLE);
                titleView.setText(articleSection.getTitle());
                circleNumberView.setText("03");
                articles = articleSection.getArticleItems();
                itemArea.removeAllViews();
                itemArea.addView(moreView);
                itemArea.setPadding(DisplayConfig.dpToPx(0F), 0, DisplayConfig.dpToPx(0F), 0);
                unfoldMoreText.setTextColor(Color.parseColor(isNewUser ? "#ff3a98c4" : "#ff2e78d7"));
                unfoldMoreText.setCompoundDrawables(null, null, getArrowDrawable(), null);
                if (articles != null) {
                    // Collapsed pass: start true keeps a divider under every shown row, since more
                    // rows can follow.
                    addArticles(0, Math.min(MAX_COLLAPSED_COUNT, articles.size()), true);
                }
            }
        }
    }

    /**
     * Adds rows for indices from (inclusive) to end (exclusive); end must not exceed the list
     * size. Only when start is false does the row at end - 1 lose its divider.
     */
    private void addArticles(int from, int end, boolean start) {
        if (articles.size() > 0) {
            for (int i = from; i < end; i++) {
                itemArea2.addView(buildArticleView(articles.get(i), !start && (i == end - 1)));
            }
        }
    }

    private View buildArticleView(GiftResponse.ArticleSection.ArticleItem item, boolean isLast) {
        View view = inflater.inflate(R.layout.investment_package_article_item, null);
        ImageLoader.displayImage(item.getAuthorHeadImg(), (ImageView) view.findViewById(R.id.portrait));
        ((TextView) view.findViewById(R.id.title)).setText(item.getArticleTitle());
        ((TextView) view.findViewById(R.id.name)).setText(item.getAuthorName());
        ((TextView) view.findViewById(R.id.article_bought_count)).setText(String.format(getContext().getResources().getString(R.string.article_bought_count), item.getBuyCount()));
        LinearLayout stockArea = (LinearLayout) view.findViewById(R.id.stock_area);
        List<GiftResponse.ArticleSection.ArticleItem.StockInfo> stockInfoList = item.getStockInfo();
        if ((stockInfoList != null) && (stockInfoList.size() > 0)) {
            stockArea.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.stock_one)).setText(String.format(getContext().getResources().getString(R.string.studio_title_tips), stockInfoList.size() == 1 ? stockInfoList.get(0).getStockName() : shortenName(stockInfoList.get(0)), stockInfoList.get(0).getChangeRate()));
            if (stockInfoList.size() > 1) {
                ((TextView) view.findViewById(R.id.stock_two)).setText(String.format(getContext().getResources().getString(R.string.studio_title_tips), shortenName(stockInfoList.get(1)), stockInfoList.get(1).getChangeRate()));
            }
        } else {
            stockArea.setVisibility(View.GONE);
        }
        view.findViewById(R.id.divider).setVisibility(isLast ? View.GONE : View.VISIBLE);
        return view;
    }

    private String shortenName(GiftResponse.ArticleSection.ArticleItem.StockInfo stockInfo) {
        // Names longer than five characters keep their first four plus an ellipsis, so "ABCDEF"
        // becomes "ABCD...". Names of five or fewer pass through unchanged.
        if (stockInfo.getStockName().length() > 5) {
            return stockInfo.getStockName().substring(0, 4) + "...";
        }
        return stockInfo.getStockName();
    }
}
