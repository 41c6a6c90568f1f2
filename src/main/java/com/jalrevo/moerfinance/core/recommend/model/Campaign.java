/*
 * Models a campaign with its image, title, tag, read state and a short list of linked articles,
 * parsed from one JSON object. Each article entry is reduced to its id and title, and every other
 * ArticleItem field stays at its default.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import com.jalrevo.moerfinance.core.article.ArticleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Campaign {
    private String campId;
    private String campImg;
    private String campTitle;
    private String campTag;
    private boolean readFlag;
    private ArrayList<ArticleItem> articles;
    /**
     * The no-argument form leaves articles null until setArticles is called.
     */
    public Campaign(){
        
    }
    /**
     * The article list is always created here, so getArticles returns an empty list rather than
     * null when "articles" is absent or not an array.
     */
    public Campaign(JSONObject json){
        setCampId(json.optString("campId"));
        setCampImg(json.optString("campImg"));
        setCampTitle(json.optString("campTitle"));
        setCampTag(json.optString("campTag"));
        // The read state is true only for the string "1".
        setRead("1".equals(json.optString("readFlag")));
        JSONArray ja = json.optJSONArray("articles");
        articles = new ArrayList<ArticleItem>();
        if(ja != null){
            int len = ja.length();
            for(int i=0;i<len;i++){
                ArticleItem item = new ArticleItem();
                JSONObject json2 = ja.optJSONObject(i);
                // Array entries that are not objects are skipped, so [{...}, 5, {...}] yields two
                // articles, kept in source order.
                if(json2 != null){
                	item.setArticleId(json2.optString("articleId"));
                	item.setArticleTitle(json2.optString("articleTitle"));
                	articles.add(item);
                }
            }
        }
    }
    public String getCampId() {
        return campId;
    }
    public void setCampId(String campId) {
        this.campId = campId;
    }
    public String getCampImg() {
        return campImg;
    }
    public void setCampImg(String campImg) {
        this.campImg = campImg;
    }
    public String getCampTitle() {
        return campTitle;
    }
    public void setCampTitle(String campTitle) {
        this.campTitle = campTitle;
    }
    public ArrayList<ArticleItem> getArticles() {
        return articles;
    }
    public void setArticles(ArrayList<ArticleItem> articles) {
        this.articles = articles;
    }
    public String getCampTag() {
        return campTag;
    }
    public void setCampTag(String campTag) {
        this.campTag = campTag;
    }
    public boolean isRead() {
        return readFlag;
    }
    public void setRead(boolean readFlag) {
        this.readFlag = readFlag;
    }
}
