/*
 * Shared logic for tabs that list chat sessions. A row tap opens the chat screen that matches the
 * session, and the tab totals unread counts and reports them through notifyTabChanged. Subclasses
 * provide the list view and the SubscribeAdapter. StudioSubscribeContent uses the value stored by
 * setUnreadCount as its task id.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshSwipeListView;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.group.messageboard.GroupMessageBoardActivity;
import com.jalrevo.moerfinance.group.GroupNotificationActivity;
import com.jalrevo.moerfinance.studio.chat.ChatMessageAgency;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;

import java.util.ArrayList;

public abstract class StudioListContent extends TabItemContent implements SubscribeAdapter.SubscribeAdapterListener {
    /**
     * Holds the item id passed in by MessageChatContent rather than a message count.
     * StudioSubscribeContent compares its task ids against this value.
     */
    private int unreadCount;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Returns early if the subclass has not built its list or adapter yet.
            if (getListView() == null || getAdapter() == null) {
                return;
            }
            // The list position includes header rows, so subtracting them gives the adapter index.
            // With one header, a tap on position 1 reads session 0, and a tap on the header gives
            // -1 and is ignored.
            position = position - getListView().getRefreshableView().getHeaderViewsCount();
            if (position < 0) {
                return;
            }
            ChatSession chatSession = getAdapter().getChatSession(position);

            Intent intent;
            // The chat type string picks the screen. Types 5 and 601 both open the one-to-one
            // chat, and any other value shows a toast and opens nothing.
            if ("1".equals(chatSession.getChatType())) {
                intent = new Intent(getContext2(), StudioRoomActivity.class);
            } else if ("2".equals(chatSession.getChatType())) {
                intent = new Intent(getContext2(), GroupChatActivity.class);
            } else if ("5".equals(chatSession.getChatType())) {
                intent = new Intent(getContext2(), OneToOneChatActivity.class);
            } else if ("601".equals(chatSession.getChatType())) {
                intent = new Intent(getContext2(), OneToOneChatActivity.class);
            } else if ("6".equals(chatSession.getChatType())) {
                intent = new Intent(getContext2(), GroupMessageBoardActivity.class);
            }  else if ("7".equals(chatSession.getChatType())) {
                intent = new Intent(getContext2(), GroupNotificationActivity.class);
            } else {
                Toast.makeText(getContext2(), "抱歉，数据出现异常，请尝试重新登录后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("groupId", getAdapter().getChatSession(position).getChatId());
            intent.putExtra("intentFrom", "studioSubsrcibeType");
            getContext2().startActivity(intent);
            // Calls unsubscribe for the same chat id once the screen has been started.
            ChatMessageAgency.getInstance().unsubscribe(getAdapter().getChatSession(position).getChatId());
        }
    };

    public StudioListContent(Context context) {
        super(context);
    }

    public abstract PullToRefreshSwipeListView getListView();

    public abstract SubscribeAdapter getAdapter();

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Skips sessions whose last timestamp is 0 and adds the unread count of each remaining session
     * for which isNotHidden() is false. For example, (timestamp 0, 4 unread), (isNotHidden false,
     * 3 unread) and (isNotHidden true, 5 unread) report 3. An empty list reports 0.
     */
    protected void updateUnreadCount(ArrayList<ChatSession> list) {
        int count = 0;
        for (ChatSession chatSession : list) {
            if (chatSession.getLastTimestamp() != 0){
                count += chatSession.isNotHidden() ? 0 : chatSession.getUnreadCount();
            }
        }
        notifyTabChanged(count);
    }

    @Override
    public abstract void showEmptyState();

    @Override
    public abstract void showListState();
}
