/*
 * Stores six strings behind the UserInfo accessors, each backed by a differently named field: name
 * maps to title, icon to subtitle, desc to imageUrl, time to linkUrl and link to label, while
 * extra keeps its own name. Code that touches the fields directly must follow this mapping;
 * callers going through UserInfo see only the interface names.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.jalrevo.moerfinance.i.user.UserInfo;

public class ContentInfo implements UserInfo {

    private String title;

    private String subtitle;
    private String imageUrl;

    private String linkUrl;

    private String extra;

    private String label;

    public ContentInfo() {
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public void setName(String name) {
         title=name;
    }

    @Override
    public String getIcon() {
        return subtitle;
    }

    @Override
    public void setIcon(String icon) {
        subtitle=icon;
    }

    @Override
    public String getDesc() {
        return imageUrl;
    }

    @Override
    public void setDesc(String desc) {
        imageUrl=desc;
    }

    @Override
    public String getTime() {
        return linkUrl;
    }

    @Override
    public void setTime(String time) {
       linkUrl=time;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getLink() {
        return label;
    }

    @Override
    public void setLink(String link) {
        label=link;
    }
}
