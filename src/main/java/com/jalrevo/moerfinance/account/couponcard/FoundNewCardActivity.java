/*
 * Lets the signed-in user create discount or voucher coupons and hand them out, either as a
 * private message to a chat or as a shared link to a studio. The launch reads the coupon kind and
 * an optional group id from the intent, binds the form, and loads the coupon types from the
 * server; those types become a sentence with tappable names that sets the chosen type. Pressing
 * the create button checks the fields in a fixed order. In private-message mode it goes straight
 * to the confirmation dialog, and confirming chains giveOutCoupon, sendCardMessage and
 * openStudioChat. Otherwise createCard builds the coupons on the server, then shows the same
 * dialog, and confirming calls shareCard. Shared state links these steps: couponCard from the
 * latest server reply, cardId from the chosen type, and shareChannel from the audience icons.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.CouponTypeInfo;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.NumberUtils;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.socialshare.ShareHelper;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.List;

/**
 * 发现新卡券
 */

public class FoundNewCardActivity extends BaseActivity{

    /**
     * 隐藏提示消息
     */
    private static final int HIDE_PROMPT_MESSAGE = 4001;
    /**
     * 打开聊天延迟
     */
    private static final int CHAT_ENTER_DELAY = 1000;
    /**
     * 提示持续时长
     */
    private static final int PROMPT_DURATION = 4000;
    /**
     * 当前卡券类型
     */
    private String cardType;
    /**
     * 分享链接
     */
    private String shareUrl;
    /**
     * 卡券实体类信息
     */
    private CouponCard couponCard;
    /**
     * 卡券类型列表
     */
    private List<CouponTypeInfo> couponCards;
    /**
     * 二级确认dialog
     */
    private TransparentDialog cardDialog;
    /**
     * Dialog views stay null until showCardDialog builds the dialog for the first time, and they
     * are reused on every later showing.
     */
    private TextView dialogCardTypeText;
    private TextView dialogCardValue;
    private TextView dialogCardValueText;
    private TextView dialogCardNumber;
    private TextView dialogCardReminder;
    /**
     * 头像、姓名、文章标题
     */
    private ImageView portraitView;
    private TextView userNameView;
    private TextView cardTypeTextView;
    private TextView cardTypeView;
    private EditText offerValueEdit;
    private EditText discountOfferEdit;

    private EditText countEdit;
    private EditText validityPeriodEdit;
    /**
     * 提示
     */
    private TextView promptView;
    /**
     * 面值单位
     */
    private TextView offerValueTextView;
    private TextView foundCardButton;
    private TextView cardTypeSelector;

    private ImageView allUserIcon;
    private ImageView privacyUserIcon;
    /**
     * 灰色提示
     */
    private TextView grayPromptView;
    /**
     * Set by resolveCouponNoun from cardType, then put into every selector sentence and into the
     * header text in selectCoupon.
     */
    private String couponNoun;
    /**
     * One row per coupon type. Element 0 is the full sentence with that type named first, and each
     * later element is another type's name that appendCouponLink turns into a link.
     */
    private String[][] cardTexts;
    /**
     * 可分享的卡券类型
     */
    public static final String COUPON_TYPE_SHARED = "10";
    private final String TAG = "FoundNewCardActivity";
    /**
     * 该研究所下所有社区成员 默认1
     */
    private int shareChannel = 1;
    /**
     * 卡券类别
     */
    private String cardId;
    /**
     * 群ID
     */
    private String groupId;
    /**
     * 文章
     */
    private String articleText;
    /**
     * Handles clicks from the title bar, the form icons and the dialog buttons. The found_card
     * case checks the fields in order and stops at the first failure with a prompt: discount empty
     * for type "2", voucher amount empty for type "1", count empty, discount ending in ".", then
     * validity empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_user_icon:
                setSelectedType(false);
                break;
            case R.id.privacy_user_icon:
                setSelectedType(true);
                break;
            case R.id.cancel:
                dismissCardDialog();
                break;
            case R.id.found_card:
                if (TextViewUtils.isEmptyOrNull(discountOfferEdit.getText().toString()) && "2".equals(cardType)){
                    showPrompt(R.string.please_enter_discount);
                    break;
                }
                if (TextViewUtils.isEmptyOrNull(offerValueEdit.getText().toString()) && "1".equals(cardType)){
                    showPrompt(R.string.please_enter_vouchers);
                    break;
                }
                if (TextViewUtils.isEmptyOrNull(countEdit.getText().toString())){
                    showPrompt(R.string.please_enter_count);
                    break;
                }
                // For type "2" the empty-discount check above has already passed, so the text has
                // at least one character and substring(length - 1) is in range. Input like "8." is
                // rejected here.
                if ("2".equals(cardType) && discountOfferEdit.getText().toString()
                        .substring(discountOfferEdit.getText().toString().length() - 1).equals(".")){
                    showPrompt(R.string.please_enter_the_correct_discount);
                    break;
                }
                if (TextViewUtils.isEmptyOrNull(validityPeriodEdit.getText().toString())){
                    showPrompt(R.string.please_enter_time);
                    break;
                }
                // In private-message mode nothing is created yet. The dialog comes first, and the
                // coupon is issued only when its confirm button reaches submitCard.
                if (isPersonalLetter()){
                    showCardDialog();
                    break;
                }
                createCard();
                break;
            case R.id.right:
                //帮助
                Intent helpIntent = new Intent(getContext(), CouponCardHelpActivity.class);
                getContext().startActivity(helpIntent);
                break;
            case R.id.portrait:
            case R.id.user_name:
                //个人介绍页面
                Intent userDetailsIntent = new Intent(getContext(), UserDetailActivity.class);
                // Opens the current user's own profile, passing their id under the "theId" extra.
                userDetailsIntent.putExtra("theId", AccountManager.getInstance().getUserInfo().getId());
                getContext().startActivity(userDetailsIntent);
                break;
            // The dialog's confirm button. showCardDialog registers this activity as its click
            // listener.
            case R.id.determine:
                submitCard();
                break;
            case R.id.left:
                 finish();
                 break;
        }
    }

    /**
     * 提交卡券
     */
    private void submitCard() {
        // Closes the dialog before any network work so it does not stay over the progress
        // indicator or the next screen.
        dismissCardDialog();
        if(isPersonalLetter()){
            ProgressDialogUtil.showProgress(getContext(), R.string.sending);
            // The group id falls back to the studio's group id when no "groupId" extra was given.
            // The value comes from the amount field for type "1" and from the discount field
            // otherwise. On success the progress indicator stays up until openStudioChat or a
            // failure callback dismisses it.
            CouponCardRepository.getInstance().giveOutCoupon(cardType, cardId,
                    TextViewUtils.isEmptyOrNull(groupId) ? StudioManager.getInstance().getGroupId() : groupId,
                    "1".equals(cardType) ? offerValueEdit.getText().toString() : discountOfferEdit.getText().toString(),
                    new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> response) {
                    try {
                        // Keeps the issued coupon in couponCard because sendCardMessage reads its
                        // id next.
                        couponCard = CouponCardRepository.getInstance().fetchCouponCardOwner(response.value.toString());
                        //给聊天组发送卡券
                        sendCardMessage();
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext(), ((MoerErrorInfo) e));
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMessage) {
                    Logger.logError(TAG, "onFailure: " + errorMessage, e);
                    ProgressDialogUtil.dismissProgress(getContext());
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // Relies on couponCard having been set by a successful createCard, since this branch
            // is only reached from the dialog that createCard opens.
            shareCard();
        }
    }

    /**
     * 打开私信的聊天界面（无群ID时为研究所的）
     */
    private void openStudioChat(){
        // Uses the view's handler to wait CHAT_ENTER_DELAY (1000 ms) before closing the progress
        // indicator and opening the chat. The chat id uses the same fallback as submitCard, so the
        // chat opened is the one the coupon was sent to.
        countEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismissProgress(getContext());
                String chatId = TextViewUtils.isEmptyOrNull(groupId) ? StudioManager.getInstance().getGroupId() : groupId;
                StudioManager.getInstance().updateGroupState(chatId, true);
                Intent intent = new Intent(getContext(), OneToOneChatActivity.class);
                intent.putExtra("groupId", chatId);
                startActivity(intent);
            }
        }, CHAT_ENTER_DELAY);
    }

    /**
     * 发送卡券到私信的聊天（无群ID时到研究所）
     */
    private void sendCardMessage() {
        // Posts the coupon into the chat and adds the returned message to
        // StudioConversationManager before openStudioChat runs. The chat screen can then find it
        // among the conversation's messages.
        StudioManager.getInstance().sendCouponCard(couponCard.getId(),
                TextViewUtils.isEmptyOrNull(groupId) ? StudioManager.getInstance().getGroupId() : groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                try {
                    StudioMessage studioMessage = StudioManager.getInstance().parseStudioMessage(response.value.toString());
                    StudioConversationManager.getInstance().addMessage(studioMessage);
                    openStudioChat();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), ((MoerErrorInfo) e));
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure: " + errorMessage, e);
                ProgressDialogUtil.dismissProgress(getContext());
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点击分享卡券
     */
    private void shareCard() {
        // Always uses the studio's group id, not the groupId extra. shareChannel goes out as the
        // text "1" or "8", as set by setSelectedType. A successful share opens the studio room.
        ShareHelper.shareCoupon(getContext(), shareUrl,StudioManager.getInstance().getGroupId(), null, couponCard.getId(), String.valueOf(shareChannel) ,new ChannelCallback() {
            @Override
            public void onShareDone(int channel) {
                //跳转到研究所
                ProgressDialogUtil.dismissProgress(getContext());
                Intent intent = new Intent(getContext(), StudioRoomFetchStudioActivity.class);
                intent.putExtra("groupId", StudioManager.getInstance().getGroupId());
                startActivity(intent);
            }

            @Override
            public void onShareFailed(String exception) {
                ProgressDialogUtil.dismissProgress(getContext());
                Toast.makeText(getContext(), exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        // Builds the title bar with a back icon, a "create" title and a help icon, and routes its
        // clicks to the shared click listener handled in onClick.
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setOnClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setTitleContent(R.string.common_null, R.drawable.return_white_iocn,
                R.string.create,R.string.common_null, R.drawable.card_help);
        titleBar.setTextColors(0, R.color.text_white, 0);
        titleBar.setBackgroundColorRes(R.color.color_blue_light);
        titleBar.hideDivider();
        setupStatusBar(titleBar.getView());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // HIDE_PROMPT_MESSAGE is queued by showPrompt. Handling it hides and clears the red prompt
        // and restores the gray prompt's top padding from gap_15 to gap_20. Any other message goes
        // to the base class.
        switch (msg.what){
            case HIDE_PROMPT_MESSAGE:
                promptView.setVisibility(View.GONE);
                promptView.setText("");
                grayPromptView.setPadding(0, (int) getResources().getDimension(R.dimen.gap_20)
                        , 0, 0);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    protected void initViews() {
        portraitView = (ImageView) findViewById(R.id.portrait);
        userNameView = (TextView) findViewById(R.id.user_name);
        cardTypeTextView = (TextView) findViewById(R.id.card_type_text);
        cardTypeView = (TextView) findViewById(R.id.card_type);
        offerValueEdit = (EditText) findViewById(R.id.offer_value);
        offerValueTextView = (TextView) findViewById(R.id.offer_value_text);
        promptView = (TextView) findViewById(R.id.prompt);
        foundCardButton = (TextView) findViewById(R.id.found_card);
        countEdit = (EditText) findViewById(R.id.count);
        LinearLayout cardContent = (LinearLayout) findViewById(R.id.card_content);
        discountOfferEdit = (EditText) findViewById(R.id.discount_offer_value);
        validityPeriodEdit = (EditText) findViewById(R.id.validity_period);
        cardTypeSelector = (TextView) findViewById(R.id.card_type_selector);
        allUserIcon = (ImageView) findViewById(R.id.all_user_icon);
        privacyUserIcon = (ImageView) findViewById(R.id.privacy_user_icon);
        grayPromptView = (TextView) findViewById(R.id.gray_prompt);

        allUserIcon.setOnClickListener(getClickListener());
        privacyUserIcon.setOnClickListener(getClickListener());
        // Both value fields share one watcher, which picks its rules and the field to rewrite from
        // cardType.
        offerValueEdit.addTextChangedListener(offerValueWatcher);
        discountOfferEdit.addTextChangedListener(offerValueWatcher);
        foundCardButton.setOnClickListener(getClickListener());
        portraitView.setOnClickListener(getClickListener());
        userNameView.setOnClickListener(getClickListener());
        // In private-message mode the count is fixed at one and locked, the count watcher is never
        // attached, and the gray prompt is hidden.
        if (isPersonalLetter()){
            countEdit.setText("1");
            countEdit.setEnabled(false);
            shareUrl = "";
            grayPromptView.setVisibility(View.GONE);
        }else {
            countEdit.addTextChangedListener(countWatcher);
            shareUrl = "";
        }
        // couponNoun must be set before the type list arrives, because buildCouponTexts puts it
        // into every sentence.
        resolveCouponNoun();
        loadCouponCards();
    }

    /**
     * 判断是不是私信
     */
    private boolean isPersonalLetter(){
        // Read from the intent on every call. It is false when the extra is missing.
        return getIntent().getBooleanExtra("is_personal_letter",false);
    }

    @Override
    protected void initListeners() {

    }

    private boolean isPrivateLetter() {
        // Only decides which audience icon starts selected, through updateUserTypeVisibility.
        return getIntent().getBooleanExtra("is_private_letter",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_coupon_card;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int event) {

    }

    /**
     * 更新选中选项的文本内容
     * @param position
     */
    private void selectCoupon(int position) {
        // cardId becomes the type code at this position, and that code is what createCard and
        // giveOutCoupon send. The selector text is rebuilt from cardTexts[position].
        cardId = getCouponType(position);
        cardTypeTextView.setText(getString(R.string.article_one_coupons, getCouponName(position), couponNoun));
        SpannableStringBuilder ssb = new SpannableStringBuilder(cardTexts[position][0]);
        int length = cardTexts[position].length;
        for (int k = 1; k < length; k++){
            ssb = appendCouponLink(ssb, cardTexts[position][k]);
        }
        cardTypeSelector.setText(ssb, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpans would draw but not receive taps.
        cardTypeSelector.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // cardType was already read in shouldContinueLaunch. Type "2" shows the discount field
        // with the fold unit, and any other value shows the amount field with the yuan unit.
        final AuthUserProfile authUserProfile = AccountManager.getInstance().getUserInfo();
        ImageLoader.displayPortrait(authUserProfile.getPortraitUrl(), portraitView);
        userNameView.setText(authUserProfile.getNickName());
        // Default article name for the dialog header. selectArticle replaces it when the user taps
        // a type name.
        articleText = getString(R.string.article);

        if("2".equals(cardType)){
            cardTypeView.setText(getContext().getResources().getString(R.string.discount));
            discountOfferEdit.setHint(getContext().getResources().getString(R.string.single_ticket_discount));
            offerValueTextView.setText(getContext().getResources().getString(R.string.fold));
            foundCardButton.setText(getContext().getResources().getString(R.string.generate_discount_coupons));
            discountOfferEdit.setVisibility(View.VISIBLE);
        } else{
            cardTypeView.setText(getContext().getResources().getString(R.string.the_amount_of));
            offerValueEdit.setHint(getContext().getResources().getString(R.string.single_ticket_denomination));
            offerValueTextView.setText(getContext().getResources().getString(R.string.yuan));
            foundCardButton.setText(getContext().getResources().getString(R.string.generate_vouchers));
            offerValueEdit.setVisibility(View.VISIBLE);
        }
    }

    private void buildCouponTexts() {
        // Guards calls made before the type list has loaded.
        if (couponCards == null) {
            return;
        }
        // The audience row depends on the loaded types, so it is refreshed here rather than in
        // initViews.
        updateUserTypeVisibility();
        // With zero or one type there is a single sentence using the generic article name and no
        // links. With the list empty, selectCoupon(0) then sets cardId and the name to empty
        // strings through the bounds checks in the getters.
        if (couponCards.size() <= 1){
            cardTexts = new String[][]{
                        {getString(R.string.article_one_coupons, getString(R.string.article), couponNoun)}
            };
        }else if (couponCards.size() == 2){
                // Example with types A and B: row 0 is {sentence(A, noun, B), "B"} and row 1 is
                // {sentence(B, noun, A), "A"}. Whichever type is selected comes first, and the
                // other one is the link.
                cardTexts = new String[][]{
                        {getString(R.string.article_two_coupons, getCouponName(0), couponNoun, getCouponName(1)),
                        getCouponName(1)},
                        {getString(R.string.article_two_coupons, getCouponName(1), couponNoun, getCouponName(0)),
                        getCouponName(0)}
                };
        }else if (couponCards.size() == 3){
                cardTexts = new String[][] {
                        {getString(R.string.article_coupons,getCouponName(0), couponNoun,
                        getCouponName(1),getCouponName(2)),getCouponName(1),
                        getCouponName(2)},
                        {getString(R.string.article_coupons,getCouponName(1), couponNoun,
                        getCouponName(0),getCouponName(2)),getCouponName(0),
                        getCouponName(2)},
                        {getString(R.string.article_coupons,getCouponName(2), couponNoun,
                        getCouponName(1),getCouponName(0)),getCouponName(1),
                        getCouponName(0)}
                };
        }else{
                // With four or more types only the first four are used. Types beyond index 3 never
                // appear in the sentence and cannot be selected.
                cardTexts = new String[][] {
                          {getString(R.string.article_four_coupons, getCouponName(0), couponNoun, getCouponName(1),
                          getCouponName(2), getCouponName(3)), getCouponName(1), getCouponName(2), getCouponName(3)},
                          {getString(R.string.article_four_coupons, getCouponName(1), couponNoun, getCouponName(0),
                          getCouponName(2), getCouponName(3)), getCouponName(0), getCouponName(2), getCouponName(3)},
                          {getString(R.string.article_four_coupons, getCouponName(2), couponNoun, getCouponName(1),
                          getCouponName(0), getCouponName(3)), getCouponName(1), getCouponName(0), getCouponName(3)},
                          {getString(R.string.article_four_coupons, getCouponName(3), couponNoun, getCouponName(1),
                          getCouponName(2), getCouponName(0)), getCouponName(1), getCouponName(2), getCouponName(0)}
                };
        }
        // The first type starts selected, which sets cardId before the user can press create.
        selectCoupon(0);
    }

    /**
     * 刷新选择类型
     */
    private void updateUserTypeVisibility(){
        // The audience row shows only when some type has code "10" and the screen is not in
        // private-message mode.
        if (hasSharedCoupon() && !isPersonalLetter()) {
            findViewById(R.id.user_type).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.user_type).setVisibility(View.GONE);
        }
        // Runs even when the row is hidden, so shareChannel is always reset from the
        // "is_private_letter" extra on each load.
        setSelectedType(isPrivateLetter());
    }

    /**
     * 是否有分享类型数据
     */
    private boolean hasSharedCoupon(){
        // Linear scan that stops at the first type whose code equals COUPON_TYPE_SHARED.
        for (CouponTypeInfo info : couponCards) {
            if (COUPON_TYPE_SHARED.equals(info.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择类型
     * @param isPrivate
     */
    private void setSelectedType(boolean isPrivate) {
        privacyUserIcon.setSelected(isPrivate);
        allUserIcon.setSelected(!isPrivate);
        // 8 means the private audience and 1 means all members. shareCard sends this value, and
        // showCardDialog's reminder text reads it.
        shareChannel = isPrivate ? 8 : 1;
    }

    /**
     * 获取存储的卡券别名用作文本显示
     * @param position
     */
    private String getCouponName(int position) {
        // Out-of-range positions give an empty name instead of throwing. position must not be
        // negative.
        CouponTypeInfo info = position < couponCards.size() ? couponCards.get(position) : null;
        return info != null ? info.getName() : "";
    }

    /**
     * 获取存储的卡券类别
     * @param position
     */
    private String getCouponType(int position){
        // Same bounds rule as getCouponName. An empty code here becomes cardId when no type exists
        // at the position.
        CouponTypeInfo info = position < couponCards.size() ? couponCards.get(position) : null;
        return info != null ? info.getType() : "";
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Launch continues only when a non-empty "CouponCardType" extra exists, so later code can
        // compare cardType without null checks. groupId may stay null, and the calls that use it
        // fall back to the studio's group id.
        cardType = getIntent().getStringExtra("CouponCardType");
        groupId = getIntent().getStringExtra("groupId");
        return !TextViewUtils.isEmptyOrNull(cardType);
    }

    /**
     * 格式化名词
     */
    private void resolveCouponNoun(){
        // "2" selects the discount noun. Every other kind uses the voucher noun.
        if ("2".equals(cardType)) {
            couponNoun = getString(R.string.discount_coupons);
        } else {
            couponNoun = getString(R.string.vouchers);
        }
    }

    /**
     * 显示卡券
     */
    private void showCardDialog() {
        // Built once and reused. The cancel and confirm buttons call back into onClick.
        if (cardDialog == null) {
            cardDialog = new TransparentDialog(this);
            cardDialog.setBackgroundRes(R.drawable.round_corner_shape_card_blue);
            View v = LayoutInflater.from(this).inflate(R.layout.send_to_studio_card, null);
            v.findViewById(R.id.cancel).setOnClickListener(this);
            v.findViewById(R.id.determine).setOnClickListener(this);

            dialogCardTypeText = (TextView) v.findViewById(R.id.card_type_text);
            dialogCardValue = (TextView) v.findViewById(R.id.card_value);
            dialogCardValueText = (TextView) v.findViewById(R.id.card_value_text);
            dialogCardNumber = (TextView) v.findViewById(R.id.card_number);
            dialogCardReminder = (TextView) v.findViewById(R.id.card_reminder);
            cardDialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Private-message mode takes priority over the audience choice when picking the reminder
        // text.
        if(isPersonalLetter()){
            dialogCardReminder.setText(getString(R.string.send_to_personal));
        }else if(1 == shareChannel){
            dialogCardReminder.setText(getString(R.string.send_to_my_studio));
        }else {
            dialogCardReminder.setText(getString(R.string.send_to_private_studio));
        }
        if("2".equals(cardType)){
            dialogCardTypeText.setText(String.format(
                    getContext().getResources().getString(R.string.the_type_of_discount_coupons),articleText));

            dialogCardValueText.setText(R.string.fold);
            // A one-character discount gets ".0" added, so "8" shows as "8.0" while "8.5" shows
            // unchanged.
            CharSequence discountSubValue = discountOfferEdit.getText()
                    .length() == 1 ? discountOfferEdit.getText() + ".0" : discountOfferEdit.getText();
            dialogCardValue.setText(discountSubValue);
            dialogCardValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
                    .getDimension(R.dimen.text_11));
            dialogCardValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
                    .getDimension(R.dimen.text_34));
        }else{
            dialogCardTypeText.setText(String.format(
                    getContext().getResources().getString(R.string.the_type_of_vouchers),articleText));
            // For vouchers the typed amount goes into the unit view, which is given the large
            // size. dialogCardValue keeps whatever text it had and gets the small size.
            dialogCardValueText.setText(offerValueEdit.getText());
            dialogCardValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
                    .getDimension(R.dimen.text_34));
            dialogCardValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
                    .getDimension(R.dimen.text_11));
        }
        // Shows the raw count text followed by the copies word, for example "5" plus the word.
        dialogCardNumber.setText(countEdit.getText() + getString(R.string.copies));
        cardDialog.show();
    }

    private void dismissCardDialog() {
        // Can be called before the dialog was ever built or while it is hidden.
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
    }

    /**
     * 创建卡券
     */
    public void createCard() {
        ProgressDialogUtil.showProgress(getContext(), getContext().getResources().getString(R.string.coupon_card_creating));
        // Count and value go as raw text. The validity text is converted with Integer.valueOf. The
        // value source follows the same "1"-versus-other rule as submitCard.
        CouponCardRepository.getInstance().createCoupons(cardType, cardId, countEdit.getText().toString(),
                "1".equals(cardType) ? offerValueEdit.getText().toString() : discountOfferEdit.getText().toString(),
                Integer.valueOf(validityPeriodEdit.getText().toString()), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(TAG, response.value.toString());
                try {
                    // The progress indicator closes before parsing. couponCard then holds the
                    // created coupons, which shareCard needs after the user confirms the dialog.
                    ProgressDialogUtil.dismissProgress(getContext());
                    couponCard =CouponCardRepository.getInstance().fetchCouponCardResult(response.value.toString());
                    showCardDialog();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), ((MoerErrorInfo) e));
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure: " + errorMessage, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }
        /**
         * 提示widget
         * @param promptId
         */
    private void showPrompt(int promptId) {
        // The gray prompt's top padding shrinks to gap_15 while the red prompt is visible. A
        // HIDE_PROMPT_MESSAGE is queued for PROMPT_DURATION (4000 ms) later to undo it.
        promptView.setText(promptId);
        promptView.setVisibility(View.VISIBLE);
        grayPromptView.setPadding(0, (int) getResources().getDimension(R.dimen.gap_15)
                , 0, 0);
        getMessageHandler().sendEmptyMessageDelayed(HIDE_PROMPT_MESSAGE, PROMPT_DURATION);
    }
    /**
     * 面值输入监听
     */
    private TextWatcher offerValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // count == 0 means characters were removed with none added. For discounts, deleting
            // down to "0" clears the field. Deleting "." from "8.5" leaves "85", which is cut back
            // to "8" with the cursor after it.
            if(count == 0){
                if("2".equals(cardType)){
                    if (before == 1 && s.toString().equals("0")) {
                        // setText inside a watcher fires this same watcher again for the new text,
                        // so each rewrite is checked once more.
                        discountOfferEdit.setText("");
                    }else if(s.toString().length() == 2 &&!s.toString().contains(".")){
                        setTextAndSelect(discountOfferEdit,s.toString().substring(0,1), 1);
                        showPrompt(R.string.please_enter_the_correct_discount);
                    }
                }
            }else{
                // On insertion a discount may not start with "." or "0", and its second character
                // must be "." or end the text with ".". For example, typing "5" after "8" gives
                // "85", which becomes "8" with a prompt.
                if("2".equals(cardType)){
                 if(".".equals(s.toString().substring(0,1)) || "0".equals(s.toString().substring(0,1))){
                     discountOfferEdit.setText("");
                 }else if(s.toString().length() == 2 && !s.toString().endsWith(".")){
                     setTextAndSelect(discountOfferEdit,s.toString().substring(0,1), 1);
                     showPrompt(R.string.please_enter_the_correct_discount);
                 }
                }else if(before == 0 && s.toString().equals("0")){
                    showPrompt(R.string.amount_of_the_first_is_not_0);
                    offerValueEdit.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = s.toString();
            boolean numeric = NumberUtils.isNumeric(result);
            if("2".equals(cardType)){
                if(numeric){
                    double discountOfferNumber = Double.parseDouble(result);
                    // A discount of 10 or more drops its last character, so "10" becomes "1".
                    // Otherwise anything longer than three characters is cut to three, so "8.55"
                    // becomes "8.5".
                    if (discountOfferNumber >= 10) {
                        showPrompt(R.string.please_enter_the_correct_discount);
                        if (result.length() >= 2) {
                            setTextAndSelect(discountOfferEdit,
                                    result.substring(0, result.length() - 1), result.length() - 1);
                        }
                    } else if (result.length() > 3) {
                        showPrompt(R.string.please_enter_the_correct_discount);
                        setTextAndSelect(discountOfferEdit, result.substring(0, 3), 3);
                    }
                }
            }else{
                if(numeric){
                    // A leading zero is removed from amounts, so "05" becomes "5". Amounts over
                    // 999 lose their last character only when four characters long, so "1000"
                    // becomes "100".
                    if (result.startsWith("0")) {
                        showPrompt(R.string.amount_of_the_first_is_not_0);
                        setTextAndSelect(offerValueEdit,result.substring(1), result.length() - 1);
                    } else if (Double.parseDouble(result) > 999) {
                        showPrompt(R.string.no_more_than_999_yuan_denomination);
                        if (result.length() == 4) {
                            setTextAndSelect(offerValueEdit,
                                    result.substring(0, result.length() - 1), result.length() - 1);
                        }
                    }
                }
            }
        }
    };
    /**
     * length is the new cursor position and must not exceed the length of text.
     */
    private void setTextAndSelect(EditText editText, String text, int length) {
        editText.setText(text);
        editText.setSelection(length);
    }
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing "0" as the first character of the count clears the field.
            if(count != 0){
                if(before == 0 && s.toString().equals("0")){
                    showPrompt(R.string.count_of_the_first_is_not_0);
                    countEdit.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(NumberUtils.isNumeric(s.toString())){
                // A leading zero is stripped, so "05" becomes "5". A count over 100 with three or
                // more characters is replaced by "100" with the cursor at the end, so "101"
                // becomes "100".
                if(s.toString().startsWith("0")){
                    showPrompt(R.string.count_of_the_first_is_not_0);
                    countEdit.setText(s.toString().substring(1));
                }else {
                    if(Double.parseDouble(s.toString()) > 100){
                        showPrompt(R.string.number_not_greater_than_100);
                        if(s.toString().length() >= 3){
                            countEdit.setText("100");
                            countEdit.setSelection(3);
                        }
                    }
                }
            }
        }
    };

    private void selectArticle(String article) {
        // The tapped name also becomes the article name that showCardDialog puts in its header.
        articleText = article;
        int sum = couponCards.size();
        // The loop does not stop at a match, so with duplicate names the last matching index ends
        // up selected.
        for (int i = 0; i < sum; ++i) {
            if (article.equals(getCouponName(i))) {
                selectCoupon(i);
            }
        }
    }

    private void loadCouponCards() {
        // The reply is cached in the repository and then read back as the type list. On failure
        // the error is only logged, couponCards stays null, and the selector sentence is never
        // built.
        CouponCardRepository.getInstance().fetchCouponStatus(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(TAG, response.value.toString());
                try {
                    CouponCardRepository.getInstance().cacheCouponTypes(response.value.toString());
                    couponCards = CouponCardRepository.getInstance().getCachedTypes();

                    //文章内容
                    buildCouponTexts();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), ((MoerErrorInfo) e));
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMessage) {
                Logger.logError(TAG, "onFailure: " + errorMessage, e);
            }
        });
    }

    /**
     * 为卡券名称添加可点击链接
     */
    public SpannableStringBuilder appendCouponLink(SpannableStringBuilder ssb, String text) {
        final String couponName = text;
        ClickableSpan di = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                selectArticle(couponName);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in color3 without an underline, so it reads as coloured text
                // rather than a default hyperlink.
                ds.setColor(getContext().getResources().getColor(R.color.color3));
                ds.setUnderlineText(false);
            }
        };
        // Only the first occurrence of the name gets the link. If the name also appears earlier in
        // the sentence, for example inside another type's name, the link lands at that earlier
        // spot. If the name is absent, no span is added. The builder is changed in place and
        // returned.
        int indexOf = ssb.toString().indexOf(couponName);
        if (indexOf > -1){
            ssb.setSpan(di, indexOf, couponName.length() + indexOf,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

}
