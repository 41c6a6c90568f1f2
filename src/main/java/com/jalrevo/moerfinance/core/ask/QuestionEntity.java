/*
 * Carries one question's data: ids, text, the asker and the answerer, prices, status codes, linked
 * stocks and whether the question is followed. It is parceled field by field so it can travel in
 * Intents or Bundles, and its stock list is rebuilt through StockInQuestion.CREATOR. equals and
 * hashCode use questionId alone, so in collections two instances with the same id count as one
 * question even when every other field differs. Prices, levels and times are kept as raw Strings,
 * and nothing here parses them.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问题实体类
 *
 */
public class QuestionEntity implements Parcelable {

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 答主头像
     */
    private String authorPortrait;

    /**
     * 提问价格
     */
    private String costPrice;

    /**
     * 围观价格
     */
    private String viewPrice;

    /**
     * 答主简介
     */
    private String authorDescription;

    /**
     * 提问者头像
     */
    private String createUserPortrait;

    /**
     * 提问者等级
     */
    private String createUserLevel;

    /**
     * 相关股票
     */
    private String relatedStocks;

    /**
     * 答主Id
     */
    private String authorId;

    /**
     * 问题Id
     */
    private String questionId;

    /**
     * 问题内容
     */
    private String content;

    /**
     * 提问者姓名
     */
    private String createUserName;

    /**
     * 答主姓名
     */
    private String authorName;

    /**
     * 投资规模
     */
    private String investmentScale;

    /**
     * 答主等级
     */
    private String authorUserLevel;

    /**
     * 问题状态
     */
    private int questionStatus;

    /**
     * 回答状态
     */
    private int answerStatus;

    /**
     * 实付价格
     */
    private String realPrice;

    /**
     * Asker's user id; it is parceled right after realPrice and before stockList.
     */
    private String createUserId;

    /**
     * 问题对应的股票列表
     */
    private List<StockInQuestion> stockList;

    /**
     * 是否已关注
     */
    private boolean followed;

    /**
     * Leaves every String and stockList null, both ints 0 and followed false. Setters fill the
     * fields, or Gson does when this object is nested in QuestionAndAnswerDetail.
     */
    public QuestionEntity() {
    }

    /**
     * Must read the 21 values in exactly the order writeToParcel writes them: 15 strings, then
     * questionStatus and answerStatus, two more strings, the stock list and the followed flag.
     * Adding a field means changing both methods at the same position.
     */
    protected QuestionEntity(Parcel in) {
        this.createTime = in.readString();
        this.authorPortrait = in.readString();
        this.costPrice = in.readString();
        this.viewPrice = in.readString();
        this.authorDescription = in.readString();
        this.createUserPortrait = in.readString();
        this.createUserLevel = in.readString();
        this.relatedStocks = in.readString();
        this.authorId = in.readString();
        this.questionId = in.readString();
        this.content = in.readString();
        this.createUserName = in.readString();
        this.authorName = in.readString();
        this.investmentScale = in.readString();
        this.authorUserLevel = in.readString();
        this.questionStatus = in.readInt();
        this.answerStatus = in.readInt();
        this.realPrice = in.readString();
        this.createUserId = in.readString();
        // Builds a new ArrayList from the written elements. A list written as null reads back as
        // null, not as an empty list.
        this.stockList = in.createTypedArrayList(StockInQuestion.CREATOR);
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        this.followed = in.readByte() != 0;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuthorPortrait() {
        return authorPortrait;
    }

    public void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getViewPrice() {
        return viewPrice;
    }

    public void setViewPrice(String viewPrice) {
        this.viewPrice = viewPrice;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }

    public void setAuthorDescription(String authorDescription) {
        this.authorDescription = authorDescription;
    }

    public String getCreateUserPortrait() {
        return createUserPortrait;
    }

    public void setCreateUserPortrait(String createUserPortrait) {
        this.createUserPortrait = createUserPortrait;
    }

    public String getCreateUserLevel() {
        return createUserLevel;
    }

    public void setCreateUserLevel(String createUserLevel) {
        this.createUserLevel = createUserLevel;
    }

    public String getRelatedStocks() {
        return relatedStocks;
    }

    public void setRelatedStocks(String relatedStocks) {
        this.relatedStocks = relatedStocks;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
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

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getInvestmentScale() {
        return investmentScale;
    }

    public void setInvestmentScale(String investmentScale) {
        this.investmentScale = investmentScale;
    }

    public String getAuthorUserLevel() {
        return authorUserLevel;
    }

    public void setAuthorUserLevel(String authorUserLevel) {
        this.authorUserLevel = authorUserLevel;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public List<StockInQuestion> getStockList() {
        return stockList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getStockList and
     * are what gets parceled.
     */
    public void setStockList(List<StockInQuestion> stockList) {
        this.stockList = stockList;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof accepts subclasses, so a subclass instance with the same questionId also
        // equals this one.
        if (obj == null || !(obj instanceof QuestionEntity)) {
            return false;
        }

        QuestionEntity that = (QuestionEntity) obj;
        // Two null ids are equal; otherwise String equality decides. For example, ids "42" and
        // "42" are equal whatever the content, while "42" and null are not.
        return !(questionId != null ? !questionId.equals(that.questionId) : that.questionId != null);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return questionId != null ? questionId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The order here is the wire format that the Parcel constructor reads. The stock list goes
     * through writeTypedList, and followed is written as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the constructor's readString returns it as null.
        dest.writeString(this.createTime);
        dest.writeString(this.authorPortrait);
        dest.writeString(this.costPrice);
        dest.writeString(this.viewPrice);
        dest.writeString(this.authorDescription);
        dest.writeString(this.createUserPortrait);
        dest.writeString(this.createUserLevel);
        dest.writeString(this.relatedStocks);
        dest.writeString(this.authorId);
        dest.writeString(this.questionId);
        dest.writeString(this.content);
        dest.writeString(this.createUserName);
        dest.writeString(this.authorName);
        dest.writeString(this.investmentScale);
        dest.writeString(this.authorUserLevel);
        dest.writeInt(this.questionStatus);
        dest.writeInt(this.answerStatus);
        dest.writeString(this.realPrice);
        dest.writeString(this.createUserId);
        // Writes the size and then each element through its own writeToParcel, or -1 for a null
        // list.
        dest.writeTypedList(this.stockList);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by the platform and by createTypedArrayList callers to rebuild instances;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<QuestionEntity> CREATOR = new Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel source) {
            return new QuestionEntity(source);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };
}
