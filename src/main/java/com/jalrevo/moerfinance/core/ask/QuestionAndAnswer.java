/*
 * Holds one asked question and its answer side: ids, content, answerer name and portrait, text and
 * picture counts, price details, related stock names, answer time and an audio address, plus asker
 * fields kept only in memory. It is Parcelable. writeToParcel writes twelve values in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back the same way. equals
 * compares only id.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionAndAnswer implements Parcelable {

    private String id;
    private String content;
    private String answererName;
    private String answererPortrait;
    /**
     * These counts are Strings, unlike the int counts in AnswerEntity.
     */
    private String textCount;
    private String pictureCount;
    private String answererId;//答主id
    private String price;//价格

    private String answerTime;//回答时间
    private String name;//提问者姓名
    private String avatar;//提问者头像

    private String priceType;//价格类型
    private List<String> stockNames;//相关股票名
    private String audio;//语音地址

    private String userLevel;
    /**
     * Has only a getter and is not among the parceled values, so it is null after a round trip.
     */
    private String answerCount;//回答数

    /**
     * Leaves all fields null for setters to fill.
     */
    public QuestionAndAnswer() {
    }

    /**
     * Reads mirror writeToParcel. The name, avatar and userLevel fields are never parceled, so they
     * come back null.
     */
    protected QuestionAndAnswer(Parcel in) {
        id = in.readString();
        content = in.readString();
        answererName = in.readString();
        answererPortrait = in.readString();
        textCount = in.readString();
        pictureCount = in.readString();
        answererId = in.readString();
        price = in.readString();
        priceType = in.readString();
        // Pairs with writeStringList: a null list comes back null, and a present one comes back as
        // a new ArrayList holding the same strings in order.
        stockNames = in.createStringArrayList();
        answerTime = in.readString();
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

    public String getAnswererId() {
        return answererId;
    }

    public void setAnswererId(String answererId) {
        this.answererId = answererId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        // Trims leading and trailing whitespace on every read while the field keeps the raw text.
        // For example, "  ok\n" is stored as given, returned as "ok" and written to the parcel
        // untrimmed. A null content returns null.
        return content != null ? content.trim() : null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswererName() {
        return answererName;
    }

    public void setAnswererName(String answererName) {
        this.answererName = answererName;
    }

    public String getAnswererPortrait() {
        return answererPortrait;
    }

    public void setAnswererPortrait(String answererPortrait) {
        this.answererPortrait = answererPortrait;
    }

    public String getTextCount() {
        return textCount;
    }

    public void setTextCount(String textCount) {
        this.textCount = textCount;
    }

    public String getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(String pictureCount) {
        this.pictureCount = pictureCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public List<String> getStockNames() {
        return stockNames;
    }

    public void setStockNames(List<String> stockNames) {
        this.stockNames = stockNames;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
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

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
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
            // Only id decides equality, and two instances with null ids are equal; subclass
            // instances with the same id also match.
            return id == null ? other.id == null : id.equals(other.id);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes set the order the Parcel constructor reads by. A field added here must be
        // read at the same position there, or every later value is read from the wrong place.
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(answererName);
        dest.writeString(answererPortrait);
        dest.writeString(textCount);
        dest.writeString(pictureCount);
        dest.writeString(answererId);
        dest.writeString(price);
        dest.writeString(priceType);
        dest.writeStringList(stockNames);
        dest.writeString(answerTime);
        // writeSerializable records the class name followed by the Java-serialized data, and a
        // null audio is written as a null marker that reads back null.
        dest.writeSerializable(audio);
    }
}
