/*
 * Holds one brief as a UserInfo, and several interface accessors map onto fields with unrelated
 * names. Its displayContent is derived: setContent copies the text into it, and setTags then puts
 * a "~" in front of each tag's text inside it, so setContent has to come before setTags. The
 * praise flag is shared by isPraised/setPraised and the vote-brief accessors. Equality rests on
 * briefId alone.
 */
package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.userservice.UserInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Brief fills UserInfo, so most accessors keep interface names while reading or writing brief
 * fields; the field each method touches is what counts, not the method name.
 */
public class Brief implements UserInfo {
    private String briefId;
    private String userId;
    private String userName;
    private String portraitUrl;
    private boolean authorFollowed;
    private String time;
    private String bullish;
    private String content;
    private JSONArray extras;
    private boolean hot;
    private String bullishPercent;
    private String marketStatus;
    private boolean praised;
    private String praiseCount;
    private String commentsCount;
    private String feedTime;
    private ArrayList<String> imageUrls;
    /**
     * Reached only through the getWeibo/setIntro pair; no accessor carries this field's own name.
     */
    private String replyCount;
    /**
     * Reached only through getCompany/setAddress.
     */
    private String commentCount;
    /**
     * Reached only through getTitle/setWebsite.
     */
    private String shareCount;
    private List<CommentaryLink> tags;
    private ArrayList<RecommendItem> comments;
    /**
     * Copy of content carrying the "~" markers added by setTags.
     */
    private String displayContent;
    private String subjectName;
    private String subjectUid;
    /**
     * Tag texts already handled by the current setTags call. It is cleared at the start of each
     * call, so a text repeated within one list is marked at most once.
     */
    private Map<String, Boolean> tagChecked = new HashMap<>();

    @Override
    public String getBriefId() {
        return briefId;
    }

    @Override
    public void setBriefId(String briefId) {
        this.briefId = briefId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the same field as getContent; both read content.
     */
    public String getCreateTime() {
        return content;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPortraitUrl() {
        return portraitUrl;
    }

    @Override
    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    @Override
    public boolean isAuthorFollowed() {
        return authorFollowed;
    }

    /**
     * Writes authorFollowed, which isAuthorFollowed reads back.
     */
    @Override
    public void setAuthorFollowed(boolean authorFollowed) {
        this.authorFollowed = authorFollowed;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getBullish() {
        return bullish;
    }

    @Override
    public void setBullish(String bullish) {
        this.bullish = bullish;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
        // Any markers from an earlier setTags are lost here, so setTags has to run again after the
        // content changes.
        this.displayContent = content;
    }

    @Override
    public JSONArray getJsonItems() {
        return extras;
    }

    @Override
    public void setJsonItems(JSONArray jsonItems) {
        this.extras = jsonItems;
    }

    @Override
    public boolean isHot() {
        return hot;
    }

    @Override
    public void setHot(boolean hot) {
        this.hot = hot;
    }

    @Override
    public String getBullishPercent() {
        return bullishPercent;
    }

    @Override
    public void setBullishPercent(String bullishPercent) {
        this.bullishPercent = bullishPercent;
    }

    @Override
    public String getMarketStatus() {
        return marketStatus;
    }

    @Override
    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    /**
     * Reads praised, which is written through setPraised.
     */
    @Override
    public boolean isPraised() {
        return praised;
    }

    @Override
    public String getPraiseCount() {
        return praiseCount;
    }

    @Override
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Reads the same field as isPraised, so the two values can never differ.
     */
    public boolean isVoteBriefChecked() {
        return isPraised();
    }

    /**
     * Goes through setPraised and so writes praised.
     */
    public void setVoteBriefChecked(boolean isVoteBriefChecked) {
        setPraised(isVoteBriefChecked);
    }

    @Override
    public String getCommentsCount() {
        return commentsCount;
    }

    @Override
    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    @Override
    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    @Override
    public String getFeedTime() {
        return feedTime;
    }

    @Override
    public void setFeedTime(String feedTime) {
        this.feedTime = feedTime;
    }

    @Override
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Returns replyCount, the field setIntro writes.
     */
    @Override
    public String getWeibo() {
        return replyCount;
    }

    @Override
    public void setIntro(String intro) {
        this.replyCount = intro;
    }

    /**
     * Returns commentCount, the field setAddress writes.
     */
    @Override
    public String getCompany() {
        return commentCount;
    }

    @Override
    public void setAddress(String address) {
        this.commentCount = address;
    }

    /**
     * Returns shareCount, the field setWebsite writes.
     */
    @Override
    public String getTitle() {
        return shareCount;
    }

    @Override
    public void setWebsite(String title) {
        this.shareCount = title;
    }

    @Override
    public List<CommentaryLink> getTags() {
        return tags;
    }

    @Override
    public void setTags(List<CommentaryLink> tags) {
        this.tags = tags;
        // A null list is stored as null and leaves tagChecked and displayContent as they were.
        if (tags != null) {
            // displayContent is not reset here, so a second setTags with no setContent in between
            // adds another "~" before text that is already marked.
            tagChecked.clear();
            // Only the first qa tag and the first other tag in list order get a marker. Later tags
            // of those two types are recorded but left unmarked.
            boolean firstQAError = true;
            boolean firstOtherError = true;
            for (CommentaryLink item : tags) {
                // Skips a tag whose text was already seen in this list, even when its type
                // differs. For example, tags [X1 (qa), X1 (stock)] mark X1 once, through the first
                // tag.
                if (tagChecked.get(item.getContent()) == null) {
                    if (CommentaryConstants.TAG_QA.equals(item.getObjectType())) {
                        firstQAError = replaceTagMarker(firstQAError, item);
                    } else if (CommentaryConstants.TAG_OTHER.equals(item.getObjectType())) {
                        firstOtherError = replaceTagMarker(firstOtherError, item);
                    } else {
                        // Tags of any other type are always marked. This throws if displayContent
                        // is still null, so setContent or setDisplayContent must run first.
                        displayContent = displayContent.replace(item.getContent(), "~" + item.getContent());
                    }
                    // Recorded even when replaceTagMarker skipped the marker, so a later tag with
                    // the same text cannot be marked either.
                    tagChecked.put(item.getContent(), true);
                }
            }
        }
    }

    /**
     * Marks the item's text only when the flag is true, then always returns false. The caller
     * stores that result, so the next tag of the same type is left alone. String.replace changes
     * every occurrence: content "ab abc" with tag "ab" becomes "~ab ~abc".
     */
    private boolean replaceTagMarker(boolean firstQAError, CommentaryLink item) {
        if (firstQAError) {
            displayContent = displayContent.replace(item.getContent(), "~" + item.getContent());
        }
        return false;
    }

    @Override
    public ArrayList<RecommendItem> getComments() {
        return comments;
    }

    @Override
    public void setComments(ArrayList<RecommendItem> comments) {
        this.comments = comments;
    }

    @Override
    public String getDisplayContent() {
        return displayContent;
    }

    @Override
    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    @Override
    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public String getSubjectUid() {
        return subjectUid;
    }

    @Override
    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Brief brief = (Brief) o;

        // Two briefs whose briefId is null count as equal. The exact class must match, so a
        // subclass instance never equals a Brief. removeAll in CommentaryManager.mergeBriefs
        // matches Brief entries through this method.
        return briefId != null ? briefId.equals(brief.briefId) : brief.briefId == null;
    }
}
