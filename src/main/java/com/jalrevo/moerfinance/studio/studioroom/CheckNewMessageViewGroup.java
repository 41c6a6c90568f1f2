/*
 * Base view group that, while attached, listens on the default EventBus for NewMessageEvent and
 * recounts the unread messages of the conversation named by getChatId. It passes a SyncState
 * carrying that text count to bindSession. Registration follows attach and detach, so a detached
 * view receives no events.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.core.studio.SyncState;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of a room's background tasks: while on screen it checks the room's conversation (getChatId)
 * for unread messages whenever a NewMessageEvent is posted, and hands the counts to bindSession.
 */
public abstract class CheckNewMessageViewGroup extends BaseViewGroup {

    /**
     * Posted when the local messages of a conversation changed (e.g. were cleared).
     */
    public static class NewMessageEvent {
    }

    public CheckNewMessageViewGroup(Context context) {
        super(context);
    }

    public abstract String getChatId();

    public abstract void bindSession(SyncState session);

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // The isRegistered check keeps a repeated attach from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so bindSession may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewMessageEvent event) {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(getChatId());
        // A fresh SyncState is made each time, so counts never pile up across events; when there
        // is no conversation, bindSession gets it with no text count added.
        SyncState session = new SyncState(null);
        if (conversation != null) {
            session.addTextCount(conversation.getUnreadTotal());
        }
        bindSession(session);
    }
}
