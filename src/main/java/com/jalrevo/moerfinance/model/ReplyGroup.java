/*
 * Declares a reply with a string id, user and text plus an ArrayList of ItemRecord replies, each
 * with a getter and a setter.
 */
package com.jalrevo.moerfinance.model;

import java.util.ArrayList;

public interface ReplyGroup {
    String getReplyUser();
    void setReplies(ArrayList<ItemRecord> replies);
    void setReplyId(String replyId);
    String getReplyText();
    void setReplyText(String replyText);
    ArrayList<ItemRecord> getReplies();
    String getReplyId();
    void setReplyUser(String replyUser);
}
