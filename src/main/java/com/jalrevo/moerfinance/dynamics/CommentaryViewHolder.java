/*
 * Binds a commentary feed row on top of the shared dynamic-row base. After the base bind, the
 * item's commentary supplies the counts, praise state, matched title text, images, an optional
 * link preview and an optional subject label. The praise and comment areas share the constructor's
 * click listener and are tagged with the position, so that listener can tell rows apart.
 */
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

        praiseContainer.setOnClickListener(clickListener);
        commentContainer.setOnClickListener(clickListener);
        subjectText = (TextView) itemView.findViewById(R.id.subject_name);
    }

    @Override
    public void bind(T baseArticleInfo, int position) {
        // The base bind runs first, and the values below are applied after it.
        super.bind(baseArticleInfo, position);
        UserInfo v = baseArticleInfo.getCommentary();
        commentCountView.setText(v.getCommentsCount());
        praiseCountView.setText(v.getPraiseCount());
        // The praised flag drives the selected state of both the count and the icon, so they
        // switch together.
        praiseCountView.setSelected(v.isPraised());
        praiseIconView.setSelected(v.isPraised());

        praiseContainer.setTag(position);
        commentContainer.setTag(position);
        titleView.setSourceText(v.getDisplayContent())
                .setConfig(baseArticleInfo.getMoerMatcher())
                .setLinks(v.getTags())
                .setFormatted(true).applyMatches();
        // Reset on every bind so a recycled row does not keep a previous link. It is handed to
        // CommentaryLinkBinder only when the image list is null or empty.
        commentaryLinkContainer.setVisibility(View.GONE);
        if (v.getImageUrls() == null || v.getImageUrls().size() == 0) {
            CommentaryLinkBinder.bind(context, v.getTags(), commentaryLinkContainer);
        }
        CommentaryUtil.showImages(imageContainer, v.getImageUrls());

        // Layouts without a subject_name view leave this null, so the subject part is skipped for
        // them.
        if (subjectText != null) {
            subjectText.setOnClickListener(view -> onSubjectClick(v, view));
            subjectText.setText(v.getSubjectName());
            // Hidden when the subject name is null or empty.
            subjectText.setVisibility(TextViewUtils.isEmptyOrNull(v.getSubjectName()) ? View.GONE : View.VISIBLE);
        }
    }

    private void onSubjectClick(UserInfo v, View view) {
        ArticleNavigator.openSubject(context, v.getSubjectUid());
    }
}
