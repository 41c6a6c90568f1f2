/*
 * Represents one recommended topic, parsed from a JSON object whose keys carry a "topic_" prefix,
 * apart from "recommend_tag". Every value, including the sort number and the difficulty-star
 * field, is kept as a string, so any ordering or numeric use must parse it first: as text, "10"
 * sorts before "9".
 */
package com.jalrevo.moerfinance.core.recommend.model;

import org.json.JSONObject;

public class TopicItem {
    private String recommendTag;
    private String title;
    private String tag;
    private String id;
    private String type;
    private String imgUrl;
    private String sortNo;
    private String diffStar;
    private String url;
    public TopicItem(){
        
    }
    /**
     * The field names drop the prefix, so "topic_title" becomes title and "topic_imgUrl" becomes
     * imgUrl. A missing key yields optString's default instead of an exception, so a partial
     * object still produces an item.
     */
    public TopicItem(JSONObject json){
       this.setRecommendTag(json.optString("recommend_tag"));
       this.setTitle(json.optString("topic_title"));
       this.setTag(json.optString("topic_tag"));
       this.setId(json.optString("topic_id"));
       this.setType(json.optString("topic_type"));
       this.setImgUrl(json.optString("topic_imgUrl"));
       this.setSortNo(json.optString("topic_sortNo"));
       this.setDiffStar(json.optString("topic_diffStar"));
       this.setUrl(json.optString("topic_url"));
    }
    public String getRecommendTag() {
        return recommendTag;
    }
    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getSortNo() {
        return sortNo;
    }
    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getDiffStar() {
        return diffStar;
    }
    public void setDiffStar(String diffStar) {
        this.diffStar = diffStar;
    }
}
