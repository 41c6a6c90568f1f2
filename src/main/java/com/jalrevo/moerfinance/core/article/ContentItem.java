/*
 * Models one body block as mutable strings. The constructors chain, so a block built from content
 * alone defaults to type "text". getText gives the null-safe text that ArticleService uses when it
 * builds sections and the posted body.
 */
package com.jalrevo.moerfinance.core.article;

/**
 * One block of an article's body: its type ("text", "image", "bold", "stock", "article", "user",
 * "studio", "href", "youku_video", ...), the shown content and, for links, the value it points at.
 */
public class ContentItem {

    private String content;
    private String type;
    private String value;
    /**
     * No constructor sets url; only setUrl does.
     */
    private String url;

    /**
     * Leaves every field null, including type.
     */
    public ContentItem() {
    }

    public ContentItem(String content) {
        this(content, "text");
    }

    public ContentItem(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public ContentItem(String content, String type, String value) {
        this(content, type);
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The text a reader sees of this block. */
    public String getText() {
        // A block built with the no-argument constructor therefore reads as empty text, not null.
        return content == null ? "" : content;
    }
}
