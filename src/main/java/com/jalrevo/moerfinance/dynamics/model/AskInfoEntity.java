/*
 * Mutable holder of one answered question for a dynamics feed. Every field is a plain String and
 * is null until its setter is called. The setters store values as given, with no checks or
 * trimming, so code that reads the level, the category or the answer must handle both null and
 * empty values.
 */
package com.jalrevo.moerfinance.dynamics.model;

/**
 * A board secretary's answer in a dynamics feed: the question asked, its summary, level and
 * category, the answer, and the id of the source it opens.
 */
public class AskInfoEntity {

    /**
     * Id of the source the entry opens; nothing here checks that it was set.
     */
    private String sourceId;
    private String question;
    private String summary;
    private String level;
    private String category;
    private String boardSecretaryAnswer;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBoardSecretaryAnswer() {
        return boardSecretaryAnswer;
    }

    public void setBoardSecretaryAnswer(String boardSecretaryAnswer) {
        this.boardSecretaryAnswer = boardSecretaryAnswer;
    }
}
