/*
 * Fills the camp header with the author's name, fans count, description and portrait, a cover
 * image, a follow button, and a live-studio entry built from the camp's LiveInfo. onInitView reads
 * every field from camp, so setCamp must run first. It also binds attentionButton and
 * studioAnimIcon, which the follow toggle and the attach and detach handlers then use. The follow
 * state lives in the local following flag: it starts from camp.isOpen(), toggleAttention flips it
 * after AttentionUtils reports a change, and updateAttentionButton redraws the button from it.
 */
package com.jalrevo.moerfinance.college.tutorial.introduction;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.course.LiveInfo;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

public class TutorialIntroductionHeader extends BaseViewGroup {

    private ArticleDetail camp;
    private TextView attentionButton;
    /**
     * Whether the current user follows the author; it drives the button's text, color and icon.
     */
    private boolean following;

    private LinearLayout userInfoArea;
    private ImageView studioAnimIcon;

    public TutorialIntroductionHeader(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        ImageView title = (ImageView) getRootView2().findViewById(R.id.title);
        TextView name = (TextView) getRootView2().findViewById(R.id.name);
        TextView writerIntroduce = (TextView) getRootView2().findViewById(R.id.writer_introduce);
        ImageView portrait = (ImageView) getRootView2().findViewById(R.id.portrait);
        userInfoArea = (LinearLayout) getRootView2().findViewById(R.id.user_info_area);
        TextView fansCount = (TextView) getRootView2().findViewById(R.id.fans_count);
        attentionButton = (TextView) getRootView2().findViewById(R.id.attention);
        // The button is removed when the share's id belongs to the logged-in user, so an author
        // never sees a follow button on their own camp.
        attentionButton.setVisibility(UserUtil.isCurrentUser(camp.getShare().getId()) ? View.GONE : View.VISIBLE);
        following = camp.isOpen();
        updateAttentionButton();

        ImageLoader.loadImage(camp.getPrice(), title, R.drawable.tutorial_introduction_header_bg);
        name.setText(camp.getShare().getNickName());
        // The fans count is passed to the course_fans_count format string as text.
        fansCount.setText(String.format(getContext2().getResources().getString(R.string.course_fans_count), String.valueOf(camp.getShare().getFansCount())));
        writerIntroduce.setText(camp.getShare().getPersonalDescription());
        ImageLoader.loadPortrait(camp.getShare().getPortraitUrl(), portrait);
        // Portrait and name clicks go to the click listener supplied by the owner, while the
        // follow button handles its own clicks.
        portrait.setOnClickListener(getClickListener());
        name.setOnClickListener(getClickListener());
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention();
            }
        });


        TextView number = (TextView) getRootView2().findViewById(R.id.number);
        TextView joinNow = (TextView) getRootView2().findViewById(R.id.join_now);
        View studioArea = getRootView2().findViewById(R.id.article_studio);
        studioAnimIcon = (ImageView) getRootView2().findViewById(R.id.studio_anim_icon);

        LiveInfo liveInfo = camp.getUser();
        // Without LiveInfo the whole studio area is hidden; with it, the area shows only when a
        // live id is present.
        if (liveInfo != null) {
            number.setText(getContext2().getString(R.string.attention_studio_count, liveInfo.getSubscribeNum()));
            studioArea.setVisibility(TextViewUtils.isEmptyOrNull(liveInfo.getLiveId()) ? View.GONE : View.VISIBLE);
            joinNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures liveInfo, so the room opened is the one this camp held
                    // when the header was initialised.
                    StudioRoomFetchStudioActivity.start(getContext2(), liveInfo.getLiveId());
                }
            });
        } else {
            studioArea.setVisibility(View.GONE);
        }
    }

    public void setCamp(ArticleDetail camp) {
        this.camp = camp;
    }

    public void setUserInfoVisibility(int visibility) {
        userInfoArea.setVisibility(visibility);
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        //重新开始直播动画
        Drawable drawable = studioAnimIcon.getDrawable();
        // Any drawable that is not an AnimationDrawable is left alone; the instanceof test already
        // excludes null.
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        // Stops the live-icon animation while detached, and onViewAttached restarts it.
        // studioAnimIcon must be bound before either call.
        Drawable drawable = studioAnimIcon.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
        }
    }

    private void updateAttentionButton() {
        Drawable right = null;
        // When not following, an add icon is shown; setCompoundDrawables needs bounds already set
        // on the drawable, so they are set to its minimum size first.
        if (!following) {
            right = getContext2().getResources().getDrawable(R.drawable.add_icon_33px);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        attentionButton.setText(following ? R.string.followed : R.string.attention);
        attentionButton.setTextColor(following ? getContext2().getResources().getColor(R.color.color8) : getContext2().getResources().getColor(R.color.color_blue_dark));
        // Passing null when following clears any icon left from an earlier state.
        attentionButton.setCompoundDrawables(right, null, null, null);
    }

    private void toggleAttention() {
        // Nothing happens unless checkLogin returns true.
        if (UserUtil.checkLogin(getContext2())) {
            // The current following value is passed along with the author's id and nickname.
            AttentionUtils.attentionUserByInfo(getContext2(), false, camp.getShare().getId(), camp.getShare().getNickName(), following, new AttentionUtils.AttentionStateListener() {
                @Override
                public void onAttentionStateChange(boolean follow) {
                    // The flag is inverted rather than set from follow, so each reported change
                    // flips the button once.
                    following = !following;
                    updateAttentionButton();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tutorial_introduction_header;
    }


}
