/*
 * Declares getters and setters over one article record: related ArticleInfo items, ArticleTag
 * lists, string fields such as body, title, cover and link, boolean flags, a LiveInfo user, an
 * AiUser share and UserDetail comments. Some flags, such as isOpen and isExpanded, have only
 * getters here, and setLabel, setExtra and setPublishTime have only setters.
 */
package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.course.LiveInfo;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

public interface ArticleDetail {


    ArrayList<ArticleInfo> getRelated();

    void setRelated(ArrayList<ArticleInfo> articles);

    void setTags(ArrayList<ArticleTag> tags);

    void setBody(String body);

    boolean isFollowed();

    void setFollowed(boolean isfollow);

    boolean isOpen();

    boolean isLiked();

    boolean isExpanded();

    boolean isSelected();

    boolean isEnabled();

    void setLabel(String label);

    String getAvatar();

    void setAvatar(String c_avatar);

    /**
     * The user is typed as LiveInfo, not UserDetail; setUser and getUser both use LiveInfo, while
     * the comment list uses UserDetail.
     */
    void setUser(LiveInfo course_info);

    LiveInfo getUser();

    boolean isCollected();

    void setCollected(boolean isCollect);

    String getNote();

    void setLiked(boolean isPraise);

    ArrayList<ArticleTag> getTags();

    void setExtra(String recommend_tips);

    String getOrigin();

    String getName();

    String getPrice();

    void setPublishTime(String publishTime);

    void setVisible(boolean isTopic);

    void setCount(String courseCount);

    String getTitle();

    String getSource();

    void setSource(String source);

    void setShare(AiUser recommend_author);

    void setTitleText(String title);

    String getCover();

    void setCover(String cover);

    String getLink();

    String getDescription();

    void setDescription(String description);

    ArrayList<UserDetail> getComments();

    void setComments(ArrayList<UserDetail> comments);

    void setSubtitle(String subtitle);

    String getStatus();

    String getSubtitle();

    AiUser getShare();

    void setLink(String link);
}
