/*
 * A message record whose time is a java.util.Date. Name, body, summary and status are read-only
 * here, while subject, sender, content and avatar are write-only.
 */
package com.jalrevo.moerfinance.i.message;

import java.util.Date;

public interface MessageInfo {

    String getName();

    void setTime(Date time);

    void setSubject(String subject);

    void setSender(String sender);

    void setContent(String content);

    void setAvatar(String avatar);

    String getLink();

    void setLink(String link);

    String getType();

    void setType(String type);

    String getExtra();

    void setExtra(String extra);

    String getBody();

    String getSummary();

    String getDigest();

    void setDigest(String digest);

    String getStatus();

    Date getTime();
}
