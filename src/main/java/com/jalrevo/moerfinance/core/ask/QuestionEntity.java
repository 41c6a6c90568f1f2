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
     * 问题标题
     */
    private String title;

    /**
     * 问题内容
     */
    private String content;

    /**
     * 图片路径
     */
    private String imageUrl;

    /**
     * 问题发起人
     */
    private String authorName;

    /**
     * 发表问题作者头像
     */
    private String authorAvatar;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 编辑时间
     */
    private String updateTime;

    /**
     * 状态
     */
    private String status;

    /**
     * 问题类型
     */
    private String category;

    /**
     * 问题Id
     */
    private String questionId;

    /**
     * 回复数
     */
    private String replyCount;

    /**
     * 查看数
     */
    private String viewCount;

    /**
     * 标签
     */
    private String tags;

    /**
     * 区域
     */
    private String region;

    /**
     * 备注
     */
    private String remark;

    /**
     * 类型
     */
    private int type;

    /**
     * 等级
     */
    private int level;

    /**
     * 问题分享的链接
     */
    private String shareUrl;

    private String detailUrl;

    /**
     * 问题对应的股票列表
     */
    private List<StockInQuestion> stockList;

    /**
     * 是否匿名
     */
    private boolean anonymous;

    public QuestionEntity() {
    }

    /**
     * Must read the 21 values in exactly the order writeToParcel writes them: 15 strings, then
     * type and level, two URL strings, the stock list and the anonymous flag. Adding a field means
     * changing both methods at the same position.
     */
    protected QuestionEntity(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrl = in.readString();
        this.authorName = in.readString();
        this.authorAvatar = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.status = in.readString();
        this.category = in.readString();
        this.questionId = in.readString();
        this.replyCount = in.readString();
        this.viewCount = in.readString();
        this.tags = in.readString();
        this.region = in.readString();
        this.remark = in.readString();
        this.type = in.readInt();
        this.level = in.readInt();
        this.shareUrl = in.readString();
        this.detailUrl = in.readString();
        // Pairs with writeTypedList. A null list written on one side is read back as null, not as
        // an empty list.
        this.stockList = in.createTypedArrayList(StockInQuestion.CREATOR);
        // The flag travels as one byte, 1 or 0. Any non-zero value reads back as true.
        this.anonymous = in.readByte() != 0;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public List<StockInQuestion> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockInQuestion> stockList) {
        this.stockList = stockList;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Two questions are equal when their questionId matches, whatever their other fields hold. Two
     * entities whose ids are both null are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof QuestionEntity)) {
            return false;
        }

        QuestionEntity that = (QuestionEntity) obj;
        return !(questionId != null ? !questionId.equals(that.questionId) : that.questionId != null);
    }

    /**
     * Hashes only questionId so it stays consistent with equals. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return questionId != null ? questionId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format that the Parcel constructor reads. The stock list goes
     * through writeTypedList, and anonymous is written as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.authorName);
        dest.writeString(this.authorAvatar);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.status);
        dest.writeString(this.category);
        dest.writeString(this.questionId);
        dest.writeString(this.replyCount);
        dest.writeString(this.viewCount);
        dest.writeString(this.tags);
        dest.writeString(this.region);
        dest.writeString(this.remark);
        dest.writeInt(this.type);
        dest.writeInt(this.level);
        dest.writeString(this.shareUrl);
        dest.writeString(this.detailUrl);
        dest.writeTypedList(this.stockList);
        // Written as 1 or 0 because Parcel is given a byte here, not a boolean.
        dest.writeByte(this.anonymous ? (byte) 1 : (byte) 0);
    }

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
