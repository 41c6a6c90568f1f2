/*
 * Carries one camp list item as ArticleInfo, with each interface accessor bound to a private
 * field, plus the class's own joined, purchased, finished, note and remark accessors. Most methods
 * store or return a field unchanged; the exceptions turn text into booleans (setBoughtFromText,
 * setFinishedFromText, isReadable) and derive a pay status from joined and purchased in getTime.
 * CampArticleInfo extends this class and adds article fields on top.
 */
package com.jalrevo.moerfinance.core.camp;

import com.jalrevo.moerfinance.i.article.ArticleInfo;

/**
 * Camp list item exposed through the ArticleInfo interface. Several accessors read or write a
 * field other than the one their name suggests, for example getTitle returns id and getDate
 * returns title. Callers must use the same accessor pair on both sides.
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
    /**
     * purchased feeds only getTime, while bought backs isBought; the two flags are independent.
     */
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

    /**
     * Returns url, written by setSummary.
     */
    @Override
    public String getSummary() {
        return url;
    }

    @Override
    public void setSummary(String summary) {
        this.url = summary;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String getTutorialId() {
        return tutorialId;
    }

    @Override
    public void setTutorialId(String tutorialId) {
        this.tutorialId = tutorialId;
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
    public String getIndex() {
        return index;
    }

    @Override
    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Returns endTime, written by setColumn.
     */
    @Override
    public String getColumn() {
        return endTime;
    }

    @Override
    public void setColumn(String column) {
        this.endTime = column;
    }

    /**
     * Returns price, written by setCategory.
     */
    @Override
    public String getCategory() {
        return price;
    }

    @Override
    public void setCategory(String category) {
        this.price = category;
    }

    @Override
    public boolean isBought() {
        return bought;
    }

    @Override
    public void setBoughtFromText(String bought) {
        // Only the exact strings "true" or "Y" set bought. Null, "false", "N" and any other text
        // clear it.
        this.bought = "true".equals(bought) || "Y".equals(bought);
    }

    @Override
    public void setBought(boolean bought) {
        this.bought = bought;
    }

    @Override
    public void setSelected(boolean selected) {
        // Writes the same bought flag as setBoughtFromText, so whichever of the two is called last
        // wins.
        this.bought = selected;
    }

    @Override
    public String getTrial() {
        return trial;
    }

    @Override
    public void setTrial(String trial) {
        this.trial = trial;
    }

    /**
     * Returns the free field, which setCollected writes.
     */
    @Override
    public boolean isCollected() {
        return free;
    }

    @Override
    public void setCollected(boolean free) {
        this.free = free;
    }

    /**
     * Returns teacher, written by setCollectCount.
     */
    @Override
    public String getShareUrl() {
        return teacher;
    }

    @Override
    public void setCollectCount(String collectCount) {
        this.teacher = collectCount;
    }

    /**
     * Returns finished, written by setFinished or setFinishedFromText.
     */
    @Override
    public boolean isFree() {
        return finished;
    }

    /**
     * Accepts only "Y" or "true"; null and any other text give false.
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
    public String getReadable() {
        return readable;
    }

    @Override
    public void setReadable(String readable) {
        this.readable = readable;
    }

    @Override
    public boolean isReadable() {
        // Reads readable through getReadable. Only an exact "1" is readable, and a null readable gives
        // false.
        return "1".equals(getReadable());
    }

    /**
     * Recomputes payStatus on each call from joined and purchased and stores it: not purchased
     * gives "0" whatever joined is, purchased and joined gives "2", purchased but not joined gives
     * "1". A value stored by setContent is therefore replaced on the next call.
     */
    @Override
    public String getTime() {
        payStatus = isJoined() ? "2" : "1";
        payStatus = isPurchased() ? payStatus : "0";
        return payStatus;
    }

    @Override
    public void setContent(String content) {
        this.payStatus = content;
    }

    /**
     * Returns campType, written by setIcon.
     */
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
