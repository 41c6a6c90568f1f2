package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrevo.moerfinance.core.article.ContentItem;

import java.util.List;

/**
 * Question that can travel in a Parcel. Only the eight string fields are written; contentItems is
 * never parcelled and comes back null.
 */
public class Question implements Parcelable {

    private String questionId;
    private String title;
    private String content;
    private String userName;
    private String avatarUrl;

    private String tagName;
    private String createdTime;

    private String questionUrl;

    public Question() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any field added, removed or
     * moved must change both places in step.
     */
    public Question(Parcel in) {
        setQuestionId(in.readString());
        setTitle(in.readString());
        setContent(in.readString());
        setUserName(in.readString());
        setAvatarUrl(in.readString());
        // createdTime comes before tagName here and in writeToParcel.
        setCreatedTime(in.readString());
        setTagName(in.readString());
        setQuestionUrl(in.readString());
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getQuestionId());
        dest.writeString(getTitle());
        dest.writeString(getContent());
        dest.writeString(getUserName());
        dest.writeString(getAvatarUrl());
        dest.writeString(getCreatedTime());
        dest.writeString(getTagName());
        dest.writeString(getQuestionUrl());
    }

    public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    private List<ContentItem> contentItems;

    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public void setContentItems(List<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }
}
