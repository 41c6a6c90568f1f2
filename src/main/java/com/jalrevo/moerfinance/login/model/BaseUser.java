/*
 * Plain user-profile record behind the UserProfile interface, filled through setters and read back
 * through getters. Most members only store and return a field, with a few exceptions. setSex turns
 * an incoming "M" or "F" code into the Chinese display word, and getSexCode turns that word back
 * into a code. getBalance never hands out an empty balance. getType and setType read and write the
 * writerType field.
 */
package com.jalrevo.moerfinance.login.model;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.user.UserProfile;

import java.util.Map;

public class BaseUser implements UserProfile{
    private String id; //id
    private String nickName; //昵称
    private String portraitUrl; // 头像
    /**
     * Holds the display form produced by setSex, such as "男" or "女", not the code that was passed
     * in.
     */
    private String sex; // 性别
    private String location;
    private String personalDescription; // 个人介绍
    private int fansCount; //粉丝数
    private int followCount; //关注数
    /**
     * Kept as a String, unlike the int fansCount, and returned exactly as stored.
     */
    private String newFansCount; //新粉丝数
    private String writerInterest;//兴趣
    private String writerType; //类型
    private String career;     //职业
    private String company;    //职业单位
    /**
     * Visibility flags for company, career and location are stored as strings and are not
     * interpreted anywhere in this class.
     */
    private String companyIsOpen; //职业单位是否公开
    private String careerIsOpen; //职业是否公开
    private String locationIsOpen; //位置是否公开
    private String specialty; // 擅长领域
    private int articleCount;
    /**
     * May be null or empty until set; getBalance covers that case.
     */
    private String balance;     // 余额

    private String praiseCount; // 获得的赞数

    private String answerCount; //回答数

    private String yield; //收益率

    /**
     * setYields keeps a reference to the caller's map, not a copy, so changes the caller makes
     * later show through getYields.
     */
    private Map<String,String> yields;

    private boolean isShowMessageEntrance;

    // ----- getter & setter ----------------------------------------------------------------------

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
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
    public String getSex() {
        return sex;
    }

    @Override
    public void setSex(String sex) {
        // "M" is checked before "F", so any value containing "M" becomes "男", even one that also
        // contains "F". For example, "M" stores "男" and "F" stores "女". Null, and any string
        // containing neither letter, is stored unchanged.
        if(sex != null && sex.contains("M")){
            this.sex = "男";
        } else if(sex != null && sex.contains("F")){
            this.sex = "女";
        } else {
            this.sex = sex;
        }
    }

    @Override
    public String getSexCode() {
        // Null gives "". Any other value maps to "M" only if it contains "男", so every other
        // stored text, including values that setSex passed through unchanged, reports "F".
        if (sex == null){
            return "";
        } else {
            return sex.contains("男") ? "M" : "F";
        }
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getPersonalDescription() {
        return personalDescription;
    }

    @Override
    public void setPersonalDescription(String personalDescription) {
        this.personalDescription = personalDescription;
    }

    @Override
    public int getFollowCount() {
        return followCount;
    }

    @Override
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    @Override
    public int getFansCount() {
        return fansCount;
    }

    @Override
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    @Override
    public String getNewFansCount() {
        return newFansCount;
    }

    @Override
    public void setNewFansCount(String newFansCount) {
        this.newFansCount = newFansCount;
    }

    @Override
    public String getWriterInterest() {
        return writerInterest;
    }

    @Override
    public void setWriterInterest(String writerInterest) {
        this.writerInterest = writerInterest;
    }

    @Override
    public String getType() {
        return writerType;
    }

    @Override
    public void setType(String writerType) {
        this.writerType = writerType;
    }

    @Override
    public String getCareer() {
        return career;
    }

    @Override
    public void setCareer(String career) {
        this.career = career;
    }

    @Override
    public String getCompany() {
        return company;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public String getCompanyIsOpen() {
        return companyIsOpen;
    }

    @Override
    public void setCompanyIsOpen(String companyIsOpen) {
        this.companyIsOpen = companyIsOpen;
    }

    @Override
    public String getCareerIsOpen() {
        return careerIsOpen;
    }

    @Override
    public void setCareerIsOpen(String careerIsOpen) {
        this.careerIsOpen = careerIsOpen;
    }

    @Override
    public String getLocationIsOpen() {
        return locationIsOpen;
    }

    @Override
    public void setLocationIsOpen(String locationIsOpen) {
        this.locationIsOpen = locationIsOpen;
    }

    @Override
    public int getArticleCount() {
        return articleCount;
    }

    @Override
    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    @Override
    public String getBalance() {
        // When TextViewUtils.isEmptyOrNull reports the stored balance as empty or null, "0" is
        // returned, so callers get a value even before setBalance runs.
        return TextViewUtils.isEmptyOrNull(balance) ? "0" : balance;
    }

    @Override
    public void setBalance(String balance) {
        this.balance = balance;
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
    public String getAnswerCount() {
        return answerCount;
    }

    @Override
    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    @Override
    public String getYield() {
        return yield;
    }

    @Override
    public void setYield(String yield) {
        this.yield = yield;
    }

    @Override
    public Map<String, String> getYields() {
        return yields;
    }

    @Override
    public void setYields(Map<String, String> yields) {
        this.yields = yields;
    }

    @Override
    public String getSpecialty() {
        return specialty;
    }

    @Override
    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    @Override
    public boolean isShowMessageEntrance() {
        return isShowMessageEntrance;
    }

    @Override
    public void setShowMessageEntrance(boolean showMessageEntrance) {
        isShowMessageEntrance = showMessageEntrance;
    }
}
