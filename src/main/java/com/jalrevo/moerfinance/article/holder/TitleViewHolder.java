/*
 * Renders an article's title with label decorations, plus a meta line naming the author, publish
 * time, view count and, for paid articles, purchase count. bind sets the plain title and lets
 * TagSpanBuilder add labels to it. It then builds a spannable meta line in which tapping the
 * author name opens the author's profile. Small helpers format each count with the dot separator
 * and its suffix string.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.user.UserDetailActivity;

public class TitleViewHolder extends BaseViewHolder {
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), UserDetailActivity.class);
            intent.putExtra("theId", (String) view.getTag());
            getContext().startActivity(intent);
            StatisticsUtils.onEvent(getContext(), StatCodes.ARTICLE_AUTHOR_CLICK);
        }
    };
    private TextView titleView;
    private TextView messageView;

    public TitleViewHolder(Context context, View rootView) {
        super(context, rootView);
        titleView = (TextView) rootView.findViewById(R.id.article_title);
        messageView = (TextView) rootView.findViewById(R.id.article_message);
    }

    @Override
    public void bind(final ArticleDetail article) {
        titleView.setText(article.getTitle());
        // Each label depends on a field: a recharge label for pay type "2", a stock label when a
        // tag name exists, and a preview icon for label type "1".
        new TagSpanBuilder(getContext())
                .setAlternateMode(true)
                .setTargetView(titleView)
                .setRawText(article.getTitle())
                .enableRechargeLabel("2".equals(article.getPayType()))
                .enableStockLabel(!TextUtils.isEmpty(article.getTagName()))
                .enablePreviewIcon("1".equals(article.getLabelType()))
                .render();

        SpannableStringBuilder span = new SpannableStringBuilder();
        // Stays empty for free articles, so appending it adds nothing.
        String purchaseCount = "";
        if (isPaidArticle(article)) {
            purchaseCount = formatSuffix(formatCount(article.getBuyCount()), R.string.buy_count);
        }
        span.append(article.getAuthorName())
                .append(formatDotted(article.getPublishTime()))
                .append(formatSuffix(article.getBrowseCount(), R.string.browse_count))
                .append(purchaseCount);

        // The span covers characters 0 up to the author name's length, so only the name is
        // tappable.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra("theId", article.getAuthorId());
                getContext().startActivity(intent);
                StatisticsUtils.onEvent(getContext(), StatCodes.ARTICLE_AUTHOR_CLICK);
            }

            // Left empty so the name keeps the view's own text style, with no link colour or
            // underline.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, article.getAuthorName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView would not pass touches on to the ClickableSpan.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(span);
    }

    /**
     * Wraps the count in the dot template and then in the suffix template. An empty or null count
     * yields "", so that segment disappears.
     */
    private String formatSuffix(String count, int suffix) {
        return TextUtils.isEmpty(count) ? "" : String.format(getContext().getResources().getString(suffix), String.format(getContext().getResources().getString(R.string.center_of_the_dot), count));
    }

    private String formatDotted(String count) {
        return TextUtils.isEmpty(count) ? "" : String.format(getContext().getResources().getString(R.string.center_of_the_dot), count);
    }

    /**
     * Counts above 500 show the more-than-500 string, e.g. "501" becomes that text while "500"
     * stays "500". The value must parse as an integer.
     */
    private String formatCount(String count) {
        if (Integer.valueOf(count) > 500) {
            return getContext().getString(R.string.common_more_than_500);
        } else {
            return count;
        }
    }

    /**
     * Pay type "2" marks a paid article.
     */
    private boolean isPaidArticle(ArticleDetail article) {
        return article != null && "2".equals(article.getPayType());
    }

    private boolean isUnpurchasedPaid(ArticleDetail article) {
        return article != null && !article.isStockPrivate() && "2".equals(article.getPayType());
    }
}
