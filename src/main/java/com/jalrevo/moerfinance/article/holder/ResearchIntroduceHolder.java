/*
 * Lists an article's introduction lines as stacked text views and hides the section and its
 * divider when there are none. The introduction layout is inflated into the frame once, in the
 * constructor. Each bind clears the inner container and rebuilds one TextView per line.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;

import java.util.List;

public class ResearchIntroduceHolder extends BaseViewHolder {
    private FrameLayout container;
    private LinearLayout introduceContainer;
    private View divider;

    public ResearchIntroduceHolder(Context context, View rootView) {
        super(context, rootView);
        container = (FrameLayout) rootView.findViewById(R.id.container);
        View introduceView = LayoutInflater.from(context).inflate(
                R.layout.article_detail_research_introduce, null);
        container.addView(introduceView);
        introduceContainer = (LinearLayout) introduceView.findViewById(R.id.introduce_container);
        divider = rootView.findViewById(R.id.divider);
    }

    @Override
    public void bind(ArticleDetail article) {
        // Cleared first so that rebinding never leaves old lines stacked above new ones.
        introduceContainer.removeAllViews();
        // One params object is shared by every line; each line spans the full width and wraps its
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        List<String> introduces = article.getIntroduces();
        if (introduces == null || introduces.size() == 0) {
            container.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            for (String introduce : introduces) {
                TextView textView = new TextView(getContext());
                textView.setText(introduce);
                // The size is in sp, the default unit of setTextSize(float). The bottom padding of
                // 40 set below is in raw pixels.
                textView.setTextSize(13);
                textView.setTextColor(getContext().getResources().getColor(R.color.color7));
                // Adds gap_9 of extra spacing between lines, with the multiplier left at 1.
                textView.setLineSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.gap_9), 1f);
                textView.setPadding(0, 0, 0, 40);
                introduceContainer.addView(textView, params);
            }
        }
    }
}
