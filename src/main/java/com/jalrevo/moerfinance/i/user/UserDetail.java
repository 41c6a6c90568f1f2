/*
 * A full user record that extends UserProfile with verification and authorization flags, follow
 * state, level, location, tags, avatars, courses, a live room, a comment group and the
 * personal-page extras. Most properties come as getter/setter pairs, but several are one-sided.
 * setLevel takes a String while getLevel returns an int, and getGender, getSignature, getStatus
 * and getUpdateTime have no setter.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.model.CommentGroup;

import java.util.List;

public interface UserDetail extends UserProfile {

    boolean isVerified();

    void setVerified(boolean status);

    void setBio(String bio);

    boolean isAuthorized();

    void setAuthorized(boolean authorized);

    void setLevel(String level);

    String getHeadline();

    void setHeadline(String headline);

    void setDescription(String desc);

    String getDescription();

    /**
     * Returns an int, although setLevel takes a String.
     */
    int getLevel();

    void setCount(int count);

    void setFollowed(boolean followed);

    String getAddress();

    void setAddress(String address);

    void setAvatars(List<String> avatars);

    String getGender();

    /**
     * The follow state is set as a String here, separate from the boolean setFollowed flag.
     */
    void setFollowState(String state);

    @Override
    void setPraiseCount(String praiseCount);

    boolean isFollowed();

    String getTitle();

    StudioLiveRoom getLiveRoom();

    void setTags(List<String> tags);

    List<UserInfo> getInfos();

    void setLiveRoom(StudioLiveRoom liveRoom);

    void setTitle(String title);

    String getCity();

    void setSubtitle(String subtitle);

    void setInfos(List<UserInfo> infolist);

    CommentGroup getCommentGroup();

    void setCommentGroup(CommentGroup group);

    void setNickname(String nickname);

    List<String> getTags();

    String getUpdateTime();

    void setCity(String city);

    @Override
    String getPraiseCount();

    void setIcon(String icon);

    String getSignature();

    String getIcon();

    List<CourseItem> getCourses();

    String getStatus();

    String getAlias();

    void setAlias(String alias);

    void setCourses(List<CourseItem> courses);

    List<String> getAvatars();

    /**
     * The personal page's extras: the verified title, medals, paid services, the income ranking
     * (HTML) and the investment styles.
     */
    String getAuthentication();

    List<UserInfo> getMedals();

    List<UserInfo> getServices();

    String getRanking();

    List<String> getStyles();

    void setStyles(List<String> styles);
}
