/*
 * Shows a user's coupon card from a CouponCardBean passed in the Intent, with no network fetch.
 * shouldContinueLaunch reads the extras and needs a non-empty card id. initListeners binds only
 * when a bean came with the Intent; without one the detail frame stays hidden. bindCardInfo fills
 * image, type names, dates, value by denominationType, lower price and button text. onClick routes
 * the button by couponUriType to user page tabs, an ask, a studio chat, the article list or the
 * author list.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleListActivity;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.group.GroupDetailActivity;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.studio.subscribe.StudioSubscribeDetailActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

/**
 * 用户卡卷 详情页面
 *
 */
public class CouponCardDetailUserActivity extends BaseActivity {

    private final String TAG = "CouponCardDetailUserActivity";

    private RelativeLayout detailFrame;

    private ImageView portraitView;

    private TextView buyButton;

    /**
     * 卡卷metric
     */
    private ImageView metricIcon;
    /**
     * 卡卷面额
     */
    private TextView valueText;
    /**
     * 折扣
     */
    private TextView discountText;
    /**
     * 卡卷类型名字
     */
    private TextView cardTypeText;
    /**
     * 卡卷服务名字
     */
    private TextView cardTypeView;

    /**
     * 使用规则
     */
    private RelativeLayout tipsContainer;

    /**
     * 卡卷限制条件
     */
    private TextView limitPriceText;
    /**
     * 卡卷生效时间
     */
    private TextView timeText;

    /**
     * Only ever set from the Intent extra; this page never fetches or replaces it.
     */
    private CouponCardBean couponCard;

    private String couponCardId;

    /**
     * Used only as the answerer id for couponUriType "8".
     */
    private String createUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.reset();
        titleBar.setupTitleBarResources(R.string.close, R.drawable.return_white_iocn,
                R.string.coupon_card, R.string.common_null, R.drawable.card_help);
        titleBar.setTextColors(R.color.text_white, R.color.text_white, 0);
        titleBar.setBackgroundColorRes(R.color.color_blue_press);
        titleBar.apply();
        // Unlike the studio card page, this uses setupStatusBarView with false as its second
        // argument.
        setupStatusBarView(titleBar.getRootView(), false);
    }

    @Override
    protected void initViews() {
        detailFrame = (RelativeLayout) findViewById(R.id.detail_frame);
        portraitView = (ImageView) findViewById(R.id.portrait);
        buyButton = (TextView) findViewById(R.id.buy_article);
        metricIcon = (ImageView) findViewById(R.id.metric);
        valueText = (TextView) findViewById(R.id.value);
        discountText = (TextView) findViewById(R.id.discount);
        cardTypeText = (TextView) findViewById(R.id.card_type_text);
        cardTypeView = (TextView) findViewById(R.id.card_type);
        tipsContainer = (RelativeLayout) findViewById(R.id.coupon_tips_container);
        limitPriceText = (TextView) findViewById(R.id.limit_price);
        timeText = (TextView) findViewById(R.id.time);

        portraitView.setOnClickListener(getClickListener());
        buyButton.setOnClickListener(getClickListener());
        findViewById(R.id.card_content).setBackground(getContext().getResources().getDrawable(R.drawable.studio_card_details_top_blue_bg));
        buyButton.setBackground(getContext().getResources().getDrawable(R.drawable.blue_button_match_parent_background));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.portrait:
                // Opens the author's profile on the default tab only when the author id is
                // non-empty.
                if ( !couponCard.getAuthorId().isEmpty()) {
                    openUserDetail("user_detail_tab_type");
                }
                break;
            case R.id.buy_article:
                // Routing by couponUriType: "8" asks the creator, "9" opens the profile's wenda
                // tab, "10" and "4" open the studio, "1" opens the article list, "100" opens the
                // author list. "6", "0", "222", "11" and any unlisted value open the profile's
                // default tab.
                if("6".equals(couponCard.getCouponUriType())){
                    openUserDetail("user_detail_tab_type");
                }else if("8".equals(couponCard.getCouponUriType())){
                    //1V1咨询
                    AskHelper.askAnswererIfOpen(getContext(), createUserId, null);
                }else if("9".equals(couponCard.getCouponUriType())){
                    openUserDetail("user_detail_tab_type_wenda");
                }else if("10".equals(couponCard.getCouponUriType())
                        || "4".equals(couponCard.getCouponUriType())){
                    openStudio(couponCard.getStudioId());
                }else if("1".equals(couponCard.getCouponUriType())){
                    openArticleList();
                }else if("0".equals(couponCard.getCouponUriType())){
                    openUserDetail("user_detail_tab_type");
                }else if("222".equals(couponCard.getCouponUriType())){
                    openUserDetail("user_detail_tab_type");
                }else if("100".equals(couponCard.getCouponUriType())){
                    openAuthorList();
                }else if("11".equals(couponCard.getCouponUriType())){
                    openUserDetail("user_detail_tab_type");
                }else{
                    openUserDetail("user_detail_tab_type");
                }
                break;
            case R.id.left:
                finish();
                break;
            case R.id.right:
                intent = new Intent(getContext(), CouponCardHelpActivity.class);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void openAuthorList(){
        Intent intent=new Intent(getContext(), CouponCardAuthorListActivity.class);
        // The card's author group is handed over under the extra key join_the_active_author_list.
        intent.putExtra("join_the_active_author_list",couponCard.getAuthorGroup());
        startActivity(intent);
    }

    private void openUserDetail(String tabType){
        Intent intent = new Intent(getContext(), UserDetailActivity.class);
        intent.putExtra("theId", couponCard.getAuthorId());
        // The extra key is the literal "user_detail_tab_type". Its value is either that same
        // string or "user_detail_tab_type_wenda".
        intent.putExtra("user_detail_tab_type", tabType);
        startActivity(intent);

    }

    /**
     * 打开 群聊或工作室私聊
     */
    private void openStudio(String groupId) {
        // Chat type "1" opens the subscribe detail and "2" the group detail. Without a cached
        // session, the studio is fetched by id instead.
        ChatSession chatSession = StudioManager.getInstance().getChatSession(groupId);
        if (chatSession != null) {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            if ("1".equals(chatSession.getChatType())) {
                intent.setClass(this, StudioSubscribeDetailActivity.class);
            } else if ("2".equals(chatSession.getChatType())) {
                intent.setClass(this, GroupDetailActivity.class);
            }
            getContext().startActivity(intent);
        } else {
            StudioRoomFetchStudioActivity.start(getContext(), groupId);
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        couponCard = (CouponCardBean) intent.getSerializableExtra("CouponCard");
        couponCardId = intent.getStringExtra("CouponCardId");
        createUserId = intent.getStringExtra("CouponCardCreateUserId");

        // An empty card id stops the launch even if a bean was passed.
        return !TextUtils.isEmpty(couponCardId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        detailFrame.setVisibility(View.GONE);
        // No fallback request: without a bean the page stays with its detail hidden.
        if (couponCard != null) {
            showCard();
        }
    }

    private void showCard() {
        if (couponCard == null) {
            return;
        }
        detailFrame.setVisibility(View.VISIBLE);
        bindCardInfo();
    }

    private void bindCardInfo() {

        ImageLoader.displayImage(couponCard.getImg(), portraitView);

        //denominationType   1.面额 2折扣

        cardTypeText.setText(couponCard.getDenominationTypeName());
        cardTypeView.setVisibility(View.VISIBLE);
        cardTypeView.setText(couponCard.getServiceTypeName());
        tipsContainer.setVisibility(View.VISIBLE);
        // The start and end times go into expiry_date unchecked, unlike the studio page's
        // bindExpiryDate.
        timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getStartTime(), couponCard.getEndTime()));

        // denominationType "2" shows a discount and "1" an amount. Any other value leaves the
        // value views as laid out.
        if ("2".equals(couponCard.getDenominationType())) {
            bindDiscount();
        } else if ("1".equals(couponCard.getDenominationType())) {
            bindDenomination();
        }

        // lowerPrice is shown as given; an empty one hides the limit line.
        if (!TextUtils.isEmpty(couponCard.getLowerPrice())) {
            limitPriceText.setText(couponCard.getLowerPrice());
            limitPriceText.setVisibility(View.VISIBLE);
        } else {
            limitPriceText.setVisibility(View.GONE);
        }

        // The button label comes from couponUriDesc. With no description the button is hidden, so
        // the onClick routing is reachable only for cards that have one.
        if (!TextUtils.isEmpty(couponCard.getCouponUriDesc())) {
            buyButton.setText(couponCard.getCouponUriDesc());
            buyButton.setVisibility(View.VISIBLE);
        } else {
            buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * denomination 面额
     */
    private void bindDenomination() {
        metricIcon.setVisibility(View.VISIBLE);
        valueText.setText(couponCard.getDenomination());
        valueText.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.GONE);
    }


    /**
     * 折扣  denominationType ==2
     */
    private void bindDiscount() {
        metricIcon.setVisibility(View.GONE);
        // The discount string is shown without the metric icon, with the discount label beside it.
        valueText.setText(couponCard.getDiscount());
        valueText.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.VISIBLE);
    }


    private void openArticleList() {
        Intent intent = new Intent(getContext(), ArticleListActivity.class);
        intent.putExtra("theId", couponCard.getAuthorId());
        // The card image doubles as the portrait for the article list.
        intent.putExtra("portraitUrl", couponCard.getImg());
        getContext().startActivity(intent);
    }

}
