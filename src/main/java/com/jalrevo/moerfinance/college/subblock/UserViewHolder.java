/*
 * Binds one course-list row that shows a user or studio: portrait, name, follower and play counts,
 * description, an optional price block, a follow button and an optional live-studio entry. The
 * constructors look up the views once and route taps through one shared listener. bind() fills the
 * views from a CourseBase and keeps it in userInfo, and the click handlers read userInfo later.
 * The follow button's text and icon follow the followed flag, which bind() seeds and each
 * successful follow call flips. A studio animation starts when the row is attached to a window and
 * stops when it is detached.
 */
package com.jalrevo.moerfinance.college.subblock;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.LiveInfo;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

/**
 * 大V或工作室显示的模板
 *
 */
public class UserViewHolder extends BaseCollegeViewHolder {

    /** user portrait */
    private ImageView portrait;
    // whether the user is already followed
    private boolean followed;
    // user information
    private CourseBase userInfo;
    // shows the price area and unformatted counts
    private boolean compact;
    /**
     * Receives the VIP badge through UserUtil.setVipIcon in bind().
     */
    private ImageView userType;

    private TextView title;
    private TextView courseTime;
    private TextView playCount;
    private LinearLayout timePlayArea;
    private TextView userName;
    private TextView fansCount;
    private TextView attention;
    private TextView userDesc;
    private LinearLayout userCard;
    private View priceContainer;
    private TextView price;
    private TextView discount;
    private TextView discountPrice;
    private View divider;
    private ImageView studioAnimIcon;
    private TextView number;
    private View articleStudio;
    private TextView joinNow;

    public UserViewHolder(Context context, View itemView) {
        super(context, itemView);
        // View lookup and listener wiring run only while title is still unset.
        if (title == null) {
            title = (TextView) itemView.findViewById(R.id.title);
            courseTime = (TextView) itemView.findViewById(R.id.course_time);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            timePlayArea = (LinearLayout) itemView.findViewById(R.id.time_play_area);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            fansCount = (TextView) itemView.findViewById(R.id.fans_count);
            attention = (TextView) itemView.findViewById(R.id.attention);
            userDesc = (TextView) itemView.findViewById(R.id.user_desc);
            userCard = (LinearLayout) itemView.findViewById(R.id.user_card);
            portrait = (ImageView) itemView.findViewById(R.id.portrait);
            priceContainer = itemView.findViewById(R.id.price_container);
            price = (TextView) itemView.findViewById(R.id.price);
            discount = (TextView) itemView.findViewById(R.id.discount);
            discountPrice = (TextView) itemView.findViewById(R.id.discount_price);
            userType = (ImageView) itemView.findViewById(R.id.user_type);
            divider = itemView.findViewById(R.id.divider);
            studioAnimIcon = (ImageView) itemView.findViewById(R.id.studio_anim_icon);
            number = (TextView) itemView.findViewById(R.id.number);
            articleStudio = itemView.findViewById(R.id.article_studio);
            joinNow = (TextView) itemView.findViewById(R.id.join_now);

            // One listener serves all five tappable views and branches on the id of the view that
            // was tapped.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.attention:
                            onAttentionClick();
                            break;
                        case R.id.user_card:
                        case R.id.user_name:
                        case R.id.portrait:
                            // userInfo is null until bind() has received non-null data, so taps on
                            // the card, name or portrait open nothing before then.
                            if (userInfo != null) {
                                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                                intent.putExtra("theId", userInfo.getAuthorId());
                                getContext().startActivity(intent);
                            }
                            break;
                        case R.id.join_now:
                            // The tag is the live id that bind() stored on this button.
                            StudioRoomFetchStudioActivity.start(getContext(), ((String) v.getTag()));
                            break;
                    }

                }
            };

            portrait.setOnClickListener(listener);
            userName.setOnClickListener(listener);
            attention.setOnClickListener(listener);
            joinNow.setOnClickListener(listener);
            userCard.setOnClickListener(listener);

            // The studio icon only animates while the row is on screen; startAnimation reloads the
            // drawable each time because stopAnimation clears it.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startAnimation();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopAnimation();
                }
            });
        }
    }

    /**
     * In compact mode the price block is visible, and bind() writes the share and comment counts
     * raw instead of through the count format strings.
     */
    public UserViewHolder(Context context, View itemView, boolean compact) {
        this(context, itemView);
        this.compact = compact;
        priceContainer.setVisibility(compact ? View.VISIBLE : View.GONE);
    }

    /**
     * id must not be null; the value "2" hides the course time and play count area.
     */
    public UserViewHolder(Context context, View itemView, String id) {
        this(context, itemView);

        if (id.equals("2")) {
            timePlayArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(CourseBase tempData) {
        // userInfo is assigned before the null check, so binding null also clears what the click
        // handlers use.
        this.userInfo = tempData;
        if (tempData == null) {
            return;
        }
        // set view content
        title.setText(tempData.getTitle());
        courseTime.setText(compact ? tempData.getShareCount() : String.format(getContext().getResources().getString(R.string.all_course_times), tempData.getShareCount()));
        ImageLoader.displayImage(tempData.getUserImage(), portrait);
        userName.setText(tempData.getUserName());
        fansCount.setText(String.format(getContext().getResources().getString(R.string.course_fans_count), tempData.getFansCount()));
        playCount.setText(compact ? tempData.getCommentCount() : String.format(getContext().getResources().getString(R.string.play_count), tempData.getCommentCount()));
        followed = tempData.isLiked();
        // The follow button is hidden when the row shows the signed-in user.
        attention.setVisibility(UserUtil.isCurrentUser(tempData.getAuthorId()) ? View.GONE : View.VISIBLE);
        updateAttentionButton();
        userDesc.setText(tempData.getDescription());
        // With no discount value (getDiscount empty) the plain price is getPrice(); with one,
        // getDiscountPrice() is shown as the price and getPrice() becomes the struck-through
        // original.
        price.setText(TextViewUtils.isEmptyOrNull(tempData.getDiscount()) ? tempData.getPrice() : tempData.getDiscountPrice());
        discount.setVisibility(TextViewUtils.isEmptyOrNull(tempData.getDiscount()) ? View.GONE : View.VISIBLE);
        // The discount text is set even when the discount is empty and the view is hidden.
        discount.setText(String.format(getContext().getResources().getString(R.string.salon_fold), tempData.getDiscount()));
        divider.setVisibility(TextViewUtils.isEmptyOrNull(tempData.getDiscount()) ? View.GONE : View.VISIBLE);
        discountPrice.setVisibility(TextViewUtils.isEmptyOrNull(tempData.getDiscount()) ? View.GONE : View.VISIBLE);
        discountPrice.setText(tempData.getPrice());
        discountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        UserUtil.setVipIcon(tempData.getUserType(), userType);

        // The studio entry is shown only when live info exists and its live id is non-empty. For
        // example, live info with an empty live id hides it, and so does no live info at all.
        LiveInfo info = tempData.getLiveInfo();
        if (info != null) {
            articleStudio.setVisibility(TextViewUtils.isEmptyOrNull(info.getLiveId()) ? View.GONE : View.VISIBLE);
            joinNow.setTag(info.getLiveId());
            number.setText(getContext().getString(R.string.attention_studio_count, info.getSubscribeNum()));
        }else {
            articleStudio.setVisibility(View.GONE);
        }

    }

    /**
     * When the user is not followed, the button shows the add icon, the follow text and a dark
     * blue color. When followed, it shows the followed text and color8, and the null drawable
     * clears the icon. setBounds is needed because setCompoundDrawables draws with the drawable's
     * own bounds.
     */
    private void updateAttentionButton() {
        Drawable leftDrawable = null;
        if (!followed) {
            Resources resources = getContext().getResources();
            leftDrawable = resources.getDrawable(R.drawable.add_icon_33px);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
        attention.setText(followed ? R.string.followed : R.string.attention);
        attention.setTextColor(followed ? getContext().getResources().getColor(R.color.color8) : getContext().getResources().getColor(R.color.color_blue_dark));
        attention.setCompoundDrawables(leftDrawable, null, null, null);
    }

    //点击关注按钮
    private void onAttentionClick() {
        // Logged-out users stop here.
        if (!UserUtil.checkLogin(getContext())) {
            return;
        }
        // The current followed state goes with the request. On success the callback flips the
        // local flag instead of reading isAttention, then redraws the button.
        AttentionUtils.attentionUserByInfo(getContext(), false, userInfo.getAuthorId(), userInfo.getUserName(), followed, new AttentionUtils.AttentionStateListener() {

            @Override
            public void onAttentionStateChange(boolean isAttention) {
                followed = !followed;
                updateAttentionButton();
            }

        });
    }

    /**
     * Stops the frame animation and clears the image so that nothing keeps running off screen.
     */
    private void stopAnimation() {
        Drawable drawable = studioAnimIcon.getDrawable();
        if (null != drawable && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            studioAnimIcon.setImageDrawable(null);
        }
    }

    /**
     * Loads a fresh copy of the studio drawable and starts it only if it is a frame animation that
     * is not already running.
     */
    private void startAnimation() {
        studioAnimIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.author_studio_gif));
        Drawable drawable = studioAnimIcon.getDrawable();
        if (null != drawable && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

}
