/*
 * Pairs the top stock's StockArticle detail with two bomb-curtain texts, as built by
 * GuidanceParser.parseTopStock and cached by GuidanceManager.
 */
package com.jalrevo.moerfinance.core.guidance;

import com.jalrevo.moerfinance.core.recommend.model.StockArticle;

public class GuidanceInfo {

    /**
     * Left null when the top-stock JSON fails to parse, since the parser sets it only after every
     * stock field is read.
     */
    private StockArticle detail;
    private String bombCurtainSecond;
    private String bombCurtainFirst;

    public StockArticle getDetail() {
        return detail;
    }

    public void setDetail(StockArticle detail) {
        this.detail = detail;
    }

    public String getBombCurtainSecond() {
        return bombCurtainSecond;
    }

    public void setBombCurtainSecond(String bombCurtainSecond) {
        this.bombCurtainSecond = bombCurtainSecond;
    }

    public String getBombCurtainFirst() {
        return bombCurtainFirst;
    }

    public void setBombCurtainFirst(String bombCurtainFirst) {
        this.bombCurtainFirst = bombCurtainFirst;
    }

}
