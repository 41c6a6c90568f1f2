/*
 * Binds an article card that can show a row of preview items under the base article views. Each
 * bind reports a statistics event on this holder's first bind only. It then switches backgrounds
 * and the visibility of the header, divider and operate views according to the article's isMale
 * flag, and rebuilds the preview row from the ArticleSource items. Tapping a preview title opens
 * an article from the value in its tag; other clicks go to the base class.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.article.ArticleSource;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.view.MoerMatcherTextView;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;

import java.util.List;

public class ArticlePreviewViewHolder<T extends ArticleInfo> extends BaseArticleDynamicViewHolder<T> {

    private final LinearLayout previewContainer;
    private final LayoutInflater inflater;
    private boolean previewMode;

    private View topArea;
    private View baseHeader;
    private ImageView tryReadTipHeader;
    private LinearLayout operateArea;
    private ImageView tryReadTipBottom;
    private View operateDividerTop;
    private View operateDividerBottom;
    private View tryReadLayout;
    /**
     * The flag belongs to the holder, not to an article, so the show event is sent once for this
     * holder's first bind, whatever item that is.
     */
    private boolean firstShow = true;

    public ArticlePreviewViewHolder(Context context, View view, View.OnClickListener listener) {
        super(context, view, listener);

        previewContainer = (LinearLayout) view.findViewById(R.id.other_preview_article);

        inflater = LayoutInflater.from(context);

        topArea = view.findViewById(R.id.top_area);
        baseHeader = view.findViewById(R.id.base_header);
        tryReadTipHeader = (ImageView) view.findViewById(R.id.try_read_tip_in_header);
        operateArea = (LinearLayout) view.findViewById(R.id.operate_area);
        tryReadTipBottom = (ImageView) view.findViewById(R.id.try_read_tip_in_bottom);
        operateDividerTop = view.findViewById(R.id.operate_divider_top);
        operateDividerBottom = view.findViewById(R.id.operate_divider_bottom);
        tryReadLayout = view.findViewById(R.id.try_read_layout);

    }

    @Override
    public void bind(T baseDyanmic, int position) {
        super.bind(baseDyanmic, position);
        itemView.setTag(position);

        // 仅首次展示时上报统计
        if (firstShow) {
            StatisticsUtils.onEvent(itemView.getContext(), StatCodes.ARTICLE_PREVIEW_SHOW);
            firstShow = false;
        }

        // previewMode is kept in a field because bindPreviewList reads it to number the items.
        previewMode = baseDyanmic.getArticle().isMale();
        ArticleSource preview = baseDyanmic.getArticlePreview();

        // Both branches set the backgrounds and the header, divider, tip and operate views to
        // opposite states; tryReadLayout is set only in this branch, and it is visible only when
        // the preview has items.
        if (previewMode){
            itemView.setBackground(null);
            topArea.setBackgroundResource(R.drawable.list_selector);
            baseHeader.setVisibility(View.VISIBLE);
            operateDividerTop.setVisibility(View.VISIBLE);
            operateDividerBottom.setVisibility(View.VISIBLE);
            tryReadTipHeader.setVisibility(View.GONE);
            operateArea.setVisibility(View.VISIBLE);
            tryReadTipBottom.setVisibility(View.VISIBLE);
            if (preview.getItems() == null || preview.getItems().isEmpty()){
                tryReadLayout.setVisibility(View.GONE);
            }else {
                tryReadLayout.setVisibility(View.VISIBLE);
            }
        }else {
            itemView.setBackgroundResource(R.drawable.list_selector);
            topArea.setBackground(null);
            baseHeader.setVisibility(View.GONE);
            operateDividerTop.setVisibility(View.GONE);
            operateDividerBottom.setVisibility(View.GONE);
            tryReadTipHeader.setVisibility(View.VISIBLE);
            operateArea.setVisibility(View.GONE);
            tryReadTipBottom.setVisibility(View.GONE);
        }

        bindPreviewList(preview.getItems());
    }

    private void bindPreviewList(List<ArticleItem> items) {

        // A null or empty list hides the container and returns before removeAllViews, so child
        // views from an earlier bind stay inside the hidden container.
        if (items != null && !items.isEmpty()) {
            previewContainer.setVisibility(View.VISIBLE);
        } else {
            previewContainer.setVisibility(View.GONE);
            return;
        }

        // Old children are dropped before inflating; without this, rows from the previous bind
        // would stay ahead of the new ones.
        previewContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {

            ArticleItem item = items.get(i);

            View view = inflater.inflate(R.layout.dynamic_card_article_preview_other_preview_item, previewContainer, false);

            int gap7 = context.getResources().getDimensionPixelOffset(R.dimen.gap_7);
            // Only the first item gets the left margin, which insets the whole row by gap_7.
            if (i == 0) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = gap7;
            }

            MoerMatcherTextView title = (MoerMatcherTextView) view.findViewById(R.id.title);


            // A lone item is widened to the screen width minus gap_7 on each side. With a 1080px
            // screen and a gap_7 of 20px the title is 1040px wide, and its right margin matches
            // the left one set above.
            if (items.size() == 1) {
                title.getLayoutParams().width = DisplayConfig.screenWidth - gap7 * 2;
                ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = gap7;
            }

            TextView index = (TextView) view.findViewById(R.id.index_text);

            new TagSpanBuilder(context).setRawText(item.getLevel()).setTargetView(title).setValueText(item.getExtra()
            ).setSuffix(item.getSign()).enableLittlePreviewCard(true).render();

            // 序号从1开始，非previewMode时从2开始
            index.setText(String.valueOf((previewMode? 1 : 2) + i));

            // The holder itself handles title clicks. onClick casts the tag set next to String and
            // uses it as the article id, so that tag must be a String.
            title.setOnClickListener(this);
            title.setTag(item.getFansCount());
            previewContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {

        // Title clicks open the article through ArticleNavigator. Any other id, such as the
        // subject view registered in the base class, falls through to super.onClick.
        switch (v.getId()) {
            case R.id.title:
                String articleId = (String) v.getTag();
                Intent intent = ArticleNavigator.buildIntent(context, articleId);
                context.startActivity(intent);
                break;
            default:
                super.onClick(v);
        }
    }
}
