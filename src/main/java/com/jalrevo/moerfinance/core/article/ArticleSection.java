/*
 * Holds one article section: a heading plus its body in one of two shapes, a plain content string
 * or a list of ContentItem entries, along with a summary, a footer and a list of ArticleSettings.
 * Each two-argument constructor fills the heading and only one body shape, leaving the other null;
 * everything else is set through the setters.
 */
package com.jalrevo.moerfinance.core.article;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description:文章段落信息
 */
public class ArticleSection {
    
    /**段落标题 */
    private String heading;
    
    /**段落正文 */
    private String content;
    
    /**
     * Holds the body as separate items; filled by the list constructor or setContentItems, and
     * null when the text constructor is used.
     */
    private ArrayList<ContentItem> contentItems;
    
    private String summary;
    
    private List<ArticleSettings> sections;
    
    private String footer;
    
    
    /**
     * Leaves every field null for the setters to fill.
     */
    public ArticleSection() {
        
    }
    
    
    public ArticleSection(String heading, ArrayList<ContentItem> contentItems) {
        this.heading = heading;
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.contentItems = contentItems;
    }
    
    public ArticleSection(String heading, String content) {
        this.heading = heading;
        // contentItems stays null on this path, so readers of getContentItems must allow for null.
        this.content = content;
    }
    
    /**
     * 获取段落标题
     * @return
     */
    public String getHeading() {
        return heading;
    }
    
    /**
     * 设置段落标题
     * @param heading 段落标题
     */
    public void setHeading(String heading) {
        this.heading = heading;
    }
    
    /**
     * 获取正文内容
     * @return
     */
    public ArrayList<ContentItem> getContentItems() {
        return contentItems;
    }
    
    /**
     * 设置段落内容
     * @param contentItems 段落内容
     */
    public void setContentItems(ArrayList<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    /**
     * Returns the same ArticleSettings type that ArticleBody exposes through its own getSections.
     */
    public List<ArticleSettings> getSections() {
        return sections;
    }
    
    public void setSections(List<ArticleSettings> sections) {
        this.sections = sections;
    }
    
    public String getFooter() {
        return footer;
    }
    
    public void setFooter(String footer) {
        this.footer = footer;
    }
}
