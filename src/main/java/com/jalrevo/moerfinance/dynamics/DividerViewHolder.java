/*
 * Shows a spacer row whose height and colour come from the item's Divider model, using a plain
 * View created in code and added to the container once.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.dynamics.model.Divider;

public class DividerViewHolder extends BaseDynamicViewHolder {

    private final View dividerView;

    public DividerViewHolder(Context context, View itemView) {
        super(itemView);
        dividerView = new View(context);
        FrameLayout container = itemView.findViewById(R.id.container);
        container.addView(dividerView);
    }

    @Override
    public void bind(ArticleInfo baseArticleInfo, int position) {
        Divider divider = baseArticleInfo.getDivider();
        // Writes the height in pixels straight into the layout params the container gave the view
        // on addView.
        dividerView.getLayoutParams().height = divider.getHeight();
        dividerView.setBackgroundColor(divider.getBackgroundColor());
    }
}
