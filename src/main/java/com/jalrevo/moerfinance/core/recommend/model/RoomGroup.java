/*
 * Holds a titled group of rooms. The header fields come from a nested "title" object rather than
 * the top level, while the rooms come from the top-level "list" array, each parsed into a
 * RoomItem. RoomItem's constructors are package-private, so a class in this package such as this
 * one must build room entries from JSON.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomGroup {
    private String title;
    private String id;
    private String description;
    private int imageResId;
    private ArrayList<RoomItem> rooms;
    /**
     * The header's image string from JSON, kept apart from the drawable id in imageResId.
     */
    private String img;
    
    public RoomGroup(){
        
    }
    public RoomGroup(JSONObject json){
        this(json,R.drawable.default_banner);
    }
    /**
     * Precondition: the JSON must carry a "title" object, because every header field is read from
     * it.
     */
    public RoomGroup(JSONObject json,int imageResId){
        JSONObject json2 = json.optJSONObject("title");
        this.setTitle(json2.optString("title"));
        this.setId(json2.optString("id"));
        this.setDescription(json2.optString("description"));
        this.setImg(json2.optString("img"));
        JSONArray ja = json.optJSONArray("list");
        // rooms is an empty list, not null, when "list" is missing; entries that are not objects
        // are dropped by the catch below.
        ArrayList<RoomItem> roomList = new ArrayList<RoomItem>();
        this.rooms = roomList;
        if(ja != null){
            int len = ja.length();
            for(int i=0;i<len;i++){
                try {
                    roomList.add(new RoomItem(ja.getJSONObject(i)));
                } catch (JSONException e) {
                }
            }
            this.setRooms(roomList);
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
    public ArrayList<RoomItem> getRooms() {
        return rooms;
    }
    public void setRooms(ArrayList<RoomItem> rooms) {
        this.rooms = rooms;
    }
    public int getImageResId() {
        return imageResId;
    }
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
    
    public void setImg(String img) {
        this.img = img;
    }
    
    public String getImg() {
        return img;
    }
}
