/*
 * Renders one paragraph of an article body into this holder's container and sets the spacing
 * around it. bindContent takes the settings entry at the given index and passes its text, its
 * checked flag and the article's image URL list to a TextStyler that fills the container. It then
 * sets the top padding by position and trims the final paragraph. The lines list lives as long as
 * the holder and is handed to every build as its line cache.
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

public class ContentViewHolder extends BaseViewHolder {
    private LinearLayout container;
    private List<String> lines = new ArrayList<>();
    private FrameLayout frame;

    public ContentViewHolder(Context context, View rootView, FrameLayout frameLayout) {
        super(context, rootView);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        frame = frameLayout;
    }

    @Override
    public void bind(ArticleDetail article) {

    }

    /**
     * index must be a valid position in article.getContents(). A null article does nothing, and a
     * null contents list skips building but still adjusts the padding.
     */
    public void bindContent(ArticleDetail article, int index, ArrayList<String>  imgsUrls) {
        if (article == null) {
            return;
        }
        List<ArticleSettings> settingsList = article.getContents();

        if (settingsList != null) {
            TextStyler textStyler = new TextStyler(getContext());
            textStyler.setContent(settingsList.get(index).getTitle())
                    .setChecked(settingsList.get(index).isChecked())
                    .setContainer(container)
                    .setImageUrls(imgsUrls)
                    .setImageClickable(true)
                    .setFrameContainer(frame)
                    .setLineCache(lines)
                    .build();
        }
        if (container.getChildCount() > 0) {
            // The first paragraph gets the larger gap_25 top gap and later ones get gap_15, so
            // index 0 sits further from whatever comes before it.
            int padding = getContext().getResources().getDimensionPixelSize(index == 0 ? R.dimen.gap_25
                    : R.dimen.gap_15);
            container.setPadding(0, padding, 0, 0);
            // Only the last paragraph loses its bottom padding and its trailing line breaks, e.g.
            // text "Done.\n\n" becomes "Done.".
            if (index == article.getContents().size() - 1) {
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
        } else {
            // An empty container gets no padding, so an empty paragraph takes no vertical space.
            container.setPadding(0, 0, 0, 0);
        }
    }
}
