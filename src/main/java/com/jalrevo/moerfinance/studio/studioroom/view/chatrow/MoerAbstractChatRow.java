/*
 * Base row for the chat list: a LinearLayout that inflates a shared root layout and nests a
 * subclass-chosen content layout inside its content frame. It shows a time header only when a
 * message is at least a minute away from the previous one. The message pair and the adapter
 * callbacks live here; subclasses read them through getters and rebind by calling setMessages.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.adapter.StudioMessageAdapter;

import java.util.Date;

/**
 * 消息聊天的抽象类
 */
public abstract class MoerAbstractChatRow extends LinearLayout {
    protected static final String TAG = "MoerAbstractChatRow";

    /**
     * 时间戳
     */
    private TextView timeStampView;

    /**
     * 消息正文的父容器
     */
    private FrameLayout messageContentParent;
    /**
     * 消息正文
     */
    private View messageContentView;

    private StudioMessage message;
    private StudioMessage preMessage;

    private StudioMessageAdapter.ActionAbilityProvider actionAbilityProvider;
    private StudioMessageAdapter.PortraitLongClickListener portraitLongClickListener;
    private StudioMessageAdapter.SubscribeClickListener subscribeClickListener;
    private StudioMessageAdapter.ReplyClickListener onReplyClickListener;

    public MoerAbstractChatRow(Context context, StudioMessage message, StudioMessage pre) {
        // initViews runs inside this constructor, so subclass overrides execute before the
        // subclass's own field initializers have run.
        super(context);
        this.message = message;
        this.preMessage = pre;
        LayoutInflater.from(getContext()).inflate(getRootViewResId(), this);
        initViews();
    }

    public StudioMessageAdapter.ReplyClickListener getOnReplyClickListener() {
        return onReplyClickListener;
    }

    public void setOnReplyClickListener(StudioMessageAdapter.ReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    public StudioMessageAdapter.ActionAbilityProvider getActionAbilityProvider() {
        return actionAbilityProvider;
    }

    public void setActionAbilityProvider(StudioMessageAdapter.ActionAbilityProvider actionAbilityProvider) {
        this.actionAbilityProvider = actionAbilityProvider;
    }

    public StudioMessageAdapter.PortraitLongClickListener getPortraitLongClickListener() {
        return portraitLongClickListener;
    }

    public void setPortraitLongClickListener(StudioMessageAdapter.PortraitLongClickListener portraitLongClickListener) {
        this.portraitLongClickListener = portraitLongClickListener;
    }

    public void initViews() {
        timeStampView = (TextView) findViewById(R.id.time_tamp);
        messageContentParent = (FrameLayout) findViewById(R.id.message_content_viewparent);
        // Inflated without a parent, so the content layout's root layout_ attributes are not
        // applied and the view is added with the frame's default parameters. A null result is not
        // added.
        messageContentView = LayoutInflater.from(getContext()).inflate(getMessageContentViewResId(), null);
        if (messageContentView != null) {
            messageContentParent.addView(messageContentView);
        }
        updateTimeStamp();
    }

    /**
     * Rebinding entry point that also refreshes the time header; setMessage and setPreMessage
     * change the fields without touching the header.
     */
    public void setMessages(StudioMessage message, StudioMessage pre) {
        this.message = message;
        this.preMessage = pre;
        updateTimeStamp();
    }

    private void updateTimeStamp() {
        // Returns early when there is no time view or no message to read a timestamp from.
        if(timeStampView == null || message == null){
            return;
        }
        // A message with no previous one always shows its time. Messages 30 s apart hide the
        // header, while messages exactly 60 s apart show it.
        if (preMessage != null &&
                isWithinOneMinute(message.getTimestamp(), preMessage.getTimestamp())) {
            timeStampView.setVisibility(View.GONE);
        } else {
            timeStampView.setText(DateUtils.formatChatTime(new Date(message.getTimestamp())));
            timeStampView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时间差小于1分钟
     */
    private boolean isWithinOneMinute(long time1, long time2) {
        long difference = time1 - time2;
        // The absolute difference is used, so the order of the two timestamps does not matter.
        return Math.abs(difference) < 60 * 1000;
    }

    /**
     * 默认显示chat_row的布局，如果有不一样的布局，子类复写该方法即可
     *
     * @return The resource id of root view.
     */
    public int getRootViewResId() {
        return R.layout.chat_row;
    }

    /**
     * 子类返回相应的消息正文布局
     */
    public abstract int getMessageContentViewResId();

    public StudioMessage getMessage() {
        return message;
    }

    public void setMessage(StudioMessage message) {
        this.message = message;
    }

    public TextView getTimeStamp() {
        return timeStampView;
    }

    public void setTimeStamp(TextView timeStamp) {
        this.timeStampView = timeStamp;
    }

    public FrameLayout getMessageContent() {
        return messageContentParent;
    }

    public void setMessageContent(FrameLayout messageContent) {
        this.messageContentParent = messageContent;
    }

    public View getMessageContentView() {
        return messageContentView;
    }

    public void setMessageContentView(View messageContentView) {
        this.messageContentView = messageContentView;
    }

    public StudioMessage getPreMessage() {
        return preMessage;
    }

    public void setPreMessage(StudioMessage preMessage) {
        this.preMessage = preMessage;
    }

    public StudioMessageAdapter.SubscribeClickListener getSubscribeClickListener() {
        return subscribeClickListener;
    }

    public void setSubscribeClickListener(StudioMessageAdapter.SubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }
}
