/*
 * Chat row that only supplies the new-notification divider layout id, leaving everything else to
 * the base row with the message and previous message passed in.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

public class ChatRowDivider extends MoerAbstractChatRow {

    public ChatRowDivider(Context context, StudioMessage message, StudioMessage preMassage) {
        super(context, message, preMassage);
    }

    @Override
    public int getMessageContentViewResId() {
        return R.layout.chat_new_notification_divider;
    }
}
