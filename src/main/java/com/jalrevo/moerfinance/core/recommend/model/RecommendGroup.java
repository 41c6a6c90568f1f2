/*
 * Groups recommended authors under a name, position and description, read from the keys
 * "recommendName", "recommendPosition" and "description", plus an "authors" array parsed into
 * AuthorInfo objects. Unless a resource id is given, the image is R.drawable.default_banner.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendGroup {
    private String name;
    private String position;
    private String description;
    private int imageResId;
    private ArrayList<AuthorInfo> authors;
    public RecommendGroup(){
        
    }
    public RecommendGroup(JSONObject json){
        this(json,R.drawable.default_banner);
    }
    public RecommendGroup(JSONObject json,int imageResId){
        this.setName(json.optString("recommendName"));
        this.setPosition(json.optString("recommendPosition"));
        this.setDescription(json.optString("description"));
        this.setImageResId(imageResId);
        // The list is created only when the array exists, so getAuthors returns null for a group
        // without an "authors" array; callers must check for null before iterating.
        JSONArray ja = json.optJSONArray("authors");
        if(ja != null){
            authors = new ArrayList<AuthorInfo>();
            int len = ja.length();
            for(int i=0;i<len;i++){
                // Entries that are not JSON objects raise JSONException and are skipped, so the
                // list keeps only the valid authors, in source order.
                try {
                    authors.add(new AuthorInfo(ja.getJSONObject(i)));
                } catch (JSONException e) {
                }
            }
            this.setAuthors(authors);
        }
    }
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPosition() {
        return position;
    }
    public void setPosition(String position) {
        this.position = position;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getImageResId() {
        return imageResId;
    }
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
    public ArrayList<AuthorInfo> getAuthors() {
        return authors;
    }
    public void setAuthors(ArrayList<AuthorInfo> authors) {
        this.authors = authors;
    }
    
}
