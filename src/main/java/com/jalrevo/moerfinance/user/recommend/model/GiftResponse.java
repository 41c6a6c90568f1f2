/*
 * Gson model of the gift response. Each field is bound to its JSON key through @SerializedName, so
 * Java fields can be renamed without changing the wire format. It holds an article section and a
 * live section, each made of a title and a list under the key "list", plus a single course, a
 * single QA entry and the rank type. Every leaf value is a String, counts and rates included, so
 * callers must parse before doing arithmetic. Keys missing from the JSON leave their fields null.
 */
package com.jalrevo.moerfinance.user.recommend.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftResponse {

    /**
     * A section object, not a list; its items are under its own "list" key.
     */
    @SerializedName("article")
    private ArticleSection article;

    /**
     * One course object rather than a list.
     */
    @SerializedName("course")
    private CourseItem course;

    /**
     * Same shape as article: a title plus a list of live entries.
     */
    @SerializedName("live")
    private LiveSection live;

    /**
     * A single question-and-answer entry.
     */
    @SerializedName("qa")
    private QaItem qa;

    /**
     * GiftListView compares this with "1" in isNewUser and copies it on each response, so it
     * decides the screen's background color and top bar drawables.
     */
    @SerializedName("rankType")
    private String rankType;

    /**
     * Gson fills these fields by reflection, not through the setters, so logic added to a setter
     * would not run on parsed data.
     */
    public ArticleSection getArticle() {
        return article;
    }

    public void setArticle(ArticleSection article) {
        this.article = article;
    }

    public CourseItem getCourse() {
        return course;
    }

    public void setCourse(CourseItem course) {
        this.course = course;
    }

    public LiveSection getLive() {
        return live;
    }

    public void setLive(LiveSection live) {
        this.live = live;
    }

    public QaItem getQa() {
        return qa;
    }

    public void setQa(QaItem qa) {
        this.qa = qa;
    }

    /**
     * Null if the server omits it, in which case isNewUser returns false.
     */
    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    /**
     * The title and the items are parsed independently, so either one can be null on its own.
     */
    public static class ArticleSection {

        @SerializedName("title")
        private String title;

        /**
         * The JSON key is "list", not the field name.
         */
        @SerializedName("list")
        private List<ArticleItem> articleItems;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, so a caller's changes to it show up here; null when the
         * key was absent.
         */
        public List<ArticleItem> getArticleItems() {
            return articleItems;
        }

        public void setArticleItems(List<ArticleItem> articleItems) {
            this.articleItems = articleItems;
        }

        /**
         * One article with its author, buy count and the stocks it lists.
         */
        public static class ArticleItem {

            @SerializedName("articleTitle")
            private String articleTitle;

            @SerializedName("authorHeadImg")
            private String authorHeadImg;

            @SerializedName("authorName")
            private String authorName;

            /**
             * Kept as text; parse it before comparing or adding.
             */
            @SerializedName("buyCount")
            private String buyCount;

            /**
             * An article can carry several stocks; null when omitted.
             */
            @SerializedName("stockInfo")
            private List<StockInfo> stockInfo;

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public String getAuthorHeadImg() {
                return authorHeadImg;
            }

            public void setAuthorHeadImg(String authorHeadImg) {
                this.authorHeadImg = authorHeadImg;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(String buyCount) {
                this.buyCount = buyCount;
            }

            public List<StockInfo> getStockInfo() {
                return stockInfo;
            }

            public void setStockInfo(List<StockInfo> stockInfo) {
                this.stockInfo = stockInfo;
            }

            /**
             * One stock line. changeRate is kept as text exactly as sent, so its sign and
             * formatting come from the server.
             */
            public static class StockInfo {
                @SerializedName("changeRate")
                private String changeRate;

                @SerializedName("stockCode")
                private String stockCode;

                @SerializedName("stockName")
                private String stockName;

                public String getChangeRate() {
                    return changeRate;
                }

                public void setChangeRate(String changeRate) {
                    this.changeRate = changeRate;
                }

                public String getStockCode() {
                    return stockCode;
                }

                public void setStockCode(String stockCode) {
                    this.stockCode = stockCode;
                }

                public String getStockName() {
                    return stockName;
                }

                public void setStockName(String stockName) {
                    this.stockName = stockName;
                }
            }
        }
    }

    /**
     * Course block; its heading is stored on the course itself, unlike the two sections that wrap
     * a list.
     */
    public static class CourseItem {
        @SerializedName("authorName")
        private String authorName;

        @SerializedName("buyCount")
        private String buyCount;

        /**
         * Like buyCount, this count arrives as text, not as a number.
         */
        @SerializedName("classPeriodCount")
        private String classPeriodCount;

        @SerializedName("courseTitle")
        private String courseTitle;

        /**
         * Image address kept exactly as received; nothing here checks it.
         */
        @SerializedName("imgUrl")
        private String imgUrl;

        /**
         * Block heading, separate from courseTitle.
         */
        @SerializedName("title")
        private String title;

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public String getClassPeriodCount() {
            return classPeriodCount;
        }

        public void setClassPeriodCount(String classPeriodCount) {
            this.classPeriodCount = classPeriodCount;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Same shape as ArticleSection: a title plus items under "list".
     */
    public static class LiveSection {
        @SerializedName("title")
        private String title;

        @SerializedName("list")
        private List<LiveItem> liveItems;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself; null when absent.
         */
        public List<LiveItem> getLiveItems() {
            return liveItems;
        }

        public void setLiveItems(List<LiveItem> liveItems) {
            this.liveItems = liveItems;
        }

        /**
         * One live entry. msgCount, privateMsgCount and pubCount are all strings.
         */
        public static class LiveItem {
            @SerializedName("authorHeadImg")
            private String authorHeadImg;

            @SerializedName("liveMsg")
            private String liveMsg;

            @SerializedName("liveName")
            private String liveName;

            @SerializedName("liveTag")
            private String liveTag;

            @SerializedName("msgCount")
            private String msgCount;

            @SerializedName("privateMsgCount")
            private String privateMsgCount;

            @SerializedName("pubCount")
            private String pubCount;

            /**
             * Timestamp kept as the raw string; no format is assumed here.
             */
            @SerializedName("createTime")
            private String createTime;

            public String getAuthorHeadImg() {
                return authorHeadImg;
            }

            public void setAuthorHeadImg(String authorHeadImg) {
                this.authorHeadImg = authorHeadImg;
            }

            public String getLiveMsg() {
                return liveMsg;
            }

            public void setLiveMsg(String liveMsg) {
                this.liveMsg = liveMsg;
            }

            public String getLiveName() {
                return liveName;
            }

            public void setLiveName(String liveName) {
                this.liveName = liveName;
            }

            public String getLiveTag() {
                return liveTag;
            }

            public void setLiveTag(String liveTag) {
                this.liveTag = liveTag;
            }

            public String getMsgCount() {
                return msgCount;
            }

            public void setMsgCount(String msgCount) {
                this.msgCount = msgCount;
            }

            public String getPrivateMsgCount() {
                return privateMsgCount;
            }

            public void setPrivateMsgCount(String privateMsgCount) {
                this.privateMsgCount = privateMsgCount;
            }

            public String getPubCount() {
                return pubCount;
            }

            public void setPubCount(String pubCount) {
                this.pubCount = pubCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

    }

    /**
     * A single QA entry with its own title, so the QA block needs no wrapping section.
     */
    public static class QaItem {
        @SerializedName("answer")
        private String answer;

        @SerializedName("name")
        private String name;

        @SerializedName("question")
        private String question;

        /**
         * Kept as text and not parsed here.
         */
        @SerializedName("time")
        private String time;

        @SerializedName("title")
        private String title;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
