/*
 * Declares a group of ArticleInfo items with an id, name, title, type, open flag and an int count
 * declared apart from getItems.
 */
package com.jalrevo.moerfinance.i.article;

import java.util.ArrayList;

public interface ArticleGroup {

    void setGroupId(String groupId);

    void setGroupName(String groupName);

    void setGroupTitle(String groupTitle);

    boolean isGroupOpen();

    void setItems(ArrayList<ArticleInfo> items);

    String getGroupId();

    String getGroupType();

    ArrayList<ArticleInfo> getItems();

    String getGroupTitle();

    int getGroupCount();
}
