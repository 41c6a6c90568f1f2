/*
 * Draws the shared parts of a chat-room message row. These are the sender header (portrait, name,
 * role flag, badges and subscribe icon), long-press popup menus for copy, reply and audio-route
 * actions, and a double-tap that opens text full screen. It also keeps lazily created card views
 * that subclasses fill from JSON into a FrameLayout, and loads masked thumbnail images.
 * updateTimeStamp must run first, because it looks up the header views that bindUser, resetViews,
 * showPlaceholder and the click listeners read. bindUser tags the portrait and name with the
 * sender id, the conversation id and the message, and the click, long-click and user-info
 * callbacks read those tags later. The touch listener records where the user touched, and
 * showPopupMenu uses that point to place menus; masked images are kept in a four-entry cache keyed
 * by URL.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.function.image.loader.ImageRequest;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.chat.SecretarySession;
import com.jalrevo.moerfinance.core.chat.leavemessage.ChatContact;
import com.jalrevo.moerfinance.core.image.ImageEntry;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioItem;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ThrottledToast;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.SpanLinkMovementMethod2;
import com.jalrevo.moerfinance.group.Detail.info.GroupMemberManagerActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.TextMessageBody;
import com.jalrevo.moerfinance.studio.message.ClickSpanHelper;
import com.jalrevo.moerfinance.studio.studioroom.FullScreenMessageActivity;
import com.jalrevo.moerfinance.studio.studioroom.VoicePlayer;
import com.jalrevo.moerfinance.studio.studioroom.view.ChatRowReward;
import com.jalrevo.moerfinance.studio.studioroom.view.ChatShareArticleView;
import com.jalrevo.moerfinance.studio.studioroom.view.ChatShareTopicView;
import com.jalrevo.moerfinance.studio.studioroom.view.GiftMessageView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareArticleView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareArticleView2;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareBigEventView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareCommentaryView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareCouponCardView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareGroupView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareNewsflashCommentView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareNewsflashView;
import com.jalrevo.moerfinance.studio.studioroom.view.ShareQuestionOrAnswerView;
import com.jalrevo.moerfinance.studio.studioroom.view.StudioArticleView;
import com.jalrevo.moerfinance.studio.studioroom.view.StudioStockView;
import com.jalrevo.moerfinance.studio.util.EmojiManager;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractChatRowMessage extends MoerAbstractChatRow {

    /**
     * Role label set by showUserRole; resetViews and showPlaceholder hide it before any new
     * binding.
     */
    protected TextView roleFlag;
    /**
     * Holds one view per sender badge; it is emptied before each binding so badges never pile up
     * across rebinds.
     */
    protected LinearLayout badgeContainer;
    /**
     * Each card field below starts null and is created on the first call of its show method, then
     * reused, so a row holds at most one view of each card class.
     */
    private StudioStockView stockCard;
    private ShareArticleView shareCard;
    private ShareCommentaryView topicCard;
    private ShareArticleView2 followCard;
    private ShareNewsflashView courseCard;
    private ShareNewsflashCommentView voteCard;
    private ShareBigEventView giftCard;
    private ChatShareTopicView quoteCard;
    private ChatShareArticleView commentCard;
    private StudioArticleView productCard;
    private ShareCouponCardView noticeCard;
    private ShareGroupView liveCard;
    private ShareQuestionOrAnswerView animationCard;
    private GiftMessageView linkCard;
    private TextView username;
    private ImageView portrait;
    private ImageView userTypeIcon;
    private ImageView broadcastAnim;
    private ImageView subscribeIcon;
    /**
     * Created once by ensurePopupWindow; each long press only swaps its content view.
     */
    private PopupWindow popupWindow;
    private ChatRowReward rewardCard;
    /**
     * Only reacts through events passed to it via getGestureScanner; a double tap on a text
     * message opens its resolved text full screen, any other type returns false so the tap is not
     * consumed.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        /**
         *双击放大内容
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if (getMessage().getMessageType() == StudioMessage.Type.TXT) {

                Intent intent = new Intent(getContext(), FullScreenMessageActivity.class);

                // The text is resolved against the message objects, the same way the copy action
                // resolves it, so the full-screen text matches what would be copied.
                intent.putExtra("messageContentString", ((TextMessageBody) getMessage().getBody()).resolveText(getMessage().getObjects()));

                getContext().startActivity(intent);

                return true;
            }

            return false;
        }
    });

    /**
     * Per-row flag so the throttled subscribe toast is requested only the first time this row
     * shows the subscribe icon.
     */
    private Boolean firstSubscribeTip = true;

    /**
     * 点击监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.copy:// 复制
                    if (getMessage().getMessageType() == StudioMessage.Type.TXT) {
                        copyText(((TextMessageBody) getMessage().getBody()).resolveText(getMessage().getObjects()), getContext());
                    }
                    break;
                case R.id.reply_studio:// 回复直播间
                    // The name passed on is the trimmed text of the name view, which is the sender
                    // id from resetViews until setUserInfo replaces it with an alias or nick name.
                    if (getOnReplyClickListener() != null && getMessage().isNotCmdType()) {
                        getOnReplyClickListener().onReplyStudio(getMessage(), getUsername().getText().toString().trim());
                    }
                    break;
                case R.id.reply_communication:
                    if (getOnReplyClickListener() != null && getMessage().isNotCmdType()) {
                        getOnReplyClickListener().onReplyCommunication(getMessage(), getUsername().getText().toString().trim());
                    }
                    break;
                case R.id.reply:// 回复
                    if (getOnReplyClickListener() != null && getMessage().isNotCmdType()) {
                        getOnReplyClickListener().onReply(getMessage(), getUsername().getText().toString().trim());
                    }
                    break;
                case R.id.play:// 播放切换
                    // Toggles between modes 0 and 2 and tells the player the route it is leaving,
                    // e.g. mode 0 becomes 2 with onAudioRouteChanged(0); any other mode leaves the
                    // mode unchanged although the changed flag is still set.
                    StudioManager.getInstance().setAudioModeChanged(true);
                    if (StudioManager.getInstance().getAudioMode() == 0) {
                        StudioManager.getInstance().setAudioMode(2);
                        VoicePlayer.getInstance().onAudioRouteChanged(0);
                    } else if (2 == StudioManager.getInstance().getAudioMode()) {
                        StudioManager.getInstance().setAudioMode(0);
                        VoicePlayer.getInstance().onAudioRouteChanged(2);
                    }
                    break;
                case R.id.subscribe:
                    if (getSubscribeClickListener() != null) {

                        // The tag is the studio id stored by showSubscribeTip just before the icon
                        // was made visible.
                        getSubscribeClickListener().onSubscribeClick((String) v.getTag());
                    }

                    StatisticsUtils.onEvent(getContext(), StatCodes.SUBSCRIBE_CLICK);

                    break;
                case R.id.portrait:
                case R.id.user_name:// 用户详情
                    // The message tag is stored by bindUser; if it is missing the click does
                    // nothing.
                    StudioMessage tag = (StudioMessage) v.getTag(R.id.chat_type);
                    if (tag != null) {
                        Intent intent;
                        // Private chats, or providers that allow user detail, open the user page
                        // with the sender id; otherwise the member manager opens with the user and
                        // conversation ids kept in the first and second tags.
                        boolean openUserDetail = tag.getChatType() == StudioMessage.ChatType.Chat || (getActionAbilityProvider() != null && getActionAbilityProvider().isUserDetailEnabled());
                        if (openUserDetail) {

                            intent = new Intent(getContext(), UserDetailActivity.class);

                            intent.putExtra("theId", tag.getFrom());

                        } else {

                            intent = new Intent(getContext(), GroupMemberManagerActivity.class);

                            intent.putExtra("theId", (String) v.getTag(R.id.tag_first));

                            intent.putExtra("chatId", (String) v.getTag(R.id.tag_second));

                        }
                        getContext().startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Masked bitmaps with their view widths, keyed by origin URL; created in the constructor
     * through getLruCacheMaskBitmaps.
     */
    private LruCache<String, ImageEntry> maskBitmapCache;

    /**
     * 长按监听
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.bubble: // 语音播放
                    showPopupMenu(getVoiceLongClickContentView(), v);
                    break;
                case R.id.send_message:
                case R.id.send_message_container:
                case R.id.receive_message_container:
                case R.id.receive_message:
                    // Command-type messages get no long-press menu at all.
                    if (!getMessage().isNotCmdType()) {
                        // 命令类型的不处理长按
                        break;
                    }
                    // Without a reply listener only the copy menu is offered.
                    if (getOnReplyClickListener() == null) {
                        // 如果不用回复，就长按弹出复制
                        showPopupMenu(getOnLongClickCopyContentView(), v);

                    } else { // 显示回复和复制

                        // A message with this fixed id gets only the copy menu, even when replies
                        // are enabled.
                        if ("DescriptionMessage".equals(getMessage().getMsgId())) {
                            // 如果是房间描述,不响应回复事件
                            showPopupMenu(getOnLongClickCopyContentView(), v);
                            break;
                        }
                        // 显示回复和复制
                        if (isMasterMessage() && getOnReplyClickListener().isCommunicationReplyEnabled()) {
                            showPopupMenu(getTextOnMasterLongClickContentView(), v);
                        } else {

                            showPopupMenu(getTextOnLongClickContentView(), v);
                        }
                    }
                    break;
                case R.id.portrait:// 长按头像
                    // The first tag holds the sender id set by bindUser; an empty id ends
                    // handling.
                    String userId = (String) v.getTag(R.id.tag_first);
                    if (TextUtils.isEmpty(userId)) {
                        break;
                    }
                    // The user is looked up in the cached users of the message's target; when the
                    // user or the listener is missing, control falls through to default, which
                    // does nothing.
                    Map<String, StudioUser> usersMap = StudioManager.getInstance().getStudioUsers(getMessage().getTo());
                    StudioUser user = usersMap.get(userId);
                    if (user != null && getPortraitLongClickListener() != null) {
                        getPortraitLongClickListener().onPortraitLongClick(user);
                        break;
                    }

                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Returns false so the touch is not consumed and click, long-click and gesture handling still
     * receive it; only the raw screen point is recorded for popup placement.
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {

        // 记录用户的点击坐标
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            setRawTouchX(event.getRawX());
            setRawTouchY(event.getRawY());
            return false;
        }
    };

    public AbstractChatRowMessage(Context context, StudioMessage message, StudioMessage previousMessage) {
        super(context, message, previousMessage);
        // Creates the mask cache up front, so maskBitmapCache is non-null for the row's whole
        // life.
        getLruCacheMaskBitmaps();
    }

    /**
     * 显示语音长按菜单
     *
     * @return view
     */
    private View getVoiceLongClickContentView() {
        // A new menu view is inflated on each long press; its label shows the route the play item
        // will switch to, chosen from the current audio mode 0 or 2.
        View popupMenuItemView = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu_chat_row_voice, null);
        TextView textView = (TextView) popupMenuItemView.findViewById(R.id.play);
        if (StudioManager.getInstance().getAudioMode() == 0) {
            textView.setText(R.string.speakers);
        } else if (2 == StudioManager.getInstance().getAudioMode()) {
            textView.setText(R.string.handset_play);
        }
        textView.setOnClickListener(clickListener);

        return popupMenuItemView;
    }

    /**
     * 显示文本长按菜单
     *
     * @return View
     */
    private View getTextOnLongClickContentView() {
        // Single-reply plus copy menu; both items route through clickListener by view id.
        View popupMenuItemView = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu_chat_row_text, null);
        popupMenuItemView.findViewById(R.id.reply).setOnClickListener(clickListener);
        popupMenuItemView.findViewById(R.id.copy).setOnClickListener(clickListener);
        return popupMenuItemView;
    }

    /**
     * 显示老师文本长按菜单
     */
    private View getTextOnMasterLongClickContentView() {
        // Host menu with two reply targets and copy, all handled by clickListener.
        View popupMenuItemView = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu_chat_row_text_on_master, null);
        popupMenuItemView.findViewById(R.id.reply_studio).setOnClickListener(clickListener);
        popupMenuItemView.findViewById(R.id.reply_communication).setOnClickListener(clickListener);
        popupMenuItemView.findViewById(R.id.copy).setOnClickListener(clickListener);
        return popupMenuItemView;
    }

    /**
     * 显示复制长按菜单
     *
     * @return View
     */
    private View getOnLongClickCopyContentView() {
        // Copy-only menu, used when replies are off or not allowed for the message.
        View popupMenuItemView = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu_chat_row_single_copy, null);
        popupMenuItemView.findViewById(R.id.copy).setOnClickListener(clickListener);
        return popupMenuItemView;
    }

    /**
     * @return 当前用户是否为该会话的直播间老师
     */
    private boolean isMasterMessage() {
        // True only when a session exists for the conversation, it has a studio user, and that
        // user's id equals the logged-in user's uid; it checks the current user, not the message
        // sender.
        String conversationId = getMessage().getConversationId();
        ChatSession session = StudioManager.getInstance().getChatSession(conversationId);
        return session != null && session.getStudioUser() != null && AccountManager.getInstance().getCurrentUser().getUid().equals(session.getStudioUser().getId());
    }

    /**
     * 显示长按菜单
     *
     * @param contentView view
     * @param anchorView  anchorView
     */
    private void showPopupMenu(View contentView, View anchorView) {
        // The content is measured with UNSPECIFIED specs so its natural width and height are known
        // before the popup is placed.
        ensurePopupWindow();
        popupWindow.setContentView(contentView);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);

        int dpToPx = DisplayConfig.dpToPx(5);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // 根据 view 在屏幕中的位置决定弹出位置
        if (location[1] < DisplayConfig.screenHeight / 3) {// view 在屏幕上部
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) rawTouchX - contentView.getMeasuredWidth() / 2 - dpToPx, (int) rawTouchY - contentView.getMeasuredHeight() - dpToPx);
        } else {// view 在屏幕下部
            // Lower down the popup is shown as a drop-down whose y offset lifts it above the
            // anchor: minus the anchor height, the popup height and the 5 dp margin.
            int xOffset = DisplayConfig.dpToPx(6);
            int myWidth = contentView.getMeasuredWidth();
            // xOffset becomes the smaller of 6 dp and anchor width minus 12 dp minus half the
            // popup width; with 6 dp = 12 px and a 200 px popup, a 300 px anchor gives min(12,
            // 176) = 12, a 100 px anchor gives -24 and shifts it left.
            int needOffset = location[0] + anchorView.getWidth() - (xOffset * 2 + location[0] + myWidth / 2);
            xOffset = Math.min(xOffset, needOffset);
            int measuredHeight = contentView.getMeasuredHeight();
            int yOffset = -anchorView.getHeight() - measuredHeight - dpToPx;
            popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
        }

        // Registers the shown popup with the manager; the dismiss listener clears it again.
        StudioManager.getInstance().setPopupWindow(popupWindow);
    }

    /**
     * 确保popupWindow创建，
     */
    private void ensurePopupWindow() {
        // Lazily builds one wrap-content popup for the row and reuses it across long presses.
        if (popupWindow == null) {

            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Focusable so the popup takes key input such as back while it is shown.
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the manager's popup reference whenever this popup closes, whatever
                    // closed it.
                    StudioManager.getInstance().setPopupWindow((PopupWindow) null);
                }
            });

            // A background drawable is set, as PopupWindow needs one to draw and react to outside
            // touches in the usual way.
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.list_selector_transparent));

        }
    }

    /**
     * 初始化头像、昵称等用户信息视图
     */
    @Override
    public void updateTimeStamp() {

        // Looks up the header views from the message content view; these fields stay null until
        // this runs, so it must precede bindUser, bindClickListeners, resetViews and
        // showPlaceholder.
        portrait = (ImageView) getMessageContentView().findViewById(R.id.portrait);
        username = (TextView) getMessageContentView().findViewById(R.id.user_name);
        roleFlag = (TextView) getMessageContentView().findViewById(R.id.role_flag);
        userTypeIcon = (ImageView) getMessageContentView().findViewById(R.id.user_type);
        badgeContainer = (LinearLayout) getMessageContentView().findViewById(R.id.user_badges);
        subscribeIcon = (ImageView) getMessageContentView().findViewById(R.id.subscribe);
        // resetViews treats this view as optional by checking it for null.
        broadcastAnim = (ImageView) getMessageContentView().findViewById(R.id.broadcast_gift_message_anim);
    }

    /**
     * 复制文本
     */
    public void copyText(String text, Context context) {
        // Writes the trimmed text through the legacy text-only clipboard API; text must be
        // non-null because trim is called on it.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text.trim());
    }

    /**
     * 读取 剪切 板 上的 文本
     */
    public String readClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the clipboard text with surrounding whitespace trimmed.
        return clipboard.getText().toString().trim();
    }


    public TextView getUsername() {
        return username;
    }

    public void setUsername(TextView username) {
        this.username = username;
    }

    public ImageView getPortrait() {
        return portrait;
    }

    public void setPortrait(ImageView portrait) {
        this.portrait = portrait;
    }

    public ImageView getSubscribeIcon() {
        return subscribeIcon;
    }

    /**
     * Exposes the double-tap detector; it only works if a caller feeds it touch events.
     */
    public GestureDetector getGestureScanner() {
        return gestureDetector;
    }

    @Override
    public View.OnLongClickListener getOnLongClickListener() {
        return longClickListener;
    }

    public void showTextCard(JSONObject jsonObject, FrameLayout frameLayout, boolean right, String userId) {
        // Unlike the other show methods, this card is configured on every call: side, studio id
        // and creator id are set, then attachTo and setUpView run before the data is bound.
        if (noticeCard == null) {
            noticeCard = new ShareCouponCardView(getContext());
        }

        noticeCard.setRightLayout(right);

        noticeCard.setStudioId(getMessage().getConversationId());

        noticeCard.setCreateUserId(userId);

        noticeCard.attachTo(null);

        noticeCard.setUpView();

        noticeCard.setData(jsonObject);

        // The frame is cleared first so it holds only this card, then made visible.
        frameLayout.removeAllViews();

        frameLayout.addView(noticeCard.getRootView2());

        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showTextCardDefault(JSONObject jsonObject, FrameLayout frameLayout, boolean right) {
        // Same as showTextCard with no creator id.
        showTextCard(jsonObject, frameLayout, right, null);
    }


    public void showShareCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // The view is built once; later calls only rebind data.
        if (shareCard == null) {
            shareCard = new ShareArticleView(getContext());
            shareCard.attachTo(null);
            shareCard.setUpView();
        }
        // Each call rebinds the JSON, so the reused card always shows the latest message.
        shareCard.bind(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(shareCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showTopicCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Created and set up once; setData runs on each call before the card is placed in the
        // cleared frame.
        if (topicCard == null) {
            topicCard = new ShareCommentaryView(getContext());

            topicCard.attachTo(null);

            topicCard.setUpView();
        }

        topicCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(topicCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showFollowCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Same lazy pattern: the first call creates and sets up, every call binds data.
        if (followCard == null) {
            followCard = new ShareArticleView2(getContext());

            followCard.attachTo(null);

            followCard.setUpView();
        }

        followCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(followCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showVoteCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Built once, rebound on each call.
        if (voteCard == null) {
            voteCard = new ShareNewsflashCommentView(getContext());
            voteCard.attachTo(null);
            voteCard.setUpView();
        }

        voteCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(voteCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showGiftCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Same reuse pattern; data is bound with bind rather than setData.
        if (giftCard == null) {
            giftCard = new ShareBigEventView(getContext());
            giftCard.attachTo(null);
            giftCard.setUpView();
        }

        giftCard.bind(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(giftCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showQuoteCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Built once, then filled from JSON and placed in the cleared frame on each call.
        if (quoteCard == null) {
            quoteCard = new ChatShareTopicView(getContext());
            quoteCard.attachTo(null);
            quoteCard.setUpView();
        }

        quoteCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(quoteCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showCourseCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Built once; each call rebinds data.
        if (courseCard == null) {
            courseCard = new ShareNewsflashView(getContext());

            courseCard.attachTo(null);

            courseCard.setUpView();
        }

        courseCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(courseCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showCommentCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Built once; each call rebinds data.
        if (commentCard == null) {
            commentCard = new ChatShareArticleView(getContext());
            commentCard.attachTo(null);
            commentCard.setUpView();
        }

        commentCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(commentCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showProductCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Built once; data is bound through setArticle on each call.
        if (productCard == null) {
            productCard = new StudioArticleView(getContext());
            productCard.attachTo(null);
            productCard.setUpView();
        }

        productCard.setArticle(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(productCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showLiveCard(JSONObject jsonObject, FrameLayout frameLayout, boolean isSelf, boolean master) {
        if (animationCard == null) {
            animationCard = new ShareQuestionOrAnswerView(getContext());
            animationCard.attachTo(null);
            animationCard.setUpView();
        }

        // The master and self flags are set before setData, so data binding sees the current
        // values.
        animationCard.setMaster(master);
        animationCard.setSelf(isSelf);
        animationCard.setData(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(animationCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showLinkCard(JSONObject jsonObject, FrameLayout frameLayout, String type) {
        if (linkCard == null) {
            linkCard = new GiftMessageView(getContext());
            linkCard.attachTo(null);
            linkCard.setUpView();
        }

        // The type string is passed with the data so one card class can render different kinds.
        linkCard.bind(type, jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(linkCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showRewardCard(JSONObject jsonObject, FrameLayout frameLayout, String type) {
        if (rewardCard == null) {
            rewardCard = new ChatRowReward(getContext());
            rewardCard.attachTo(null);
            rewardCard.setUpView();
        }

        // Same as showLinkCard, binding type and JSON into the reused reward card.
        rewardCard.bind(type, jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(rewardCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showNoticeCard(JSONObject jsonObject, FrameLayout frameLayout) {
        // Built once; each call rebinds and shows it in the cleared frame.
        if (liveCard == null) {
            liveCard = new ShareGroupView(getContext());
            liveCard.attachTo(null);
            liveCard.setUpView();
        }

        liveCard.bind(jsonObject);
        frameLayout.removeAllViews();
        frameLayout.addView(liveCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void showStockCard(JSONObject jsonObject, FrameLayout frameLayout, Boolean isList) throws JSONException {
        // Only attachTo runs at creation; setUpView runs after the stock data is set, on each
        // call.
        if (stockCard == null) {
            stockCard = new StudioStockView(getContext());
            stockCard.attachTo(null);
        }
        if (isList) {
            // The list form reads data.list; if that is missing or empty the card keeps its
            // previous contents but is still added to the frame.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONArray list = dataObject != null ? dataObject.optJSONArray("list") : null;
            if (list != null && list.length() > 0) {

                ArrayList<StockInfo> stockInfoList = new ArrayList<StockInfo>();
                for (int i = 0; i < list.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // the method declares rather than catching.
                    JSONObject jsonObject1 = list.getJSONObject(i);
                    StockInfo stockInfo = parseStockInfo(jsonObject1);
                    stockInfoList.add(stockInfo);
                }
                stockCard.setStockList(stockInfoList);
                stockCard.setUpView();

                stockCard.setGroupId(jsonObject.optString("gid"));
                // The list form always uses visibility flags (true, true).
                stockCard.updateVisibility(true, true);
            }
        } else {
            stockCard.setStock(parseStockInfo(jsonObject));
            stockCard.setUpView();
            stockCard.setGroupId(jsonObject.optString("gid"));
            // The single form shows with flags (false, true) only when "total" is non-empty,
            // otherwise (false, false).
            if (TextViewUtils.isEmptyOrNull(jsonObject.optString("total"))) {
                stockCard.updateVisibility(false, false);
            } else {
                stockCard.updateVisibility(false, true);
            }

        }

        frameLayout.removeAllViews();
        frameLayout.addView(stockCard.getRootView2());
        frameLayout.setVisibility(View.VISIBLE);
    }

    public SpannableStringBuilder buildHeaderText(int chatType) {

        SpannableStringBuilder spannable;

        String headerText;

        // chatType 8 picks one header string; every other value picks the other.
        if (chatType == 8) {

            headerText = getContext().getString(R.string.a_private_message);

        } else {

            headerText = getContext().getString(R.string.a_private_communication_message);
        }

        spannable = new SpannableStringBuilder(headerText);

        // Studio links are applied to the header spans using the current conversation id.
        ClickSpanHelper.applyStudioLinks(getContext(),getMessage().getConversationId(), spannable);

        return spannable;

    }

    /**
     * 解析文本消息
     */
    public boolean bindMessageText(JSONObject jsonObject, TextView textView) {

        String userId = jsonObject.optString("uid");

        String nick_name = jsonObject.optString("nick_name");

        String msg = jsonObject.optString("msg");

        JSONObject object = jsonObject.optJSONObject("extp");

        String conversationId = getMessage().getConversationId();

        // Builds the message body spans; a null result makes the method return false without
        // touching the text view.
        SpannableStringBuilder spannable = StudioNavigator.buildMessageText(getContext(), object, msg, conversationId);

        if (spannable == null) {

            return false;

        }

        // Name priority: cached user alias, then cached nick name, then the JSON nick_name, then
        // the raw uid; e.g. no cached user and nick_name N gives "N: " followed by the message.
        StudioUser studioUser = StudioManager.getInstance().getStudioUsers(conversationId).get(userId);

        SpannableStringBuilder headerSpannableString;

        if (studioUser != null) {

            headerSpannableString = new SpannableStringBuilder(TextViewUtils.isEmptyOrNull(studioUser.getAlias()) ? studioUser.getNickName() : studioUser.getAlias());

        } else {

            if (!TextViewUtils.isEmptyOrNull(nick_name)) {

                headerSpannableString = new SpannableStringBuilder(nick_name);

            } else {

                headerSpannableString = new SpannableStringBuilder(userId);
            }

        }

        headerSpannableString.append(": ");

        // The name prefix is inserted at position 0, shifting the body spans but keeping them.
        spannable.insert(0, headerSpannableString);

        textView.setText(EmojiManager.toSpannable(getContext(), spannable), TextView.BufferType.SPANNABLE);

        // Without a link movement method the clickable spans would not respond to taps.
        textView.setMovementMethod(SpanLinkMovementMethod2.getInstance());

        return true;
    }

    private StockInfo parseStockInfo(JSONObject jsonObject) {
        StockInfo stockInfo = new StockInfo();
        stockInfo.setStockCode(jsonObject.optString("stock"));
        // The name is read from "stock_name" when present, otherwise from "name".
        String name = TextViewUtils.isEmptyOrNull(jsonObject.optString("stock_name")) ? "name" : "stock_name";
        stockInfo.setStockName(jsonObject.optString(name));
        stockInfo.setCurrentPrice(jsonObject.optString("price"));
        String change = jsonObject.optString("change");
        // The change value is placed into the rise_and_fall format string before it is stored.
        change = String.format(getResources().getString(R.string.rise_and_fall), change);
        stockInfo.setChangeRate(change);
        return stockInfo;
    }

    public void loadMaskedImage(final String originUrl, final ImageView imageView, final int maskResId, final ImageView longPictureSign) {
        // The row keeps only the latest target views and URL. The async mask result is applied
        // only while its URL is still the latest one requested for this row.
        longPictureMask = imageView;
        // These three fields are shared with applyMaskAsync and setLongPictureIconVisible.
        longPictureUrl = originUrl;
        longPictureIcon = longPictureSign;
        final ImageEntry entry = new ImageEntry();
        entry.setPath(originUrl);
        // On a cache hit the stored width is restored to the view's RelativeLayout params and the
        // stored masked bitmap is shown at once; the image view must use RelativeLayout params for
        // this cast.
        if (maskBitmapCache != null && maskBitmapCache.get(originUrl) != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            ImageEntry imageEntry = maskBitmapCache.get(originUrl);
            layoutParams.width = imageEntry.getIndex();
            imageView.setImageBitmap(imageEntry.getBitmap());
            setLongPictureIconVisible(imageEntry);
        } else {
            // On a miss a default placeholder is shown until the masked bitmap is ready.
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_default_rect));
            ImageLoader.loadBitmap(getContext(), originUrl, new ImageRequest.Callback() {
                @Override
                public void onBitmapLoaded(Bitmap originBitmap) {
                    if (originBitmap != null) {
                        // The bitmap is scaled with the entry before masking; a null bitmap leaves
                        // the placeholder in place.
                        applyMaskAsync(com.jalrevo.moerfinance.core.image.BitmapScaler.scale(originBitmap, entry), maskResId, originUrl, entry);
                    }
                }

                @Override
                public void onDrawableLoaded(Drawable drawable) {

                }
            });
        }
    }

    private void applyMaskAsync(final Bitmap originBitmap, final int maskResId, final String url, final ImageEntry entry) {
        // A one-element array carries the result from the worker thread to the UI-thread runnable.
        final Bitmap[] resultBitmap = new Bitmap[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding, fitting and masking run on a new plain thread; fitting uses
                // longPictureMask as it is when the thread runs, which is the latest target view.
                Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);
                Bitmap fittedBitmap = com.jalrevo.moerfinance.photoalbum.util.BitmapMaskUtils.fitToView(originBitmap, longPictureMask);
                resultBitmap[0] = com.jalrevo.moerfinance.photoalbum.util.BitmapMaskUtils.applyMask(maskBitmap, com.jalrevo.moerfinance.photoalbum.util.BitmapMaskUtils.composeBitmaps(maskBitmap, fittedBitmap));
                ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result whose URL is no longer the latest requested for this row is
                        // dropped, so a slow load cannot overwrite a newer image.
                        if (!url.equals(longPictureUrl)) {
                            return;
                        }
                        longPictureMask.setImageBitmap(resultBitmap[0]);
                        // The view's current width is saved in the entry so a later cache hit can
                        // restore the same width.
                        entry.setIndex(longPictureMask.getLayoutParams().width);
                        entry.setBitmap(resultBitmap[0]);
                        // Caching happens only after the bitmap has been applied to the view.
                        getLruCacheMaskBitmaps().put(url, entry);
                        setLongPictureIconVisible(entry);
                    }
                });
            }
        }).start();
    }

    private void setLongPictureIconVisible(ImageEntry entry) {
        // The entry's checked flag decides whether the long-picture sign is shown.
        longPictureIcon.setVisibility(entry.isChecked() ? View.VISIBLE : View.GONE);
    }

    private LruCache<String, ImageEntry> getLruCacheMaskBitmaps() {
        // Lazily creates the cache with capacity 4; with LruCache's default entry counting, the
        // least recently used URL is evicted once a fifth is added.
        return maskBitmapCache == null ? maskBitmapCache = new LruCache<>(4) : maskBitmapCache;
    }

    /**
     * 语音消息
     */
    protected JSONObject findVoiceJson(StudioMessage msg) {

        // Returns the first object whose "type" is "114"; null objects return null, and elements
        // that are not objects or lack "type" are skipped through the caught exception.
        JSONArray objects = msg.getObjects();
        if (objects == null) {
            return null;
        }
        for (int i = 0; i < objects.length(); i++) {
            try {
                JSONObject object = objects.getJSONObject(i);
                if ("114".equals(object.getString("type"))) {
                    return object;
                }
            } catch (JSONException e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * bind click listeners
     */
    protected void bindClickListeners(StudioMessage msg) {
        // Portrait gets click and long click, the name only click; these listeners read the tags
        // bindUser sets.
        getPortrait().setOnClickListener(clickListener);
        getPortrait().setOnLongClickListener(getOnLongClickListener());
        getUsername().setOnClickListener(clickListener);
    }

    private void resetViews() {
        // Clears the previous binding's header state before new user info arrives.
        roleFlag.setVisibility(View.GONE);
        subscribeIcon.setVisibility(View.GONE);
        userTypeIcon.setVisibility(View.GONE);
        badgeContainer.removeAllViews();
        if (broadcastAnim != null) {
            broadcastAnim.setVisibility(View.GONE);
        }
        // Until user info loads, the name shows the sender id and the portrait a default image.
        getUsername().setText(getMessage().getFrom());
        getPortrait().setImageResource(R.drawable.default_portrait);
    }

    private void setUserInfo(StudioUser studioUser) {
        // Info is applied only if the name view's tag still holds this user's id, so a late
        // callback cannot write another sender's info into a row that was rebound.
        if (studioUser != null && getUsername().getTag(R.id.tag_first).equals(studioUser.getId())) {
            showUserRole(studioUser);

            getUsername().setText(TextViewUtils.isEmptyOrNull(studioUser.getAlias()) ? studioUser.getNickName() : studioUser.getAlias());

            ImageLoader.loadPortrait(studioUser.getPortraitUrl(), getPortrait(), true);

            showSubscribeTip(studioUser);

            // 勋章列表
            if (studioUser.getBadges() != null) {

                // Badges that return no view are skipped; the rest are added with a gap_5 left
                // margin.
                for (StudioItem badge : studioUser.getBadges()) {

                    View badgeView = badge.createView(getContext());

                    if (badgeView == null) {
                        continue;
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gap_5);

                    badgeContainer.addView(badgeView, layoutParams);

                }

            }

        }

    }

    /**
     * 显示关注群主的提示
     */
    private void showSubscribeTip(StudioUser studioUser) {

        // The icon shows only if the provider allows subscribe, the message counts as an
        // administrator message in its conversation, and the user has a studio id.
        StudioConversation conversation = StudioConversationManager.getInstance().getConversation(getMessage().getConversationId());

        boolean isAdministrator = getActionAbilityProvider() != null && getActionAbilityProvider().canShowSubscribe();

        boolean fromAdministrator = conversation != null && conversation.isAdministratorMessage(getMessage().getMsgId(), getMessage().getFrom());

        if (isAdministrator && fromAdministrator && !TextViewUtils.isEmptyOrNull(studioUser.getStudioId())) {

            ChatSession chatSession = StudioManager.getInstance().getChatSession(studioUser.getStudioId());

            // Shown when there is no session for that studio or its member info is not subscribed.
            if (chatSession == null || !chatSession.getMemberInfo().isSubscribed()) {

                getSubscribeIcon().setTag(studioUser.getStudioId());

                getSubscribeIcon().setVisibility(View.VISIBLE);

                // The toast is requested only on this row's first showing of the icon.
                if (firstSubscribeTip) {

                    ThrottledToast.getInstance().showThrottled(StatCodes.SUBSCRIBE_SHOW);

                    firstSubscribeTip = false;
                }

                getSubscribeIcon().setOnClickListener(clickListener);

                return;

            }

        }

        // Every case that does not show the icon hides it, including a reused row.
        getSubscribeIcon().setVisibility(View.GONE);

    }

    private void showUserRole(StudioUser studioUser) {
        // Group chats pick the label in this order: muted user with host roles allowed, then
        // master with host roles allowed, then role "2", then role "1" with the master role
        // allowed; anything else hides the flag.
        userTypeIcon.setVisibility(View.GONE);
        String flag = studioUser.getRole();
        boolean isAdministrator = getActionAbilityProvider() != null && getActionAbilityProvider().canShowHostRoles();

        boolean isMaster = getActionAbilityProvider() != null && getActionAbilityProvider().canShowMasterRole();

        if (StudioMessage.ChatType.Chat != getMessage().getChatType()) {
            roleFlag.setVisibility(View.VISIBLE);
            if (studioUser.isMuted() && isAdministrator) {
                roleFlag.setText(R.string.presenter);
                roleFlag.setBackgroundResource(R.drawable.zhibojian_role_admin);
            } else if (studioUser.isMaster() && isAdministrator) {
                roleFlag.setText(R.string.guest);
                roleFlag.setBackgroundResource(R.drawable.zhibojian_role_guest);
            } else if (flag.equals("2")) {
                roleFlag.setText(R.string.administrator);
                roleFlag.setBackgroundResource(R.drawable.zhibojian_role_admin);
            } else if (flag.equals("1") && isMaster) {
                roleFlag.setBackgroundResource(R.drawable.zhibojian_role_master);
                if (TextViewUtils.isEmptyOrNull(studioUser.getRoleName())) {
                    ChatSession chatSession = StudioManager.getInstance().getChatSession(getMessage().getConversationId());
                    // With no role name, session chat type "2" picks the first literal label and
                    // any other value or no session picks the second.
                    roleFlag.setText(chatSession != null && "2".equals(chatSession.getChatType()) ? "群主" : "播主");
                } else {
                    roleFlag.setText(studioUser.getRoleName());
                }
            } else {
                roleFlag.setVisibility(View.GONE);
            }

            // In group chats the type icon comes from the user's bio2 value.
            UserUtil.showUserTypeIcon(studioUser.getBio2(), userTypeIcon, true);
        } else {
            // In private chats there is no role flag; the type icon comes from the current user
            // for sent messages, otherwise from the session, read differently per session class.
            roleFlag.setVisibility(View.GONE);
            ChatSession chatSession = StudioManager.getInstance().getChatSession(getMessage().getConversationId());
            // With no session, or a session of another class, the type icon is left as resetViews
            // set it.
            if (chatSession == null) {
                return;
            }
            if (chatSession instanceof StudioChatUser) {
                UserUtil.showUserTypeIcon(getMessage().getDirection() == StudioMessage.Direct.SEND ? AccountManager.getInstance().getCurrentUser().getUserType() : ((StudioChatUser) chatSession).getRemark2(), userTypeIcon, true);
            } else if (chatSession instanceof SecretarySession) {
                UserUtil.showUserTypeIcon(getMessage().getDirection() == StudioMessage.Direct.SEND ? AccountManager.getInstance().getCurrentUser().getUserType() : ((SecretarySession) chatSession).getChatFlag(), userTypeIcon, true);
            } else if (chatSession instanceof ChatContact) {
                UserUtil.showUserTypeIcon(getMessage().getDirection() == StudioMessage.Direct.SEND ? AccountManager.getInstance().getCurrentUser().getUserType() : ((ChatContact) chatSession).getUserType(), userTypeIcon, true);
            }
        }

    }

    protected void bindUser() {
        final String userId = getMessage().getFrom();
        String sessionId = getMessage().getConversationId();
        // The tags must be set before loading, because setUserInfo and the click listeners read
        // them.
        getPortrait().setTag(R.id.tag_first, userId);
        getPortrait().setTag(R.id.tag_second, sessionId);
        getPortrait().setTag(R.id.chat_type, getMessage());
        getUsername().setTag(R.id.tag_first, userId);
        getUsername().setTag(R.id.tag_second, sessionId);
        getUsername().setTag(R.id.chat_type, getMessage());
        // Reset runs before the load, so the header shows defaults if the callback comes later or
        // never updates the row.
        resetViews();
        StudioManager.getInstance().loadStudioUser(sessionId, userId, new StudioManager.UserInfoListener() {
            @Override
            public void onUserInfo(StudioUser userInfo) {
                if (userInfo == null) {
                    StudioUser studioUser = new StudioUser();
                    String name = getMessage().getFrom();
                    studioUser.setId(name);
                    studioUser.setRole("0");
                    studioUser.setNickName(name);
                    studioUser.setNickname(getMessage().getTo());
                    StudioManager.getInstance().putStudioUser(studioUser);
                } else {
                    setUserInfo(userInfo);
                }
            }
        });

    }

    /**
     * 显示默认 头像和昵称，
     */
    protected void showPlaceholder(String nickName, String portraitUrl, String userType) {
        roleFlag.setVisibility(View.GONE);
        // Shows the broadcast animation, which requires the view's drawable to be an
        // AnimationDrawable.
        broadcastAnim.setVisibility(View.VISIBLE);
        if (broadcastAnim != null) {
            ((AnimationDrawable) (broadcastAnim.getDrawable())).start();
        }
        badgeContainer.removeAllViews();
        roleFlag.setVisibility(GONE);
        // Name, portrait and type icon come straight from the arguments, not from the user cache.
        getUsername().setText(nickName);
        ImageLoader.loadImage(portraitUrl, getPortrait());
        UserUtil.showUserTypeIcon(userType, userTypeIcon);
    }

    public void setRawTouchY(float rawTouchY) {
        // Called by touchListener on every touch event the row sees.
        this.rawTouchY = rawTouchY;
    }

    public void setRawTouchX(float rawTouchX) {
        this.rawTouchX = rawTouchX;
    }

    /**
     * Raw screen coordinates of the last touch, used when the popup opens in the top third.
     */
    private float rawTouchY;

    private float rawTouchX;

    /**
     * Latest target view for the masked image; the worker thread reads it when fitting the bitmap.
     */
    private ImageView longPictureMask;

    private ImageView longPictureIcon;

    /**
     * Latest URL requested by loadMaskedImage; async results for any other URL are dropped.
     */
    private String longPictureUrl;

    protected boolean isSpecialTypeOne(String msgType) {

        // True for any of the eight listed codes; msgType must not be null since equals is called
        // on it.
        return msgType.equals("107") || msgType.equals("118") || msgType.equals("120") || msgType.equals("119") || msgType.equals("126") || msgType.equals("127") || msgType.equals("128") || msgType.equals("129");
    }

    protected boolean isSpecialTypeTwo(String msgType) {

        // True for any of the three listed codes; msgType must not be null.
        return msgType.equals("111") || msgType.equals("116") || msgType.equals("117");
    }

}
