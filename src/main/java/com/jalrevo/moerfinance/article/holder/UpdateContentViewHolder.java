/*
 * Shows one update section of an article: a time label, a divider and the section's text, which
 * TextStyler builds into the content container. bindItem reads the section at the given position
 * from the article body and applies its flags. bind does nothing, so callers use bindItem.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleBody;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleSettings;
import com.jalrevo.moerfinance.core.utils.TextStyler;

import java.util.ArrayList;
import java.util.List;

public class UpdateContentViewHolder extends BaseViewHolder {
    private TextView timeView;
    private LinearLayout contentContainer;
    private View dividerView;
    private List<String> lines = new ArrayList<>();
    private FrameLayout frame;

    public UpdateContentViewHolder(Context context, View rootView, FrameLayout frameLayout) {
        super(context, rootView);
        timeView = (TextView) rootView.findViewById(R.id.article_dynamic_time);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.article_dynamic_content);
        View root = rootView.findViewById(R.id.root);
        dividerView = rootView.findViewById(R.id.divider_list);
        frame = frameLayout;
    }


    public void bindItem(ArticleDetail article, int position, ArrayList<String> imgsUrls) {
        ArticleBody body = article.getArticleBody();
        // Returns without touching any views when the body or its item list is null.
        if (body == null) {
            return;
        }

        if (body.getItems() == null) {
            return;
        }
        // Each section is cast to ArticleSettings, and position must fall within the section list.
        ArticleSettings setting = (ArticleSettings) body.getSections().get(position);
        // The time label follows isVisible and the divider follows isEnabled.
        timeView.setVisibility(setting.isVisible() ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(!setting.isEnabled() ? View.GONE : View.VISIBLE);
        timeView.setText(setting.getLabel());

        // The holder's lines list goes to every build as the line cache.
        new TextStyler(getContext()).setContent(setting.getTitle())
                .setChecked(setting.isChecked())
                .setContainer(contentContainer)
                .setImageUrls(imgsUrls)
                .setImageClickable(true)
                .setFrameContainer(frame)
                .setLineCache(lines)
                .build();

    }

    @Override
    public void bind(ArticleDetail article) {

    }
}
