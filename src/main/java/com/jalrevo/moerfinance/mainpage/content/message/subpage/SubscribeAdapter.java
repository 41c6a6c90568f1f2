/*
 * Turns a list of chat sessions into swipeable rows for a message tab. setData keeps only the
 * sessions that are not hidden, refreshes the list and tells the listener whether any row remains.
 * getView reuses or builds a SwipeItemLayout, fills in the portrait, name, last message and time,
 * and binds the unread badge. A row's delete menu marks its session hidden in StudioManager and
 * runs setData again. The setters take effect for rows bound after they are called; without a
 * bounce circle, badges are shown but cannot be burst.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.mainpage.bottombar.RemindManager;
import com.jalrevo.moerfinance.core.bouncecircle.RoundNumber;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.view.pulltohorizontal.SwipeItemLayout;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the subscribed studios tab: a swipe row per chat session (its delete menu hides the
 * session) whose unread badge can be dragged off over the bounce circle to clear it.
 */
public class SubscribeAdapter extends BaseAdapter {

    /** Told whether the tab has rows to show. */
    public interface SubscribeAdapterListener {
        void showEmptyState();

        void showListState();
    }

    private final Context context;
    /**
     * Holds only the visible sessions, in the order given to setData; list positions index
     * straight into it.
     */
    private final List<ChatSession> sessions = new ArrayList<>();
    private BounceCircle bounceCircle;
    private SubscribeAdapterListener listener;
    private SwipeItemLayout.OnMenuStateChangedListener menuStateListener;

    public SubscribeAdapter(Context context) {
        this.context = context;
    }

    public void setBounceCircle(BounceCircle bounceCircle) {
        this.bounceCircle = bounceCircle;
    }

    public void setSubscribeAdapterListener(SubscribeAdapterListener listener) {
        this.listener = listener;
    }

    public void setOnMenuStateChangedListener(SwipeItemLayout.OnMenuStateChangedListener menuStateListener) {
        this.menuStateListener = menuStateListener;
    }

    /** Shows the sessions that are not hidden. */
    public void setData(List<ChatSession> data) {
        // Cleared first, so a null list leaves no rows and reports the empty state.
        sessions.clear();
        if (data != null) {
            for (ChatSession session : data) {
                if (session.isNotHidden()) {
                    sessions.add(session);
                }
            }
        }
        notifyDataSetChanged();
        // The listener runs once per call, after notifyDataSetChanged; with no listener set, only
        // the list is refreshed.
        if (listener != null) {
            if (sessions.isEmpty()) {
                listener.showEmptyState();
            } else {
                listener.showListState();
            }
        }
    }

    public ChatSession getChatSession(int position) {
        return sessions.get(position);
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return getChatSession(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeItemLayout row;
        // A recycled row is closed at once so that a menu left open for another session does not
        // show on this one. Any other kind of convertView is ignored and a new row is inflated.
        if (convertView instanceof SwipeItemLayout) {
            row = (SwipeItemLayout) convertView;
            row.closeImmediately();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View content = inflater.inflate(R.layout.subscribe_session_item, parent, false);
            View menu = inflater.inflate(R.layout.subscribe_session_menu, parent, false);
            row = new SwipeItemLayout(content, menu, null, null);
        }
        // Set on every bind so that recycled rows also report to the current listener.
        row.setMenuStateChangedListener(menuStateListener);
        final ChatSession session = getChatSession(position);
        ImageLoader.displayPortrait(session.getPortraitUrl(), (ImageView) row.findViewById(R.id.portrait));
        ((TextView) row.findViewById(R.id.studio_name)).setText(session.getNickName());
        TextView lastMessageView = (TextView) row.findViewById(R.id.last_message);
        TextView timeView = (TextView) row.findViewById(R.id.last_message_time);
        // With no last message object, the row falls back to the stored last content text and
        // leaves the time blank.
        if (session.getLastMessage() != null) {
            lastMessageView.setText(session.getLastMessage().getContent());
            timeView.setText(session.getLastMessage().getTime());
        } else {
            lastMessageView.setText(TextUtils.isEmpty(session.getLastContent()) ? "" : session.getLastContent());
            timeView.setText("");
        }
        bindUnread((RoundNumber) row.findViewById(R.id.unread_count), session);
        row.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the session in StudioManager before dropping it locally. A copy goes to
                // setData because setData clears sessions before it reads its argument; passing
                // sessions itself would leave no rows. Removing the last row switches the tab to
                // its empty state.
                StudioManager.getInstance().setHidden(session.getChatId(), true);
                sessions.remove(session);
                setData(new ArrayList<>(sessions));
            }
        });
        return row;
    }

    /**
     * The badge shows the count only when it is above zero: 5 shows "5", and 0 hides the badge.
     */
    private void bindUnread(final RoundNumber number, final ChatSession session) {
        int count = session.getUnreadCount();
        number.setMessage(count > 0 ? String.valueOf(count) : "");
        number.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (bounceCircle == null) {
            return;
        }
        // A burst badge marks the session read.
        RemindManager.makeBurstable(number, bounceCircle, new Runnable() {
            @Override
            public void run() {
                // Zeroes the count on the session object this row shows, then clears the
                // conversation's unread state as well; the conversation is null-checked before
                // use.
                session.setUnreadCount(0);
                StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(session.getChatId());
                if (conversation != null) {
                    conversation.clearUnread();
                }
            }
        });
    }
}
