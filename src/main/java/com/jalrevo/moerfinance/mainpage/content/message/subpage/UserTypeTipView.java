/*
 * A banner that shows the user's type with an icon and text, hidden until one of the show methods
 * runs. The writer and company variants also sweep a flash icon across the type icon in an endless
 * animation. The attach listener stops that animation when the icon leaves the window and starts
 * it again when the icon returns.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.MarqueeTextView;

public class UserTypeTipView extends BaseViewGroup {
    private MarqueeTextView tipText;
    private RelativeLayout rootView;
    private ImageView userTypeIcon;
    private ImageView flashIcon;
    private ObjectAnimator flashAnimator;


    public UserTypeTipView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        rootView = (RelativeLayout) getRootView2().findViewById(R.id.root_view);
        userTypeIcon = (ImageView) getRootView2().findViewById(R.id.user_type_text);
        flashIcon = (ImageView) getRootView2().findViewById(R.id.flash_icon);
        tipText = (MarqueeTextView) getRootView2().findViewById(R.id.tip_text);
        // Hidden until a show method makes it visible.
        rootView.setVisibility(View.GONE);
        // Detaching cancels the animator and reattaching starts it again. The isStarted check
        // avoids restarting an animator that is already running.
        flashIcon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (flashAnimator != null && !flashAnimator.isStarted()) {
                    flashAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (flashAnimator != null) {
                    flashAnimator.cancel();
                }
            }
        });
    }

    /**
     * Marquee scrolling in a TextView needs single-line mode, marquee ellipsize and a selected
     * state, so all of these are set together.
     */
    public void showMarqueeTip() {
        rootView.setVisibility(View.VISIBLE);
        rootView.setBackgroundColor(getContext2().getResources().getColor(R.color.chat_user_type_tip_bg));
        flashIcon.setVisibility(View.GONE);
        userTypeIcon.setImageResource(R.drawable.sound_icon);
        tipText.setText(R.string.user_type_tip_text);
        tipText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tipText.setSingleLine(true);
        tipText.setSelected(true);
        tipText.setFocusable(true);
        tipText.setFocusableInTouchMode(true);
    }

    public void showCommonUserType() {
        rootView.setVisibility(View.VISIBLE);
        userTypeIcon.setImageResource(R.drawable.common_user_type);
        tipText.setText(R.string.common_user_type_text);
        flashIcon.setVisibility(View.GONE);
    }

    public void showWriterType() {
        rootView.setVisibility(View.VISIBLE);
        userTypeIcon.setImageResource(R.drawable.writer_text_icon);
        tipText.setText(R.string.writer_type_text);
        startFlashAnimation();
    }

    public void showCompanyType(String orgName) {
        rootView.setVisibility(View.VISIBLE);
        userTypeIcon.setImageResource(R.drawable.comany_user_text_icon);
        // Falls back to the default company text when the organisation name is empty or null.
        tipText.setText(TextViewUtils.isEmptyOrNull(orgName)?getContext2().getString(R.string.company_user_type_text):orgName);
        startFlashAnimation();
    }
    public void startFlashAnimation() {
        // Measuring with unspecified specs gives the icon's natural width even before layout, and
        // that width is where the sweep ends.
        int widthSpecification = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpecification = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        userTypeIcon.measure(widthSpecification, heightSpecification);
        // Cancelling the old animator first keeps only one sweep running when a show method is
        // called again.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        flashAnimator = ObjectAnimator.ofFloat(flashIcon, "translationX", new float[]{-70f, userTypeIcon.getMeasuredWidth()});
        flashAnimator.setRepeatMode(ValueAnimator.RESTART);
        flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flashAnimator.setDuration(2000);
        // PathInterpolator exists only from Lollipop (API 21), so older devices get a plain
        // accelerate-decelerate curve.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            flashAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            // Over 2000 ms the icon waits at -70 for the first 60 percent of the time. It then
            // covers 45 percent of the distance by 0.73, only 10 percent more by 0.85, and the
            // rest by the end. With a 100 px icon, it sits at -70 until 1200 ms, then reaches 6.5
            // at 1460 ms, 23.5 at 1700 ms and 100 at 2000 ms.
            Path quickPath = new Path();
            quickPath.lineTo(0.6f, 0f);
            quickPath.lineTo(0.73f, 0.45f);
            quickPath.lineTo(0.85f, 0.55f);
            quickPath.lineTo(1f, 1f);
            PathInterpolator pathInterpolator = new PathInterpolator(quickPath);
            flashAnimator.setInterpolator(pathInterpolator);
        }
        flashAnimator.start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.chat_user_type_tip;
    }
}
