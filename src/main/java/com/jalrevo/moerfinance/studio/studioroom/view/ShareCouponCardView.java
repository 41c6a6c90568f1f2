/*
 * Shows a shared coupon or discount card in chat and runs the grab flow behind it. getLayoutId
 * reads isRightLayout, so the flag set through setRightLayout decides between the left and right
 * layouts; setData then binds the chat JSON onto the card. In group mode, a tap on the left card
 * fetches the card from CouponCardRepository, parses it into couponCard2 and shows a dialog whose
 * grab button calls robStamps. Otherwise, and on the right card, a tap opens
 * CouponCardDetailActivity. The dialog is built once, reused for later showings and dismissed when
 * the view detaches.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.CouponCardDetailActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardErrors;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.TimeUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.preferencestock.article.StockStudioDynamicActivity;

import org.json.JSONObject;

/**
 * 分享优惠券和折扣券卡片
 */
public class ShareCouponCardView extends BaseViewGroup {

    /**
     * Tag for the Logger lines written by both network callbacks.
     */
    private final String logTag = "ShareCouponCardViewGroup";
    private TextView cardTypeText;
    private TextView valueText;
    private TextView valueUnitText;
    /**
     * Given by the caller; passed as the creator id when a non-master card opens its detail
     * screen.
     */
    private String createUserId;
    /**
     * Used to find the chat session whose membership decides whether a group card may be fetched.
     */
    private String studioId;

    public ShareCouponCardView(Context context) {
        super(context);
    }

    private JSONObject couponCard;
    private boolean isRightLayout;

    /**
     * A card without "togroup" counts as group mode, so {"cid":"9"} takes the grab-dialog path.
     */
    private boolean isGroupMode(){
        return couponCard.optBoolean("togroup", true);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener also serves the dialog's cancel and grab buttons, so none of them
            // react unless UserUtil.checkLogin returns true.
            if (UserUtil.checkLogin(getContext2())) {
                // The branch is chosen by the id of the clicked view; ids not listed here do
                // nothing.
                switch (v.getId()) {
                    case R.id.chat_share_coupon_card:
                        if (isGroupMode()) {
                            ChatSession session = StudioManager.getInstance().getChatSession(studioId);
                            // The subscription toast needs both a session and its member info;
                            // with either missing, the tap moves on to the next check.
                            if(session != null && session.getMemberInfo() != null && !session.getMemberInfo().isSubscribed()){
                                ToastUtil.showShortToast(R.string.no_subscribed_click_coupon_tip);
                                return;
                            }
                            if(getContext2() instanceof StockStudioDynamicActivity) {
                                ToastUtil.showShortToast("请进入直播间查看");
                                return;
                            }
                            // The fetch is asynchronous, and the dialog appears from its success
                            // callback rather than here.
                            requestCouponCard(couponCard.optString("cid"));
                        } else {
                            openCouponCardDetail(false);
                        }
                        break;
                    // Right-layout taps skip the group checks and always open the detail screen as
                    // master.
                    case R.id.chat_share_coupon_card_right:
                        openCouponCardDetail(true);
                        break;
                    case R.id.cancel:
                        dismissCardDialog();
                        break;
                    case R.id.rob_stamps:
                        if (isGroupMode()) {
                            robStamps(couponCard.optString("cid"));
                        } else {
                            openCouponCardDetail(false);
                        }
                        break;
                }
            }
        }
    };

    /**
     * isMaster decides the creator id passed on: the logged-in user's id when true, otherwise
     * createUserId from setCreateUserId, which is null if never set. The group flag and show_type
     * also go to the detail screen.
     */
    private void openCouponCardDetail(boolean isMaster) {
        Intent detailIntent = new Intent(getContext2(), CouponCardDetailActivity.class);
        detailIntent.putExtra("CouponCardId", couponCard.optString("cid"));
        detailIntent.putExtra("isMaster", isMaster);
        detailIntent.putExtra("CouponCardCreateUserId", isMaster ? AccountManager.getInstance().getUser().getId() : createUserId);
        detailIntent.putExtra("is_group", isGroupMode());
        detailIntent.putExtra("show_type", couponCard.optString("show_type"));
        getContext2().startActivity(detailIntent);
    }

    @Override
    public int getLayoutId() {
        return isRightLayout ? R.layout.chat_share_coupon_card_right : R.layout.chat_share_coupon_card;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        cardTypeText = (TextView) getRootView2().findViewById(R.id.card_type);
        valueText = (TextView) getRootView2().findViewById(R.id.value);
        valueUnitText = (TextView) getRootView2().findViewById(R.id.value_text);
        getRootView2().setOnClickListener(clickListener);
    }

    public void setData(JSONObject data) {
        couponCard = data;
        bindData();
    }

    /**
     * 设置数据显示
     */
    private void bindData() {
        // ctype "2" puts the price first with the fold unit after it, so price "8" shows "8" and
        // then the fold text. Any other ctype, including a missing one, shows the currency sign
        // first and the price after.
        if ("2".equals(couponCard.optString("ctype"))) {
            valueText.setText(couponCard.optString("price"));
            valueUnitText.setText(R.string.fold);
        } else {
            valueText.setText(R.string.yuan_icon);
            valueUnitText.setText(couponCard.optString("price"));
        }
        cardTypeText.setText(getCouponName());
        // The root carries the card id as its tag, so code holding only the view can read which
        // card it shows.
        getRootView2().setTag(couponCard.optString("cid"));
        // Non-group cards relabel the tips as check-details, in line with their tap opening the
        // detail screen instead of the dialog.
        if (!isGroupMode()) {
            ((TextView)getRootView2().findViewById(R.id.tips)).setText(R.string.check_details);
        }
    }

    /**
     * 获取优惠券的名称
     */
    private String getCouponName() {
        // A non-empty couponName is used as it is; otherwise ctype "2" gives the discount-coupon
        // string and any other ctype gives the voucher string.
        String couponName = couponCard.optString("couponName");
        if (TextViewUtils.isEmptyOrNull(couponName)) {
            couponName = "2".equals(couponCard.optString("ctype")) ? getStringById(R.string.article_discount_coupons) : getStringById(R.string.article_vouchers);
        }
        return couponName;
    }

    private String getStringById(int resId) {
        return getContext2().getString(resId);
    }


    /**
     * The dialog views below are found once, when cardDialog is first built, and refilled on every
     * later showing.
     */
    private TextView userNameText;
    private TextView dialogValueText;
    private TextView dialogValueUnitText;
    private TextView dialogCardTypeText;
    private LinearLayout noCardContainer;
    private TextView cardNumberText;
    private TextView cardTimeText;
    private TextView robStampsButton;
    private TextView cardFailureText;
    private ImageView portraitView;
    /**
     * Parsed server card from requestCouponCard or robStamps. showCardDialog shows nothing while
     * it is null, and robStamps reads its creator id.
     */
    private CouponCard couponCard2;
    private TransparentDialog cardDialog;

    /**
     * 显示抢券窗口
     */
    private void showCardDialog() {
        if (cardDialog == null) {
            cardDialog = new TransparentDialog(getContext2());
            cardDialog.setBackgroundRes(R.drawable.round_corner_shape_card_blue);
            View rootView = LayoutInflater.from(getContext2()).inflate(R.layout.coupon_card_dialog, null);
            rootView.findViewById(R.id.cancel).setOnClickListener(clickListener);
            portraitView = (ImageView) rootView.findViewById(R.id.portrait);
            userNameText = (TextView) rootView.findViewById(R.id.user_name);
            dialogValueText = (TextView) rootView.findViewById(R.id.value);
            dialogValueUnitText = (TextView) rootView.findViewById(R.id.value_text);
            dialogCardTypeText = (TextView) rootView.findViewById(R.id.card_type_text);
            noCardContainer = (LinearLayout) rootView.findViewById(R.id.has_no_card_container);
            cardNumberText = (TextView) rootView.findViewById(R.id.card_number);
            cardTimeText = (TextView) rootView.findViewById(R.id.card_time);
            robStampsButton = (TextView) rootView.findViewById(R.id.rob_stamps);
            robStampsButton.setOnClickListener(clickListener);
            cardFailureText = (TextView) rootView.findViewById(R.id.card_failure);
            cardDialog.addContentView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Closing any dialog already on screen before refilling it keeps a second show call from
        // stacking on a visible one.
        dismissCardDialog();
        if (couponCard2 != null) {
            ImageLoader.displayPortrait(couponCard2.getMasterUrl(), portraitView);
            userNameText.setText(couponCard2.getMasterName());
            if (isGroupMode()) {
                // Status "3" shows the no-card block, filled with the total count and the
                // formatted duration. Status "1" shows only the grab button. Any other status
                // shows the tip text that CouponCardErrors.getStatusTipRes picks.
                if ("3".equals(couponCard2.getStatus())) {
                    cardNumberText.setText(String.format(getContext2().getResources().getString(R.string.total_card_number), couponCard2.getTotalCount()));
                    cardTimeText.setText(String.format(getContext2().getResources().getString(R.string.second_was_gone), TimeUtil.formatDuration(couponCard2.getTimeOfDuration())));
                    noCardContainer.setVisibility(View.VISIBLE);
                    robStampsButton.setVisibility(View.GONE);
                    cardFailureText.setVisibility(View.GONE);
                } else if ("1".equals(couponCard2.getStatus())) {
                    noCardContainer.setVisibility(View.GONE);
                    robStampsButton.setVisibility(View.VISIBLE);
                    cardFailureText.setVisibility(View.GONE);
                } else {
                    //显示卡劵状态提示文字
                    noCardContainer.setVisibility(View.GONE);
                    robStampsButton.setVisibility(View.GONE);
                    cardFailureText.setVisibility(View.VISIBLE);
                    cardFailureText.setText(CouponCardErrors.getStatusTipRes(couponCard2.getStatus()));
                }
            } else {
                // The grab button is relabelled check-details here, and its click branch sends
                // non-group cards to openCouponCardDetail(false).
                robStampsButton.setText(R.string.check_details);
                noCardContainer.setVisibility(View.GONE);
                robStampsButton.setVisibility(View.VISIBLE);
                cardFailureText.setVisibility(View.GONE);
            }
            bindDialogData();
            cardDialog.show();
        }
    }

    /**
     * 绑定数据到dialog
     */
    private void bindDialogData() {
        // Card type "1" shows a small currency sign (text_17) and a large value (text_28); type
        // "2" swaps these, with a large value and a small fold unit. Any other type keeps the
        // texts and sizes from the previous showing, because the views are reused.
        if ("1".equals(couponCard2.getCardType())) {
            dialogValueText.setText(R.string.yuan_icon);
            dialogValueUnitText.setText(couponCard2.getOfferValue());
            dialogValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext2().getResources().getDimension(R.dimen.text_17));
            dialogValueUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext2().getResources().getDimension(R.dimen.text_28));
        } else if ("2".equals(couponCard2.getCardType())) {
            dialogValueText.setText(couponCard2.getOfferValue());
            dialogValueUnitText.setText(R.string.fold);
            dialogValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext2().getResources().getDimension(R.dimen.text_28));
            dialogValueUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext2().getResources().getDimension(R.dimen.text_17));
        }
        // The name comes from the chat JSON through getCouponName, not from couponCard2.
        dialogCardTypeText.setText(getCouponName());
    }

    /**
     * 取消抢券弹框
     */
    private void dismissCardDialog() {
        // The null check lets onViewDetached and showCardDialog call this before any dialog has
        // been built.
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
    }

    public void setRightLayout(boolean isRightLayout) {
        this.isRightLayout = isRightLayout;
    }


    public Boolean isMasterCard(String masterUserId) {
        ChatSession session = StudioManager.getInstance().getCurrentChatSession();
        // Returns false when there is no current session or it has no studio user.
        return session != null && session.getStudioUser() != null && masterUserId.equals(session.getStudioUser().getId());
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    @Override
    public void onViewDetached(View child) {
        super.onViewDetached(child);
        // Closes an open dialog so it does not stay on screen after the card leaves the window.
        dismissCardDialog();
    }

    /**
     * 获取卡券信息
     */
    public void requestCouponCard(String cardId) {
        // On success the result is parsed into couponCard2 and the dialog is shown. A
        // MoerException from parsing goes to the shared error handler, and an HTTP failure is only
        // logged.
        CouponCardRepository.getInstance().getCouponCard(cardId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(logTag, result.value.toString());
                try {
                    couponCard2 = CouponCardRepository.getInstance().parseCouponCard(result.value.toString());
                    // If the view was detached while the request was in flight, the parsed card is
                    // kept but no dialog is shown.
                    if(getRootView2().isAttachedToWindow()) {
                        showCardDialog();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.log(logTag, "onFailure: " + msg, e);
            }
        });
    }

    /**
     * 抢券接口
     */
    public void robStamps(String cardId) {
        // The creator id comes from couponCard2, which requestCouponCard fills before the dialog
        // holding this button can appear.
        CouponCardRepository.getInstance().robCouponCard(cardId, couponCard2.getCreateUserId(), new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(logTag, result.value.toString());
                try {
                    // The grab result replaces couponCard2, so a redrawn dialog reflects the new
                    // status.
                    couponCard2 = CouponCardRepository.getInstance().parseRobResult(result.value.toString());
                    if ("5".equals(couponCard2.getStatus())) {
                        //成功抢到,打开从卡劵详情
                        dismissCardDialog();
                        // The detail screen opened here gets the child card id and the creator id
                        // from the grab result, not the shared cid.
                        Intent detailIntent = new Intent(getContext2(), CouponCardDetailActivity.class);
                        detailIntent.putExtra("CouponCardId", couponCard2.getChildCardId());
                        detailIntent.putExtra("CouponCardCreateUserId", couponCard2.getCreateUserId());
                        getContext2().startActivity(detailIntent);
                    } else {
                        // Any other status redraws the dialog from the new couponCard2, as long as
                        // the view is still attached.
                        if(getRootView2().isAttachedToWindow()) {
                            showCardDialog();
                        }
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.log(logTag, "onFailure: " + msg, e);
            }
        });
    }

    public void setStudioId(String studioId) {
        // Read on each tap to look up the chat session that gates fetching.
        this.studioId = studioId;
    }
}
