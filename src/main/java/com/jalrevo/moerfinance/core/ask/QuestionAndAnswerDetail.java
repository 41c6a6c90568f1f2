/*
 * Holds one fetched question with its answer, a status code and a remark, and can be passed
 * between Android components as a Parcelable. Gson fills answer and question from the JSON keys
 * "mAnswer" and "mQuestion"; status and remark use their own field names. writeToParcel and the
 * Parcel constructor must keep one order: status, answer, question, remark.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 调取数据所得的问答实体类
 */
public class QuestionAndAnswerDetail implements Parcelable {
    /**
     * 回答
     */
    @SerializedName("mAnswer")
    private AnswerEntity answer;

    /**
     * 状态
     */
    private int status;

    /**
     * 问题
     */
    @SerializedName("mQuestion")
    private QuestionEntity question;

    private String remark;

    public QuestionAndAnswerDetail() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AnswerEntity getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerEntity answer) {
        this.answer = answer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public QuestionEntity getQuestion() {
        return question;
    }

    public void setQuestion(QuestionEntity question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeParcelable(this.answer, flags);
        dest.writeParcelable(this.question, flags);
        dest.writeString(this.remark);
    }

    protected QuestionAndAnswerDetail(Parcel in) {
        this.status = in.readInt();
        // readParcelable needs the nested type's class loader to find its CREATOR. A null written
        // by writeParcelable reads back as null.
        this.answer = in.readParcelable(AnswerEntity.class.getClassLoader());
        this.question = in.readParcelable(QuestionEntity.class.getClassLoader());
        this.remark = in.readString();
    }

    /**
     * Lets the platform rebuild instances from a Parcel, including when this object is nested in
     * another parcel.
     */
    public static final Creator<QuestionAndAnswerDetail> CREATOR = new Creator<QuestionAndAnswerDetail>() {
        @Override
        public QuestionAndAnswerDetail createFromParcel(Parcel source) {
            return new QuestionAndAnswerDetail(source);
        }

        @Override
        public QuestionAndAnswerDetail[] newArray(int size) {
            return new QuestionAndAnswerDetail[size];
        }
    };
}
