/*
 * Holds one watchlist entry: code, name, current and previous price, market label, remark, extra,
 * tag, sort order and three independent booleans. setPrice moves the old price into previousPrice,
 * so after an update the two fields hold the last two values. Several interface methods are
 * aliases: getStockId returns the code, getHint returns the name, setChecked routes to
 * setEnabled2, and setLevel/getLevel use the sort order. equals compares stock names only.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.stockdata.MonitorInfo2;

/**
 * 股票的单项信息
 */
public class StockItemInfo implements MonitorInfo2 {

  /**
   * 股票代码
   */
  private String stockCode;

  /**
   * 股票名称
   */
  private String stockName;

  /**
   * 股票价格
   */
  private String price;

  /**
   * 前一次的价格数据
   */
  private String previousPrice;

  /**
   * 市场标签
   */
  private String marketLabel;

  /**
   * 备注信息
   */
  private String remark;

  /**
   * 扩展的信息
   */
  private String extra;

  /**
   * 标签
   */
  private String tag;

  /**
   * Written by setEnabled and read by isAlert.
   */
  private boolean selected;

  /**
   * Stays false until setEnabled2() is called. This is the value isChecked() reports.
   */
  private boolean checked = false;

  /**
   * Written by setVisible and read by isFalling.
   */
  private boolean visible;

  /**
   * 排列顺序
   */
  private int sortOrder;

  public StockItemInfo() {
  }

  /**
   * Sets only the given fields; previousPrice starts as null, all three booleans as false and
   * sortOrder as 0.
   */
  public StockItemInfo(String code, String name, String price, String label, String remark) {
    this.stockCode = code;
    this.stockName = name;
    this.price = price;
    this.marketLabel = label;
    this.remark = remark;
  }

  /**
   * 股票代码
   */
  @Override
  public String getCode() {
    return stockCode;
  }

  /**
   * 设置股票代码
   */
  @Override
  public void setCode(String code) {
    this.stockCode = code;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Writes the flag read back by isAlert(), not the one read by isChecked().
    this.selected = enabled;
  }

  /**
   * 设置排列顺序
   */
  @Override
  public void setLevel(int level) {
    this.sortOrder = level;
  }

  /**
   * 获取股票名称
   */
  @Override
  public String getStockName() {
    return stockName;
  }

  /**
   * 设置股票名称
   */
  @Override
  public void setStockName(String name) {
    this.stockName = name;
  }

  @Override
  public void setEnabled2(boolean enabled) {
    // Writes the flag read back by isChecked().
    this.checked = enabled;
  }

  /**
   * 获取股票价格
   */
  @Override
  public String getPrice() {
    return price;
  }

  /**
   * 设置价格，同时保存前一次价格
   */
  @Override
  public void setPrice(String price) {
    // The old value must be saved before it is overwritten. For example, setPrice("10") then
    // setPrice("10.5") leaves price "10.5" and previousPrice "10". On a fresh object built with
    // the no-argument constructor, the first call stores null into previousPrice.
    this.previousPrice = this.price;
    this.price = price;
  }

  @Override
  public void setVisible(boolean visibility) {
    this.visible = visibility;
  }

  /**
   * 获取前一次价格
   */
  @Override
  public String getPreviousPrice() {
    return previousPrice;
  }

  /**
   * 设置市场标签名称
   */
  @Override
  public void setMarketLabel(String label) {
    this.marketLabel = label;
  }

  /**
   * 获取市场标签名称
   */
  @Override
  public String getMarketLabel() {
    return marketLabel;
  }

  @Override
  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * 获取备注信息
   */
  @Override
  public String getRemark() {
    return remark;
  }

  /**
   * 设置扩展字段
   *
   * @param data 扩展数据
   */
  @Override
  public void setExtra(String data) {
    this.extra = data;
  }

  /**
   * 获取扩展字段
   */
  @Override
  public String getExtra() {
    return extra;
  }

  @Override
  public void setTag(String name) {
    this.tag = name;
  }

  @Override
  public boolean isAlert() {
    return selected;
  }

  @Override
  public int getLevel() {
    return sortOrder;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public boolean isFalling() {
    return visible;
  }

  /**
   * Equal when the other object is a StockItemInfo with the same name, case-sensitive, regardless
   * of code. A null name on this object throws NullPointerException.
   */
  @Override
  public boolean equals(Object obj) {
    return obj != null
        && obj instanceof StockItemInfo
        && getStockName().equals(((StockItemInfo) obj).getStockName());
  }

  /**
   * Writes the same flag as setEnabled2, so isChecked reports the value.
   */
  @Override
  public void setChecked(boolean checked) {
    setEnabled2(checked);
  }

  /**
   * Returns the stock name as the hint.
   */
  @Override
  public String getHint() {
    return stockName;
  }

  /**
   * Returns the same value as getCode.
   */
  @Override
  public String getStockId() {
    return stockCode;
  }
}
