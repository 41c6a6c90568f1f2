/*
 * Holds newsflash data that Gson fills from server JSON, with each field tied to its key by
 * @SerializedName. Newsflash carries the message, its images and an embedded comment list.
 * NewsflashComment can also be written to and rebuilt from an Android Parcel, and compares equal
 * by its comment and object ids alone. The detail presenter reads these objects and changes them
 * in place, for example flipping messageCollect and isPraise and rewriting the praise count after
 * requests.
 */
package com.jalrevo.moerfinance.newsflash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.utils.ObjectUtil;

import java.util.List;

/**
 * Mutable bean: every field has a plain getter and setter with no validation, so any value Gson
 * reads is kept as it is.
 */
public class Newsflash {
    /**
     * Date and time values stay as the raw strings the server sends; nothing here parses or checks
     * them.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("date")
    private String date;
    @SerializedName("source_datetime")
    private String sourceDatetime;
    @SerializedName("date_week_time")
    private String dateWeekTime;
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("message_title")
    private String messageTitle;
    @SerializedName("message_description")
    private String messageDescription;
    @SerializedName("message_pubTime")
    private String messagePubTime;
    @SerializedName("message_recommend")
    private boolean messageRecommend;
    /**
     * Flipped by the presenter's collectNewsflash only after a successful request.
     */
    @SerializedName("message_collect")
    private boolean messageCollect;
    /**
     * Kept as an int, while NewsflashComment stores its praise count as a String.
     */
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("message_images")
    private List<NewsflashImage> messageImages;
    @SerializedName("comment_list")
    private List<NewsflashComment> commentList;
    /**
     * Read by the presenter's checkVipComment to show or hide the comment section.
     */
    @SerializedName("v_comment")
    private boolean isHasVipComment;

    private boolean isExpendInList = false;

    public String getDateWeekTime() {
        return dateWeekTime;
    }

    public void setDateWeekTime(String dateWeekTime) {
        this.dateWeekTime = dateWeekTime;
    }

    public String getSourceDatetime() {
        return sourceDatetime;
    }

    public void setSourceDatetime(String sourceDatetime) {
        this.sourceDatetime = sourceDatetime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageDescription() {
        return messageDescription;
    }

    public void setMessageDescription(String messageDescription) {
        this.messageDescription = messageDescription;
    }

    public String getMessagePubTime() {
        return messagePubTime;
    }

    public void setMessagePubTime(String messagePubTime) {
        this.messagePubTime = messagePubTime;
    }

    public boolean isMessageRecommend() {
        return messageRecommend;
    }

    public void setMessageRecommend(boolean messageRecommend) {
        this.messageRecommend = messageRecommend;
    }

    public boolean getMessageCollect() {
        return messageCollect;
    }

    public void setMessageCollect(boolean messageCollect) {
        this.messageCollect = messageCollect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<NewsflashImage> getMessageImages() {
        return messageImages;
    }

    public void setMessageImages(List<NewsflashImage> messageImages) {
        this.messageImages = messageImages;
    }

    public List<NewsflashComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<NewsflashComment> commentList) {
        this.commentList = commentList;
    }

    public boolean isHasVipComment() {
        return isHasVipComment;
    }

    public void setHasVipComment(boolean hasVipComment) {
        isHasVipComment = hasVipComment;
    }

    public boolean isExpendInList() {
        return isExpendInList;
    }

    public void setExpendInList(boolean expendInList) {
        isExpendInList = expendInList;
    }


    /**
     * One comment. It implements Parcelable so it can be passed in Intents and Bundles, and its
     * identity rests on commentId plus objId.
     */
    public static class NewsflashComment implements Parcelable {
        @SerializedName("user_level")
        private String userLevel;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("comment_id")
        private String commentId;
        @SerializedName("user_portrait_url")
        private String userPortraitUrl;
        @SerializedName("comment_create_time")
        private String commentCreateTime;
        @SerializedName("comment_reply_user_id")
        private String commentReplyUserId;
        /**
         * Praise count as a decimal string; the presenter parses it, adjusts it by one, clamps it
         * at 0 and writes it back as a string.
         */
        @SerializedName("comment_praise_count")
        private String commentPraiseCount;
        @SerializedName("comment_reply_user")
        private String commentReplyUser;
        @SerializedName("comment_content")
        private String commentContent;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("obj_id")
        private String objId;
        /**
         * Whether the current user has praised this comment; the presenter toggles it before the
         * praise request returns and restores it on failure.
         */
        @SerializedName("is_praise")
        private boolean isPraise;
        @SerializedName("date_week_time")
        private String dateWeekTime;

        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, so this
         * public no-arg one keeps plain construction possible.
         */
        public NewsflashComment() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field
         * needs the same change in both, or every later field is read into the wrong slot.
         */
        protected NewsflashComment(Parcel in) {
            userLevel = in.readString();
            userName = in.readString();
            commentId = in.readString();
            userPortraitUrl = in.readString();
            commentCreateTime = in.readString();
            commentReplyUserId = in.readString();
            commentPraiseCount = in.readString();
            commentReplyUser = in.readString();
            commentContent = in.readString();
            userId = in.readString();
            objId = in.readString();
            // The boolean comes back from a byte: any non-zero value reads as true.
            isPraise = in.readByte() != 0;
            dateWeekTime = in.readString();
        }


        public String getDateWeekTime() {
            return dateWeekTime;
        }

        public void setDateWeekTime(String dateWeekTime) {
            this.dateWeekTime = dateWeekTime;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getUserPortraitUrl() {
            return userPortraitUrl;
        }

        public void setUserPortraitUrl(String userPortraitUrl) {
            this.userPortraitUrl = userPortraitUrl;
        }

        public String getCommentCreateTime() {
            return commentCreateTime;
        }

        public void setCommentCreateTime(String commentCreateTime) {
            this.commentCreateTime = commentCreateTime;
        }

        public String getCommentReplyUserId() {
            return commentReplyUserId;
        }

        public void setCommentReplyUserId(String commentReplyUserId) {
            this.commentReplyUserId = commentReplyUserId;
        }

        public String getCommentPraiseCount() {
            return commentPraiseCount;
        }

        public void setCommentPraiseCount(String commentPraiseCount) {
            this.commentPraiseCount = commentPraiseCount;
        }

        public String getCommentReplyUser() {
            return commentReplyUser;
        }

        public void setCommentReplyUser(String commentReplyUser) {
            this.commentReplyUser = commentReplyUser;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public boolean getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }

        /**
         * CREATOR is the static factory the Parcelable contract requires to rebuild single
         * comments and arrays from a Parcel.
         */
        public static final Creator<NewsflashComment> CREATOR = new Creator<NewsflashComment>() {
            @Override
            public NewsflashComment createFromParcel(Parcel in) {
                return new NewsflashComment(in);
            }

            @Override
            public NewsflashComment[] newArray(int size) {
                return new NewsflashComment[size];
            }
        };

        /**
         * Equality ignores content, author and praise state: two comments with the same commentId
         * and objId are equal even if, say, their praise counts differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewsflashComment that = (NewsflashComment) o;
            return ObjectUtil.equalsSafe(commentId, that.commentId) &&
                    ObjectUtil.equalsSafe(objId, that.objId);

        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal comments get equal hash
            // codes; change both methods together.
            return ObjectUtil.computeHashCode(commentId, objId);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userLevel);
            dest.writeString(userName);
            dest.writeString(commentId);
            dest.writeString(userPortraitUrl);
            dest.writeString(commentCreateTime);
            dest.writeString(commentReplyUserId);
            dest.writeString(commentPraiseCount);
            dest.writeString(commentReplyUser);
            dest.writeString(commentContent);
            dest.writeString(userId);
            dest.writeString(objId);
            // Written as a byte, 1 for true and 0 for false, to match the read in the Parcel
            // constructor.
            dest.writeByte((byte) (isPraise ? 1 : 0));
            // dateWeekTime goes last, after the byte, and the constructor reads it in the same
            // position.
            dest.writeString(dateWeekTime);
        }
    }

    /**
     * One entry of message_images, holding only the image URL string.
     */
    public static class NewsflashImage {
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
