/*
 * Shows the new-user gift guide as a web page inside the gift_packs_content frame and turns its
 * registration-gift action links into native navigation. Each link the WebPage reports goes
 * through handleUrl. Links under the registration-gift address are consumed and matched against a
 * fixed set of action URLs, while any other link is returned as unhandled. The free-articles page
 * is opened for a result, and a RESULT_OK from it reloads the web page. Back presses first step
 * back through the web history and close the activity with RESULT_OK only when goBack reports
 * nothing to go back to.
 */
package com.jalrevo.moerfinance.promotions.giftpackes;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.gift.GiftArticleActivity;
import com.jalrevo.moerfinance.article.ArticleIntents;
import com.jalrevo.moerfinance.core.utils.LoginUtils;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.user.register.giftpacks.RegisterGiftPacksActivity;
import com.jalrevo.moerfinance.utils.WebPage;

public class GiftPacksDetailWebViewActivity extends BaseActivity{
    /**
     * Boolean extra; when it is true and the user is logged out, registration opens on top as soon
     * as the intent is parsed.
     */
    public static final String EXTRA_OPEN_REGISTER = "open_register";
    /**
     * Request code for the free-articles launch, matched again in onActivityResult.
     */
    public static final int REQUEST_GIFT_FOR_NEW_USER = 2010;

    private WebPage webPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_packs_detail;
    }

    @Override
    protected boolean parseIntent() {
        Intent i = getIntent();
        if (i.getBooleanExtra(EXTRA_OPEN_REGISTER, false)){
            if (!LoginUtils.isLoggedIn()) {
                Intent intent = new Intent(getContext(), RegisterGiftPacksActivity.class);
                startActivity(intent);
            }
        }
        return super.parseIntent();
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        topBarView.setView(getWindow().findViewById(R.id.top_bar));
        topBarView.setOnClickListener(getOnClickListener());
        topBarView.init();
        // Sets a back label with the back icon on the left and the new-user gift title, with empty
        // right text and a right icon id of 0.
        topBarView.setTopBar(getString(R.string.back), R.drawable.back, getString(R.string.gift_packs_new_user_title), "", 0);
    }

    @Override
    protected void initViews() {
        ((FrameLayout)findViewById(R.id.gift_packs_content)).addView(getWebView());
    }

    private View getWebView(){
        webPage = new WebPage(getContext(), "https://www.invest.example/regGiftGuide.htm");
        webPage.setOnUrlListener(new WebPage.OnUrlListener() {
            @Override
            public boolean handleUrl(String url2) {
                // The link is resolved against itself, then decoded and trimmed, so the
                // comparisons below work on the plain text.
                String url = ArticleIntents.decodeUrl(webPage.resolveUrl(url2,url2).trim());
                // 拦截礼包页面的动作链接
                if(url.contains("https://www.invest.example/registerationGift")){
                    // Each action is compared with the whole URL ignoring case, so an extra query
                    // parameter makes it match no case.
                    if(url.equalsIgnoreCase("https://www.invest.example/registerationGift?action=skip")){
                        EventTracker.onEvent(getContext(), EventIds.REG_GIFT_SKIP);
                        finish();
                    }else if(url.equalsIgnoreCase("https://www.invest.example/registerationGift?action=register")){
                        EventTracker.onEvent(getContext(), EventIds.REG_GIFT_REGISTER);
                        // The register event is tracked even for logged-in users; only opening the
                        // screen is skipped for them.
                        if(!LoginUtils.isLoggedIn()){
                            Intent i = new Intent(getContext(), RegisterGiftPacksActivity.class);
                            startActivity(i);
                        }
                    }else if(url.equalsIgnoreCase("https://www.invest.example/registerationGift?action=showArticleRecord")){
                        EventTracker.onEvent(getContext(), EventIds.REG_GIFT_SHOW_ARTICLES);
                        if(LoginUtils.isLoggedIn()){
                            Intent i = new Intent(getContext(), GiftArticleActivity.class);
                            startActivity(i);
                        }else {
                            Intent i = new Intent(getContext(), RegisterGiftPacksActivity.class);
                            startActivity(i);
                        }
                    }else if(url.equalsIgnoreCase("https://www.invest.example/registerationGift?action=showLiveRooms")){
                        EventTracker.onEvent(getContext(), EventIds.REG_GIFT_SHOW_LIVE_ROOMS);
                        Intent i1 = new Intent(getContext(), MainPageActivity.class);
                        i1.putExtra("studioExtra", "studioExtra");
                        // CLEAR_TOP removes any activities above an existing MainPageActivity in
                        // the task; the studioExtra extra carries a fixed marker value.
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                    }else if(url.equalsIgnoreCase("https://www.invest.example/registerationGift?action=showFreeArticles")){
                        EventTracker.onEvent(getContext(), EventIds.REG_GIFT_SHOW_FREE_ARTICLES);
                        if(LoginUtils.isLoggedIn()){
                            Intent i = new Intent(getContext(), GiftForNewUserActivity.class);
                            // Started for a result, so a RESULT_OK on return reloads the guide
                            // page.
                            startActivityForResult(i, REQUEST_GIFT_FOR_NEW_USER);
                        }else {
                            Intent i = new Intent(getContext(), RegisterGiftPacksActivity.class);
                            startActivity(i);
                        }
                    }else if("https://www.invest.example/registerationGift?action=finish".equalsIgnoreCase(url)){
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
        webPage.setOnClickListener(getOnClickListener());
        webPage.inflate(null);
        webPage.init();
        return webPage.getView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onRequestResult(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for the free-articles request reloads the page; every other result is
        // ignored here.
        if (requestCode == REQUEST_GIFT_FOR_NEW_USER){
            if (resultCode == RESULT_OK){
                webPage.reload();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(getContext(), EventIds.REG_GIFT_GUIDE_SHOW);
    }

    @Override
    public void onBackPressed() {
        // 网页无法后退时关闭页面
        if (webPage != null && !webPage.goBack()){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left:
                // The top bar's left button uses the same back handling, so it also steps back
                // through the web pages first.
                onBackPressed();
                break;
        }
    }
}
