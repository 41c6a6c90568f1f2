/*
 * One table row as three free-text columns, each stored and returned exactly as given and null
 * until set.
 */
package com.jalrevo.moerfinance.core.preferencestock.model;

/**
 * 分红送配表的一行：左、中、右三列文字。
 */
public class DividendItem {

    /**
     * Nothing in this class gives the columns a meaning; the code that fills a row decides which
     * value goes in which column.
     */
    private String leftColumn;
    private String middleColumn;
    private String rightColumn;

    public String getLeftColumn() {
        return leftColumn;
    }

    public void setLeftColumn(String leftColumn) {
        this.leftColumn = leftColumn;
    }

    public String getMiddleColumn() {
        return middleColumn;
    }

    public void setMiddleColumn(String middleColumn) {
        this.middleColumn = middleColumn;
    }

    public String getRightColumn() {
        return rightColumn;
    }

    public void setRightColumn(String rightColumn) {
        this.rightColumn = rightColumn;
    }
}
