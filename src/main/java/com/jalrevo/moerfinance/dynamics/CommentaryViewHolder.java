package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.link.CommentaryLinkBinder;
import com.jalrevo.moerfinance.core.commentary.CommentaryUtil;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.userservice.UserInfo;

public class CommentaryViewHolder<T extends ArticleInfo> extends BaseDynamicViewHolder<T> {

    private FrameLayout imageContainer;
    private FrameLayout commentaryLinkContainer;
    protected TextView subjectText;

    public CommentaryViewHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(context, itemView, clickListener);
        imageContainer = (FrameLayout) itemView.findViewById(R.id.image_container);
        commentaryLinkContainer = (FrameLayout) itemView.findViewById(R.id.link_container);

        likeText.setOnClickListener(clickListener);
        commentText.setOnClickListener(clickListener);
        subjectText = (TextView) itemView.findViewById(R.id.subject_name);
    }

    @Override
    public void bind(T baseArticleInfo, int position) {
        super.bind(baseArticleInfo, position);
        UserInfo v = baseArticleInfo.getCommentary();
        qqText.setText(v.getQq());
        addressText.setText(v.getAddress());
        addressText.setSelected(v.isOnline());
        onlineStateView.setSelected(v.isOnline());

        likeText.setTag(position);
        commentText.setTag(position);
        imageLoader.setContent(v.getIntro())
                .setMatcher(baseArticleInfo.getMoerMatcher())
                .setTags(v.getTags())
                .setEllipsize(true).show();
        commentaryLinkContainer.setVisibility(View.GONE);
        if (v.getImageUrls() == null || v.getImageUrls().size() == 0) {
            CommentaryLinkBinder.bind(context, v.getTags(), commentaryLinkContainer);
        }
        CommentaryUtil.showImages(imageContainer, v.getImageUrls());

        if (subjectText != null) {
            subjectText.setOnClickListener(view -> onSubjectClick(v, view));
            subjectText.setText(v.getWebsite());
            subjectText.setVisibility(TextViewUtils.isEmptyOrNull(v.getWebsite()) ? View.GONE : View.VISIBLE);
        }
    }

    private void onSubjectClick(UserInfo v, View view) {
        ArticleNavigator.openSubject(context, v.getAvatarUrl());
    }
}
