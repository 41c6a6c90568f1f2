/*
 * Fills an article's summary line and the try-read tip. The summary height from the layout is
 * stored once, at construction. bind uses it to collapse the view to 0 for articles with neither
 * summary nor abstract, and to restore it for the next article that has text.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

public class SummaryViewHolder extends BaseViewHolder {

    private FrameLayout tryReadTipContainer;
    private TextView tipText;
    private TextView summaryView;
    private int summaryHeight;

    public SummaryViewHolder(Context context, View rootView) {
        super(context, rootView);
        summaryView = (TextView) rootView.findViewById(R.id.summary);
        summaryHeight = summaryView.getLayoutParams().height;
        tryReadTipContainer = (FrameLayout) rootView.findViewById(R.id.try_read_tip_container);
        tipText = (TextView) rootView.findViewById(R.id.tip_text);
    }

    @Override
    public void bind(ArticleDetail article) {

        if (article.getAbstract().isEmpty() && article.getSummary().isEmpty()) {
            summaryView.getLayoutParams().height = 0;
        } else {
            summaryView.getLayoutParams().height = summaryHeight;
            // A non-empty summary is shown as it is; otherwise the abstract is put into the
            // article_abstract template.
            if (article.getSummary().isEmpty()) {
                if (!TextViewUtils.isEmptyOrNull(article.getAbstract())) {
                    summaryView.setText(String.format(getContext().getResources().getString(R.string.article_abstract), article.getAbstract()));
                }
            } else {
                summaryView.setText(article.getSummary());
            }
        }
        // The tip shows only for display type "4", though its text is set every time.
        tryReadTipContainer.setVisibility("4".equals(article.getDisplayType()) ? View.VISIBLE : View.GONE);
        tipText.setText(String.format(getContext().getResources().getString(R.string.try_read_tip), article.getTryReadInfo()));
    }
}
