/*
 * A small text record of six String properties (time, name, icon, desc, link, extra), each with a
 * getter and a setter.
 */
package com.jalrevo.moerfinance.i.user;

public interface UserInfo {

    String getTime();

    void setTime(String time);

    String getName();

    void setName(String name);

    String getIcon();

    void setIcon(String icon);

    String getDesc();

    void setDesc(String desc);

    String getLink();

    void setLink(String link);

    String getExtra();

    void setExtra(String extra);
}
