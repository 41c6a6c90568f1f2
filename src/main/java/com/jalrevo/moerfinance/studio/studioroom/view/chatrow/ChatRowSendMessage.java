/*
 * Renders one message in the right-aligned, sent-style row, both for the account's own messages
 * and for received messages the factory routes here, and picks bubble drawables by the message's
 * direction. findViews runs during construction, caches the content views and calls setMessages,
 * which can be called again to rebind. setMessages shows the content block for the message type
 * (text, picture, voice bubble or share card) and hides private content the viewer may not see. It
 * then attaches listeners and send status, and finally removes click abilities the action provider
 * denies. JSON objects on text messages decide between inline links, a share card and a quoted
 * reply.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.MathUtils;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.SpanLinkMovementMethod2;
import com.jalrevo.moerfinance.photoalbum.zoom.ImageDetailsActivity;
import com.jalrevo.moerfinance.studio.message.ClickSpanHelper;
import com.jalrevo.moerfinance.studio.message.ImageMessageUtils;
import com.jalrevo.moerfinance.studio.message.LinkTextUtils;
import com.jalrevo.moerfinance.studio.message.StudioMessageSender;
import com.jalrevo.moerfinance.studio.studioroom.SendMessageChecker;
import com.jalrevo.moerfinance.studio.studioroom.VoicePlayer;
import com.jalrevo.moerfinance.studio.util.EmojiManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.TextMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.VoiceMessageBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息
 */
public class ChatRowSendMessage extends AbstractChatRowMessage {

    private ProgressBar progressBar;

    private TextView sendMessageText;
    private TextView replyMessageText;
    private ImageView sendPictureView;
    private ImageView longPictureIcon2;
    private ImageView failureIcon;
    private ImageView voiceIcon;

    private TextView voiceLengthText;
    private RelativeLayout bubbleView;

    private FrameLayout shareSendView;

    private View normalContainer;
    private View replyContainer;

    private RelativeLayout sendMessageContainer;

    private RelativeLayout shareSendContainer;
    private RelativeLayout bubbleContainer;
    private RelativeLayout sendPictureContainer;
    /**
     * Private-message markers, one per content block; setMessages shows all four or hides all four
     * together.
     */
    private ImageView privateMessageIcon;
    private ImageView privateVoiceIcon;
    private ImageView privatePictureIcon;
    private ImageView privateShareIcon;

    public ChatRowSendMessage(Context context, StudioMessage message, StudioMessage pre) {
        super(context, message, pre);
    }

    @Override
    public void initViews() {
        super.initViews();
        findViews();
    }

    @Override
    public void findViews() {
        super.findViews();
        progressBar = (ProgressBar) getMessageContentView().findViewById(R.id.progress_bar);
        sendMessageText = (TextView) getMessageContentView().findViewById(R.id.send_message);
        replyMessageText = (TextView) getMessageContentView().findViewById(R.id.reply_message);
        replyContainer = getMessageContentView().findViewById(R.id.reply_message_container);
        sendPictureView = (ImageView) getMessageContentView().findViewById(R.id.send_picture);
        longPictureIcon2 = (ImageView) getMessageContentView().findViewById(R.id.long_picture_icon);
        failureIcon = (ImageView) getMessageContentView().findViewById(R.id.send_failure);
        voiceIcon = (ImageView) getMessageContentView().findViewById(R.id.image_voice);
        voiceLengthText = (TextView) getMessageContentView().findViewById(R.id.voice_length);
        bubbleView = (RelativeLayout) getMessageContentView().findViewById(R.id.bubble);
        shareSendView = (FrameLayout) getMessageContentView().findViewById(R.id.share_send);
        normalContainer = getMessageContentView().findViewById(R.id.normal_container);
        sendMessageContainer = (RelativeLayout) getMessageContentView().findViewById(R.id.send_message_container);
        bubbleContainer = (RelativeLayout) getMessageContentView().findViewById(R.id.bubble_container);
        sendPictureContainer = (RelativeLayout) getMessageContentView().findViewById(R.id.send_picture_container);
        shareSendContainer = (RelativeLayout) getMessageContentView().findViewById(R.id.share_send_container);
        privateMessageIcon = (ImageView) getMessageContentView().findViewById(R.id.send_private_studio_message_icon);
        privateVoiceIcon = (ImageView) getMessageContentView().findViewById(R.id.send_private_studio_voice_icon);
        privatePictureIcon = (ImageView) getMessageContentView().findViewById(R.id.send_private_studio_picture_icon);
        privateShareIcon = (ImageView) getMessageContentView().findViewById(R.id.send_private_studio_share_icon);

        // The failure icon starts hidden; updateSendStatus shows it again only for a SEND message
        // in FAIL status.
        failureIcon.setVisibility(View.GONE);

        // Binding happens at the end of findViews, so every view field above must be assigned
        // before this call.
        setMessages(getMessage(), getPreMessage());
    }

    @Override
    public int getMessageContentViewResId() {
        return R.layout.chat_send_new_message_item;
    }

    @Override
    public void setMessages(StudioMessage message, StudioMessage pre) {
        super.setMessages(message, pre);
        bubbleView.setBackgroundResource(getBubbleBackground(true));
        sendMessageContainer.setBackgroundResource(getBubbleBackground(false));

        // setBackgroundResource can replace a view's padding with the drawable's own padding. The
        // reply text's padding is therefore saved first and restored right after the swap.
        Rect r = new Rect(replyMessageText.getPaddingLeft(), replyMessageText.getPaddingTop(), replyMessageText.getPaddingRight(), replyMessageText.getPaddingBottom());
        replyMessageText.setBackgroundResource(getMessage().getDirection() == StudioMessage.Direct.SEND ? R.drawable.reply_message_send : R.drawable.reply_message_normal);
        replyMessageText.setPadding(r.left, r.top, r.right, r.bottom);

        // The reply quote starts hidden on every bind. Only a type 114 object in applyRichText, or
        // an object found by findVoiceJson in the hidden-private path, turns it back on.
        resetViews();
        replyContainer.setVisibility(View.GONE);

        // For these message kinds the private markers are shown. The content itself appears only
        // if this account sent it or StudioManager allows viewing it for the room at the message's
        // timestamp; otherwise a header text replaces it.
        if (message.isTypeEight() || message.isTypeNine()) {
            privateMessageIcon.setVisibility(View.VISIBLE);
            privateVoiceIcon.setVisibility(View.VISIBLE);
            privatePictureIcon.setVisibility(View.VISIBLE);
            privateShareIcon.setVisibility(View.VISIBLE);
            String roomId = message.getConversationId();
            long timestamp = message.getTimestamp();
            if (message.getDirection() == StudioMessage.Direct.SEND || StudioManager.getInstance().canViewPrivateMessage(roomId, timestamp)) {
                setupNormalMessage(message);
            } else {
                setupHiddenPrivateMessage(message);
            }
        } else {
            privateMessageIcon.setVisibility(View.GONE);
            privateVoiceIcon.setVisibility(View.GONE);
            privatePictureIcon.setVisibility(View.GONE);
            privateShareIcon.setVisibility(View.GONE);
            setupNormalMessage(message);
        }

        setupFailureAndProgress(message);

        bindClickListeners(message);

        // 根据权限限制点击与长按
        if (getActionAbilityProvider() != null) {
            if (!getActionAbilityProvider().canCopy()) {
                getPortrait().setClickable(false);
                getUsername().setClickable(false);
                sendMessageText.setClickable(false);
                sendMessageText.setLongClickable(false);
                sendMessageContainer.setClickable(false);
                sendMessageContainer.setLongClickable(false);
            } else if (getActionAbilityProvider().canForward()) {
                sendMessageText.setLongClickable(false);
                sendMessageContainer.setLongClickable(false);
                sendPictureView.setLongClickable(false);
            }
        }
    }

    /**
     * Shows only a header text built from the show type, inside the text container. Normal touch
     * and long-press handling is removed, but span links stay clickable, and a transparent
     * highlight keeps tapped spans from being tinted.
     */
    private void setupHiddenPrivateMessage(StudioMessage message) {
        setShareVisible(false);
        sendMessageContainer.setVisibility(View.VISIBLE);
        sendPictureContainer.setVisibility(View.GONE);
        bubbleContainer.setVisibility(View.GONE);
        shareSendContainer.setVisibility(View.GONE);
        SpannableStringBuilder spannable = buildHeaderText(message.getShowType());
        sendMessageText.setText(spannable);
        sendMessageText.setOnTouchListener(null);
        sendMessageContainer.setLongClickable(false);
        sendMessageText.setLongClickable(false);
        sendMessageText.setMovementMethod(SpanLinkMovementMethod2.getInstance());
        sendMessageText.setHighlightColor(getResources().getColor(R.color.TRANSPARENT));
        // If findVoiceJson finds an object, the quote box is shown only when bindMessageText
        // reports success.
        JSONObject jb = findVoiceJson(message);
        if (jb != null) {
            if (bindMessageText(jb, replyMessageText)) {
                replyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The message is stored as the failure icon's tag so the shared click listener can hand it to
     * the resend dialog.
     */
    private void setupFailureAndProgress(StudioMessage message) {
        failureIcon.setOnClickListener(messageClickListener);
        failureIcon.setTag(message);
        updateSendStatus();
    }

    /**
     * Fills the block that showContentByType made visible; each message type wires its own click,
     * long-press and touch handling.
     */
    private void setupNormalMessage(StudioMessage message) {
        showContentByType(message);
        if (message.getMessageType() == StudioMessage.Type.TXT) { //文本消息
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            // The body text is resolved against the message's JSON objects and trimmed before it
            // is displayed or compared.
            String content = txtBody.resolveText(message.getObjects()).trim();
            // With JSON objects, the text goes through applyRichText, which may switch the row to
            // a share card. Without them, only emoji are rendered and the plain content is set as
            // the container's tag.
            if (message.getObjects() != null) {
                applyRichText(sendMessageText, content, message.getObjects(), getContext());
            } else {
                LinkTextUtils.setEmojiText(getContext(), content, sendMessageText);
                sendMessageContainer.setOnClickListener(messageClickListener);
                sendMessageContainer.setTag(content);
            }
            // The literal content unknowntype replaces the text with the update prompt in color1.
            // Every other content is drawn in color6, which also resets a color left by a previous
            // bind.
            if ("unknowntype".equals(content)) {
                sendMessageText.setText(R.string.please_update_version);
                sendMessageText.setTextColor(getContext().getResources().getColor(R.color.color1));
            } else {
                sendMessageText.setTextColor(getContext().getResources().getColor(R.color.color6));
            }
            sendMessageText.setOnLongClickListener(getOnLongClickListener());
            sendMessageContainer.setOnLongClickListener(getOnLongClickListener());

            // Feeds each touch first to the row's shared touch listener, then to the container so
            // it shows pressed state even when the text is touched. The gesture detector then
            // decides whether the event is consumed.
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ChatRowSendMessage.this.touchListener.onTouch(v, event);
                    sendMessageContainer.onTouchEvent(event);
                    return getGestureScanner().onTouchEvent(event);
                }
            };
            sendMessageText.setOnTouchListener(touchListener);
            sendMessageContainer.setOnTouchListener(touchListener);

            // Width rule for the quote box: a 300 px main text and a 120 px reply give
            // MATCH_PARENT, so the quote spans the bubble. When the reply is at least as wide as
            // the text, the box wraps its own content.
            if (replyContainer.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams lp = replyContainer.getLayoutParams();
                final TextPaint tp = sendMessageText.getPaint();
                float length = tp.measureText(sendMessageText.getText().toString());
                final TextPaint tp2 = replyMessageText.getPaint();

                float length2 = tp2.measureText(replyMessageText.getText().toString());
                if (length2 < length) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                replyContainer.setLayoutParams(lp);
            }

        } else if (message.getMessageType() == StudioMessage.Type.IMAGE) {//图片消息
            sendPictureView.setOnClickListener(messageClickListener);
            sendPictureView.setOnLongClickListener(getOnLongClickListener());

            // The URL is loaded into the picture, masked by a bubble drawable chosen by direction.
            // It is also kept as the tag that the click listener reads back as the image path.
            String imageUrl = ImageMessageUtils.getSentImageUrl(message);
            loadMaskedImage(imageUrl, sendPictureView,
                    getMessage().getDirection() == StudioMessage.Direct.SEND
                            ? R.drawable.studio_chat_bubble_right_normal
                            : R.drawable.studio_chat_bubble_right_white, longPictureIcon2);
            sendPictureView.setTag(imageUrl);
        } else if (message.getMessageType() == StudioMessage.Type.VOICE) { //语音消息

            VoiceMessageBody voiceMessageBody = (VoiceMessageBody) message.getBody();

            // The duration is shown through the voice_length format string. It is also passed to
            // MathUtils.scaledLength, whose result becomes the icon's left padding, so that
            // padding depends on the clip length.
            voiceLengthText.setText(String.format(getResources().getString(R.string.voice_length),
                    voiceMessageBody.getDuration() + ""));

            String voiceLength = voiceMessageBody.getDuration() + "";

            double paddingLeft = MathUtils.scaledLength(1.01638, 116, Double.parseDouble(String
                    .valueOf(voiceLength)));

            // Only the message whose id matches VoicePlayer.currentId shows the animated icon, so
            // a rebound row of the playing clip keeps animating. ease_voice_to_icon must be an
            // animation-list, because its drawable is cast to AnimationDrawable.
            if(!message.getMsgId().equals(VoicePlayer.currentId)){
                voiceIcon.setImageResource(R.drawable.voice_send_playing);
            }else{
                voiceIcon.setImageResource(R.drawable.ease_voice_to_icon);
                AnimationDrawable drawable = (AnimationDrawable) voiceIcon.getDrawable();
                drawable.start();
            }

            voiceIcon.setPadding((int) paddingLeft, 0, 10, 0);
            // The icon is not clickable, so taps fall through to the bubble, which owns the play,
            // touch and long-press listeners.
            voiceIcon.setClickable(false);
            bubbleView.setOnTouchListener(this.touchListener);
            bubbleView.setOnClickListener(new VoicePlayClickListener(message, voiceIcon, null));
            bubbleView.setOnLongClickListener(getOnLongClickListener());
        } else {
            // Any other message type shows the update prompt in the text container, which
            // showContentByType made visible as the fallback.
            sendMessageText.setText(R.string.please_update_version);
            sendMessageText.setTextColor(getContext().getResources().getColor(R.color.color1));
            sendMessageText.setOnLongClickListener(getOnLongClickListener());
            sendMessageText.setOnClickListener(messageClickListener);
        }
    }

    /**
     * Picks the bubble drawable from the direction and from whether it has built-in padding. SEND
     * gets the send backgrounds; every other direction gets the receive-on-right backgrounds.
     */
    private int getBubbleBackground(boolean padding) {
        return getMessage().getDirection() == StudioMessage.Direct.SEND
                ? (padding ? R.drawable.chat_send_background : R.drawable.chat_send_background_no_padding)
                : (padding ? R.drawable.chat_receive_background_on_right : R.drawable.chat_receive_background_on_right_no_padding);
    }

    /**
     * Hides the three content blocks and the share card, then reveals one block by type. Unknown
     * types fall back to the text block.
     */
    private void showContentByType(StudioMessage message) {
        setShareVisible(false);
        sendPictureContainer.setVisibility(View.GONE);
        sendMessageContainer.setVisibility(View.GONE);
        bubbleContainer.setVisibility(View.GONE);

        if (message.getMessageType() == StudioMessage.Type.TXT) {
            sendMessageContainer.setVisibility(View.VISIBLE);
        } else if (message.getMessageType() == StudioMessage.Type.IMAGE) {
            sendPictureContainer.setVisibility(View.VISIBLE);
        } else if (message.getMessageType() == StudioMessage.Type.VOICE) {
            bubbleContainer.setVisibility(View.VISIBLE);
        } else {
            sendMessageContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by several views and dispatched on view id. Only the picture and the failure icon
     * have branches, and they read the image path or the message from the view's tag.
     */
    private final View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_picture: {
                    String path = (String) v.getTag();

                    // With forward permission, the image opens in ImageDetailsActivity as a
                    // one-item images list. Otherwise ImageMessageUtils decides, using role -1
                    // when no provider is set.
                    boolean canForward = getActionAbilityProvider() != null
                            && getActionAbilityProvider().canForward();
                    if (canForward) {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(path);

                        Intent intent = new Intent(getContext(), ImageDetailsActivity.class);
                        intent.putStringArrayListExtra("images", paths);
                        getContext().startActivity(intent);
                    } else {
                        int role = getActionAbilityProvider() == null ? -1 : getActionAbilityProvider().getRole();
                        ImageMessageUtils.showImageDetail(getContext(), role, getMessage(), path);
                    }

                }
                break;
                case R.id.send_failure:{
                    showResendDialog((StudioMessage) v.getTag());
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Walks the JSON objects in order, adding link spans for link types and stopping at the first
     * card type, which is drawn in shareSendView. The span text is then set with emoji either way,
     * so link spans gathered before the card still apply. Example: objects of types 100, 105, 102
     * apply user links, show the stock card and stop, so the 102 links are never added.
     */
    private TextView applyRichText(TextView sendMessageText, String content, JSONArray objects, Context context) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(content);

        for (int i = 0; i < objects.length(); i++) {
            try {
                JSONObject obj = objects.getJSONObject(i);
                String type = obj.getString("type");
                // 卡片类型显示在分享容器中，并且不再处理后续对象
                boolean hasRichObj = true;
                if (type.equals("102")) {
                    ClickSpanHelper.applyStockLinks(context, spanString, obj);
                    hasRichObj = false;
                } else if (type.equals("101")) {
                    ClickSpanHelper.applyArticleLinks(context, spanString, obj);
                    hasRichObj = false;
                } else if (type.equals("100")) {
                    ClickSpanHelper.applyUserLinks(context, spanString, obj);
                    hasRichObj = false;
                } else if (type.equals("105")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showStockCard(obj, shareSendView, Boolean.FALSE);
                } else if (type.equals("106")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showStockCard(obj, shareSendView, Boolean.TRUE);
                } else if (isSpecialTypeOne(type)) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showShareCard(obj, shareSendView);
                } else if (type.equals("122")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(false));
                    showTopicCard(obj, shareSendView);
                } else if (type.equals("131") || type.equals("133")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showFollowCard(obj, shareSendView);
                } else if (type.equals("124")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(false));
                    showCourseCard(obj, shareSendView);
                } else if (type.equals("125")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(false));
                    showVoteCard(obj, shareSendView);
                } else if (type.equals("130")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(false));
                    showGiftCard(obj, shareSendView);
                } else if (type.equals("132")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(false));
                    showQuoteCard(obj, shareSendView);
                } else if (type.equals("108")) {
                    // These card types draw their own frame, so the bubble background and padding
                    // are removed before showing them.
                    shareSendView.setBackgroundResource(0);
                    shareSendView.setPadding(0, 0, 0, 0);
                    showTextCardDefault(obj, shareSendView, true);
                } else if (type.equals("109")) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showNoticeCard(obj, shareSendView);
                } else if (isSpecialTypeTwo(type)) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showCommentCard(obj, shareSendView);
                } else if ("123".equals(type)) {
                    shareSendView.setBackgroundResource(getBubbleBackground(true));
                    showProductCard(obj, shareSendView);
                } else if ("113".equals(type) || "112".equals(type)) { //显示直播卡片
                    shareSendView.setBackgroundResource(0);
                    shareSendView.setPadding(0, 0, 0, 0);
                    showLiveCard(obj, shareSendView, true, false);
                } else if ("115".equals(type)) {
                    shareSendView.setBackgroundResource(0);
                    shareSendView.setPadding(0, 0, 0, 0);
                    showLinkCard(obj, shareSendView, content);
                } else if ("121".equals(type)) {
                    shareSendView.setBackgroundResource(0);
                    shareSendView.setPadding(0, 0, 0, 0);
                    showRewardCard(obj, shareSendView, content);
                    // optString returns an empty string for a missing key, so the placeholder
                    // always receives non-null sender fields.
                    String user_name = obj.optString("send_user_name");
                    String user_img = obj.optString("send_user_img");
                    String user_type = obj.optString("send_user_type");
                    showPlaceholder(user_name, user_img, user_type);
                } else {
                    // Any other type keeps the normal text block. A 114 object is also bound into
                    // the quote box, which is shown only if binding succeeds.
                    if ("114".equals(type) && bindMessageText(obj, replyMessageText)) {
                        replyContainer.setVisibility(View.VISIBLE);
                    }
                    hasRichObj = false;
                }
                // Called for every parsed object: each non-card object shows the normal text
                // block, and the first card switches to the share container.
                setShareVisible(hasRichObj);
                if (hasRichObj) {
                    break;
                }
            } catch (JSONException e) {
                // 忽略格式错误的对象
            }
        }

        sendMessageText.setText(EmojiManager.toSpannable(context, spanString), TextView.BufferType.SPANNABLE);

        sendMessageText.setMovementMethod(SpanLinkMovementMethod2.getInstance());

        return sendMessageText;
    }

    /**
     * Toggles between the normal text block and the share card, leaving exactly one of the two
     * visible.
     */
    private void setShareVisible(boolean hasRichObj) {
        normalContainer.setVisibility(hasRichObj ? View.GONE : View.VISIBLE);
        shareSendContainer.setVisibility(hasRichObj ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据发送状态显示进度或失败图标
     */
    protected void updateSendStatus() {
        // Only SEND messages show a status. CREATE and INPROGRESS show the progress bar. SUCCESS
        // makes the bar INVISIBLE so its space is kept, and FAIL removes it and shows the failure
        // icon. Other directions leave both views as they are.
        if (getMessage().getDirection() == StudioMessage.Direct.SEND) {
            switch (getMessage().getStatus()) {
                case CREATE:
                    ensurePopupWindow();
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.INVISIBLE);
                    failureIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    failureIcon.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    ensurePopupWindow();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the progress bar and hides the failure icon; used for the pending states and after a
     * resend is confirmed.
     */
    private void ensurePopupWindow() {
        progressBar.setVisibility(View.VISIBLE);
        failureIcon.setVisibility(View.GONE);
    }

    private void showResendDialog(final StudioMessage message) {
        // getContext() must be an Activity for this cast to succeed. On confirm, the message is
        // resent only if SendMessageChecker allows it for its show type, recipient and timestamp
        // plus 10, but the progress bar is shown either way.
        ConfirmDialog dialog = new ConfirmDialog((Activity) getContext(), R.string.common_warm_tip, R.string.common_cancel, R.string.common_determine);
        dialog.setOnConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                if (SendMessageChecker.checkCanSend(getContext(), message.getShowType(),
                        message.getTo(), message.getTimestamp() + 10L, null)) {
                    StudioMessageSender.resendMessage(message);
                }
                ensurePopupWindow();
                return true;
            }
        });
        // The prompt is a centered TextView, sized in pixels from the text_18 dimension and passed
        // as the dialog's message view.
        TextView textView = new TextView(getContext());
        textView.setText(R.string.whether_to_resend_the_message);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
        dialog.setMessageView(textView);
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The active voice listener is held statically, so whichever listener is active is stopped
        // when this row leaves the window, whether or not it belongs to this row.
        if (VoicePlayClickListener.activeListener != null && VoicePlayer.playing) {
            VoicePlayClickListener.activeListener.stopPlaying();
        }
    }

}
