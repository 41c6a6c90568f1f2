package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerEntity implements Parcelable {

    private String title;//标题
    private String content;//内容
    private String createTime;//创建时间
    private String updateTime;//修改时间
    private int agreeCount;//赞数量
    private int commentCount;//评论数
    private int shareCount;//分享数
    private int viewCount;//查看数
    private int collectCount;//收藏
    private int rewardCount;//打赏
    private boolean adopted;//是否已被采纳

    private String imageUrl;

    public AnswerEntity() {
    }

    /**
     * Reads must follow writeToParcel's order and types exactly, since a parcel has no field
     * names; adding a field means appending it to both methods.
     */
    protected AnswerEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        agreeCount = in.readInt();
        commentCount = in.readInt();
        shareCount = in.readInt();
        viewCount = in.readInt();
        collectCount = in.readInt();
        rewardCount = in.readInt();
        // The boolean travels as one byte, where any nonzero value reads as true.
        adopted = in.readByte() != 0;
        imageUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getAdopted() {
        return adopted;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(agreeCount);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        dest.writeInt(viewCount);
        dest.writeInt(collectCount);
        dest.writeInt(rewardCount);
        // Written as a byte, 1 or 0, because it must match the readByte in the parcel constructor.
        dest.writeByte((byte) (adopted ? 1 : 0));
        dest.writeString(imageUrl);
    }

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
