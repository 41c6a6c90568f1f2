/*
 * Shows the gift picker inside a popup and carries a gift from tap to animation. Tapping a gift
 * the user already holds (member count above zero) plays its animation at once and posts a send
 * request. Otherwise it starts a payment, and on order success a delayed MSG_GIFT_SENT refreshes
 * the balance and animates the gift saved in pendingGift. The animation takes the grid's place in
 * the same view and dismisses the host popup when it ends, and onViewDetached resets the setup
 * flag and drops pending handler messages.
 */
package com.jalrevo.moerfinance.studio.studioroom.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.MemberInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.PopupController;
import com.jalrevo.moerfinance.i.callback.ActionCallback;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.i.callback.TaskCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.studio.contributiontoplist.ContributionTopListActivity;
import com.jalrevo.moerfinance.studio.studioroom.ReceivedGiftActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打赏禮物列表
 */
public class GiftViewGroup extends BaseViewGroup {
    private static final String TAG = "GiftViewGroup";
    private static final int MSG_GIFT_SENT = 3000;
    /**
     * Backing list shared by GiftAdapter and the click handlers, so a grid position indexes this
     * list directly.
     */
    private ArrayList<MemberInfo> gifts = new ArrayList<>();
    private List<View> pendingViews = new ArrayList<>();
    private List<View> scrapViews = new ArrayList<>();
    private GiftAdapter giftAdapter;
    private String groupId;
    /**
     * The popup that hosts this view; both dismiss and the animation end listener close it.
     */
    private PopupController hostWindow;
    private TextView sendButton;
    private RelativeLayout giftListContainer;
    private RelativeLayout animationContainer;
    private TextView balanceText;
    /**
     * Set by buyGift because the delayed MSG_GIFT_SENT carries no data; a second purchase before
     * that message arrives replaces it.
     */
    private MemberInfo pendingGift;//buffer
    private OnCloseListener closeListener;

    public GiftViewGroup(Context context, PopupController hostWindow, String groupId) {
        super(context);
        this.hostWindow = hostWindow;
        this.groupId = groupId;
    }

    /**
     * Tells closeListener after closing the popup; the animation end path calls hostWindow.dismiss
     * directly and so does not reach closeListener.
     */
    private void dismiss() {
        hostWindow.dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private void showGiftList() {
        giftListContainer.setVisibility(View.VISIBLE);
        animationContainer.removeAllViews();
        animationContainer.setVisibility(View.GONE);
    }

    /**
     * Emptying the container before each new animation keeps at most one animation view in it.
     */
    private void showAnimationContainer() {
        giftListContainer.setVisibility(View.GONE);
        animationContainer.setVisibility(View.VISIBLE);
        animationContainer.removeAllViews();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other code returns false, meaning this handler did not handle it.
        switch (msg.what) {
            case MSG_GIFT_SENT:
                // Arrives one second after a successful order (see buyGift) and animates the gift
                // saved there.
                refreshBalance();
                playGiftAnimation(pendingGift);
                return true;
            default:
                break;
        }
        return false;
    }

    private void sendGift(final MemberInfo giftData) {
        // The animation starts before the request is sent, so it plays whatever the request's
        // outcome.
        playGiftAnimation(giftData);
        // The gift's nickname value is what both this call and PayHelper.payGift are given for the
        // gift.
        StudioManager.getInstance().sendGift(giftData.getNickname(), groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    StudioManager.getInstance().parseSendGiftResult(result.value.toString());
                    // Reloads the list after a successful send so changed counts appear; a parse
                    // failure shows the error and skips the reload.
                    refreshGiftList();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {
                Logger.error(TAG, "onFailure: " + result, e);
            }
        });
    }

    private void playGiftAnimation(MemberInfo gift) {
        StudioSummary barrageGift = convertToBarrageGift(gift);
        showGiftAnimation(barrageGift);
    }

    public void showGiftAnimation(StudioSummary barrageGift) {
        Logger.debug(TAG, "showGiftAnimation() called with: barrageGift = [" + barrageGift.getStatus() + "]");
        // Fills the animation container, which showAnimationContainer has just made the only
        // visible part.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        showAnimationContainer();
        GiftAnimationView animation = GiftAnimationFactory.create(getContext2(), barrageGift);
        if (animation != null) {
            animationContainer.addView(animation.getRootView2(), lp);
            // The listener closes the popup, then clears itself so any later end call finds no
            // listener.
            animation.setListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    hostWindow.dismiss();
                    animation.setListener(null);
                }
            });
            animation.play();
        }
    }

    private StudioSummary convertToBarrageGift(MemberInfo gift) {
        // masterName takes the gift nickname (used to load the image), label the avatar (shown as
        // gift name) and status the intro; coverUrl and description take the current user's name
        // and portrait URL for the barrage.
        StudioSummary barrageGift = new StudioSummary();
        barrageGift.setMasterName(gift.getNickname());
        barrageGift.setLabel(gift.getAvatar());
        barrageGift.setStatus(gift.getIntro());
        barrageGift.setCoverUrl(AccountManager.getInstance().getUserName());
        barrageGift.setDescription(AccountManager.getInstance().getPortraitUrl());
        return barrageGift;
    }

    /**
     * Picks by stock: a member count above zero sends a held gift, and zero or less goes to
     * payment.
     */
    AdapterView.OnItemClickListener onGiftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MemberInfo item2 = gifts.get(position);
            if (item2.getMemberCount() > 0) {
                sendGift(item2);
            } else {
                buyGift(item2);
            }
        }
    };
    /**
     * Guards setUpView, which here sets up the views, so that it only runs once until onViewDetached
     * resets it.
     */
    private boolean initialized = false;

    @Override
    public void setUpView() {
        if (initialized) {
            return;
        }
        super.setUpView();
        initialized = true;
        // Wiring happens only past the guard, so listeners and the adapter are attached once per
        // attachment.
        GridView giftContainer = (GridView) getRootView2().findViewById(R.id.gift_container);
        giftContainer.setOnItemClickListener(onGiftItemClickListener);
        // A transparent selector removes the grid's tap highlight.
        giftContainer.setSelector(new ColorDrawable(0));
        // The adapter must exist before refreshGiftList below, whose success callback writes into
        // it.
        giftContainer.setAdapter(giftAdapter = new GiftAdapter(getContext2()));
        View close = getRootView2().findViewById(R.id.close);
        close.setOnClickListener(clickListener);
        // This received view is also what setSendText, setSendTextColor and setSendEnabled change.
        sendButton = (TextView) getRootView2().findViewById(R.id.received);
        giftListContainer = (RelativeLayout) getRootView2().findViewById(R.id.gift_list_container);
        giftListContainer.setVisibility(View.VISIBLE);
        giftListContainer.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        refreshGiftList();
        animationContainer = (RelativeLayout) getRootView2().findViewById(R.id.animation_give_gift_container);
        animationContainer.setVisibility(View.GONE);
        TextView top = (TextView) getRootView2().findViewById(R.id.contribution_top_list);
        View topIndicatorView = getRootView2().findViewById(R.id.icon);
        // Both the icon and the label follow the same canShowTopList rule.
        topIndicatorView.setVisibility(canShowTopList() ? View.VISIBLE : View.GONE);
        top.setVisibility(canShowTopList() ? View.VISIBLE : View.GONE);

        balanceText = (TextView) getRootView2().findViewById(R.id.balance_of_mine);
        TextView topupText = (TextView) getRootView2().findViewById(R.id.balance_of_mine_text);
        topupText.setOnClickListener(clickListener);
        top.setOnClickListener(clickListener);
        // clickListener has no case for this container's id, so a tap on it does nothing there.
        animationContainer.setOnClickListener(clickListener);
        // Runs last because its failure callback writes into balanceText, found just above.
        refreshBalance();
    }

    /**
     * True only when the current user is in the group's user map with type "1" and is also the
     * studio user of the group's chat session; a missing user or session gives false.
     */
    private Boolean canShowTopList() {
        Boolean can = false;
        String currentUserId = AccountManager.getInstance().getUser().getId();
        Map<String, StudioUser> contributionList = StudioManager.getInstance().getStudioUserMap(groupId);
        StudioUser user = contributionList.get(currentUserId);
        ChatSession session = StudioManager.getInstance().getChatSession(groupId);
        if (user != null && "1".equals(user.getType())) {
            if (session != null) {
                if (session.getStudioUser() != null && currentUserId.equals(session.getStudioUser().getId())) {
                    can = true;
                }
            }
        }
        return can;
    }

    public void setSendText(CharSequence text) {
        sendButton.setText(text);
    }

    public void setSendTextColor(int color) {
        sendButton.setTextColor(color);
    }

    /**
     * sendButton is set in setUpView; these setters fail if called before it runs.
     */
    public void setSendEnabled(Boolean enable) {
        sendButton.setEnabled(enable);
    }

    public interface OnCloseListener {
        void onClose();
    }

    private void buyGift(final MemberInfo giftData) {
        // The gift is stored for MSG_GIFT_SENT before payment starts for this group.
        this.pendingGift = giftData;
        Map<String, String> params = new HashMap<>();
        final String eventId = StatCodes.GIFT_PAY_SUCCESS;
        // The stats params map the success event code to the gift's tips value, the price shown in
        // the grid.
        params.put(eventId, giftData.getTips());
        PayHelper.payGift(groupId, giftData.getNickname(), new OrderCallback() {
            @Override
            public void onOrder(Order result) {
                if (!TextUtils.isEmpty(giftData.getTips())) {
                    int money = 0;
                    try {
                        // Tips are parsed as a double and truncated, so "9.9" counts as 9; text
                        // that doesn't parse counts as 0.
                        money = (int) Double.parseDouble(giftData.getTips());
                    } catch (NumberFormatException e) {
                        // 金额无法解析时按 0 统计
                    }
                    StatisticsUtils.onEvent(getContext2(), eventId, params, money);
                }
                // Balance refresh and animation wait one second; onViewDetached removes this
                // message if the view leaves first.
                Message mg = getHandler().obtainMessage(MSG_GIFT_SENT);
                getHandler().sendMessageDelayed(mg, 1000);
            }

            @Override
            public void onError(MoerException e) {
                // The cast requires the exception to be a MoerErrorInfo; the failure event is
                // recorded after the error is shown.
                MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                StatisticsUtils.onEvent(getContext2(), StatCodes.GIFT_PAY_FAILURE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_list_view;
    }

    /**
     * Reads and writes the outer gifts list, so setGifts changes what the click handlers index.
     */
    class GiftAdapter extends BaseAdapter {
        private Context context;

        public GiftAdapter(Context context) {
            this.context = context;
        }

        public void setGifts(List<MemberInfo> list) {
            // A null or empty result leaves the previous gifts in place.
            if (list == null || list.size() == 0) {
                return;
            }
            gifts.clear();
            gifts.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return getGift(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell gifts apart.
            return 0;
        }

        public MemberInfo getGift(int position) {
            return gifts.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftViewHolder holder;
            // The holder kept in the view's tag saves repeated findViewById calls when rows are
            // recycled.
            if (convertView == null) {
                holder = new GiftViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_item, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                holder.nameView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            MemberInfo member = getGift(position);
            // The intro value is the image URL, avatar the shown name and tips the price text.
            ImageLoader.displayImage(member.getIntro(), holder.imageView);
            holder.nameView.setText(member.getAvatar());
            holder.priceView.setText(member.getTips());
            return convertView;
        }

        private class GiftViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView priceView;
        }
    }

    @Override
    public void onViewDetached(View view) {
        // Clearing the flag lets setUpView wire the views again on the next attachment, and
        // removing all handler messages keeps a pending MSG_GIFT_SENT from running after detach.
        initialized = false;
        pendingViews.clear();
        scrapViews.clear();
        getHandler().removeCallbacksAndMessages(null);
        super.onViewDetached(view);
    }

    public void refreshBalance() {
        // A successful query changes nothing here; only a failure writes its message into
        // balanceText.
        PayHelper.queryBalance(new TaskCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String error) {
                balanceText.setText(error);
            }
        });
    }

    private void refreshGiftList() {
        StudioManager.getInstance().fetchGiftList(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    // Parsing stores the list in StudioManager, which is then read back for the
                    // adapter; a parse error is shown and leaves the grid as it was.
                    StudioManager.getInstance().parseGiftList(result.value.toString());
                    giftAdapter.setGifts(StudioManager.getInstance().getGiftList());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {
                Logger.error(TAG, result, e);
            }
        });
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gift_list_container:
                    // Taps on the list backdrop close the popup only while no animation is
                    // showing.
                    if (!animationContainer.isShown()) {
                        dismiss();
                    }
                    break;
                case R.id.close:
                    dismiss();
                    break;
                case R.id.received:
                    Intent intent = new Intent(getContext2(), ReceivedGiftActivity.class);
                    intent.putExtra("groupId", groupId);
                    getContext2().startActivity(intent);
                    break;
                case R.id.balance_of_mine_text:
                    // The balance is refreshed when the recharge starts; nothing runs on finish.
                    PayHelper.recharge(new ActionCallback() {
                        @Override
                        public void onStart() {
                            refreshBalance();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    break;
                case R.id.gift_container:
                    // Reads the grid index from the view's Integer tag and applies the same
                    // send-or-buy rule as onGiftItemClickListener.
                    MemberInfo gift = gifts.get((Integer) v.getTag());
                    if (gift.getMemberCount() > 0) {
                        sendGift(gift);
                    } else {
                        buyGift(gift);
                    }
                    break;
                case R.id.contribution_top_list:
                    Intent intent2 = new Intent(getContext2(), ContributionTopListActivity.class);
                    intent2.putExtra("groupId", groupId);
                    getContext2().startActivity(intent2);
                    break;
            }
        }
    };

    /**
     * Called from dismiss, so it hears only closes made through the close button or the backdrop.
     */
    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }
}
