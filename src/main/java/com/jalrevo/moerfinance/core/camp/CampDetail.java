package com.jalrevo.moerfinance.core.camp;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.course.LiveInfo;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.i.article.ArticleInfo;
import com.jalrevo.moerfinance.i.article.ArticleTag;
import com.jalrevo.moerfinance.i.user.UserDetail;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 训练营详情
 */
public class CampDetail implements ArticleDetail {
    public static final String STATUS_ONE = "1";
    public static final String STATUS_TWO = "2";
    public static final String STATUS_THREE = "3";

    private String name;
    private String subtitle;
    private String description;

    private AiUser teacher;

    private String price;
    private String originalPrice;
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

    private ArrayList<ArticleInfo> chapters;
    private ArrayList<ArticleTag> lessons;
    private ArrayList<UserDetail> comments;
    private LiveInfo info;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public AiUser getTeacher() {
        return teacher;
    }

    @Override
    public void setTeacher(AiUser teacher) {
        this.teacher = teacher;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String getOriginalPrice() {
        return originalPrice;
    }

    @Override
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public String getDiscount() {
        // The derived value is used only when no discount was supplied (null or empty). A supplied
        // discount is returned as is.
        if (TextUtils.isEmpty(discount)) {
            try {
                // Values are parsed through double before being wrapped, so the decimal carries
                // the double's binary expansion rather than the original text.
                BigDecimal b1 = new BigDecimal(Double.parseDouble(getOriginalPrice()));
                BigDecimal b2 = new BigDecimal(Double.parseDouble(getSales()));
                BigDecimal b3 = b1.multiply(new BigDecimal("10"));
                // The result is the original price times ten divided by sales, rounded half up to
                // a whole number. For example, original price 80 and sales 100 give 800 / 100 = 8.
                return b3.divide(b2, 0, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return discount;
    }

    @Override
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @Override
    public String getSales() {
        return sales;
    }

    @Override
    public void setSales(String sales) {
        this.sales = sales;
    }

    @Override
    public String getCount() {
        return count;
    }

    @Override
    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public boolean isHot() {
        return hot;
    }

    @Override
    public void setHot(boolean hot) {
        this.hot = hot;
    }

    @Override
    public boolean isRecommended() {
        return recommended;
    }

    @Override
    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    @Override
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public ArrayList<ArticleInfo> getChapters() {
        return chapters;
    }

    @Override
    public void setChapters(ArrayList<ArticleInfo> chapters) {
        this.chapters = chapters;
    }

    @Override
    public ArrayList<ArticleTag> getLessons() {
        return lessons;
    }

    @Override
    public void setLessons(ArrayList<ArticleTag> lessons) {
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

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public LiveInfo getLiveInfo() {
        return info;
    }

    @Override
    public void setLiveInfo(LiveInfo info) {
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
}
