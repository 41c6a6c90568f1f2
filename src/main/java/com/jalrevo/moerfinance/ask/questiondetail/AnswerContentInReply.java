/*
 * Carries one reply's content between Android components as a Parcelable: a share-to-studio flag,
 * the content text, its size, an extra string and a map of string attributes. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order. CREATOR is what the
 * platform uses to rebuild instances and arrays from a Parcel.
 */
package com.jalrevo.moerfinance.ask.questiondetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 回答问题 的 回答内容对象
 */
public class AnswerContentInReply implements Parcelable {

    private boolean shareToStudio;

    /**
     * 回答内容的字数
     */
    private int contentSize;

    private String content;

    private String extra;

    /**
     * Starts as an empty map for newly built instances. setAttributes and the Parcel constructor
     * replace it with whatever map they receive.
     */
    private HashMap<String, String> attributes = new HashMap<>();

    public AnswerContentInReply() {

    }

    protected AnswerContentInReply(Parcel in) {
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel. Any
        // non-zero byte reads as true.
        shareToStudio = in.readByte() != 0;
        contentSize = in.readInt();
        content = in.readString();
        extra = in.readString();
        // The map goes through Java serialization, so it comes back as the HashMap that was
        // written. The cast is unchecked.
        attributes = (HashMap<String, String>) in.readSerializable();
    }

    public boolean isShareToStudio() {
        return shareToStudio;
    }

    public void setShareToStudio(boolean shareToStudio) {
        this.shareToStudio = shareToStudio;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly: flag, size, content,
        // extra, attributes. Reordering one side corrupts every read that follows.
        dest.writeByte((byte) (shareToStudio ? 1 : 0));
        dest.writeInt(contentSize);
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeSerializable(attributes);
    }


    public static final Creator<AnswerContentInReply> CREATOR = new Creator<AnswerContentInReply>() {

        @Override
        public AnswerContentInReply createFromParcel(Parcel in) {
            return new AnswerContentInReply(in);
        }

        @Override
        public AnswerContentInReply[] newArray(int size) {
            return new AnswerContentInReply[size];
        }
    };
}
