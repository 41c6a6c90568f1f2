/*
 * Plain holder of the signed-in user's portrait URL, name, id, token and writer type, with one
 * getter and setter for each. The setters do no checks, and every field starts null.
 */
package com.jalrevo.moerfinance.core.sp.impl;

/**
 * The signed-in user as {@link UserPreferences} keeps it.
 */
public class BaseUserData {

    private String portraitUrl;
    private String userName;
    private String userId;
    private String userToken;
    /**
     * Kept as a string and not interpreted anywhere in this class.
     */
    private String writerType;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getWriterType() {
        return writerType;
    }

    public void setWriterType(String writerType) {
        this.writerType = writerType;
    }
}
