/*
 * Holds one question's text fields and an id, and carries them between components as a Parcelable.
 * writeToParcel and the Parcel constructor must visit the same eight strings in the same order,
 * because a parcel is read back by position. The CREATOR field is how the platform finds the way
 * to rebuild the object. Subclasses append their own fields after these eight. The content item
 * list lives only in memory and is never written to the parcel.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrevo.moerfinance.core.article.ContentItem;

import java.util.List;

/**
 * Every field is a nullable string, including answerCount, so no numeric parsing happens in this
 * class.
 */
public class Question implements Parcelable {

    private String title;
    private String type;
    private String stockCodes;
    private String topicIds;
    private String description;

    private String answerCount;
    private String id;

    private String questionUrl;

    public Question() {

    }

    /**
     * Each read takes the next string in the parcel. Reordering a line here without the same
     * change in writeToParcel shifts every later value into the wrong setter.
     */
    public Question(Parcel in) {
        setTitle(in.readString());
        setType(in.readString());
        setStockCodes(in.readString());
        setTopicIds(in.readString());
        setDescription(in.readString());
        // id comes before answerCount here and in writeToParcel.
        setId(in.readString());
        setAnswerCount(in.readString());
        setQuestionUrl(in.readString());
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStockCodes() {
        return stockCodes;
    }

    public void setStockCodes(String stockCodes) {
        this.stockCodes = stockCodes;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeString(getType());
        dest.writeString(getStockCodes());
        dest.writeString(getTopicIds());
        dest.writeString(getDescription());
        dest.writeString(getId());
        dest.writeString(getAnswerCount());
        dest.writeString(getQuestionUrl());
    }

    public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    /**
     * Not part of the parcel, so it is null on a copy rebuilt from one.
     */
    private List<ContentItem> contentItems;

    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public void setContentItems(List<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }
}
