/*
 * Gson-mapped article section: a section name plus a list of items, where each item carries a
 * description, an image string and a title. The @SerializedName keys match the field names, so
 * renaming a field in Java does not change the JSON key it is read from.
 */
package com.jalrevo.moerfinance.core.article;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleSection2 {
    @SerializedName("name")
    private String name;
    @SerializedName("detail")
    private List<SectionItem> detail;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List<SectionItem> getDetail() {
        return detail;
    }
    public void setDetail(List<SectionItem> detail) {
        this.detail = detail;
    }

    /**
     * Declared static so that Gson can create items without an enclosing ArticleSection2 instance.
     */
    public static class SectionItem {
        @SerializedName("desc")
        private String desc;
        @SerializedName("img")
        private String img;
        @SerializedName("title")
        private String title;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
