package com.jalrevo.moerfinance.stockdata;

/**
 * A price monitor entry. The threshold and price are Strings, and the level is an int.
 */
public interface MonitorInfo2 {

    String getCode();

    void setCode(String code);

    void setEnabled(boolean enabled);

    void setLevel(int level);

    String getStockName();

    void setStockName(String name);

    void setEnabled2(boolean enabled);

    String getPrice();

    void setPrice(String price);

    void setVisible(boolean visibility);

    String getPreviousPrice();

    void setMarketLabel(String label);

    String getMarketLabel();

    void setRemark(String remark);

    String getRemark();

    void setExtra(String data);

    String getExtra();

    void setTag(String name);

    boolean isAlert();

    int getLevel();

    String getTag();

    boolean isChecked();

    boolean isFalling();

    /** Sets the checked state of the row, read back by isChecked(). */
    void setChecked(boolean checked);

    /** The text shown under the code: the stock's name. */
    String getHint();

    /** The id the server knows the stock by: its code. */
    String getStockId();
}
