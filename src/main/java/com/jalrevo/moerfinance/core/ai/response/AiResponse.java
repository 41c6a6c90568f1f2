/*
 * Holds one response: id, name, code and description strings, plus an AiUser list that is created
 * empty with the object and afterwards only filled or refilled in place.
 */
package com.jalrevo.moerfinance.core.ai.response;

import com.jalrevo.moerfinance.core.ai.model.AiUser;

import java.util.ArrayList;

public class AiResponse {
    private String id;
    private String name;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it change this response.
     */
    public ArrayList<AiUser> getItems() {
        return items;
    }

    /**
     * Replaces the list's contents rather than the list, so a reference taken earlier from
     * getItems sees the new items. A null argument is ignored and the current items stay. The
     * entries of the passed list are copied in, so later changes to that list don't reach this
     * object.
     */
    public void setItems(ArrayList<AiUser> items) {
        if (items != null){
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void addItem(AiUser item){
        this.items.add(item);
    }

    private ArrayList<AiUser> items = new ArrayList<>();

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String desc;
}
