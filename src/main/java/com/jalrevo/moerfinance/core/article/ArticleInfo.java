/*
 * Holds one feed entry as plain mutable fields: who acted (id, name, type, portrait), what was
 * done and when, and a set of optional nested parts of different types. Nothing in the class links
 * objType to the parts. Every part stays null until its setter is called, so readers must check
 * both objType and null before using one. Getters and setters pass references through unchanged.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockDetail;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.dynamics.model.AskInfoEntity;
import com.jalrevo.moerfinance.dynamics.model.Divider;
import com.jalrevo.moerfinance.dynamics.model.HotRecommendedEntity;
import com.jalrevo.moerfinance.dynamics.model.UserServiceBatch;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.userservice.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a dynamics feed (and of the article search results): who did what and when
 * (objType names the kind: an article, a commentary, an answer, a studio message, stock news,
 * announcements and reports, a board secretary answer, a divider or a service entrance), with the
 * part that kind carries.
 */
public class ArticleInfo {
    private String objId;
    /**
     * Kept as the raw string the server sent; no value is checked or normalised here.
     */
    private String objType;
    /**
     * The entry's own id, kept apart from objId; the two are set independently and may differ.
     */
    private String id;
    private String portraitUrl;
    private String userId;
    private String userName;
    private String userType;
    /**
     * time and timeStamp are separate strings with no conversion between them; setting one leaves
     * the other unchanged.
     */
    private String time;
    private String timeStamp;
    private String action;
    private String title;
    private String label;
    private String authorName;
    /**
     * A count held as text; it is never parsed here, so a non-numeric value passes through to
     * whoever displays it.
     */
    private String commentsCount;
    /**
     * The list passed in is kept itself, not copied, so later changes to it by the caller show up
     * in this entry.
     */
    private ArrayList<RecommendItem> moerMatcher;
    private AskInfoEntity askInfoEntity;
    /**
     * The article part is typed as UserProfile, the same type ArticleService uses for its list
     * items.
     */
    private UserProfile article;
    private QuestionAndAnswer answer;
    private StudioMessage studioMessage;
    private UserInfo commentary;
    /**
     * Stock data and tag info are independent parts; either can be set without the other.
     */
    private PreferenceStockItem stockTabData;
    private PreferenceStockDetail tagInfo;
    private ArticleSource articlePreview;
    /**
     * Unlike moerMatcher, this is declared as List, so any List implementation can be stored.
     */
    private List<HotRecommendedEntity> hotRecommendedEntities;
    /**
     * Divider and service batch parts remain null unless their setter is called.
     */
    private Divider divider;
    private UserServiceBatch userServiceBatch;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * Returns null on a fresh entry, since there is no constructor that sets a default.
     */
    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Returned as stored text; nothing guarantees it is numeric, so convert it with care.
     */
    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * Returns the stored list itself; adding to or removing from it changes this entry.
     */
    public ArrayList<RecommendItem> getMoerMatcher() {
        return moerMatcher;
    }

    public void setMoerMatcher(ArrayList<RecommendItem> moerMatcher) {
        this.moerMatcher = moerMatcher;
    }

    public AskInfoEntity getAskInfoEntity() {
        return askInfoEntity;
    }

    public void setAskInfoEntity(AskInfoEntity askInfoEntity) {
        this.askInfoEntity = askInfoEntity;
    }

    public UserProfile getArticle() {
        return article;
    }

    public void setArticle(UserProfile article) {
        this.article = article;
    }

    public QuestionAndAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(QuestionAndAnswer answer) {
        this.answer = answer;
    }

    public StudioMessage getStudioMessage() {
        return studioMessage;
    }

    public void setStudioMessage(StudioMessage studioMessage) {
        this.studioMessage = studioMessage;
    }

    public UserInfo getCommentary() {
        return commentary;
    }

    public void setCommentary(UserInfo commentary) {
        this.commentary = commentary;
    }

    public PreferenceStockItem getStockTabData() {
        return stockTabData;
    }

    public void setStockTabData(PreferenceStockItem stockTabData) {
        this.stockTabData = stockTabData;
    }

    public PreferenceStockDetail getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(PreferenceStockDetail tagInfo) {
        this.tagInfo = tagInfo;
    }

    public ArticleSource getArticlePreview() {
        return articlePreview;
    }

    public void setArticlePreview(ArticleSource articlePreview) {
        this.articlePreview = articlePreview;
    }

    /**
     * Returns the live list, or null when none was set.
     */
    public List<HotRecommendedEntity> getHotRecommendedEntities() {
        return hotRecommendedEntities;
    }

    public void setHotRecommendedEntities(List<HotRecommendedEntity> hotRecommendedEntities) {
        this.hotRecommendedEntities = hotRecommendedEntities;
    }

    public Divider getDivider() {
        return divider;
    }

    public void setDivider(Divider divider) {
        this.divider = divider;
    }

    /**
     * Null unless setUserServiceBatch was called; the entry never builds one on demand.
     */
    public UserServiceBatch getUserServiceBatch() {
        return userServiceBatch;
    }

    public void setUserServiceBatch(UserServiceBatch userServiceBatch) {
        this.userServiceBatch = userServiceBatch;
    }
}
