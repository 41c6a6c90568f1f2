package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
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

        // replyView and moreView come from the superclass, whose constructor has already run;
        // their clicks go straight to the passed listener.
        replyView.setOnClickListener(listener);
        moreView.setOnClickListener(listener);


    }

    @Override
    public void bind(T baseDyanmic, int position) {
        super.bind(baseDyanmic, position);

        article = baseDyanmic.getArticle();

        // Avatar fields come from the getters shown; a job value of "1" turns the highlight on.
        avatarLoader.load(article.getLevel())
                .placeholder(article.getExtra())
                .corner(article.getSign())
                .highlight("1".equals(article.getJob()))
                .show();


        contentView.setText(article.getYear());

        authorView.setText(article.getDescription());
        favoriteView.setText(article.getZone());
        favoriteView.setSelected(article.isDeleted());
        favoriteIcon.setSelected(article.isDeleted());

        // The subject view is optional in some layouts and is hidden when the subject name is
        // empty.
        if (subjectView != null) {
            subjectView.setOnClickListener(this);
            subjectView.setText(article.getSubjectName());
            subjectView.setVisibility(TextViewUtils.isEmptyOrNull(article.getSubjectName()) ? View.GONE : View.VISIBLE);
        }

        // Position tags let the shared listener tell which row's reply or more button was tapped.
        replyView.setTag(position);
        moreView.setTag(position);

    }
}
