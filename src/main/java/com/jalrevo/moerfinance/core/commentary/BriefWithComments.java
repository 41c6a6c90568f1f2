/*
 * Pairs a list title with the comment entries shown under it, through UserList.
 * getListName/setListName hold the title and getUsers/setUsers hold the list reference as given.
 */
package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.userservice.UserDetail;
import com.jalrevo.moerfinance.userservice.UserList;

import java.util.List;

/**
 * 评论回复数据
 */
public class BriefWithComments implements UserList {
    private String title;
    private List<UserDetail> comments;

    @Override
    public String getListName() {
        return title;
    }

    @Override
    public void setListName(String listName) {
        this.title = listName;
    }

    @Override
    public List<UserDetail> getUsers() {
        return comments;
    }

    @Override
    public void setUsers(List<UserDetail> users) {
        this.comments = users;
    }
}
