package com.jalrevo.moerfinance.core.ai.model;

import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.model.CommentGroup;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.i.user.UserInfo;
import com.jalrevo.moerfinance.login.model.BaseUser;

import java.util.List;

public class AiUser extends BaseUser implements UserDetail {
    private boolean verified;
    private String state;
    private  int count;
    private  String title;
    private String subtitle;

    private StudioLiveRoom streamData;
    private List<UserInfo> userTags;
    private String avatar;
    private String nickname;
    private String intro;
    private String location;
    private String signature;
    private List<String> images;
    private String praiseCount;
    private String remark;
    private String badge;
    private String medal;

    @Override
    public boolean isVerified() {
        return verified;
    }

    @Override
    public void setSelected(String selected) {
        setVerified(selected.contains(""));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }

        if (!(obj instanceof AiUser)){
            return false;
        }

        AiUser u = (AiUser)obj;

        return getId().equals(u.getId());
    }

    @Override
    public int getLevel() {
        return count;
    }

    @Override
    public void setCount(int i) {
        count = i;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void setStateFlag(boolean state) {
        this.state = state ? "" : "";
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public boolean isFollowed() {
        return "".equals(state);
    }

    @Override
    public StudioLiveRoom getStreamData() {
        return streamData;
    }

    @Override
    public void setStreamData(StudioLiveRoom data) {
        this.streamData = data;
    }
    private CommentGroup detail;
    @Override
    public CommentGroup getDetail() {
        return detail;
    }

    @Override
    public void setDetail(CommentGroup detail) {
        CommentGroup old = this.detail;

        if (old != null) {
            old.setReplies(detail.getReplies());
        } else {
            this.detail = detail;
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public List<UserInfo> getUserTags() {
        return this.userTags;
    }

    @Override
    public void setUserTags(List<UserInfo> tagArray) {
        this.userTags = tagArray;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getIntro() {
        return intro;
    }

    @Override
    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void setLocation(String location) {
        this.location= location;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public List<String> getImages() {
        return images;
    }

    @Override
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public String getPraiseCount() {
        return praiseCount;
    }

    @Override
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getBadge() {
        return badge;
    }

    @Override
    public void setBadge(String badge) {
        this.badge = badge;
    }

    @Override
    public String getMedal() {
        return medal;
    }

    @Override
    public void setMedal(String medal) {
        this.medal = medal;
    }

    private List<String> tags;
    @Override
    public List<String> getTags(){
        return this.tags;
    }

    @Override
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    private  List<CourseItem> courses;

    @Override
    public List<CourseItem> getCourses() {
        return this.courses;
    }

    @Override
    public void setCourses(List<CourseItem> courses) {
        this.courses = courses;
    }

    private boolean	friend;
    @Override
    public boolean isFriend() {
        return this.friend;
    }

    @Override
    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    @Override
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    private String authentication;
    private List<UserInfo> medals;
    private List<UserInfo> services;
    private String ranking;
    private List<String> styles;

    @Override
    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    @Override
    public List<UserInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<UserInfo> medals) {
        this.medals = medals;
    }

    @Override
    public List<UserInfo> getServices() {
        return services;
    }

    public void setServices(List<UserInfo> services) {
        this.services = services;
    }

    @Override
    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    @Override
    public List<String> getStyles() {
        return styles;
    }

    @Override
    public void setStyles(List<String> styles) {
        this.styles = styles;
    }
}
