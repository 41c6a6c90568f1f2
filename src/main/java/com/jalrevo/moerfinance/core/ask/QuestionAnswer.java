/*
 * Models one answer to a question: its content, author, adoption and praise flags, timestamps,
 * counters, source and a numeric state. It is carried across process boundaries as a Parcelable.
 * The Parcel constructor and writeToParcel walk the same fixed sequence of nineteen strings and
 * two ints. Identity rests only on the answer id and question id, which equals and hashCode share,
 * so instances can serve as hash keys. The text flags are read through isAdopted and isPraised,
 * and the state code through getAnswerState.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.interfaces.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswer implements Parcelable, Callback {

    private String content;
    private String questionId;
    private String answerId;

    private String authorId;
    private String authorName;
    /**
     * Raw flag text; isAdopted treats "true" or "Y" as adopted.
     */
    private String adoptedFlag;
    private String praised;

    /**
     * Not written to the parcel, so it is null after a parcel round trip.
     */
    private ArrayList<ContentItem> contentItems;

    /**
     * Starts at 1, so isType is true for a new instance until setType(0) is called.
     */
    private int type = 1;

    /**
     * Numeric code decoded by getAnswerState: 1, 2 and 3 have names, and anything else maps to the
     * null state.
     */
    private int state;

    private String createTime;
    private String updateTime;
    private String lastReply;
    private String excerpt;
    private String url;

    private String commentCount;
    private String shareCount;
    private String likeCount;

    private String imageUrl;
    private String sourceName;
    private String sourceUrl;

    /**
     * title, remark, tag, note, extra and reason are set only through their setters and are not in
     * the parcel, so they come back null after a round trip.
     */
    private String title;

    private String remark;
    private String tag;
    private String note;
    private String extra;

    private String reason;
    public QuestionAnswer() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Strings and ints are position-based, so a
     * type mismatch or skipped entry misaligns every field after it.
     */
    public QuestionAnswer(Parcel source) {
        setContent(source.readString());
        setQuestionId(source.readString());
        setAnswerIdValue(source.readString());
        setType(source.readInt());

        setAuthorId(source.readString());
        // The answer id is written a second time after authorId. This read consumes that copy so
        // authorName lines up, and it replaces the earlier value with the same text.
        setAnswerIdValue(source.readString());
        setAuthorName(source.readString());
        setAdoptedFlag(source.readString());
        setPraised(source.readString());
        setCreateTime(source.readString());
        setUpdateTime(source.readString());
        setLastReply(source.readString());
        setExcerpt(source.readString());
        setUrl(source.readString());
        setCommentCount(source.readString());
        setShareCount(source.readString());
        setLikeCount(source.readString());
        setImageUrl(source.readString());
        setSourceName(source.readString());
        setSourceUrl(source.readString());
        setState(source.readInt());
    }

    /**
     * Sets only the two identity fields, which is enough to build a probe for equals or hashCode
     * lookups.
     */
    public QuestionAnswer(String answerId, String questionId) {
        this.answerId = answerId;
        this.questionId = questionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getContent());
        dest.writeString(getQuestionId());
        dest.writeString(getAnswerIdString());
        dest.writeInt(getType());

        dest.writeString(getAuthorId());
        // Second copy of the answer id, matching the second setAnswerIdValue read in the Parcel
        // constructor.
        dest.writeString(getAnswerIdString());
        dest.writeString(getAuthorName());
        dest.writeString(getAdoptedFlag());
        dest.writeString(getPraised());
        dest.writeString(getCreateTime());
        dest.writeString(getUpdateTime());
        dest.writeString(getLastReply());
        dest.writeString(getExcerpt());
        dest.writeString(getUrl());
        dest.writeString(getCommentCount());
        dest.writeString(getShareCount());
        dest.writeString(getLikeCount());
        dest.writeString(getImageUrl());

        dest.writeString(getSourceName());
        dest.writeString(getSourceUrl());
        dest.writeInt(getState());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getType() {
        return type;
    }

    /**
     * Any non-zero type counts, so 1 and -1 both return true.
     */
    public boolean isType() {
        return type != 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAdoptedFlag() {
        return adoptedFlag;
    }

    public void setAdoptedFlag(String adoptedFlag) {
        this.adoptedFlag = adoptedFlag;
    }

    public boolean isAdopted() {
        // Exact, case-sensitive match: "Y" and "true" give true, while "y", "TRUE", "yes" or null
        // give false.
        return "true".equals(adoptedFlag) || "Y".equals(adoptedFlag);
    }

    public String getPraised() {
        return praised;
    }

    public void setPraised(String praised) {
        this.praised = praised;
    }

    /**
     * Stores "true" or "false", the same text isPraised compares against, so a boolean set here
     * reads back unchanged.
     */
    public void setPraised(boolean flag) {
        this.praised = "" + flag;
    }

    public boolean isPraised() {
        // Only the exact text "true" counts; the "Y" form that isAdopted accepts returns false
        // here.
        return "true".equals(praised);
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

    public String getLastReply() {
        return lastReply;
    }

    public void setLastReply(String lastReply) {
        this.lastReply = lastReply;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAnswerIdString() {
        return answerId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static final Parcelable.Creator<QuestionAnswer> CREATOR = new QuestionAnswerCreator();

    public int getState() {
        return state;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public static enum AnswerState {
        QUESTION_STATE_NULL,
        QUESTION_STATE_DRAFT,
        QUESTION_STATE_NORMAL,
        QUESTION_STATE_DELETED;
    }

    public AnswerState getAnswerState() {
        // Example: state 2 gives QUESTION_STATE_NORMAL, while state 0 (the default) or 4 falls
        // through to QUESTION_STATE_NULL.
        return getState() == 1 ? AnswerState.QUESTION_STATE_DRAFT
                : getState() == 2 ? AnswerState.QUESTION_STATE_NORMAL
                : getState() == 3 ? AnswerState.QUESTION_STATE_DELETED
                : AnswerState.QUESTION_STATE_NULL;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof QuestionAnswer) {
            // A null answer id or question id only matches another null one.
            return TextUtils.equals(getAnswerIdString(), ((QuestionAnswer) o).getAnswerIdString()) && TextUtils.equals(getQuestionId(), ((QuestionAnswer) o).getQuestionId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same two ids that equals compares, with null treated as 0, so equal answers
        // always hash equally; with both ids null, 31 * 0 + 0 gives 0.
        int result = answerId != null ? answerId.hashCode() : 0;
        result = 31 * result + (questionId != null ? questionId.hashCode() : 0);
        return result;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setReason(String reason) {

        this.reason = reason;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    public String getReason() {
        return reason;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public void setContentItems(ArrayList<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    /**
     * Both answer id reads in the Parcel constructor go through this setter.
     */
    public void setAnswerIdValue(String answerId) {
        this.answerId = answerId;
    }
}
