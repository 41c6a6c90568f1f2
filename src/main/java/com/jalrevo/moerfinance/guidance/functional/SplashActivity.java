/*
 * onCreate loads the user config and then calls checkFirstLaunch. When the guide-needed preference
 * is false, checkFirstLaunch starts AdvertisementActivity and finishes at once. When the guide is
 * needed, initViews builds three pages into pageViews and slides the step dot with the scroll. The
 * start click and any page-building failure both go through skipSplash, which clears the
 * preference and reruns checkFirstLaunch to reach the advertisement.
 */
package com.jalrevo.moerfinance.guidance.functional;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.advertisement.AdvertisementActivity;
import com.jalrevo.moerfinance.user.manager.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Launch screen that goes straight on to the splash advertisement (which leads to the main page)
 * unless the guide flag is set; otherwise it shows the three-page functional guide first.
 */
public class SplashActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView stepDot;

    private final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Serves the views in pageViews directly by position. Each view is added to the pager when
     * instantiated and removed when destroyed, so the same view objects are reused.
     */
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < pageViews.size() && position >= 0) {     //防止页面迅速滑走导致崩溃
                container.removeView(pageViews.get(position));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    };

    int dotStartX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user config load comes first, so it starts even when checkFirstLaunch leaves at once
        // for the advertisement.
        super.onCreate(savedInstanceState);
        initUser();
        checkFirstLaunch();
        setSwipeBackEnabled(false);
    }

    /**
     * 检查第一次启动
     */
    private void checkFirstLaunch() {
        // The preference is the only switch: once it is false, launches go straight to
        // AdvertisementActivity. While the guide is needed nothing is finished here, so the
        // activity stays to show it.
        if (!AppPreferences.getInstance().getGuidePreferences().isGuideNeeded()) {
            startActivity(new Intent(SplashActivity.this, AdvertisementActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics agent is told of each resume and pause so it can time the page
        // session, and the two calls are kept paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // The start click, wired to the final page's button in initViews, clears the flag
                // and leaves for the advertisement.
                skipSplash();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_update_guide;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        stepDot = findViewById(R.id.step_dot);
        FunctionalGuidePage firstPage, secondPage;
        FinalGuidePage thirdPage;
        // If any guide page fails to build, the guide is skipped; skipSplash clears the flag, so
        // the check in checkFirstLaunch then opens the splash advertisement.
        try {
            firstPage = new FunctionalGuidePage(getContext());
            firstPage.createView((ViewGroup) null);
            firstPage.init();
            secondPage = new FunctionalGuidePage(getContext());
            secondPage.createView((ViewGroup) null);
            secondPage.init();
            secondPage.setImage(R.drawable.newly_splash_step_2);
            thirdPage = new FinalGuidePage(getContext());
            thirdPage.createView((ViewGroup) null);
            thirdPage.init();
        } catch (Throwable e) {
            skipSplash();
            return;
        }
        viewPager = findViewById(R.id.splash_pager);
        pageViews.add(firstPage.getView());
        pageViews.add(secondPage.getView());
        pageViews.add(thirdPage.getView());
        viewPager.setAdapter(pagerAdapter);
        thirdPage.startButton.setOnClickListener(getClickListener());

        final RelativeLayout.LayoutParams stepDotParams = (RelativeLayout.LayoutParams) stepDot.getLayoutParams();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                if (dotStartX == 0)
                    dotStartX = stepDot.getLeft();
                // The dot moves as in the other guide. On page 0 the margins swap across one
                // gap_24; for example, 24px at offset 0.75 gives left 18 and right 6. From page 1
                // the left margin runs from one gap to two, and offset 0 is skipped so a settled
                // page 1 keeps its margin.
                if (position == 0) {
                    stepDotParams.leftMargin = (int) (getResources().getDimensionPixelSize(R.dimen.gap_24) * positionOffset);
                    stepDotParams.rightMargin = (int) (getResources().getDimensionPixelSize(R.dimen.gap_24) * (1 - positionOffset));
                    stepDot.setLayoutParams(stepDotParams);
                }
                if (position == 1 && positionOffset != 0) {
                    stepDotParams.leftMargin = (int) (getResources().getDimensionPixelSize(R.dimen.gap_24) * positionOffset) + getResources().getDimensionPixelSize(R.dimen.gap_24);
                    stepDot.setLayoutParams(stepDotParams);
                }

            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    /**
     * 初始化用户
     */
    private void initUser() {
        UserManager.getInstance().loadUserConfig();
    }

    /**
     * 直接进入主页
     */
    private void skipSplash() {
        // The flag must be set first, because that is what sends checkFirstLaunch into the
        // advertisement branch. In the reverse order it would return without leaving.
        AppPreferences.getInstance().getGuidePreferences().setGuideNeeded(false);
        checkFirstLaunch();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initStatusBar() {
        setTitleBar(new BaseFragmentStub());
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void onErrorCode(int index) {

    }
}
