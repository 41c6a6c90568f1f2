/*
 * Models a training camp's detail page as an ArticleDetail, so code written against that interface
 * can show a camp. Most interface accessors are mapped onto camp fields whose meaning differs from
 * the method name, and a few fields can be reached through two accessor pairs. The only derived
 * value is the discount, which getDiscount computes from the sale and original prices when none
 * was stored; every other method stores or returns a field as it is.
 */
package com.jalrevo.moerfinance.core.camp;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.course.LiveInfo;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.i.article.ArticleInfo;
import com.jalrevo.moerfinance.i.article.ArticleTag;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 训练营详情
 */
public class CampDetail implements ArticleDetail {
    public static final String STATUS_ONE = "1";
    public static final String STATUS_TWO = "2";
    public static final String STATUS_THREE = "3";

    /**
     * Holds the camp id; it is read and written only through getName and setName.
     */
    private String campId;
    private String subtitle;
    private String promotionTime;

    /**
     * The camp's teacher, exposed through getShare and setShare.
     */
    private AiUser teacher;

    /**
     * Header picture, stored by setPrice and returned by getPrice.
     */
    private String headImage;
    /**
     * Shared by getOriginalPrice/setOriginalPrice and getCover/setCover, so a write through either
     * pair is seen by both getters and by the discount calculation.
     */
    private String originalPrice;
    /**
     * Read raw by getLink and, when non-empty, by getDiscount; setDiscount and setLink both write
     * it.
     */
    private String discount;
    private String sales;
    private String count;

    private String category;
    private String level;
    private String region;
    private String tag;

    private boolean hot;
    private boolean recommended;
    private boolean vip;
    private boolean collected;

    /**
     * The setters for these lists and for info keep the caller's object itself, so later changes
     * to a list passed in show through the matching getter.
     */
    private ArrayList<ArticleInfo> chapters;
    private ArrayList<ArticleTag> lessons;
    private ArrayList<UserDetail> comments;
    private LiveInfo info;

    private String campName;
    private String summary;
    private String salePrice;
    /**
     * Stored by setStatus and returned by getStatus as given.
     */
    private String promotionStatus;
    private String body;
    private String label;
    private String note;
    private String extra;
    private String origin;
    private String publishTime;
    private boolean followed;
    private boolean liked;
    private boolean visible;
    private boolean following;
    private boolean shareReward;
    private boolean rewarded;
    private boolean purchased;

    @Override
    public String getName() {
        return campId;
    }

    public void setName(String name) {
        this.campId = name;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns promotionTime, stored by setDescription.
     */
    @Override
    public String getDescription() {
        return promotionTime;
    }

    @Override
    public void setDescription(String description) {
        this.promotionTime = description;
    }

    @Override
    public AiUser getShare() {
        return teacher;
    }

    @Override
    public void setShare(AiUser teacher) {
        this.teacher = teacher;
    }

    @Override
    public String getPrice() {
        return headImage;
    }

    public void setPrice(String price) {
        this.headImage = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Returns the stored discount when it is non-empty; TextUtils.isEmpty treats both null and ""
     * as empty, and only then is a value computed from the two prices. The computed value is not
     * stored, so every call with an empty discount repeats the calculation.
     */
    public String getDiscount() {
        if (TextUtils.isEmpty(discount)) {
            try {
                // Both prices go through Double.parseDouble: a null price throws
                // NullPointerException, text that is not a number throws NumberFormatException,
                // and an original price of 0 makes divide throw ArithmeticException. Each of these
                // lands in the catch, which prints the stack trace and falls through to return the
                // empty stored discount.
                BigDecimal b1 = new BigDecimal(Double.parseDouble(getOriginalPrice()));
                BigDecimal b2 = new BigDecimal(Double.parseDouble(getSource()));
                // Scaling by ten before dividing yields a whole-number rate; a sale price of 35
                // over an original price of 100 gives 350 / 100 = 3.5, which half-up rounding
                // turns into 4.
                BigDecimal b3 = b2.multiply(new BigDecimal("10"));
                // The result is the sale price times ten divided by the original price, rounded half
                // up to a whole number. For example, sale price 80 and original price 100 give 800 / 100 = 8.
                return b3.divide(b1, 0, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when a discount was stored or when the calculation failed, in which case this is
        // null or empty.
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getCount() {
        return count;
    }

    @Override
    public void setCount(String count) {
        this.count = count;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public ArrayList<ArticleInfo> getRelated() {
        return chapters;
    }

    @Override
    public void setRelated(ArrayList<ArticleInfo> chapters) {
        this.chapters = chapters;
    }

    @Override
    public ArrayList<ArticleTag> getTags() {
        return lessons;
    }

    @Override
    public void setTags(ArrayList<ArticleTag> lessons) {
        this.lessons = lessons;
    }

    @Override
    public ArrayList<UserDetail> getComments() {
        return comments;
    }

    @Override
    public void setComments(ArrayList<UserDetail> comments) {
        this.comments = comments;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public LiveInfo getUser() {
        return info;
    }

    @Override
    public void setUser(LiveInfo info) {
        this.info = info;
    }

    @Override
    public boolean isCollected() {
        return collected;
    }

    @Override
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    // The camp screens read the id as getName, the camp's name as getAvatar, its summary as
    // getTitle, the header picture as getPrice, the price asked as getSource, the price before a
    // promotion as getCover, the promotion's discount as getLink and its time as getDescription.

    @Override
    public String getAvatar() {
        return campName;
    }

    @Override
    public void setAvatar(String campName) {
        this.campName = campName;
    }

    @Override
    public String getTitle() {
        return summary;
    }

    @Override
    public void setTitleText(String summary) {
        this.summary = summary;
    }

    /**
     * This sale price is the one getDiscount divides by the original price; setSource is its only
     * writer.
     */
    @Override
    public String getSource() {
        return salePrice;
    }

    @Override
    public void setSource(String salePrice) {
        this.salePrice = salePrice;
    }

    @Override
    public String getCover() {
        return originalPrice;
    }

    @Override
    public void setCover(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Returns the stored discount without the calculation getDiscount does, so with no stored
     * discount getLink gives null or "" while getDiscount may give a computed rate.
     */
    @Override
    public String getLink() {
        return discount;
    }

    @Override
    public void setLink(String discount) {
        this.discount = discount;
    }

    @Override
    public String getStatus() {
        return promotionStatus;
    }

    public void setStatus(String statusText) {
        this.promotionStatus = statusText;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public boolean isFollowed() {
        return followed;
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    @Override
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Whether the reader follows the camp's writer. */
    @Override
    public boolean isOpen() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /** Whether sharing the camp earns a coupon. */
    @Override
    public boolean isExpanded() {
        return shareReward;
    }

    public void setShareReward(boolean shareReward) {
        this.shareReward = shareReward;
    }

    /** Whether the reader already took the coupon for sharing. */
    @Override
    public boolean isSelected() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /** Whether the reader bought the camp. */
    @Override
    public boolean isEnabled() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
