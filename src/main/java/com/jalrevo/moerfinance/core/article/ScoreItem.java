package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.model.ItemRecord;

/**
 * Fits a labelled score into ItemRecord: the record id carries the int score, the record name
 * carries the label and the record value carries the code. Anything sorting or keying records by
 * id therefore works on scores, which need not be unique.
 */
public class ScoreItem implements ItemRecord {
    private String label;
    private String code;
    private int score;
    @Override
    public int getRecordId() {
        return score;
    }
    @Override
    public void setRecordId(int score) {
        this.score = score;
    }
    @Override
    public String getRecordName() {
        return label;
    }
    @Override
    public void setRecordName(String label) {
        this.label = label;
    }
    @Override
    public String getRecordValue() {
        return code;
    }
    @Override
    public void setRecordValue(String code) {
        this.code = code;
    }
}
