/*
 * Plays one gift animation as a chain of handler messages. play posts the show step, which
 * animates the gift image and a sender barrage, then schedules a one-second fade of the whole
 * view, and a final step hides both and notifies the end listener. Gift data must be set after
 * onInitView has found the image view, since the image load writes into it.
 */
package com.jalrevo.moerfinance.studio.studioroom.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.function.image.loader.ImageRequest;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.studio.message.StudioResources;

/**
 * 普通的打赏有动画，没有特效的礼物
 */

public class GiftCommonAnimationView extends GiftAnimationView {
    /**
     * Distinct message codes let handleMessage tell the three steps apart and pass any other code
     * to the base class.
     */
    private static final int MSG_SHOW_GIFT = 4001;
    private static final int MSG_HIDE_GIFT_START = 4003;
    private static final int MSG_HIDE_GIFT = 4004;
    private ImageView giftImage;
    private StudioSummary giftData;
    /**
     * Assigned only in showBarrage, so the MSG_HIDE_GIFT step depends on MSG_SHOW_GIFT having run
     * first.
     */
    private View barrageView;

    public GiftCommonAnimationView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_common_animation;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case MSG_SHOW_GIFT:
                AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(getContext2(), R.anim.gift_common_animation);
                // Fill-after keeps the last frame, so the image and barrage stay in place until
                // the fade-out.
                anim.setFillAfter(true);
                giftImage.setVisibility(View.VISIBLE);
                // The same AnimationSet drives the image here and the barrage in showBarrage.
                giftImage.startAnimation(anim);
                showBarrage(anim);
                // The hide step is delayed by the set's duration, so it begins when the entry
                // animation ends.
                getHandler().sendEmptyMessageDelayed(MSG_HIDE_GIFT_START, anim.getDuration());
                break;
            case MSG_HIDE_GIFT_START:
                Animation outAnim = AnimationUtils.loadAnimation(getContext2(), R.anim.gift_animation_out);
                // Set to one second whatever the resource says, and the final hide waits that same
                // second.
                outAnim.setDuration(1000);
                outAnim.setFillAfter(true);
                getRootView2().startAnimation(outAnim);
                getHandler().sendEmptyMessageDelayed(MSG_HIDE_GIFT, outAnim.getDuration());
                break;
            case MSG_HIDE_GIFT:
                giftImage.setVisibility(View.GONE);
                barrageView.setVisibility(View.GONE);
                if (getListener() != null) {
                    getListener().onAnimationEnd();
                }
                break;
            default:
                result = super.handleMessage(msg);
                break;
        }
        return result;
    }

    @Override
    public void play() {
        // Even with zero delay the step goes through the handler, so it runs on a later pass of
        // the message loop, not inside play.
        getHandler().sendEmptyMessageDelayed(MSG_SHOW_GIFT, 0);
    }

    public void setGiftImageResource(int rsId) {
        giftImage.setImageResource(rsId);
    }

    public void loadGiftImage(String name) {
        // Only a bitmap result is shown; a drawable result is ignored.
        ImageLoader.loadBitmap(getContext2(), StudioResources.getName(name), new ImageRequest.Callback() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                giftImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onInitView() {
        giftImage = (ImageView) getRootView2().findViewById(R.id.gift);
    }

    public void setGiftData(StudioSummary data) {
        giftData = data;
        // The master name is passed through StudioResources.getName to select the image to load.
        loadGiftImage(data.getMasterName());
    }

    private void showBarrage(AnimationSet animation) {
        barrageView = getRootView2().findViewById(R.id.send_gift_barrage);
        barrageView.setVisibility(View.VISIBLE);
        barrageView.startAnimation(animation);
        // The portrait comes from description, the user name from coverUrl and the gift name from
        // label, the same roles GiftViewGroup fills when it builds the StudioSummary.
        ImageLoader.displayPortrait(giftData.getDescription(), (ImageView) getRootView2().findViewById(R.id.portrait));
        ((TextView) getRootView2().findViewById(R.id.user_name)).setText(giftData.getCoverUrl());
        ((TextView) getRootView2().findViewById(R.id.gift_name)).setText(giftData.getLabel());
    }
}
