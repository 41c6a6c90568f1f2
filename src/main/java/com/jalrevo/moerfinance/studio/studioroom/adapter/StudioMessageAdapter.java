/*
 * Feeds chat messages to a list view, building each row through ChatRowFactory and binding it with
 * both the message and the one before it. Row type and row creation both depend on whether the
 * ActionAbilityProvider reports role 1, so the provider should be set before the list first draws.
 * The provider and the three listeners are held here and handed to every row on each getView call,
 * so setting them later takes effect as rows are rebound.
 */
package com.jalrevo.moerfinance.studio.studioroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.view.chatrow.ChatRowFactory;
import com.jalrevo.moerfinance.studio.studioroom.view.chatrow.MoerAbstractChatRow;

import java.util.ArrayList;
import java.util.List;

public class StudioMessageAdapter extends BaseAdapter {
    private static final String TAG = "StudioMessageAdapter";
    private final Context context;
    /**
     * The adapter's own list: setMessages replaces its contents instead of keeping the caller's
     * list.
     */
    private List<StudioMessage> messages = new ArrayList<>();
    private ActionAbilityProvider actionAbilityProvider;
    private ReplyClickListener replyClickListener;
    private PortraitLongClickListener portraitLongClickListener;
    private SubscribeClickListener subscribeClickListener;

    public StudioMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current messages but still tells the view to redraw.
     */
    public void setMessages(List<StudioMessage> list) {
        if (list != null) {
            this.messages.clear();
            this.messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any index outside the list, so getMessage(position - 1) yields null for the
     * first row (position 0), and rows receive that as "no previous message".
     */
    public StudioMessage getMessage(int index) {
        if (index < 0) {
            return null;
        }
        if (messages != null && index < messages.size()) {
            return messages.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType other than -1 to be below this count,
        // so ChatRowFactory.getMessageType must stay within 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        StudioMessage msg = getMessage(position);
        if (msg == null) {
            // -1 is Android's ignore type, so the row for a missing message is never recycled.
            return -1;
        }
        // Role 1 is the master role, as ActionAbilityProvider documents; a missing provider counts
        // as not master.
        return ChatRowFactory.getMessageType(msg, getActionAbilityProvider() != null && getActionAbilityProvider().getRole() == 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudioMessage msg = getMessage(position);
        // A recycled view is only offered for the same view type, so a new row is built only when
        // none is offered.
        if (convertView == null) {
            convertView = ChatRowFactory.createChatRow(context, msg, getMessage(position - 1), getActionAbilityProvider() != null && getActionAbilityProvider().getRole() == 1);
        }
        // The factory's result is cast here, so it must return a MoerAbstractChatRow.
        MoerAbstractChatRow chatRow = (MoerAbstractChatRow) convertView;
        // Rebinding the provider and listeners on every call keeps a recycled row from holding
        // values set for an earlier message.
        chatRow.setActionAbilityProvider(getActionAbilityProvider());
        chatRow.setOnReplyClickListener(getReplyClickListener());
        chatRow.setPortraitLongClickListener(getPortraitLongClickListener());
        chatRow.setSubscribeClickListener(getSubscribeClickListener());
        // The previous message (null at position 0) is passed with the current one.
        chatRow.setMessages(msg, getMessage(position - 1));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with a message when messages are
        // inserted or removed.
        return position;
    }

    public ActionAbilityProvider getActionAbilityProvider() {
        return actionAbilityProvider;
    }

    public void setActionAbilityProvider(ActionAbilityProvider actionAbilityProvider) {
        this.actionAbilityProvider = actionAbilityProvider;
    }

    public ReplyClickListener getReplyClickListener() {
        return replyClickListener;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public PortraitLongClickListener getPortraitLongClickListener() {
        return portraitLongClickListener;
    }

    public void setPortraitLongClickListener(PortraitLongClickListener portraitLongClickListener) {
        this.portraitLongClickListener = portraitLongClickListener;
    }

    public SubscribeClickListener getSubscribeClickListener() {
        return subscribeClickListener;
    }

    public void setSubscribeClickListener(SubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }

    /**
     * Lets rows ask what the current user may do with a message; the adapter also reads getRole to
     * pick row types.
     */
    public interface ActionAbilityProvider {
        public static final int ROLE_NONE = -1;

        /**
         * @return 获取当前用户的角色，如 {@link StudioMessageAdapter.ActionAbilityProvider#ROLE_NONE}、1（master）
         */
        int getRole();

        /**
         * @return 当前用户是否能撤回消息
         */
        boolean canRecall();

        /**
         * @return 当前用户是否能编辑消息
         */
        boolean canEdit();

        /**
         * @return 当前用户是否能删除消息
         */
        boolean canDelete();

        /**
         * @return 当前用户是否能回复消息
         */
        boolean canReply();

        /**
         * @return 当前用户是否能复制消息
         */
        boolean canCopy();

        /**
         * @return 当前用户是否能转发消息
         */
        boolean canForward();
    }


    public interface ReplyClickListener {

        void onForwardClick(StudioMessage message, String text);

        void onReplyClick(StudioMessage message, String text);

        void onCopyClick(StudioMessage message, String text);

        boolean isReplyEnabled();
    }

    public interface PortraitLongClickListener {
        void onPortraitLongClick(StudioUser user);
    }

    public interface SubscribeClickListener {
        void onSubscribeClick(String userId);
    }
}
