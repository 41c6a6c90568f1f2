/*
 * Holds a list name and a List of UserDetail items, each with a getter and a setter.
 */
package com.jalrevo.moerfinance.userservice;

import java.util.List;

public interface UserList {
    String getListName();

    void setListName(String listname);

    void setUsers(List<UserDetail> users);

    List<UserDetail> getUsers();
}
