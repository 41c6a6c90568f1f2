/*
 * Declares checks and flag updates for chats. Seven methods test a source string against a target
 * string, others take a chat id or a flag key, and all but clearFlags and setEnabled return a
 * boolean. Two methods accept a ChatSession to insert or update.
 */
package com.jalrevo.moerfinance.i.studio;

import com.jalrevo.moerfinance.core.chat.ChatSession;

public interface ChatFlags {

    boolean checkReadable(String source, String target);

    boolean checkEditable(String source, String target);

    boolean checkWritable(String source, String target);

    boolean checkDeletable(String source, String target);

    boolean checkJoined(String source, String target);

    boolean checkVisible(String source, String target);

    boolean checkRelation(String source, String target);

    boolean setFlag(String key, boolean open);

    boolean isMuted(String chatId);

    boolean isMarked(String chatId);

    boolean setPinned(String chatId, boolean pinned);

    boolean setMuted(String chatId, boolean muted);

    void clearFlags();

    void setEnabled(boolean enabled);

    /**
     * These two put a chat id in front of the same source and target pair that the seven
     * two-string checks take.
     */
    boolean checkPermission(String chatId, String source, String target);

    boolean checkAccess(String chatId, String source, String target);

    boolean setLevel(String chatId, int level);

    boolean insertSession(ChatSession session);

    boolean updateSession(ChatSession session);

}
