/*
 * Holds one author entry of a recommendation group, filled either through setters or in one pass
 * from a JSON object whose keys differ from the field names, such as "authorImg" for the avatar
 * and "authorName" for the name. RecommendGroup builds its author list from these objects.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import org.json.JSONObject;

public class AuthorInfo {
    private String id;
    private String userType;
    private String authorId;
    private String avatar;
    private String name;
    private boolean free;
    private String fansCount;
    public AuthorInfo(){
        
    }
    /**
     * Reads every field with optString, so a missing key yields the library default instead of
     * throwing; the fans count stays a string and is never parsed as a number.
     */
    public AuthorInfo(JSONObject json){
        this.setId(json.optString("id"));
        this.setAuthorId(json.optString("authorId"));
        this.setAvatar(json.optString("authorImg"));
        this.setName(json.optString("authorName"));
        this.setUserType(json.optString("user_type"));
        this.setFansCount(json.optString("fansCount"));
        // Only the exact string "1" marks the author as free; "0", "true" or a missing key all
        // give false.
        this.setFree("1".equals(json.optString("isFree")));
        
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getUserType() {
        return userType;
    }
    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getFansCount() {
        return fansCount;
    }
    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }
    public String getAuthorId() {
        return authorId;
    }
    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
    public boolean isFree() {
        return free;
    }
    
    
}
