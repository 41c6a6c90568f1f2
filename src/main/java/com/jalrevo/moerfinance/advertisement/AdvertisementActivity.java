/*
 * Shows a splash screen that either displays an advertisement image with a five-second countdown
 * or moves straight on to the next screen. initViews reads AdManager's splash settings through
 * showAdvertisement. If an ad image is shown, a delayed message each second drives handleMessage
 * until the count reaches zero. Tapping the countdown skips ahead, and tapping the image opens
 * MainPageActivity with the ad's url; both paths clear pending handler messages first.
 * enterNextScreen sends a first launch to UserCustomizedGuideActivity and any later launch to the
 * main page, while initData asks AdManager to load a new splash ad.
 */
package com.jalrevo.moerfinance.advertisement;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.advert.manager.AdManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferences.NotificationTimeStore;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.user.recommend.UserCustomizedGuideActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 闪屏页(广告页)
 */
public class AdvertisementActivity extends BaseActivity {

    private static final String LOG_TAG = "AdvertisementActivity";

    /**
     * Message code that marks countdown ticks; handleMessage returns false for any other what
     * value, so this code must not collide with other messages sent through the same handler.
     */
    private static final int COUNTDOWN_WHAT = 5000;
    /**
     * 广告页的固定时间
     */
    private final AtomicInteger timeout = new AtomicInteger(5);

    private TextView countdown;

    /**
     * Carries the countdown ticks that handleMessage consumes; each way off this screen calls
     * removeCallbacksAndMessages(null) on it so a pending tick cannot navigate a second time.
     */
    private Handler handler = getMessageHandler();

    private ImageView adImage;

    private boolean initialized = false;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != COUNTDOWN_WHAT) {
            return false;
        }
        //倒计时
        timeout.decrementAndGet();
        // The label is updated before the zero check, so the last tick briefly shows 0 before
        // navigating: 5 becomes 4 after one second and reaches 0 after five.
        countdown.setText(String.format(getContext().getString(R.string.start_up_the_countdown), timeout.get()));
        // 处理结束事件
        if (timeout.get() == 0) {
            enterNextScreen();
        } else {
            // Each tick schedules only the next one, so the chain keeps a single pending countdown
            // message at a time.
            handler.sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The countdown label also works as a skip button.
        if (resId == R.id.start_up_the_countdown) {
            enterNextScreen();
        } else if (resId == R.id.ad_picture) {
            // 如果广告图片有点击事件, 需要先停止倒计时
            handler.removeCallbacksAndMessages(null);
            // 点击广告进入相应界面
            Intent intent = new Intent(getContext(), MainPageActivity.class);
            // Message type "2" and the ad url are passed to MainPageActivity as extras; the url
            // comes from the tag set in initViews, and the countdown was stopped above so it
            // cannot also fire enterNextScreen.
            intent.putExtra("mainpage_message_type", String.valueOf(2));
            intent.putExtra("url", (String) v.getTag());
            startActivity(intent);

            /**闪屏广告点击量统计*/
            StatisticsUtils.onEventWithValue(getContext(), StatCodes.SPLASH_AD_CLICK, (String) v.getTag());

            // Finishing takes the splash off the back stack, so leaving the main page does not
            // return here.
            finish();
        }
    }

    @Override
    protected void onContentSet() {
    }

    @Override
    protected void onErrorCode(int behavior) {
    }

    @Override
    protected void initViews() {
        initStatusBar();
        countdown = (TextView) findViewById(R.id.start_up_the_countdown);
        adImage = (ImageView) findViewById(R.id.ad_picture);
        countdown.setOnClickListener(getClickListener());
        adImage.setOnClickListener(getClickListener());
        // Shows the starting value of 5 before the first tick arrives a second later.
        countdown.setText(String.format(getContext().getString(R.string.start_up_the_countdown), timeout.get()));
        // This can already navigate away when no ad is to be shown or its image url is empty; the
        // tag below is still set in that case.
        showAdvertisement();
        // The click target url is stored on the image so onClick can read it back with getTag.
        adImage.setTag(AdManager.getInstance().getSplashAdUrl());
    }

    private void showAdvertisement() {
        // 有广告显示广告
        if (AdManager.getInstance().isSplashAdVisible()) {
            // Only a visible ad with a non-empty image url starts the countdown; a visible ad
            // without one skips straight to the next screen.
            String url = AdManager.getInstance().getSplashImageUrl();
            // 广告url为空结束当前页面
            if (TextViewUtils.isEmptyOrNull(url)) {
                enterNextScreen();
                // 广告url不为空开始倒计时
            } else {
                ImageLoader.displayImage(url, adImage);
                // The first tick is delayed one second so the initial 5 stays on screen for a full
                // second; the show statistic is counted only on this path.
                handler.sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000);

                /**统计闪屏广告展示量+1*/
                StatisticsUtils.onEventWithValue(getContext(), StatCodes.SPLASH_AD_SHOW, AdManager.getInstance().getSplashAdUrl());
            }
            // 没有广告结束当前页面
        } else {
            enterNextScreen();
        }
    }


    @Override
    protected void initData() {
        // 更新广告
        requestAdvertisement();
        setSwipeBackEnabled(false);
    }

    private void requestAdvertisement() {
        // Requests ad "A1" with the screen size. On success the raw value goes to
        // AdManager.parseSplashAd and a MoerException from parsing is shown to the user; a network
        // failure is only logged.
        AdManager.getInstance().loadAppAdv("A1", DisplayConfig.screenWidth, DisplayConfig.screenHeight, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(LOG_TAG, "onSuccess: " + result.value.toString());
                try {
                    AdManager.getInstance().parseSplashAd(result.value.toString());
                } catch (MoerException e) {
                    // The cast expects each MoerException thrown here to also be a MoerErrorInfo.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.logHttpError(LOG_TAG, "onFailure: " + errorMsg, e);
            }
        });
    }

    @Override
    protected void onContentReady() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    private void enterNextScreen() {
        // Pending ticks are cleared first because this is reached from the timer, the skip button
        // and the no-ad path, and a leftover tick would navigate again.
        handler.removeCallbacksAndMessages(null);
        // The launch flag is marked before leaving, so only the first launch is sent to the guide
        // page.
        NotificationTimeStore notificationTimeStore = PreferencesManager.getInstance().getGlobalPreferences();
        // 第一次
        if (notificationTimeStore.isFirstLaunch()) {
            // 标记第一次标记已经成功
            notificationTimeStore.markLaunched();
            // 去引导页
            startActivity(new Intent(getContext(), UserCustomizedGuideActivity.class));
            finish();
            // 不是第一次
        } else {
            goToMainPage();
        }
    }

    private void goToMainPage() {
        // markLaunched is called again here, although on this path the flag was already set.
        PreferencesManager.getInstance().getGlobalPreferences().markLaunched();
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(getContext(), MainPageActivity.class));
        finish();
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initListeners() {
    }
}
