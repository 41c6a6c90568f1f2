/*
 * Holds one question entry shown in the side menu: its id, content, answer status, badge text and
 * creation time, all as Strings. It implements Parcelable with a String-only format, so every
 * field, null included, survives a round trip between components.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 侧边栏中问答中心的实体类
 *
 */
public class ResideMenuQuestion implements Parcelable {
    /**
     * 问题id
     */
    private String questionId;

    /**
     * 问题内容
     */
    private String content;

    /**
     * 回答状态
     */
    private String answerStatus;

    /**
     * 角标
     */
    private String badgeText;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * Creates an empty entry whose five fields stay null until the setters fill them.
     */
    public ResideMenuQuestion() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them: questionId, content,
     * answerStatus, badge, createTime.
     */
    protected ResideMenuQuestion(Parcel in) {
        this.questionId = in.readString();
        this.content = in.readString();
        this.answerStatus = in.readString();
        this.badgeText = in.readString();
        this.createTime = in.readString();
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * answerStatus is text here, unlike the int answerStatus of QuestionEntity, so its values must
     * be compared as Strings.
     */
    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null by the Parcel
        // constructor.
        dest.writeString(this.questionId);
        dest.writeString(this.content);
        dest.writeString(this.answerStatus);
        dest.writeString(this.badgeText);
        dest.writeString(this.createTime);
    }

    /**
     * Menu entries are compared by questionId alone, so two entries with the same questionId but
     * different content count as equal. Two entries with null ids are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof ResideMenuQuestion)) {
            return false;
        }

        ResideMenuQuestion that = (ResideMenuQuestion) obj;

        return !(questionId != null ? !questionId.equals(that.questionId) : that.questionId != null);
    }

    /**
     * Rebuilds entries through the protected Parcel constructor; newArray returns an array of
     * nulls for the platform to fill.
     */
    public static final Creator<ResideMenuQuestion> CREATOR = new Creator<ResideMenuQuestion>() {
        @Override
        public ResideMenuQuestion createFromParcel(Parcel source) {
            return new ResideMenuQuestion(source);
        }

        @Override
        public ResideMenuQuestion[] newArray(int size) {
            return new ResideMenuQuestion[size];
        }
    };
}
