/*
 * Builds the try-read part of an article body and controls the tip and fade overlay that follow
 * it. bindContent checks the entry at the given position and, when that entry is enabled, builds
 * every content entry into the container through TextStyler in non-full mode. Each build also sets
 * the tip and fade from its own entry's enabled flag, so the last entry decides what stays
 * visible. The lines list is shared across builds as the line buffer.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleSettings;
import com.jalrevo.moerfinance.core.utils.TextStyler;

import java.util.ArrayList;
import java.util.List;

public class TryReadContentViewHolder extends BaseViewHolder {
    private LinearLayout container;
    private final View tryReadTip;
    private FrameLayout frameContainer;
    private List<String> lines = new ArrayList<>();
    private View fadeView;
    private TextView tipText;

    public TryReadContentViewHolder(Context context, View rootView, FrameLayout frameLayout) {
        super(context, rootView);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        tryReadTip = rootView.findViewById(R.id.try_read_tip);
        tipText = (TextView) rootView.findViewById(R.id.tip_text);
        fadeView = rootView.findViewById(R.id.article_detail_fade);
        frameContainer = frameLayout;
    }

    @Override
    public void bind(ArticleDetail article) {

    }

    public void bindContent(ArticleDetail article, int position, ArrayList<String> imgsUrls) {
        if (article == null) {
            return;
        }
        List<ArticleSettings> settingsList = article.getContents();
        // position must be valid when the list is non-null. A null list, or a disabled entry at
        // that position, leaves the container without padding and builds nothing.
        if (settingsList == null || !settingsList.get(position).isEnabled()) {
            container.setPadding(0, 0,0,0);
        } else {
            // Every entry is built, not only the one at position.
            for (int i = 0;i<settingsList.size();i++){
                bindItem(article,i,imgsUrls,settingsList);
            }

        }
    }

    private void bindItem(ArticleDetail article, int position, ArrayList<String> imgsUrls, List<ArticleSettings> settingsList){
        new TextStyler(getContext()).setContent(settingsList.get(position).getTitle())
                .setChecked(settingsList.get(position).isChecked())
                .setContainer(container)
                .setImageUrls(imgsUrls)
                .setImageClickable(true)
                .setFullMode(false)
                .setFloatContainer(frameContainer)
                .setLineBuffer(lines)
                .build();

        if (settingsList.get(position).isEnabled()) {
            // The tip shows only when the entry is enabled and the display type is "3"; the fade
            // shows for any enabled entry.
            tryReadTip.setVisibility("3".equals(article.getDisplayType()) ? View.VISIBLE : View.GONE);
            tipText.setText(String.format(getContext().getResources().getString(R.string.try_read_tip), article.getTryReadContentInfo()));
            fadeView.setVisibility(View.VISIBLE);
        } else {
            tryReadTip.setVisibility(View.GONE);
            fadeView.setVisibility(View.GONE);
        }
        if (container.getChildCount() > 0) {
            int padding = getContext().getResources().getDimensionPixelSize(
                    R.dimen.gap_25);
            // Unlike ContentViewHolder, the top gap here is always gap_25.
            container.setPadding(0, padding, 0, 0);
            // Only after the last entry is built are the final view's bottom padding and trailing
            // line breaks removed, e.g. "end\n" becomes "end".
            if (position  == article.getContents().size() - 1) {
                View view = container.getChildAt(container.getChildCount() - 1);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                        0);
                if (view instanceof TextView) {
                    final TextView t = (TextView) view;
                    // Drop trailing line breaks of the last paragraph
                    CharSequence dd = t.getText();
                    while (dd.toString().endsWith("\n")) {
                        dd = dd.subSequence(0, dd.length() - 1);
                    }
                    t.setText(dd);
                }
            }
        }
    }
}
