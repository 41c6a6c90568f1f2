package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionAndAnswer implements Parcelable {

    private String id;
    private String content;
    private String createTime;
    private String updateTime;
    private String price;
    private String category;
    private String tag;//标签
    private String answerTime;//回答时间

    private String reward;//打赏金额
    private String name;//提问者姓名
    private String avatar;//提问者头像

    private String title;//提问标题
    private List<String> images;//图片列表
    private String audio;//语音地址

    private String summary;
    private String answerCount;//回答数

    public QuestionAndAnswer() {
    }

    /**
     * Reads mirror writeToParcel. The name, avatar and summary fields are never parceled, so they
     * come back null.
     */
    protected QuestionAndAnswer(Parcel in) {
        id = in.readString();
        content = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        price = in.readString();
        category = in.readString();
        tag = in.readString();
        answerTime = in.readString();
        title = in.readString();
        // Pairs with writeStringList; a null list is read back as null.
        images = in.createStringArrayList();
        reward = in.readString();
        // written with writeSerializable, so it must be read back the same way
        audio = (String) in.readSerializable();
    }

    public static final Creator<QuestionAndAnswer> CREATOR = new Creator<QuestionAndAnswer>() {
        @Override
        public QuestionAndAnswer createFromParcel(Parcel in) {
            return new QuestionAndAnswer(in);
        }

        @Override
        public QuestionAndAnswer[] newArray(int size) {
            return new QuestionAndAnswer[size];
        }
    };

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        // Returns the content without leading or trailing whitespace, while the stored value and
        // the parcel keep the untrimmed text.
        return content != null ? content.trim() : null;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || !(obj instanceof QuestionAndAnswer)) {
            return false;
        } else {
            QuestionAndAnswer other = (QuestionAndAnswer) obj;
            return id == null ? other.id == null : id.equals(other.id);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(price);
        dest.writeString(category);
        dest.writeString(tag);
        dest.writeString(answerTime);
        dest.writeString(title);
        dest.writeStringList(images);
        dest.writeString(reward);
        dest.writeSerializable(audio);
    }
}
