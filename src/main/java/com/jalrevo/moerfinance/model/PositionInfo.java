/*
 * Declares a position whose prices, quantity, cost, market value and profit are all Strings, so
 * any arithmetic on them needs parsing first. Held, locked, market value and profit can only be
 * set here. Side, remark, profitable and open can only be read.
 */
package com.jalrevo.moerfinance.model;

public interface PositionInfo {
    void setEntryPrice(String entryPrice);
    void setHeld(boolean held);
    String getExitPrice();
    void setSymbol(String symbol);
    void setLocked(boolean locked);
    void setName(String name);
    String getEntryPrice();
    String getCode();
    void setDate(String date);
    String getNote();
    void setCost(String cost);
    boolean isProfitable();
    void setCode(String code);
    void setMarketValue(String marketValue);
    void setExitPrice(String exitPrice);
    boolean isOpen();
    void setNote(String note);
    String getName();
    String getRemark();
    String getDate();
    String getSymbol();
    String getSide();
    void setQty(String qty);
    String getQty();
    String getCost();
    void setProfit(String profit);
}
