/*
 * Shows a three-page functional guide and sends the user to the main page when the start click
 * reaches onClick. initData refreshes the user and loads the user config. initViews builds the
 * three pages into pageViews, which the adapter serves, and moves the step dot as the pager
 * scrolls. If any page fails to build, the guide is skipped and the main page opens directly.
 */
package com.jalrevo.moerfinance.guidance.functional;

import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.user.manager.UserManager;

import java.util.ArrayList;

/**
 * 新安装引导页活动
 */

public class NewlyInstalledGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView stepDot;

    private final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Serves the views in pageViews directly by position. The three views are added once in
     * initViews and never change afterwards.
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
    protected int getLayoutId() {
        return R.layout.activity_new_update_guide;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {
        UserManager.getInstance().refreshUser();
        UserManager.getInstance().loadUserConfig();
    }

    @Override
    protected void initViews() {
        stepDot = findViewById(R.id.step_dot);
        FunctionalGuidePage firstPage, secondPage;
        FinalGuidePage thirdPage;
        // Any Throwable while building a page, errors included, ends the guide and opens the main
        // page. The return keeps the pager from being set up with partial pages.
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
            enterMainPage();
            return;
        }
        viewPager = findViewById(R.id.splash_pager);
        pageViews.add(firstPage.getView());
        pageViews.add(secondPage.getView());
        pageViews.add(thirdPage.getView());
        viewPager.setAdapter(pagerAdapter);
        // Only the final page's start button gets the click listener, and onClick maps the start
        // id to enterMainPage.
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
                // On page 0 the step dot moves one gap_24 across the scroll: the left margin grows
                // from 0 to the gap while the right margin shrinks from the gap to 0. For example,
                // with a 24px gap at offset 0.25, left is 6 and right is 18.
                if (position == 0) {
                    stepDotParams.leftMargin = (int) (getResources().getDimensionPixelSize(R.dimen.gap_24) * positionOffset);
                    stepDotParams.rightMargin = (int) (getResources().getDimensionPixelSize(R.dimen.gap_24) * (1 - positionOffset));
                    stepDot.setLayoutParams(stepDotParams);
                }
                // From page 1 the dot starts one gap in and moves up to one more gap: at offset
                // 0.5 with 24px, that is 12 + 24 = 36. Offset 0, reported when the pager settles
                // on page 1, is skipped, so the margin set while leaving page 0 stays.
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


    @Override
    protected void initListeners() {

    }

    /**
     * 进入主页面
     */
    private void enterMainPage() {
        // Clearing the guide-needed preference stops the guide from showing again, and finish
        // removes this screen once MainPageActivity has started.
        AppPreferences.getInstance().getGuidePreferences().setGuideNeeded(false);
        Intent intent = new Intent(getContext(), MainPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void onErrorCode(int index) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                enterMainPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
    }
}
