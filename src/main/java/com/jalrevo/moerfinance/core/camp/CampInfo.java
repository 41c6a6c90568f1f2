package com.jalrevo.moerfinance.core.camp;

import com.jalrevo.moerfinance.i.article.ArticleInfo;

/**
 * Camp list item exposed through the ArticleInfo interface. Several accessors read or write a
 * field other than the one their name suggests, for example getTitle returns id and getCover
 * returns tutorialId. Callers must use the same accessor pair on both sides.
 */
public class CampInfo implements ArticleInfo {

    private String id;
    private String url;
    private String trial;
    private String tutorialId;
    private String title;
    private String cover;
    private String index;
    private String endTime;
    private String price;
    private String remark;
    private String note;
    private boolean joined;
    private boolean purchased;
    private boolean bought;
    private String teacher;
    private boolean finished;
    private boolean free;
    private String payStatus;
    private String campType;
    private String readable;

    @Override
    public String getTitle() {
        return id;
    }

    @Override
    public void setTitle(String title) {
        this.id = title;
    }

    @Override
    public String getSummary() {
        return url;
    }

    @Override
    public void setSummary(String summary) {
        this.url = summary;
    }

    @Override
    public String getAuthor() {
        return cover;
    }

    @Override
    public void setAuthor(String author) {
        this.cover = author;
    }

    @Override
    public String getCover() {
        return tutorialId;
    }

    @Override
    public void setCover(String cover) {
        this.tutorialId = cover;
    }

    @Override
    public String getDate() {
        return title;
    }

    @Override
    public void setDate(String date) {
        this.title = date;
    }

    @Override
    public String getUrl() {
        return index;
    }

    @Override
    public void setUrl(String url) {
        this.index = url;
    }

    @Override
    public String getColumn() {
        return endTime;
    }

    @Override
    public void setColumn(String column) {
        this.endTime = column;
    }

    @Override
    public String getCategory() {
        return price;
    }

    @Override
    public void setCategory(String category) {
        this.price = category;
    }

    @Override
    public boolean isPraised() {
        return bought;
    }

    @Override
    public void setPraiseCount(String praiseCount) {
        // Only the exact strings "true" or "Y" set bought. Null, "false", "N" and any other text
        // clear it.
        this.bought = "true".equals(praiseCount) || "Y".equals(praiseCount);
    }

    @Override
    public void setPraised(boolean praised) {
        this.bought = praised;
    }

    @Override
    public void setSelected(boolean selected) {
        // Writes the same bought flag as setPraiseCount, so whichever of the two is called last
        // wins.
        this.bought = selected;
    }

    @Override
    public String getReadCount() {
        return trial;
    }

    @Override
    public void setReadCount(String readCount) {
        this.trial = readCount;
    }

    @Override
    public boolean isCollected() {
        return free;
    }

    @Override
    public void setCollected(boolean free) {
        this.free = free;
    }

    @Override
    public String getShareUrl() {
        return teacher;
    }

    @Override
    public void setCollectCount(String collectCount) {
        this.teacher = collectCount;
    }

    @Override
    public boolean isFree() {
        return finished;
    }

    /**
     * Only "Y" or "true" count as finished; null or any other text counts as not finished.
     */
    public void setFinishedFromText(String finished) {
        this.finished = "Y".equals(finished) || "true".equals(finished);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getContent() {
        return readable;
    }

    @Override
    public void setComment(String comment) {
        this.readable = comment;
    }

    @Override
    public boolean isVip() {
        // Reads readable through getContent. Only an exact "1" is VIP, and a null readable gives
        // false.
        return "1".equals(getContent());
    }

    @Override
    public String getTime() {
        // The value is recomputed from purchased and joined on every call, replacing anything
        // stored by setContent. Purchased and joined gives "2", purchased only gives "1", and not
        // purchased gives "0" whatever joined is.
        payStatus = isJoined() ? "2" : "1";
        payStatus = isPurchased() ? payStatus : "0";
        return payStatus;
    }

    @Override
    public void setContent(String content) {
        this.payStatus = content;
    }

    @Override
    public String getId() {
        return campType;
    }

    @Override
    public void setIcon(String icon) {
        this.campType = icon;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
