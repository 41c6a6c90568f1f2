/*
 * Fills the header of a commentary detail screen from a UserInfo: portrait, name, follow icon,
 * time, a status icon chosen by getBullish, formatted content, and either images or tag links.
 * onInitView looks up the views and must run before setCommentary, which stores the model and
 * calls refreshContent. onFollowClick passes the current follow state to AttentionUtils and
 * updates the stored flag and icon from its callback. Clicks on the portrait, name and follow icon
 * go to the shared getClickListener.
 */
package com.jalrevo.moerfinance.commentary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.link.CommentaryLinkBinder;
import com.jalrevo.moerfinance.core.commentary.CommentaryUtil;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.MoerMatcherTextView;
import com.jalrevo.moerfinance.userservice.UserInfo;

public class CommentaryDetailHeader extends BaseViewGroup {

    private ImageView portraitView;
    private TextView nameView;
    private ImageView addConcernView;
    private TextView timeView;
    private ImageView statusView;
    private MoerMatcherTextView contentView;
    private FrameLayout linkContainer;
    private LinearLayout itemView;
    private FrameLayout imageContainer;

    /**
     * Null until setCommentary; refreshContent and onFollowClick both read it.
     */
    private UserInfo commentaryModel;

    public CommentaryDetailHeader(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commentary_detail_header;
    }

    @Override
    public void onInitView() {
        itemView = (LinearLayout) getRootView2().findViewById(R.id.commentary_item_view);
        portraitView = (ImageView) getRootView2().findViewById(R.id.portrait);
        nameView = (TextView) getRootView2().findViewById(R.id.name);
        addConcernView = (ImageView) getRootView2().findViewById(R.id.add_concern);
        timeView = (TextView) getRootView2().findViewById(R.id.time);
        statusView = (ImageView) getRootView2().findViewById(R.id.forecast_status);
        contentView = (MoerMatcherTextView) getRootView2().findViewById(R.id.content);
        imageContainer = (FrameLayout) getRootView2().findViewById(R.id.image_container);
        linkContainer = (FrameLayout) getRootView2().findViewById(R.id.link_container);

        portraitView.setOnClickListener(getClickListener());
        nameView.setOnClickListener(getClickListener());
        addConcernView.setOnClickListener(getClickListener());
    }

    public void setCommentary(UserInfo commentary) {
        this.commentaryModel = commentary;
        refreshContent();
    }

    /**
     * Redraws every header view from commentaryModel in one pass.
     */
    private void refreshContent() {
        ImageLoader.display(commentaryModel.getPortraitUrl(), portraitView);
        nameView.setText(commentaryModel.getUserName());
        // isAuthorFollowed decides the follow icon: pressed when true, normal blue otherwise.
        addConcernView.setBackgroundResource(commentaryModel.isAuthorFollowed() ? R.drawable.follow_pressed : R.drawable.follow_normal_blue);

        // getBullish "1" and "2" each set their own status icon and item background; any other
        // value, null included, hides the status icon and leaves the background unchanged.
        if ("1".equals(commentaryModel.getBullish())) {
            statusView.setBackgroundResource(R.drawable.kanzhang);
            statusView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.color.color29);
            updateTime(commentaryModel, true);
        } else if ("2".equals(commentaryModel.getBullish())) {
            statusView.setBackgroundResource(R.drawable.kandie);
            statusView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.color.color31);
            updateTime(commentaryModel, true);
        } else {
            statusView.setVisibility(View.GONE);
            updateTime(commentaryModel, false);
        }

        // Content, comment matchers and tag links are set on the builder chain, and applyMatches
        // runs last to apply them.
        contentView.setSourceText(commentaryModel.getDisplayContent())
                .setMatchers(commentaryModel.getComments())
                .setLinks(commentaryModel.getTags())
                .setFormatted(true)
                .applyMatches();

        // The link box is hidden first, and CommentaryLinkBinder is called only when getImageUrls
        // is null or empty; otherwise the box stays hidden. showImages gets the image list in
        // either case, null included.
        linkContainer.setVisibility(View.GONE);
        if (commentaryModel.getImageUrls() == null || commentaryModel.getImageUrls().size() == 0) {
            CommentaryLinkBinder.bind(getContext2(), commentaryModel.getTags(), linkContainer);
        }
        CommentaryUtil.showImages(imageContainer, commentaryModel.getImageUrls());
    }

    /**
     * Sets the time text and, when separate is true, a grey dot on its right. The bounds come from
     * the drawable's minimum size because setCompoundDrawables draws with the bounds as given.
     */
    private void updateTime(UserInfo commentaryModel, boolean separate) {
        timeView.setText(commentaryModel.getTime());

        if (separate) {
            Drawable drawable = getContext2().getResources().getDrawable(R.drawable.tips_grey_point);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            timeView.setCompoundDrawables(null, null, drawable, null);
        } else {
            timeView.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Only a reported change of state flips the stored flag, which is written with setAuthorFollowed and
     * read back with isAuthorFollowed, and redraws the icon.
     */
    public void onFollowClick() {
        AttentionUtils.attentionUserByInfo(getContext2(), false, commentaryModel.getUserId(), commentaryModel.getUserName(), commentaryModel.isAuthorFollowed(), new AttentionUtils.AttentionStateListener() {
            @Override
            public void onAttentionStateChange(boolean isAttention) {
                if (isAttention) {
                    // For example, followed false with isAttention true becomes followed true with
                    // the pressed icon; isAttention false leaves both the flag and the icon
                    // unchanged.
                    commentaryModel.setAuthorFollowed(!commentaryModel.isAuthorFollowed());
                    if (commentaryModel.isAuthorFollowed()) {
                        addConcernView.setBackgroundResource(R.drawable.follow_pressed);
                    } else {
                        addConcernView.setBackgroundResource(R.drawable.follow_normal_blue);
                    }
                }
            }
        });
    }
}
