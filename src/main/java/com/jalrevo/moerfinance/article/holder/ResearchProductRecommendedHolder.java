/*
 * Shows recommended products as a horizontal list grouped under their group names, with a link to
 * the full product list. bind does nothing; the caller supplies data through showRecommended. That
 * method flattens each group's entries into item views, marks the first item of each group as a
 * sticky header, and stretches the separator lines at both ends. One click listener serves both
 * the all-products button and every item image, telling them apart by view id.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.article.model.ResearchProductRecommended;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;

import java.util.List;

public class ResearchProductRecommendedHolder extends BaseViewHolder {
    private boolean isFirstLoad = true;
    private ViewGroup titleContainer;
    private View scrollView;
    private ViewGroup recommendedContainer;
    private View dividerView;

    public ResearchProductRecommendedHolder(Context context, View rootView) {
        super(context, rootView);
        titleContainer = (ViewGroup) rootView.findViewById(R.id.title_container);
        scrollView = rootView.findViewById(R.id.recommended_scroll);
        recommendedContainer = (ViewGroup) rootView.findViewById(R.id.recommended_container);
        rootView.findViewById(R.id.all_product).setOnClickListener(clickListener);
        dividerView = rootView.findViewById(R.id.divider);
    }

    @Override
    public void bind(ArticleDetail article) {
    }

    /**
     * Image clicks read the URL from the view's tag, which showRecommended sets. When
     * ContentFactory yields no intent, nothing opens and no statistics event is sent.
     */
    private View.OnClickListener clickListener = v -> {
        int vId = v.getId();
        if (vId == R.id.all_product) {
            ActivityNavigator.getInstance().openProductList(getContext());
        } else if (vId == R.id.image) {
            Intent intent = ContentFactory.buildUrlIntent(getContext(), (String) v.getTag());
            if (intent != null) {
                StatisticsUtils.onEvent(getContext(), StatCodes.RESEARCH_PRODUCT_CLICK);
                getContext().startActivity(intent);
            }
        }
    };

    public void showRecommended(List<ResearchProductRecommended> list) {
        // A null or empty list hides the title, the scroll area and the divider, and leaves any
        // previous items in place.
        if (list == null || list.isEmpty()) {
            titleContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }
        titleContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        // Rebuilt from scratch on each call so that items from an earlier list do not remain.
        recommendedContainer.removeAllViews();
        for (ResearchProductRecommended item : list) {
            List<ResearchProductRecommended.MoPromotionInfoEntity> itemList = item.getMoPromotionInfo();
            // Groups with no entries add no items.
            if (itemList == null || itemList.isEmpty()) {
                continue;
            }
            for (int i = 0; i < itemList.size(); i++) {
                ResearchProductRecommended.MoPromotionInfoEntity info = itemList.get(i);
                // Inflated against the container without attaching to it, so the parent's layout
                // params apply before addView.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.article_detail_research_product_recommended_item, recommendedContainer, false);
                RelativeLayout stickyAble = view.findViewById(R.id.sticky_able);
                TextView title = (TextView) view.findViewById(R.id.title);
                ImageView round = (ImageView) view.findViewById(R.id.round);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                FrameLayout line = (FrameLayout) view.findViewById(R.id.line);
                image.setTag(info.getMoPromotionUrl());
                image.setOnClickListener(clickListener);
                // Only the first entry of a group shows the header with the group name. The rest
                // keep the header INVISIBLE, so it still takes space and the items stay aligned.
                // For groups of 3 and 2 entries, five items are added and headers show on items 0
                // and 3.
                if (i == 0) {
                    stickyAble.setVisibility(View.VISIBLE);
                    title.setText(item.getMoPromotionName());
                    // The header view is tagged with this fixed string.
                    stickyAble.setTag("sticky-hastransparancy-alphatransparancy");
                } else {
                    stickyAble.setVisibility(View.INVISIBLE);
                }
                ImageLoader.displayImage(info.getMoPromotionImg(),image,ImageLoader.roundedOptions(DisplayConfig.dpToPx(3f)).setScaleMode(1).setPlaceholder(R.drawable.default_icon_corner).setErrorImage(R.drawable.default_icon_corner));
                recommendedContainer.addView(view);
            }
        }
        // The first item's separator gets gap_12 of left padding and the last item's separator is
        // widened by the same amount, giving both ends of the row the same extra space.
        if (recommendedContainer.getChildCount() > 0) {
            int spanLineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.gap_12);
            View firstSpanLine = recommendedContainer.getChildAt(0).findViewById(R.id.line);
            firstSpanLine.setPadding(spanLineWidth, 0, 0, 0);
            View lastChild = recommendedContainer.getChildAt(recommendedContainer.getChildCount() - 1);
            View line = lastChild.findViewById(R.id.line);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
            lp.width += spanLineWidth;
        }
    }

}
