/*
 * Holds one answer to a question, with its text, ids, counters and praised flag, and can be passed
 * between Android components as a Parcelable. writeToParcel writes all twelve fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * every field survives a round trip.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerEntity implements Parcelable {

    private String content;//内容
    private String answerId;//回答id
    private String createTime;//创建时间
    private String questionId;//问题id
    private int answerType;//回答类型
    private int answerStatus;//回答状态
    private int pictureCount;//图片数
    private int wordCount;//字数
    private int viewCount;//查看数
    private int praiseCount;//赞数量
    private boolean praised;//是否已赞

    private String createUserId;

    /**
     * Leaves strings null, counts at 0 and praised false, for filling through setters.
     */
    public AnswerEntity() {
    }

    /**
     * Reads must keep the exact order and types of writeToParcel. A field inserted on one side but
     * not the other makes every later value come from the wrong slot; for example, a new int
     * written before praised would be taken as the praised value.
     */
    protected AnswerEntity(Parcel in) {
        content = in.readString();
        answerId = in.readString();
        createTime = in.readString();
        questionId = in.readString();
        answerType = in.readInt();
        answerStatus = in.readInt();
        pictureCount = in.readInt();
        wordCount = in.readInt();
        viewCount = in.readInt();
        praiseCount = in.readInt();
        // Any non-zero value reads back as true.
        praised = in.readByte() != 0;
        createUserId = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(answerId);
        dest.writeString(createTime);
        dest.writeString(questionId);
        dest.writeInt(answerType);
        dest.writeInt(answerStatus);
        dest.writeInt(pictureCount);
        dest.writeInt(wordCount);
        dest.writeInt(viewCount);
        dest.writeInt(praiseCount);
        // Written as 1 or 0 so that the constructor's readByte can turn it back into a boolean.
        dest.writeByte((byte) (praised ? 1 : 0));
        dest.writeString(createUserId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray builds a typed array of
     * the requested size.
     */
    public static final Creator<AnswerEntity> CREATOR = new Creator<AnswerEntity>() {
        @Override
        public AnswerEntity createFromParcel(Parcel in) {
            return new AnswerEntity(in);
        }

        @Override
        public AnswerEntity[] newArray(int size) {
            return new AnswerEntity[size];
        }
    };
}
