/*
 * Fills the card parts shared by article-type dynamics from the UserProfile returned by
 * getArticle: the TagSpanBuilder title, content text, comment and praise counts, the praise
 * selected state and an optional subject label. The constructor sends comment and praise clicks to
 * the caller's listener, and bind tags those containers with the current position.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.model.UserProfile;

public class BaseArticleDynamicViewHolder<T extends ArticleInfo> extends BaseDynamicViewHolder<T> {

    protected TextView contentView;
    protected TextView subjectView;
    protected UserProfile article;

    public BaseArticleDynamicViewHolder(Context context, View view, View.OnClickListener listener) {
        super(context, view, listener);


        contentView = (TextView) view.findViewById(R.id.content);

        subjectView = (TextView) view.findViewById(R.id.subject_name);

        // commentContainer and praiseContainer come from the superclass, whose constructor has already run;
        // their clicks go straight to the passed listener.
        commentContainer.setOnClickListener(listener);
        praiseContainer.setOnClickListener(listener);


    }

    @Override
    public void bind(T baseDyanmic, int position) {
        super.bind(baseDyanmic, position);

        // The profile is stored in the protected field, where subclasses can read it after
        // super.bind returns.
        article = baseDyanmic.getArticle();

        // Title fields come from the getters shown; a job value of "1" turns the preview icon on.
        new TagSpanBuilder(context).setTargetView(titleView)
                .setRawText(article.getLevel())
                .setValueText(article.getExtra())
                .setSuffix(article.getSign())
                .enablePreviewIcon("1".equals(article.getJob()))
                .render();


        contentView.setText(article.getYear());

        commentCountView.setText(article.getDescription());
        praiseCountView.setText(article.getZone());
        // The count text and the icon share one selected state, both taken from isDeleted.
        praiseCountView.setSelected(article.isDeleted());
        praiseIconView.setSelected(article.isDeleted());

        // The subject view can be absent from a layout. When present, it is hidden for a null or
        // empty real name, and its clicks go to this holder.
        if (subjectView != null) {
            subjectView.setOnClickListener(this);
            subjectView.setText(article.getRealName());
            subjectView.setVisibility(TextViewUtils.isEmptyOrNull(article.getRealName()) ? View.GONE : View.VISIBLE);
        }

        // The tags are reset on every bind, so a click on these containers carries the current
        // position.
        commentContainer.setTag(position);
        praiseContainer.setTag(position);

    }
}
