/*
 * Counts the private messages sent in one group today and briefly shows this tip when the count
 * reaches 20. The count and its timestamp live in the group info of the ChatSession held by
 * StudioManager. countPrivateMessage reads them and writes the new count back through
 * StudioManager, and resetPrivateMessageCount clears a partial count from today. setGroupId must
 * be called before either method, and setUp hides the tip beforehand.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 显示老师发送私聊时的提示
 */

public class PrivateMessageCountTip extends BaseViewGroup {

    public static final int MAX_MESSAGE_COUNT = 2000;

    private static final String TAG = "PrivateMessageMaxCountTip";

    /**
     * Key for the ChatSession lookup. If no session or group info is found for it, both counting
     * methods return without changing anything.
     */
    private String groupId;

    public PrivateMessageCountTip(Context context) {
        super(context);
    }

    /** 提示先隐藏，第20条私聊时才显示 */
    public void setUp() {
        getRootView2().setVisibility(View.GONE);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void countPrivateMessage() {
        ChatSession chatSession = StudioManager.getInstance().getChatSession(groupId);
        if (chatSession == null || chatSession.getGroupInfo() == null) {
            return;
        }
        // 当天的计数继续累加，否则从0开始
        int privateMessageCount = DateUtils.isToday(chatSession.getGroupInfo().getPrivateMessageTime())
                ? chatSession.getGroupInfo().getPrivateMessageCount() : 0;
        privateMessageCount = privateMessageCount + 1;
        Logger.debug(TAG, "onMasterSendPrivateMessage() called with: privateMessageCount = " + privateMessageCount);
        // Counts above 20 are neither stored nor shown, so the stored value stops at 20 and the
        // tip appears only on the call that reaches 20.
        if (privateMessageCount <= 20) {
            StudioManager.getInstance().setPrivateMessageCount(groupId, privateMessageCount);
            if (privateMessageCount == 20) {
                getRootView2().setVisibility(View.VISIBLE);
                // The hide is posted on the view's handler, so the tip stays visible for 2000 ms
                // after the 20th message.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRootView2().setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    }

    public void resetPrivateMessageCount() {
        ChatSession chatSession = StudioManager.getInstance().getChatSession(groupId);
        if (chatSession == null || chatSession.getGroupInfo() == null) {
            return;
        }
        long currentTimestamp = chatSession.getGroupInfo().getPrivateMessageTime();
        int privateMessageCount = chatSession.getGroupInfo().getPrivateMessageCount();
        // Only a count from 1 to 19 stamped today is reset. A count of 0 needs no reset, and a
        // count of 20 is kept so the 20-message tip is not triggered again that day.
        if (privateMessageCount < 20 && privateMessageCount != 0 && DateUtils.isToday(currentTimestamp)) {
            StudioManager.getInstance().resetPrivateMessageCount(groupId);
        }
    }
}
