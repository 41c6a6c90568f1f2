package com.jalrevo.moerfinance.stockdata;

/**
 * A price monitor entry. The threshold and price are Strings, and the level is an int.
 */
public interface MonitorInfo2 {
    String getCode();

    void setLevel(int level);

    void setCode(String code);

    /**
     * The alert flag is independent of enabled. Both are set separately.
     */
    void setAlert(boolean isAlert);

    String getPrice();

    void setPrice(String price);

    /**
     * Rising and falling are exposed as separate queries. Only rising has a setter here, so
     * isFalling comes from the implementation.
     */
    void setRising(boolean rising);

    String getThreshold();

    void setThreshold(String threshold);

    void setEnabled(boolean enabled);

    String getTrend();

    void setTrend(String trend);

    String getDuration();

    void setDuration(String duration);

    String getRemark();

    void setRemark(String remark);

    String getMarket();

    void setMarket(String market);

    boolean isAlert();

    int getLevel();

    String getTag();

    boolean isRising();

    boolean isFalling();
}
