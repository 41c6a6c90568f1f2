/*
 * Accessors for a content item: author fields, text, times, bullish figures, praise and comment
 * counts, image URLs, tags, related comments and raw JSON items. Counts and percentages are
 * Strings, and booleans use the is prefix. Values set through setIntro, setAddress and setWebsite
 * cannot be read back through this interface. getTitle, getWeibo and getCompany have no setter
 * here.
 */
package com.jalrevo.moerfinance.userservice;

import com.jalrevo.moerfinance.core.commentary.CommentaryLink;
import com.jalrevo.moerfinance.core.p.RecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface UserInfo {
    String getTitle();

    String getSubjectUid();

    String getBriefId();

    void setBriefId(String briefId);

    /**
     * Takes an ArrayList specifically, matching getImageUrls, so another List type must be copied
     * into an ArrayList first.
     */
    void setImageUrls(ArrayList<String> classVertex);

    void setTags(List<CommentaryLink> jsonArray);

    void setJsonItems(JSONArray jsonArray);

    void setAuthorFollowed(boolean authorFollowed);

    String getUserId();

    void setUserId(String userId);

    void setComments(ArrayList<RecommendItem> service);

    void setHot(boolean hot);

    void setUserName(String userName);

    String getUserName();

    void setPortraitUrl(String portraitUrl);

    void setPraised(boolean praised);

    String getPortraitUrl();

    void setTime(String time);

    void setBullish(String bullish);

    boolean isAuthorFollowed();

    String getTime();

    void setContent(String content);

    String getBullish();

    void setBullishPercent(String bullishPercent);

    String getContent();

    void setMarketStatus(String marketStatus);

    JSONArray getJsonItems();

    void setPraiseCount(String praiseCount);

    void setCommentsCount(String commentsCount);

    boolean isHot();

    String getBullishPercent();

    void setFeedTime(String feedTime);

    String getMarketStatus();

    void setIntro(String type);

    void setAddress(String dataCacheFilename);

    boolean isPraised();

    String getPraiseCount();

    void setWebsite(String depend);

    void setDisplayContent(String displayContent);

    String getCommentsCount();

    void setSubjectName(String subjectName);

    String getFeedTime();

    void setSubjectUid(String subjectUid);

    ArrayList<String> getImageUrls();

    String getWeibo();

    String getCompany();

    List<CommentaryLink> getTags();

    ArrayList<RecommendItem> getComments();

    String getDisplayContent();

    String getSubjectName();
}
