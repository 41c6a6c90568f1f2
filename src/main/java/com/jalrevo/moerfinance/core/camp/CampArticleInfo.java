/*
 * Holds one camp article as shown to a reader, adding to the list-item fields inherited from
 * CampInfo the article body, neighbour ids, video link, like and read data and the camp, tutorial,
 * share, buy and phone values. The ArticleDraft methods are backed by article fields, and a getter
 * and the setter that feeds it often carry different names, so a value written through one draft
 * setter is only seen through its paired getter. Apart from isVideoArticle, nothing here validates
 * or derives a value; every field is stored and returned as given.
 */
package com.jalrevo.moerfinance.core.camp;

import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.i.article.ArticleDraft;

/**
 * 训练营文章
 */
public class CampArticleInfo extends CampInfo implements ArticleDraft {

    /**
     * Compared with articleType in isVideoArticle; an int field starts at 0, so an object whose
     * type was never set is not a video article.
     */
    private static final int TYPE_VIDEO_ARTICLE = 1;

    private ArticleDetail article;
    private String summary;
    private String content;
    private String comment;
    private String nextId;
    private String previousId;
    private String videoUrl;
    private String lastFlag;
    private int readCount;
    private int articleType;
    private boolean liked;
    /**
     * Read by isFinished and written only by setFinished2; the inherited setFinished writes a
     * separate CampInfo field that isFinished never reads.
     */
    private boolean finished2;
    private String campId;
    private String campName;
    private String tutorialName;
    private String shareStatus;
    private String likeCount;
    private String buyStatus;
    private String phone;

    @Override
    public ArticleDetail getDraftArticle() {
        return article;
    }

    @Override
    public void setDraftArticle(ArticleDetail article) {
        this.article = article;
    }

    /**
     * Returns nextId, which is written by setDraftTitle; getDraftTitle in turn reads videoUrl.
     */
    @Override
    public String getDraftAuthor() {
        return nextId;
    }

    @Override
    public void setDraftTitle(String draftTitle) {
        this.nextId = draftTitle;
    }

    @Override
    public String getDraftDate() {
        // Returns previousId, written by setDraftSummary.
        return previousId;
    }

    @Override
    public void setDraftSummary(String draftSummary) {
        this.previousId = draftSummary;
    }

    public String getComment() {
        return comment;
    }

    public void setComment2(String comment) {
        this.comment = comment;
    }

    /**
     * Reads this class's own summary field, which is separate from the field behind the inherited
     * getSummary.
     */
    public String getTutorialSummary() {
        return summary;
    }

    public void setTutorialSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getDraftTitle() {
        return videoUrl;
    }

    @Override
    public void setDraftBody(String draftBody) {
        this.videoUrl = draftBody;
    }

    public boolean isFinished() {
        return finished2;
    }

    public void setFinished2(boolean finished) {
        this.finished2 = finished;
    }

    /**
     * content is written through setDraftAuthor, the only method here that stores it.
     */
    @Override
    public String getDraftContent() {
        return content;
    }

    @Override
    public boolean isDraftSaved() {
        return liked;
    }

    @Override
    public void setDraftSaved(boolean draftSaved) {
        this.liked = draftSaved;
    }

    @Override
    public int getDraftStatus() {
        return readCount;
    }

    @Override
    public void setDraftStatus(int draftStatus) {
        this.readCount = draftStatus;
    }

    /**
     * Returns lastFlag, written by setDraftDate.
     */
    @Override
    public String getDraftCover() {
        return lastFlag;
    }

    @Override
    public void setDraftDate(String draftDate) {
        this.lastFlag = draftDate;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public boolean isVideoArticle() {
        return articleType == TYPE_VIDEO_ARTICLE;
    }

    @Override
    public void setDraftAuthor(String draftAuthor) {
        this.content = draftAuthor;
    }

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public String getTutorialName() {
        return tutorialName;
    }

    public void setTutorialName(String tutorialName) {
        this.tutorialName = tutorialName;
    }

    /** "1" once the reader has shared the tutorial for its coupon, "0" before. */
    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
