/*
 * Holds follower and following lists of FollowUser plus a count; the count setter is setCount
 * while the getter is getTotal.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.i.model.FollowUser;

import java.util.ArrayList;

public interface ItemHolder {

    ArrayList<FollowUser> getFollowers();

    void setFollowers(ArrayList<FollowUser> followers);

    ArrayList<FollowUser> getFollowing();

    void setFollowing(ArrayList<FollowUser> following);

    int getTotal();

    void setCount(int count);
}
