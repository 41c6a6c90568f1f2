/*
 * Shows one studio coupon card, taken from the launch Intent or fetched over HTTP.
 * shouldContinueLaunch reads the extras and refuses the launch without a card id. initListeners
 * then binds the passed card, or fetches it: the boss-detail request when both isMaster and
 * isGroup hold, the plain detail request otherwise. showCard fills the header, then the value and
 * button area by card type, then the condition and description tips. onClick sends the buy button
 * to a camp, an ask, a user page, a studio chat, a share or an article list, chosen by the
 * AccountNavigator card predicates.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.util.AccountNavigator;
import com.jalrevo.moerfinance.article.ArticleListActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.group.GroupDetailActivity;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.socialshare.ShareHelper;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.studio.subscribe.StudioSubscribeDetailActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

/**
 * 工作室卡卷 详情页面
 *
 * */
public class CouponCardDetailActivity extends BaseActivity {

    private final String TAG = "CouponCardDetailActivity";

    /**
     * Value of useCondition that hasUseCondition treats like an empty condition, so no limit line
     * is shown.
     */
    private static final String NO_CONDITION = "0";

    private FrameLayout emptyView;

    private RelativeLayout detailFrame;

    private ImageView portraitView;

    private TextView userNameView;

    private TextView hasReceiveText;

    private TextView buyButton;

    private View emptyCardView;

    private ImageView metricIcon;

    private TextView valueText;

    private TextView discountText;

    private TextView cardTypeText;

    private TextView cardTypeView;

    private RelativeLayout couponTipsContainer;

    private RelativeLayout dividerContainer;

    private TextView tipsText;

    private TextView limitPriceText;

    private TextView timeText;

    /**
     * Set from the Intent extra or replaced by a fetch callback. Only showCard checks it for null;
     * the bind and click methods read it directly.
     */
    private CouponCard couponCard;

    /**
     * Required: shouldContinueLaunch stops the launch when this is empty. It is also the key for
     * both fetch requests.
     */
    private String couponCardId;

    /**
     * Sent with both fetch requests and used as the answerer id when the ask button is pressed.
     */
    private String createUserId;

    /** 优惠券是否是用户自己创建  true:是 false:否*/
    private boolean isMaster;

    /**
     * Defaults to true when the extra is absent. Together with isMaster it picks the boss fetch,
     * and it switches master cards between the sent-card view and the received-count view.
     */
    private boolean isGroup;

    /**
     * Only compared against "8" by isPrivateShowType to choose the send button text.
     */
    private String showType;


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
        // Title bar clicks reach onClick as R.id.left (finish) and R.id.right (help page).
        titleBar.setTitleClickListener(getClickListener());
        titleBar.reset();
        titleBar.setupTitleBarResources(R.string.close, R.drawable.return_white_iocn,
                R.string.coupon_card, R.string.common_null, R.drawable.card_help);
        titleBar.setTextColors(R.color.text_white, R.color.text_white, 0);
        titleBar.setBackgroundColorRes(R.color.color_blue_press);
        titleBar.apply();
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected void initViews() {
        emptyView = (FrameLayout) findViewById(R.id.empty);
        detailFrame = (RelativeLayout) findViewById(R.id.detail_frame);
        portraitView = (ImageView) findViewById(R.id.portrait);
        userNameView = (TextView) findViewById(R.id.user_name);
        buyButton = (TextView) findViewById(R.id.buy_article);
        hasReceiveText = (TextView) findViewById(R.id.has_receive);
        metricIcon = (ImageView) findViewById(R.id.metric);
        valueText = (TextView) findViewById(R.id.value);
        discountText = (TextView) findViewById(R.id.discount);
        cardTypeText = (TextView) findViewById(R.id.card_type_text);
        cardTypeView = (TextView) findViewById(R.id.card_type);
        couponTipsContainer = (RelativeLayout) findViewById(R.id.coupon_tips_container);
        tipsText = (TextView) findViewById(R.id.tips);
        limitPriceText = (TextView) findViewById(R.id.limit_price);
        dividerContainer = (RelativeLayout) findViewById(R.id.divider_container);
        timeText = (TextView) findViewById(R.id.time);

        portraitView.setOnClickListener(getClickListener());
        userNameView.setOnClickListener(getClickListener());
        buyButton.setOnClickListener(getClickListener());
        // The blue card and button backgrounds are set in code, so these drawables override the
        // layout's own backgrounds.
        findViewById(R.id.card_content).setBackground(getContext().getResources().getDrawable(R.drawable.studio_card_details_top_blue_bg));
        buyButton.setBackground(getContext().getResources().getDrawable(R.drawable.blue_button_match_parent_background));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.portrait:
            case R.id.user_name:
                // The profile opens only when the card has both a creator id and a master name.
                // Otherwise the tap does nothing.
                if (!TextUtils.isEmpty(couponCard.getCreateUserId())
                        && !TextUtils.isEmpty(couponCard.getMasterName())) {
                    intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("theId", couponCard.getCreateUserId());
                    getContext().startActivity(intent);
                }
                break;
            case R.id.buy_article:
                // The predicates are checked in this order, so a card matching more than one takes
                // the earliest action. The type "2" check runs only when none match: the master
                // shares the card, anyone else gets the creator's article list. A card matching
                // nothing makes the button do nothing.
                if (AccountNavigator.isCampCard(couponCard)) {
                    openCampIntroduction();
                } else if (AccountNavigator.isAskCard(couponCard)) {
                    AskHelper.askAnswererIfOpen(getContext(), createUserId, null);
                } else if (AccountNavigator.isMonthlyServiceCard(couponCard)) {
                    intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("theId", couponCard.getCreateUserId());
                    intent.putExtra("isShowMonthlyService", true);
                    startActivity(intent);
                } else if (AccountNavigator.isStudioSecretCard(couponCard)) {
                    openGroupOrStudio(couponCard.getStudioId());
                } else if ("2".equals(couponCard.getType())) {
                    if (isMaster) {
                        shareCard();
                    } else {
                        openArticleList();
                    }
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

    /**
     * 打开 群聊或工作室私聊
     */
    private void openGroupOrStudio(String groupId) {
        // The cached chat session decides the target: chat type "1" opens the subscribe detail and
        // "2" the group detail. With no cached session, StudioRoomFetchStudioActivity is started
        // with the same id.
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
        // May be null; initListeners then fetches the card over the network instead.
        couponCard = (CouponCard) intent.getSerializableExtra("CouponCard");
        couponCardId = intent.getStringExtra("CouponCardId");
        createUserId=intent.getStringExtra("CouponCardCreateUserId");
        isMaster = intent.getBooleanExtra("isMaster", false);
        // Missing extra means true, which is the group case.
        isGroup = intent.getBooleanExtra("is_group", true);
        showType = intent.getStringExtra("show_type");
        return !TextUtils.isEmpty(couponCardId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The detail stays hidden until showCard succeeds. A failed request is only logged, so the
        // page then stays blank.
        detailFrame.setVisibility(View.GONE);
        if (couponCard == null) {
            // Master viewing in the group context uses the boss endpoint and summary parser; every
            // other case uses the plain detail endpoint.
            if(isMaster && isGroup){
                fetchCardFromNetwork();
            }else {
                fetchCard();
            }
        } else {
            showCard();
        }
    }

    private void showCard() {
        // A fetch that parsed to null leaves the detail hidden.
        if (couponCard == null) {
            return;
        }
        // Visibility is set before binding so that showReceivedCard, reached from bindCardType,
        // can hide the detail again and show the empty state instead.
        detailFrame.setVisibility(View.VISIBLE);
        bindCardInfo();
        bindCardType();
        bindTipsAndLimit();
    }

    private void bindCardInfo() {
        ImageLoader.displayImage(AccountNavigator.getCardImageUrl(couponCard), portraitView);
        userNameView.setText(couponCard.getMasterName());
        cardTypeText.setText(couponCard.getName());
    }

    private void bindCardType() {
        // The service-name label is never used on this page.
        cardTypeView.setVisibility(View.GONE);
        // Type "1" always shows a plain amount. Other types show receive state first, then the
        // value by cardType. Example: type "3", cardType "2", offerValue "8.5" shows "8.5" with
        // the discount label and no metric icon. With offerValue "0" the same card shows the free
        // icon instead. A cardType other than "1" or "2" leaves the value views as laid out.
        if ("1".equals(couponCard.getType())) {
            bindTypeOneCard();
            bindOfferAmount();
        } else {
            bindReceiveState();
            if ("2".equals(couponCard.getCardType())) {
                // offerValue为0则是免费
                if ("0".equals(couponCard.getOfferValue())) {
                    bindFreeOffer();
                } else {
                    bindDiscount();
                }
            } else if ("1".equals(couponCard.getCardType())) {
                bindOfferAmount();
            }

        }
    }

    private void bindTipsAndLimit(){
        // When the description is always shown, a use condition takes its place: only one of the
        // two appears. Otherwise both are shown independently. Example: useCondition "0" with a
        // description "X" shows just "X" in both branches.
        if(AccountNavigator.isDescriptionAlwaysShown(couponCard)){
            if (hasUseCondition()) {
                limitPriceText.setText(couponCard.getUseCondition());
                limitPriceText.setVisibility(View.VISIBLE);
            } else {
                limitPriceText.setVisibility(View.GONE);
                tipsText.setText(couponCard.getCardDescription());
                tipsText.setVisibility(View.VISIBLE);
                dividerContainer.setVisibility(View.VISIBLE);
            }
        }else{
            if (hasUseCondition()) {
                limitPriceText.setText(couponCard.getUseCondition());
                limitPriceText.setVisibility(View.VISIBLE);
            } else {
                limitPriceText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(couponCard.getCardDescription())) {
                tipsText.setText(couponCard.getCardDescription());
                tipsText.setVisibility(View.VISIBLE);
                dividerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasUseCondition() {
        // "0" and empty both count as no condition. Example: "0" gives false, "" gives false,
        // "100" gives true.
        return !NO_CONDITION.equals(couponCard.getUseCondition()) && !TextUtils.isEmpty(couponCard.getUseCondition());
    }

    private void bindTypeOneCard() {
        couponTipsContainer.setVisibility(View.VISIBLE);
        // A couponCardType of "1", or a non-group view, always shows the raw date range with no
        // button, whatever the card category.
        if ("1".equals(couponCard.getCouponCardType()) || !isGroup) {
            timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
            buyButton.setVisibility(View.GONE);
        } else {
            if (AccountNavigator.isCampCard(couponCard)) {
                timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.join_tutorial_camp);
            } else if (AccountNavigator.isAskCard(couponCard)) {
                timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.go_to_ask);
            } else {
                // Falls back to bindExpiryDate, which hides the date when either time is empty.
                bindExpiryDate();
                buyButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindReceiveState() {
        // Checked in order: ask cards, then display-only cards, then two master/non-master
        // branches. The last two differ only for non-masters. Cards outside the general, monthly
        // and secret categories get a checked date and no button. Cards in those three categories
        // get a buy button labelled by getBuyButtonText and an unchecked date.
        if (AccountNavigator.isAskCard(couponCard)) {
            couponTipsContainer.setVisibility(View.VISIBLE);
            timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
            buyButton.setText(R.string.go_to_ask);
            buyButton.setVisibility(View.VISIBLE);
        } else if (AccountNavigator.isDisplayOnlyCard(couponCard)) {
            couponTipsContainer.setVisibility(View.VISIBLE);
            timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
            buyButton.setVisibility(View.GONE);
        } else if (!AccountNavigator.isGeneralCard(couponCard) && !AccountNavigator.isMonthlyServiceCard(couponCard) && !AccountNavigator.isStudioSecretCard(couponCard)) {
            if (isMaster) {
                if (!isGroup) {
                    // Looked up each time rather than cached in a field.
                    findViewById(R.id.had_send).setVisibility(View.VISIBLE);
                    couponTipsContainer.setVisibility(View.VISIBLE);
                    timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
                } else {
                    hasReceiveText.setVisibility(View.VISIBLE);
                    // Received over total. Example: 3 received of 10 fills has_receive with
                    // "3/10".
                    hasReceiveText.setText(String.format(getContext().getResources().getString(R.string.has_receive), couponCard.getHasReceiveCount() + "/" + couponCard.getTotalCount()));
                    buyButton.setText(getSendButtonText());
                    buyButton.setVisibility(View.VISIBLE);
                    // May replace the whole detail with an empty-state view if the card's status
                    // is "2" or "3".
                    showReceivedCard();
                }
            } else {
                couponTipsContainer.setVisibility(View.VISIBLE);
                bindExpiryDate();
                buyButton.setVisibility(View.GONE);
            }
        } else {
            if (isMaster) {
                if (!isGroup) {
                    findViewById(R.id.had_send).setVisibility(View.VISIBLE);
                    couponTipsContainer.setVisibility(View.VISIBLE);
                    timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
                } else {
                    hasReceiveText.setVisibility(View.VISIBLE);
                    hasReceiveText.setText(String.format(getContext().getResources().getString(R.string.has_receive), couponCard.getHasReceiveCount() + "/" + couponCard.getTotalCount()));
                    buyButton.setText(getSendButtonText());
                    buyButton.setVisibility(View.VISIBLE);
                    showReceivedCard();
                }
            } else {
                couponTipsContainer.setVisibility(View.VISIBLE);
                buyButton.setText(getBuyButtonText());
                buyButton.setVisibility(View.VISIBLE);
                timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
            }
        }
    }

    private int getSendButtonText() {
        return isPrivateShowType() ? R.string.send_to_private_studio : R.string.send_to_my_studio;
    }

    private boolean isPrivateShowType() {
        // showType "8" selects the private-studio send text; any other value, including null, gets
        // the my-studio text.
        return String.valueOf(8).equals(showType);
    }

    private int getBuyButtonText() {
        // Priority is secret studio, then monthly service, then general. A card matching none gets
        // the common_null string resource.
        return AccountNavigator.isStudioSecretCard(couponCard) ? R.string.know_secret_studio :
                AccountNavigator.isMonthlyServiceCard(couponCard) ? R.string.know_article_monthly_service :
                        AccountNavigator.isGeneralCard(couponCard) ? R.string.buy_studio_article : R.string.common_null;
    }

    private void bindExpiryDate() {
        // Both times must be present; otherwise the time line is hidden, not shown half filled.
        if (TextUtils.isEmpty(couponCard.getBeginTime()) || TextUtils.isEmpty(couponCard.getOverdueTime())) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText(String.format(getString(R.string.expiry_date), couponCard.getBeginTime(), couponCard.getOverdueTime()));
        }
    }

    private void bindOfferAmount() {
        metricIcon.setVisibility(View.VISIBLE);
        // offerValue is shown as the raw server string, beside the metric icon.
        valueText.setText(couponCard.getOfferValue());
        valueText.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.GONE);
    }

    private void bindDiscount() {
        metricIcon.setVisibility(View.GONE);
        valueText.setText(couponCard.getOfferValue());
        valueText.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.VISIBLE);
    }

    private void bindFreeOffer() {
        metricIcon.setVisibility(View.VISIBLE);
        // Replaces the metric image with the free icon and hides the number and discount label.
        metricIcon.setImageResource(R.drawable.free_icon);
        valueText.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
    }


    /**
     * 卡卷已失效或已抢光时，用空状态页替换详情
     */
    private void showReceivedCard() {
        // emptyView is cleared before adding because emptyCardView is cached. Adding a view that
        // already has a parent throws IllegalStateException. If the status is neither "2" nor "3",
        // no view is built and the detail stays visible.
        prepareEmptyCardView();
        emptyView.removeAllViews();
        if (emptyCardView != null) {
            emptyView.addView(emptyCardView);
            emptyView.setVisibility(View.VISIBLE);
            detailFrame.setVisibility(View.GONE);
        }
    }

    private void prepareEmptyCardView() {
        // Built once per activity, from the status seen the first time this runs.
        if (emptyCardView == null) {
            //status 卡卷状态  1.正常 2.已失效 3.已抢光
            if ("2".equals(couponCard.getStatus())) {
                // Expired cards show received/total. Example: 7 of 10 gives "7/10" in
                // card_has_failure. Sold-out cards (status "3") show only the total count.
                emptyCardView = EmptyViewFactory.createEmptyView(getContext(), R.drawable.card_null,
                        String.format(getContext().getResources().getString(R.string.card_has_failure),
                                couponCard.getHasReceiveCount() + "/" + couponCard.getTotalCount()));
            } else if ("3".equals(couponCard.getStatus())) {
                emptyCardView = EmptyViewFactory.createEmptyView(getContext(), R.drawable.card_details_null,
                        String.format(getContext().getResources().getString(R.string.card_has_robbed), couponCard.getTotalCount()));
            }
        }
    }

    private void fetchCardFromNetwork() {
        // getRequestType sends "1" when the current user owns the current studio, else "2".
        CouponCardRepository.getInstance().fetchBossCardDetails(couponCardId, getRequestType(), createUserId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.d(TAG, "onSuccess:" + result.value.toString());
                try {
                    // Response text is parsed into a card summary and shown. A MoerException from
                    // parsing is shown through MoerExceptionHandler, and the detail stays hidden.
                    couponCard = CouponCardRepository.getInstance().fetchCouponCardSummary(result.value.toString());
                    showCard();
                } catch (MoerException ex) {
                    MoerErrorInfo info = (MoerErrorInfo) ex;
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), info);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Network failures are only logged; nothing is shown to the user.
                Logger.e(TAG, "onFailure:" + msg, e);
            }
        });
    }

    private boolean isCurrentStudio(String createrId){
        ChatSession chatSession = StudioManager.getInstance().getCurrentChatSession();
        // True only if there is a current chat session, it has a studio user, and that user's id
        // equals createrId.
        return chatSession != null && chatSession.getStudioUser() != null && createrId.equals(chatSession.getStudioUser().getId());
    }

    /**
     * type:1 当前用户是当前工作室的主人
     *      2 其他用户
     */
    private String getRequestType(){
        // Compares the logged-in user with the owner of the currently open studio.
        if(isCurrentStudio(AccountManager.getInstance().getCurrentUser().getId())){
            return "1";
        }
        return "2";
    }

    /**
     * 获取优惠券信息
     */
    public void fetchCard() {
        CouponCardRepository.getInstance().fetchCouponDetails(couponCardId, createUserId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.d(TAG, result.value.toString());
                try {
                    // Uses the full-detail parser, unlike the summary parser in the boss fetch.
                    couponCard = CouponCardRepository.getInstance().fetchCouponCardDetail(result.value.toString());
                    showCard();
                } catch (MoerException ex) {
                    MoerErrorInfo info = (MoerErrorInfo) ex;
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), info);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.e(TAG, "onFailure: " + msg, e);
            }
        });
    }


    private void openCampIntroduction() {
        Intent intent = new Intent(getContext(), TutorialCampIntroductionActivity.class);
        // The card's goods id is passed as the camp id.
        intent.putExtra("camp_id", couponCard.getGoodsId());
        getContext().startActivity(intent);
    }

    private void openArticleList() {
        Intent intent = new Intent(getContext(), ArticleListActivity.class);
        intent.putExtra("theId", couponCard.getCreateUserId());
        intent.putExtra("portraitUrl", couponCard.getMasterUrl());
        getContext().startActivity(intent);
    }

    private void shareCard() {
        // Both callbacks dismiss the progress dialog. A completed share opens the current studio's
        // room; a failed share toasts the name given by the callback.
        ShareHelper.share(getContext(), "", StudioManager.getInstance().getCurrentStudioId(), null, couponCard.getId(), new ChannelCallback() {
            @Override
            public void onShareDone(int channelType) {
                ProgressDialogUtil.dismissProgress(getContext());
                StudioRoomFetchStudioActivity.start(getContext(), StudioManager.getInstance().getCurrentStudioId());
            }

            @Override
            public void onShareFailed(String name) {
                ProgressDialogUtil.dismissProgress(getContext());
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
