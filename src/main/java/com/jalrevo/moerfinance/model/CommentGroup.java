/*
 * Declares a comment with key, content, creator and an ArrayList of UserProfile replies. The id
 * can only be read here, and the time can only be set.
 */
package com.jalrevo.moerfinance.model;

import java.util.ArrayList;

public interface CommentGroup {
    void setCreator(String creator);
    ArrayList<UserProfile> getReplies();
    String getKey();
    void setReplies(ArrayList<UserProfile> replies);
    String getId();
    String getContent();
    void setContent(String content);
    String getCreator();
    void setTime(String time);
    void setKey(String key);
}
