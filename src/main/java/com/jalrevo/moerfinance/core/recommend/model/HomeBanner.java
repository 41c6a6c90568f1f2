/*
 * Describes a home-screen banner: title, id, type, description, a local drawable id and a list of
 * UserInfo entries parsed from the "infos" array. The one-argument constructor supplies
 * R.drawable.default_banner as the image, and the two-argument form lets the caller choose it.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBanner {
    private String title;
    private String id;
    private String description;
    private int imageResId;
    private ArrayList<UserInfo> infos;
    private String type;
    
    /**
     * Leaves infos null until setInfos is called.
     */
    public HomeBanner(){
        
    }
    
    public HomeBanner(JSONObject json){
        this(json,R.drawable.default_banner);
    }
    
    /**
     * The image is never read from JSON; it is always the resource id passed in.
     */
    public HomeBanner(JSONObject json,int imageResId){
        this.setTitle(json.optString("title"));
        this.setId(json.optString("id"));
        this.setType(json.optString("type"));
        this.setImageResId(imageResId);
        this.setDescription(json.optString("description"));
        // The list is assigned before parsing, so infos is an empty list, not null, when "infos"
        // is missing.
        ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
        JSONArray ja = json.optJSONArray("infos");
        this.infos = userList;
        if(ja != null){
            int len = ja.length();
            for(int i=0;i<len;i++){
                // getJSONObject throws for an entry that is not an object; the catch drops only
                // that entry and the loop carries on with the rest.
                try {
                    userList.add(new UserInfo(ja.getJSONObject(i)));
                } catch (JSONException e) {
                }
            }
            this.setInfos(userList);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public ArrayList<UserInfo> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<UserInfo> infos) {
        this.infos = infos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    
}
