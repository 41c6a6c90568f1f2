/*
 * Declares message operations on a stream. Two synchronous fetches return a StudioMessage or throw
 * MoerException, and two callback-based calls mark a message read and send one.
 */
package com.jalrevo.moerfinance.i.studio;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

public interface StudioMessageApi {

    StudioMessage fetchLatestMessage(String streamId) throws MoerException;

    void markMessageRead(String streamId, String messageId, HttpCallback httpCallback);

    /**
     * Three plain string payload values follow the stream id and message id, so swapping them
     * still compiles; the final modifiers do not bind implementations.
     */
    void sendStudioMessage(final String streamId, final String msgId, String element, String element1, String element2, final HttpCallback httpCallback);

    StudioMessage fetchMessage(String msgId) throws MoerException;

}
