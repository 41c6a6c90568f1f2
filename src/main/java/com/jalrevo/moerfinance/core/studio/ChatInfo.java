/*
 * Holds a chat party's id, name, avatar, account, mobile, remark and token as plain settable
 * fields. Its equality rule treats two entries as the same party when either their ids or their
 * mobiles match without regard to case.
 */
package com.jalrevo.moerfinance.core.studio;

public class ChatInfo {

    private String id;
    private String name;
    private String avatar;
    private String account;
    private String mobile;
    private String remark;
    private String token;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        // A null id or mobile on either side never matches in the comparison below.
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ChatInfo)) {
            return false;
        }
        // Two entries are equal when the ids match ignoring case, or, failing that, when the
        // mobiles do. For example, ids "A1" and "a1" match, and so do entries with different ids
        // but the same mobile.
        return (getId() != null && getId().equalsIgnoreCase(((ChatInfo) o).getId()))
                || (getMobile() != null && getMobile().equalsIgnoreCase(((ChatInfo) o).getMobile()));
    }
}
