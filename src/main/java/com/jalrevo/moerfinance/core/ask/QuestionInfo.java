/*
 * Plain holder for a title and content, both null until set; AskManager caches one as its stock
 * diagnosis author.
 */
package com.jalrevo.moerfinance.core.ask;

public class QuestionInfo {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
