/*
 * Holds one named group of camp items for a catalog, exposed through ArticleGroup, with an open
 * flag and the item list.
 */
package com.jalrevo.moerfinance.core.camp;

import com.jalrevo.moerfinance.i.article.ArticleGroup;
import com.jalrevo.moerfinance.i.article.ArticleInfo;

import java.util.ArrayList;

public class CampGroup implements ArticleGroup {

    private String name;
    private String code;
    /**
     * Written by setGroupTitle and read by getGroupType and isGroupOpen; the group's name goes
     * through setGroupName and getGroupTitle.
     */
    private String openFlag;

    /**
     * Package-private, so code in this package can reach the list directly as well as through
     * getItems.
     */
    ArrayList<ArticleInfo> items;

    @Override
    public ArrayList<ArticleInfo> getItems() {
        return items;
    }

    @Override
    public void setItems(ArrayList<ArticleInfo> items) {
        this.items = items;
    }

    @Override
    public String getGroupTitle() {
        return name;
    }

    @Override
    public void setGroupName(String groupName) {
        this.name = groupName;
    }

    @Override
    public String getGroupId() {
        return code;
    }

    @Override
    public void setGroupId(String groupId) {
        this.code = groupId;
    }

    @Override
    public String getGroupType() {
        return openFlag;
    }

    @Override
    public void setGroupTitle(String groupTitle) {
        this.openFlag = groupTitle;
    }

    @Override
    public boolean isGroupOpen() {
        // Compares with the constant first so that a null flag gives false.
        return "1".equals(openFlag);
    }

    @Override
    public int getGroupCount() {
        // Items never set give a count of 0 instead of a NullPointerException.
        return items == null ? 0 : items.size();
    }
}
