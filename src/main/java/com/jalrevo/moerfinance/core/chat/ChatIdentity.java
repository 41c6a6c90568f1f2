/*
 * Holds an id pair plus uid, phone and name for a chat participant. Equality is defined over the
 * id pair only; uid, phone and name play no part in equals.
 */
package com.jalrevo.moerfinance.core.chat;

/**
 * 聊天身份标识
 */
public class ChatIdentity {
    private String primaryId;
    private String secondaryId;

    private String uid;
    private String phone;
    private String name;

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Equal when this object's primary or secondary id matches the other object's secondary id,
     * ignoring case; the other's primary id is never read. This object's ids must be non-null
     * before comparing. Example: "A1"/"b2" equals an identity whose secondary id is "B2".
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof ChatIdentity) {
            ChatIdentity another = (ChatIdentity) object;
            if (getPrimaryId().equalsIgnoreCase(another.getSecondaryId())
                    || getSecondaryId().equalsIgnoreCase(another.getSecondaryId())) {
                result = true;
            }
        }
        return result;
    }
}
