/*
 * Holds one article summary behind the PositionInfo interface. Each field is reached through
 * accessors named for trading positions rather than for the field, and four of the boolean and
 * text pairs use unrelated names for the getter and the setter. label and extra have plain
 * accessors outside the interface.
 */
package com.jalrevo.moerfinance.core.article.model;

import com.jalrevo.moerfinance.model.PositionInfo;

/**
 * 文章摘要
 */
public class ArticleSummary implements PositionInfo {
    private String date;
    private String subtitle;
    private String imageUrl;
    private String summary;
    private String title;
    private String source;
    private String author;
    private String url;
    private boolean paid;
    private boolean top;
    private String category;
    private String detail;
    private String extra;
    private String label;
    private String footer;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getCode() {
        return this.detail;
    }

    @Override
    public void setCode(String code) {
        this.detail = code;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getDate() {
        return this.date;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * subtitle travels through the entry-price accessors and imageUrl through the exit-price ones,
     * so an image address set with setExitPrice is read with getExitPrice.
     */
    @Override
    public String getEntryPrice() {
        return this.subtitle;
    }

    @Override
    public void setEntryPrice(String entryPrice) {
        this.subtitle = entryPrice;
    }

    @Override
    public String getExitPrice() {
        return this.imageUrl;
    }

    @Override
    public void setExitPrice(String exitPrice) {
        this.imageUrl = exitPrice;
    }

    /**
     * summary uses the qty accessors.
     */
    @Override
    public String getQty() {
        return this.summary;
    }

    @Override
    public void setQty(String qty) {
        this.summary = qty;
    }

    /**
     * getSymbol and setSymbol carry the title, getName and setName the author, and getCost and
     * setCost the source.
     */
    @Override
    public String getSymbol() {
        return this.title;
    }

    @Override
    public void setSymbol(String symbol) {
        this.title = symbol;
    }

    @Override
    public String getName() {
        return this.author;
    }

    @Override
    public void setName(String name) {
        this.author = name;
    }

    @Override
    public String getCost() {
        return this.source;
    }

    @Override
    public void setCost(String cost) {
        this.source = cost;
    }

    /**
     * url uses getNote and setNote.
     */
    @Override
    public String getNote() {
        return this.url;
    }

    @Override
    public void setNote(String note) {
        this.url = note;
    }

    /**
     * paid is set by setLocked and read by isProfitable.
     */
    @Override
    public boolean isProfitable() {
        return this.paid;
    }

    @Override
    public void setLocked(boolean locked) {
        this.paid = locked;
    }

    /**
     * top is set by setHeld and read by isOpen.
     */
    @Override
    public boolean isOpen() {
        return this.top;
    }

    @Override
    public void setHeld(boolean held) {
        this.top = held;
    }

    /**
     * category is written by setProfit and read by getSide.
     */
    @Override
    public String getSide() {
        return this.category;
    }

    @Override
    public void setProfit(String profit) {
        this.category = profit;
    }

    /**
     * footer is written by setMarketValue and read by getRemark.
     */
    @Override
    public String getRemark() {
        return this.footer;
    }

    @Override
    public void setMarketValue(String marketValue) {
        this.footer = marketValue;
    }
}
