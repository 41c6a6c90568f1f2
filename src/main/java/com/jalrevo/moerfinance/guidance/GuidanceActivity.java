/*
 * Shows the onboarding guide pager: two image pages, plus a third web page offering a registration
 * gift when the server reports the gift as both available and new. onCreate starts a gift-config
 * request. initViews builds the image pages and calls setupPages. A successful response updates
 * giftAvailable and giftNew and calls setupPages again, which rebuilds the page list, the dot row
 * and the page listener. Every exit path goes through launchMainPage, which clears the
 * guide-needed preference, opens MainPageActivity and finishes this screen.
 */
package com.jalrevo.moerfinance.guidance;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleIntents;
import com.jalrevo.moerfinance.common.network.HttpCallback;
import com.jalrevo.moerfinance.common.network.HttpException;
import com.jalrevo.moerfinance.common.network.HttpResponse;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.gift.policy.GiftPolicyManager;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.framework.BaseLoginCallBackActivity;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.user.manager.UserManager;
import com.jalrevo.moerfinance.utils.WebPage;

import java.util.ArrayList;

public class GuidanceActivity extends BaseLoginCallBackActivity {

    /**
     * Index of the web gift page, the third entry of pageViews. That page exists only when
     * setupPages added it, so with two pages the checks against this index never match.
     */
    public static final int LAST_PAGE_INDEX = 2;

    private static final String TAG = "GuidanceActivity";

    private ViewPager viewPager;
    private ImageView stepDot;
    private RelativeLayout dotContainer;
    private GuidePage firstPage;
    private GuidePage secondPage;
    private RelativeLayout.LayoutParams stepDotParams;
    /**
     * Horizontal distance in pixels between neighbouring dots, read from the second dot's left
     * margin in the layout. setupPages spaces the dots by this value and moves the step dot by
     * this value minus 5.
     */
    private int dotSpacing;
    /**
     * Both flags start false, so until the gift response arrives setupPages builds only the two
     * image pages. They are written only in loadGiftConfig's success callback.
     */
    private boolean giftAvailable = false;
    private boolean giftNew;

    /**
     * Views shown by the pager, in page order. setupPages clears and refills the list, and the
     * adapter reads it directly on every call.
     */
    private final ArrayList<View> pageViews = new ArrayList<>();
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

        // Returning POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged. That is how the list rebuilt by setupPages is picked up, for
        // example when it grows from two views to three.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view objects are reused rather than created per position. A view must
            // therefore have no parent when the pager adds it, which is why destroyItem removes it
            // again.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidance;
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
        dotContainer = findViewById(R.id.dot);
        // Both image pages are built once here and kept in fields, so each setupPages call can
        // reuse their views.
        firstPage = new GuidePage(getContext());
        firstPage.createView((ViewGroup) null);
        firstPage.init();
        firstPage.setImage(R.drawable.new_user_guide_bg1);
        secondPage = new GuidePage(getContext());
        secondPage.createView((ViewGroup) null);
        secondPage.init();
        secondPage.setImage(R.drawable.new_user_guide_bg2);
        // Only the second page gets the activity's click listener, and onClick maps the enter_app
        // id to enterMainPage.
        secondPage.setOnClickListener(getClickListener());
        viewPager = findViewById(R.id.splash_pager);
        viewPager.setAdapter(pagerAdapter);

        // The step dot's params and the dot spacing must be read before setupPages, which uses
        // both. The params object is then changed and reapplied rather than replaced.
        stepDotParams = (RelativeLayout.LayoutParams) stepDot.getLayoutParams();
        dotSpacing = ((RelativeLayout.LayoutParams) findViewById(R.id.step2_dot).getLayoutParams()).leftMargin;

        setupPages();
    }

    /**
     * 设置页面
     */
    private void setupPages() {
        pageViews.clear();
        pageViews.add(firstPage.getView());
        pageViews.add(secondPage.getView());
        // The gift page is added only when both flags are true. It takes the place of the second
        // page's enter button, so leaving happens through the web page's links or the back key.
        if (giftAvailable && giftNew) {
            final WebPage webPage = new WebPage(getContext(), "https://www.broker.example/regGiftGuide.htm");
            webPage.setOnUrlListener(new WebPage.OnUrlListener() {

                @Override
                public boolean onUrlLoading(String url) {
                    // Any URL containing the registerationGift prefix is consumed by returning
                    // true. Other URLs return false and are left to the web page.
                    url = webPage.processUrl(url, url);
                    String guid = ArticleIntents.normalizeUrl(url.trim());
                    if (guid.contains("https://www.broker.example/registerationGift")) {
                        // Actions are matched case-insensitively on the normalized URL. An
                        // unrecognised action under the gift prefix also leads to the main page.
                        if (guid.equalsIgnoreCase("https://www.broker.example/registerationGift?action=skip")){
                            EventTracker.onEvent(getContext(), EventIds.GUIDE_GIFT_SKIP);
                            enterMainPage();
                        }
                        else if (guid.equalsIgnoreCase("https://www.broker.example/registerationGift?action=register")){
                            // The register action passes the extra mainpage_message_type with
                            // value "9" to MainPageActivity. The event is logged after the launch
                            // call.
                            launchMainPage("mainpage_message_type", String.valueOf(9));
                            EventTracker.onEvent(getContext(), EventIds.GUIDE_GIFT_REGISTER);
                        }
                            else if (guid.equalsIgnoreCase("https://www.broker.example/registerationGift?action=finish"))
                            goToPreviousPage();
                        else
                            enterMainPage();
                        return true;
                    }
                    return false;
                }
            });
            webPage.createView(null);
            webPage.init();
            pageViews.add(webPage.getView());
            secondPage.hideEnterButton();
        } else {
            secondPage.showEnterButton();
        }

        // Dots are rebuilt to match the page count, with dot i at leftMargin dotSpacing × i. For
        // example, with spacing 30 the three dots sit at 0, 30 and 60.
        dotContainer.removeAllViews();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.splash_dot_18px);
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dotParams.leftMargin = dotSpacing * i;
            dotParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            dotContainer.addView(dot, dotParams);
        }
        // The step dot is added after the plain dots, so it is the last child and is drawn above
        // them. Its margin follows the current page: page 1 with spacing 30 gives 1 × 25 = 25.
        dotContainer.addView(stepDot);
        stepDotParams.leftMargin = viewPager.getCurrentItem() * (dotSpacing - 5);
        stepDot.setLayoutParams(stepDotParams);
        pagerAdapter.notifyDataSetChanged();
        // setupPages can run twice, from initViews and from the gift response, so old listeners
        // are cleared before one is added.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 最后一页隐藏外部指示器
                dotContainer.setVisibility(position == LAST_PAGE_INDEX ? View.GONE : View.VISIBLE);
                // 在此可以添加页面exposure事件
                if (position == LAST_PAGE_INDEX) {
                    EventTracker.onEvent(getContext(), EventIds.GUIDE_GIFT_PAGE_SHOW);
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // The step dot slides continuously with the scroll. Halfway from page 0 to page 1
                // (position 0, offset 0.5) with spacing 30, the margin is 0.5 × 25 = 12.
                stepDotParams.leftMargin = (int) ((position + positionOffset) * (dotSpacing - 5));
                stepDot.setLayoutParams(stepDotParams);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    /**
     * Moves back one page with animation and does nothing on the first page. The gift page's
     * finish action uses it.
     */
    private void goToPreviousPage() {
        int curPageIndex = viewPager.getCurrentItem();
        if (curPageIndex > 0) {
            viewPager.setCurrentItem(curPageIndex - 1, true);
        }
    }

    /**
     * 加载注册有礼配置
     */
    private void loadGiftConfig() {
        // Only the success path changes state. On failure the flags stay false, and the two-page
        // guide with its enter button remains.
        GiftPolicyManager.getInstance().fetchGiftConfig(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> response) {
                Logger.log(TAG, "onSuccess: " + response.result.toString());
                try {
                    // A MoerException from parsing skips the user-manager updates and the page
                    // rebuild, and is handed to the session-expired handler.
                    giftAvailable = GiftPolicyManager.getInstance().parseGiftAvailable(response.result.toString());
                    giftNew = GiftPolicyManager.getInstance().parseGiftNew(response.result.toString());
                    if (giftAvailable) {
                        UserManager.getInstance().setGiftStatus(1);
                    } else {
                        UserManager.getInstance().setGiftStatus(-2);
                    }
                    UserManager.getInstance().setGiftNew(giftNew);
                    setupPages();
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().handleSessionExpired(e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.log(TAG, "onFailure: " + errorMsg, e);
            }
        });
    }

    /**
     * 进入主页面
     */
    private void enterMainPage() {
        launchMainPage((String) null, (String) null);
    }

    /**
     * Clears the guide-needed preference before leaving; SplashActivity reads it to skip the
     * guide. The extra is attached only when key and value are both non-empty, and enterMainPage
     * passes nulls, so it starts the main page with no extra.
     */
    private void launchMainPage(String key, String value) {
        AppPreferences.getInstance().getGuidePreferences().setGuideNeeded(false);
        Intent intent = new Intent(getContext(), MainPageActivity.class);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);

        }
        // With CLEAR_TOP, an existing MainPageActivity in the task has the activities above it
        // cleared, and finish removes this guide either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageSelected fires only on a page change, so coming back to the gift page from another
        // screen logs its show event here. viewPager is null until initViews has run.
        if (viewPager != null && viewPager.getCurrentItem() == LAST_PAGE_INDEX) {
            EventTracker.onEvent(getContext(), EventIds.GUIDE_GIFT_PAGE_SHOW);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The gift request starts here. Its success handler calls setupPages, which relies on the
        // views set in initViews.
        super.onCreate(savedInstanceState);
        // 获取注册有礼配置
        loadGiftConfig();
        setSwipeBackEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to a previous screen; like the skip paths, it leaves the guide for
        // the main page.
        enterMainPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter_app:
                enterMainPage();
                break;
            default:
                break;
        }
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

    @Override
    public void onLoginSucceeded() {
        // A successful login from this screen also ends the guide.
        enterMainPage();
    }

    @Override
    public void onLoginFailed() {

    }
}
