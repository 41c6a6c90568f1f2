/*
 * Returns user data built from a single String argument. Two methods return a UserInfo or a
 * UserList, one returns an ArrayList of UserInfo, and three return a boolean flag; all declare
 * MoerException.
 */
package com.jalrevo.moerfinance.userservice;

import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;

public interface UserRepository {

    UserInfo getUserProfile(String imageId) throws MoerException;

    UserList getUserDetail(String imageId) throws MoerException;

    ArrayList<UserInfo> listUserInfos(String targetId) throws MoerException;

    boolean isUserRegistered(String isVip) throws MoerException;

    boolean isUserLocked(String loginFlag) throws MoerException;

    boolean isUserActive(String targetId) throws MoerException;

}
