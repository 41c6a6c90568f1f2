/*
 * Gson model of the service detail response: the author name plus one optional section each for
 * courses, the article packet and paid Q&A, each mapped from the JSON key in its annotation. The
 * sections and their fields can only be read from outside. Only the packet's welfare entries can
 * be changed, through their ItemInfo setters. Figures such as article, answer and zan arrive as
 * strings and are kept as text.
 */
package com.jalrevo.moerfinance.personal.model;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.model.ItemInfo;

import java.util.List;

/**
 * An author's paid services as the service detail page shows them: courses, the monthly article
 * packet and paid Q&A. A section the author does not offer is absent (null).
 */
public class PersonalServiceDetailInfo {

    @SerializedName("authorName")
    private String authorName;
    @SerializedName("course")
    private CourseBean course;
    @SerializedName("packet")
    private PacketBean packet;
    @SerializedName("qa")
    private QaBean qa;

    public String getAuthorName() {
        return authorName;
    }

    public CourseBean getCourse() {
        return course;
    }

    public PacketBean getPacket() {
        return packet;
    }

    public QaBean getQa() {
        return qa;
    }

    /**
     * Course section: a heading, a subheading and the course list. A missing list stays null
     * rather than empty.
     */
    public static class CourseBean {
        @SerializedName("title")
        private String title;
        @SerializedName("subTitle")
        private String subTitle;
        @SerializedName("courses")
        private List<CourseItem> courses;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public List<CourseItem> getCourses() {
            return courses;
        }
    }

    /**
     * Article packet section with its figures, its description texts and its benefit tags.
     */
    public static class PacketBean {
        @SerializedName("title")
        private String title;
        @SerializedName("subTitle")
        private String subTitle;
        /** The number of articles in the packet, as text. */
        @SerializedName("article")
        private String article;
        /**
         * Kept as the server's text and not parsed into a number. A missing key leaves it null.
         */
        @SerializedName("zan")
        private String zan;
        @SerializedName("featureDesc")
        private String featureDesc;
        @SerializedName("discountDesc")
        private String discountDesc;
        /**
         * Null when the response gives the packet no benefits.
         */
        @SerializedName("welfare")
        private List<Welfare> welfare;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getArticle() {
            return article;
        }

        public String getZan() {
            return zan;
        }

        public String getFeatureDesc() {
            return featureDesc;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public List<Welfare> getWelfare() {
            return welfare;
        }
    }

    /** One benefit of the packet, shown as a tag. */
    public static class Welfare implements ItemInfo {
        @SerializedName("value")
        private String value;
        /**
         * A missing key leaves this int at 0 rather than null.
         */
        @SerializedName("count")
        private int count;
        /**
         * Has no SerializedName, so Gson maps it by its field name. It can also be set through
         * setLabel, though no getter here returns it.
         */
        private String label;

        /**
         * Lets code working on ItemInfo overwrite the count parsed from JSON.
         */
        @Override
        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    /**
     * Paid Q&A section. Unlike the packet, it has no discount text or benefit list.
     */
    public static class QaBean {
        @SerializedName("title")
        private String title;
        @SerializedName("subTitle")
        private String subTitle;
        /** The number of answers, as text. */
        @SerializedName("answer")
        private String answer;
        @SerializedName("zan")
        private String zan;
        @SerializedName("featureDesc")
        private String featureDesc;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getAnswer() {
            return answer;
        }

        public String getZan() {
            return zan;
        }

        public String getFeatureDesc() {
            return featureDesc;
        }
    }
}
