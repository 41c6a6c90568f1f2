/*
 * Base holder for stock-tab post cards. It fills the shared header and footer from the article's
 * stock tab data and leaves the body to bindStockTab, which subclasses override. bind runs the
 * base binding, then the header fields, and calls bindStockTab last. bindPortrait chooses between
 * a remote portrait image and a text badge whose text the subclasses set.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.MoerMatcherTextView;

/**
 * 股吧--股吧动态
 * <p>
 * 该控制器实现基本的头部视图呈现,并将股吧的基本内容交于子类去设置视图
 */
public class StockTabViewHolder<T extends ArticleInfo> extends BaseDynamicViewHolder<T> {
    /**
     * titleView here hides the base holder's field of the same name and holds the portrait_name
     * badge, so in this class and its subclasses titleView means the badge, not the body text.
     */
    protected TextView titleView, summaryView;
    // The matcher text view of the card body, looked up by the base holder as its title.
    protected MoerMatcherTextView contentView;
    protected PreferenceStockItem stockTabData;


    public StockTabViewHolder(Context mContext, View rootView, View.OnClickListener viewClickListener) {
        super(mContext, rootView, viewClickListener);
        // super.titleView reaches the base holder's body view, which the titleView field declared
        // here hides.
        contentView = super.titleView;
        // One shared listener serves both containers, and the position tags set in bind tell it
        // which row was tapped.
        praiseContainer.setOnClickListener(viewClickListener);
        commentContainer.setOnClickListener(viewClickListener);
        titleView = rootView.findViewById(R.id.portrait_name);
        summaryView = rootView.findViewById(R.id.summary);
    }

    /**
     * stockTabData must be non-null here, because it is dereferenced without a check, unlike in
     * bindPortrait.
     */
    @Override
    public void bind(T articleInfo, int position) {
        super.bind(articleInfo, position);
        stockTabData = articleInfo.getStockTabData();
        // Base views are reused for other data: the comment count shows the time, the praise count
        // the status, the user name the code and the time view the market.
        commentCountView.setText(stockTabData.getTime());
        praiseCountView.setText(stockTabData.getStatus());
        praiseCountView.setSelected(stockTabData.isSelected());
        praiseIconView.setSelected(stockTabData.isSelected());
        praiseContainer.setTag(position);
        commentContainer.setTag(position);
        userNameView.setText(stockTabData.getCode());
        timeView.setText(stockTabData.getMarket());
        if (TextViewUtils.isEmptyOrNull(stockTabData.getType())) {
            leftLabelView.setVisibility(View.GONE);
        } else {
            leftLabelView.setText(stockTabData.getType());
            leftLabelView.setVisibility(View.VISIBLE);
        }
        // Called last, so subclasses find the header already bound.
        bindStockTab(articleInfo, stockTabData);
    }

    public void bindStockTab(T articleInfo, PreferenceStockItem stockTab) {
        // Source text and matcher config are set before applyMatches, which runs the matching on
        // them.
        contentView.setSourceText(stockTab.getIndustry()).setConfig(articleInfo.getMoerMatcher()).setFormatted(true).applyMatches();
        summaryView.setText(stockTab.getDate());
    }

    @Override
    public void bindPortrait(T articleInfo) {
        // The remark is used as the portrait image address, and when it is present the image
        // replaces the text badge.
        if (articleInfo.getStockTabData() != null && !TextViewUtils.isEmptyOrNull(articleInfo.getStockTabData().getRemark())) {
            titleView.setVisibility(View.GONE);
            portraitView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(articleInfo.getStockTabData().getRemark(), portraitView);
        } else {
            titleView.setVisibility(View.VISIBLE);
            portraitView.setVisibility(View.GONE);
        }
    }
}
