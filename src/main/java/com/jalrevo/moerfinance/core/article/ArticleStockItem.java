/*
 * Implements ReplyGroup over four fields. The reply id is held in code, the reply text in name and
 * the reply user in value, and getReplies and setReplies use the ItemRecord list in children.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.model.ItemRecord;

import java.util.ArrayList;

public class ArticleStockItem implements com.jalrevo.moerfinance.model.ReplyGroup {
    
    private String code;
    
    private String name;
    
    private String value;
    
    private ArrayList<ItemRecord> children;
    
    @Override
    public String getReplyId() {
        return code;
    }
    
    @Override
    public void setReplyId(String replyId) {
        this.code = replyId;
    }
    
    @Override
    public String getReplyText() {
        return name;
    }
    
    @Override
    public void setReplyText(String replyText) {
        this.name = replyText;
    }
    
    @Override
    public String getReplyUser() {
        return value;
    }
    
    @Override
    public void setReplyUser(String replyUser) {
        this.value = replyUser;
    }
    
    @Override
    public ArrayList<ItemRecord> getReplies() {
        return children;
    }
    
    @Override
    public void setReplies(ArrayList<ItemRecord> replies) {
        // Stores the list reference given, so later edits by the caller are visible here.
        this.children = replies;
    }
    
}
