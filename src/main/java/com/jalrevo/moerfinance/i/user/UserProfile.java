/*
 * The base user record that AuthUserProfile and UserDetail extend: identity, portrait and
 * nickname, sex, counts, location, career and company, description, balance and yields. Counts are
 * split by type: fans, follow and article counts are ints, while praise, new-fans and answer
 * counts are Strings.
 */
package com.jalrevo.moerfinance.i.user;

import java.util.Map;

public interface UserProfile {

    String getType();

    void setType(String type);

    String getId();

    void setId(String id);

    int getFansCount();

    void setFansCount(int fansCount);

    String getSpecialty();

    void setSpecialty(String specialty);

    String getPortraitUrl();

    void setPortraitUrl(String portraitUrl);

    String getNickName();

    void setNickName(String nickName);

    String getSex();

    void setSex(String sex);

    String getWriterInterest();

    void setWriterInterest(String writerInterest);

    /**
     * Yields come both as a String-to-String map and as a single String, each with its own setter.
     */
    Map<String, String> getYields();

    void setYields(Map<String, String> yield);

    String getYield();

    void setYield(String yield);

    String getSexCode();

    String getLocation();

    void setLocation(String location);

    /**
     * Location, career and company each have a paired IsOpen property beside them, held as a
     * String rather than a boolean.
     */
    String getLocationIsOpen();

    void setLocationIsOpen(String locationIsOpen);

    String getCareer();

    void setCareer(String career);

    String getCareerIsOpen();

    void setCareerIsOpen(String careerIsOpen);

    String getCompany();

    void setCompany(String company);

    String getCompanyIsOpen();

    void setCompanyIsOpen(String companyIsOpen);

    String getPersonalDescription();

    void setPersonalDescription(String personalDescription);

    boolean isShowMessageEntrance();

    void setShowMessageEntrance(boolean showMessageEntrance);

    int getFollowCount();

    void setFollowCount(int followCount);

    int getArticleCount();

    void setArticleCount(int articleCount);

    String getPraiseCount();

    void setPraiseCount(String praiseCount);

    String getNewFansCount();

    void setNewFansCount(String newFansCount);

    String getAnswerCount();

    void setAnswerCount(String answerCount);

    String getBalance();

    void setBalance(String balance);
}
