/*
 * Lists what a studio room screen must provide: server time and room identity, appending messages,
 * input controls, a loading indicator, scrolling to the newest message, a check for older
 * messages, and subscription info.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import com.jalrevo.moerfinance.core.studio.data.SubscribeState;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.List;

public interface StudioRoomView {

    void setServerTime(long serverTime);

    void setStudioId(String studioId);

    void setStudioType(int studioType);

    int getStudioType();

    void addMessages(List<StudioMessage> messages);

    void setInputState(boolean textInputable, boolean showVoiceButton);

    void showLoading();

    void hideLoading();

    void scrollToLatest();

    boolean hasMoreMessages();

    SubscribeState getStudioInfo();
}
