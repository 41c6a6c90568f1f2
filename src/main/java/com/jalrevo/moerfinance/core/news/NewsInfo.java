/*
 * One news or flash item as parsed from the server, with an optional link. Time arrives as text
 * holding milliseconds: setTimeText parses it into the Date at once, and getTime retries the parse
 * when no Date is set. equals compares only type and title, which NewsManager relies on to drop
 * repeated items when a page is appended.
 */
package com.jalrevo.moerfinance.core.news;

import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.Date;

import org.json.JSONObject;

public class NewsInfo {

    private String id;
    private String stockId;
    private String title;
    private String type;
    private String sourceCode;
    private String author;
    /**
     * Raw millisecond text; NewsManager also sends the last item's value back as the paging
     * cursor.
     */
    private String timeText;
    private String summary;
    private Date time;
    private NewsLink link;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTimeText() {
        return timeText;
    }

    /**
     * Parses right after storing, so time follows the text. If the new text is empty or not a
     * number, the previous Date is kept.
     */
    public void setTimeText(String timeText) {
        this.timeText = timeText;
        parseTime();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** A flash item is described by its summary. */
    public String getDescription() {
        return summary;
    }

    public NewsLink getLink() {
        return link;
    }

    public void setLink(NewsLink link) {
        this.link = link;
    }

    /**
     * When time is still null, tries once more to parse timeText; if that text is empty or not
     * numeric the result stays null.
     */
    public Date getTime() {
        if (time == null) {
            parseTime();
        }
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    // 时间文本为毫秒数，解析成 Date
    private void parseTime() {
        if (!TextViewUtils.isEmptyOrNull(getTimeText())) {
            try {
                long time = Long.valueOf(getTimeText());
                setTime(new Date(time));
            } catch (NumberFormatException e) {
                Logger.log("NewsInfo", "setTime: " + e.getMessage());
            }
        }
    }

    /**
     * Two items with equal type and title are equal even if id, time or summary differ.
     * ArrayList.removeAll in NewsManager.mergeMessages uses this to find duplicates.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof NewsInfo) {
            NewsInfo info = (NewsInfo) obj;
            // A null type or title matches only a null type or title.
            return (getType() == null ? info.getType() == null : getType().equals(info.getType()))
                    && (getTitle() == null ? info.getTitle() == null : getTitle().equals(info.getTitle()));
        }
        return false;
    }



    /**
     * Link attached to an item. The JSON constructor reads title, url, desc and code with
     * optString, so missing keys become empty strings, and a null object leaves every field null.
     */
    public static class NewsLink{
        private String title;
        private String url;
        private String desc;
        private String code;

        public NewsLink(){}

        public NewsLink(JSONObject jsonObject){
            if (jsonObject != null){
                title = jsonObject.optString("title");
                url = jsonObject.optString("url");
                desc = jsonObject.optString("desc");
                code = jsonObject.optString("code");
            }

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

}
