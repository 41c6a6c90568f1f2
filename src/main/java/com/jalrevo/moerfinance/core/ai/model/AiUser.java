/*
 * Holds one user's profile fields and exposes them under its own accessor names and under
 * UserDetail's names. Most UserDetail methods forward to the own accessors, so both sets of names
 * read and write the same fields. A few setters convert text on the way in: setSelected turns a
 * string into the verified flag, and setLevel turns one into the level count. The comment group is
 * merged rather than replaced: the first group stored is kept, and later ones only pass their
 * replies into it. Equality rests on the id inherited from BaseUser.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.model.CommentGroup;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.i.user.UserInfo;
import com.jalrevo.moerfinance.login.model.BaseUser;

import java.util.List;

public class AiUser extends BaseUser implements UserDetail {
    /**
     * Written only by setVerified, either directly or through setSelected and setFollowState;
     * isVerified reads it.
     */
    private boolean verified;
    private String state;
    /**
     * Backs the UserDetail level: getLevel returns it, setCount stores an int as given, and
     * setLevel(String) parses text into it.
     */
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

    /**
     * Only the exact string "1" turns the flag on. Any other text, null included, turns it off,
     * because the literal is the receiver of equals.
     */
    public void setSelected(String selected) {
        setVerified("1".equals(selected));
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

        // Two users match when their BaseUser ids are equal, and null or non-AiUser objects never
        // match. This object's getId() must be non-null, or equals throws NullPointerException; a
        // null id on the other side just fails to match.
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

    public String getState() {
        return state;
    }

    public void setStateFlag(boolean state) {
        this.state = state ? "" : "";
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public boolean isFollowed() {
        return "".equals(state);
    }

    public StudioLiveRoom getStreamData() {
        return streamData;
    }

    public void setStreamData(StudioLiveRoom data) {
        this.streamData = data;
    }
    /**
     * Read through getDetail and getCommentGroup, and assigned only in the else branch of
     * setDetail.
     */
    private CommentGroup detail;
    public CommentGroup getDetail() {
        return detail;
    }

    public void setDetail(CommentGroup detail) {
        // The first group passed while none is held is stored and then kept. Later calls copy only
        // the new group's replies into the stored object, so anyone holding it sees them, and the
        // rest of the passed group is dropped. Once a group is stored, passing null throws
        // NullPointerException at detail.getReplies().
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

    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<UserInfo> getUserTags() {
        return this.userTags;
    }

    public void setUserTags(List<UserInfo> tagArray) {
        this.userTags = tagArray;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntro() {
        return intro;
    }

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

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<String> getImages() {
        return images;
    }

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getMedal() {
        return medal;
    }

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
    public boolean isFriend() {
        return this.friend;
    }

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

    // UserDetail under the names it declares; the fields are the ones above.

    private String address;
    private String city;
    private String updateTime;

    @Override
    public StudioLiveRoom getLiveRoom() {
        // The live-room alias shares streamData, so setLiveRoom and setStreamData overwrite each
        // other.
        return getStreamData();
    }

    @Override
    public void setLiveRoom(StudioLiveRoom liveRoom) {
        setStreamData(liveRoom);
    }

    @Override
    public CommentGroup getCommentGroup() {
        return getDetail();
    }

    @Override
    public void setCommentGroup(CommentGroup group) {
        // Goes through setDetail, so the same rule applies here: keep the first group and merge
        // the replies of later ones.
        setDetail(group);
    }

    @Override
    public List<UserInfo> getInfos() {
        // Infos and user tags are one list field; the reference is stored and returned as given.
        return getUserTags();
    }

    @Override
    public void setInfos(List<UserInfo> infolist) {
        setUserTags(infolist);
    }

    @Override
    public List<String> getAvatars() {
        // Avatars are the images list, so setAvatars and setImages replace each other's value.
        return getImages();
    }

    @Override
    public void setAvatars(List<String> avatars) {
        setImages(avatars);
    }

    @Override
    public boolean isAuthorized() {
        // Authorization is the friend flag, so setAuthorized and setFriend write the same boolean.
        return isFriend();
    }

    @Override
    public void setAuthorized(boolean authorized) {
        setFriend(authorized);
    }

    @Override
    public void setFollowed(boolean followed) {
        setStateFlag(followed);
    }

    @Override
    public void setFollowState(String state) {
        // Routes through setSelected, so "1" makes isVerified return true and any other value
        // makes it false; state and getStatus are not touched.
        setSelected(state);
    }

    @Override
    public String getStatus() {
        // Returns state exactly as setState or setStateFlag last wrote it.
        return getState();
    }

    @Override
    public String getIcon() {
        return getAvatar();
    }

    @Override
    public void setIcon(String icon) {
        setAvatar(icon);
    }

    @Override
    public String getDescription() {
        // setDescription and setBio both write intro, and the last call wins; getIntro and
        // getDescription read it back.
        return getIntro();
    }

    @Override
    public void setDescription(String desc) {
        setIntro(desc);
    }

    @Override
    public void setBio(String bio) {
        setIntro(bio);
    }

    @Override
    public String getAlias() {
        // The alias is stored in remark and the headline below in badge, so each pair of names
        // shares one field.
        return getRemark();
    }

    @Override
    public void setAlias(String alias) {
        setRemark(alias);
    }

    @Override
    public String getHeadline() {
        return getBadge();
    }

    @Override
    public void setHeadline(String headline) {
        setBadge(headline);
    }

    @Override
    public String getGender() {
        // Reads the value from BaseUser's getSex rather than from a field of this class.
        return getSex();
    }

    @Override
    public void setLevel(String level) {
        // Trims the text and parses it as a base-10 int. Any RuntimeException falls back to 0:
        // null (trim throws NullPointerException), non-numeric text, and numbers outside int
        // range. For example " 12 " stores 12, while "12.5", "abc" or "3000000000" store 0.
        try {
            setCount(Integer.parseInt(level.trim()));
        } catch (RuntimeException e) {
            setCount(0);
        }
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }
}
