/*
 * Holds one security's quote snapshot as text fields and turns it into ordered label/value pairs
 * for display. toList builds the full detail list and toListTitle a short header list. Both choose
 * a layout from getStockInfoType, which treats an unset type (0) as type 1. Each layout method
 * appends pairs through getStockInfoPair, which drops null or empty values. Units are attached
 * either by withUnit, which keeps a missing value missing, or by plain concatenation. Two objects
 * are equal when their stock codes match, ignoring case.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import android.util.Pair;

import com.jalrevo.moerfinance.core.preferencestock.StockCodeChecker;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

import java.util.ArrayList;
import java.util.List;

public class StockInfo implements StockInfo3 {

    /**
     * Every figure is stored as the raw string received. Units such as 亿, 万手 and % are added only
     * when the display lists are built, so a value that already carries a unit would show it
     * twice.
     */
    private String currentPrice;
    private String changeRate;
    private String highestPrice;
    private String stockCode;
    private String stockName;
    private String pastBackPrice;
    private String changeValue;
    private String circulationMarket;
    private String turnover;
    private String turnoverRate;
    private String volume;
    private String thisOffer;
    private String peratio;
    private String marketNetRate;
    private String lowestPrice;
    private String marketGross;

    private String amplitude;
    private String highestPrice52;
    private String lowestPrice52;

    private String priceToBookRate;
    private String equity;
    private String averageVolume;
    private String perShareEarnings;
    private String betaCoefficient;
    private String afterHour;
    private String marketName;
    private String marketPrice;

    private String amountIn;
    private String entrustRate;
    private String entrustDiff;
    private String amountOut;
    private String sellGear;
    private String buyGear;

    private String endTime;//结束时间
    private long timestamp;//时间戳

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    /**
     * Set and read only through its own accessors; none of the list builders use it.
     */
    private String stockNo;//个股编号

    private String openFlag;//市场状态

    @Override
    public String getOpenFlag() {
        return openFlag;
    }

    @Override
    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    @Override
    public String getTradingStatusCN() {
        return tradingStatusCN;
    }

    @Override
    public void setTradingStatusCN(String tradingStatusCN) {
        this.tradingStatusCN = tradingStatusCN;
    }

    private String tradingStatusCN;//市场状态中文

    private String preMinuteData;//上个交易日分时数据
    private String currentMinuteData;//当前交易日分时数据
    private String limitUp;//涨停
    private String limitDown;//跌停
    private String yearHighest;//年最高
    private String yearLowest;//年最低
    private String earningsPerShare;//每股收益
    private String valuePer;//每股净资产
    private String volumeRatio;//量比
    /**
     * Set through setIsBlockFlag and read through isBlockFlag; the display lists do not consult
     * it.
     */
    private boolean isBlockFlag;//是否是板块代码
    private String blockCode;//板块代码

    public StockInfo() {}

    /**
     * Sets only the three fields given. Every other field stays null and stockInfoType stays 0, so
     * both lists use the type-1 layout.
     */
    public StockInfo(String currentPrice, String stockCode, String stockName) {
        this.currentPrice = currentPrice;
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    /**
     * Dispatches on getStockInfoType: 1 goes to getAStockInfoToList, 2 to getHKStockInfoToList, 3
     * to getUSStockInfoToList. Any other value falls through the switch and returns an empty list.
     * Each helper adds to the list passed in and returns that same list.
     */
    @Override
    public List<Pair<String, String>> toList() {

        List<Pair<String, String>> list = new ArrayList<>();
        switch (getStockInfoType()) {
            case 1:
                list = getAStockInfoToList(list);
                break;
            case 2:
                list = getHKStockInfoToList(list);
                break;
            case 3:
                list = getUSStockInfoToList(list);
                break;
        }
        return list;

    }

    /**
     * Uses the same dispatch as toList but selects the shorter header lists; unknown types again
     * give an empty list.
     */
    @Override
    public List<Pair<String, String>> toListTitle() {
        List<Pair<String, String>> list = new ArrayList<>();
        switch (getStockInfoType()) {
            case 1:
                list = getAStockInfoToListTitle(list);
                break;
            case 2:
                list = getHKStockInfoToListTitle(list);
                break;
            case 3:
                list = getUSStockInfoToListTitle(list);
                break;
        }
        return list;
    }

    /**
     * Six header pairs in display order. turnoverRate is read from the field rather than through
     * getTurnoverRate, so an unset rate is dropped instead of appearing as null%. It is also shown
     * without a percent sign.
     */
    private List<Pair<String, String>> getAStockInfoToListTitle(List<Pair<String, String>> list) {
        getStockInfoPair("今开", getThisOffer(), list);
        getStockInfoPair("最高", getHighestPrice(), list);
        // The volume unit here has a leading space, unlike in the full list; for example, volume
        // 3.2 shows as "3.2 万手".
        getStockInfoPair("成交量", withUnit(getVolume(), " 万手"), list);
        getStockInfoPair("换手", turnoverRate, list);
        getStockInfoPair("最低", getLowestPrice(), list);
        getStockInfoPair("成交额", withUnit(getTurnover(), "亿"), list);
        return list;
    }


    /**
     * Full type-1 list. Each value missing from the snapshot is simply left out, so the list
     * length varies from stock to stock.
     */
    private List<Pair<String, String>> getAStockInfoToList(List<Pair<String, String>> list) {
        getStockInfoPair("涨停", getLimitUp(), list);
        getStockInfoPair("跌停", getLimitDown(), list);
        getStockInfoPair("今开", getThisOffer(), list);
        getStockInfoPair("最高", getHighestPrice(), list);
        getStockInfoPair("昨收", getPastBackPrice(), list);

        getStockInfoPair("最低", getLowestPrice(), list);
        getStockInfoPair("成交量", withUnit(getVolume(), "万手"), list);
        // withUnit on the raw field turns "2.15" into "2.15%", while a null or empty rate is
        // skipped.
        getStockInfoPair("换手率", withUnit(turnoverRate, "%"), list);
        getStockInfoPair("成交额", withUnit(getTurnover(), "亿"), list);
        getStockInfoPair("振幅", getAmplitude(), list);
        getStockInfoPair("量比", getVolumeRatio(), list);

        // The inner and outer amounts are parsed as floats and then formatted by
        // StockUtils.formatPercent. The guard rejects only null and empty values, so a non-numeric
        // string throws NumberFormatException here.
        if (!TextViewUtils.isEmptyOrNull(getAmountIn())) {
            getStockInfoPair("内盘", StockUtils.formatPercent(Float.parseFloat(getAmountIn())), list);
        }
        getStockInfoPair("委比", getEntrustRate(), list);
        if (!TextViewUtils.isEmptyOrNull(getAmountOut())) {
            getStockInfoPair("外盘", StockUtils.formatPercent(Float.parseFloat(getAmountOut())), list);
        }

        // From here on values pass through unchanged, except the two market values, which receive
        // the 亿 unit.
        getStockInfoPair("52周最高", getYearHighest(), list);
        getStockInfoPair("每股收益", getEarningsPerShare(), list);
        getStockInfoPair("52周最低", getYearLowest(), list);
        getStockInfoPair("每股净资产", getValuePer(), list);
        getStockInfoPair("总市值", withUnit(getMarketGross(), "亿"), list);
        getStockInfoPair("市净率", getMarketNetRate(), list);
        getStockInfoPair("流通市值", withUnit(getCirculationMarket(), "亿"), list);
        getStockInfoPair("市盈率", getPeratio(), list);

        return list;
    }

    private List<Pair<String, String>> getUSStockInfoToListTitle(List<Pair<String, String>> list) {
        getStockInfoPair("今开", getThisOffer(), list);
        getStockInfoPair("最高", getHighestPrice(), list);
        getStockInfoPair("52周最高", getHighestPrice52(), list);
        getStockInfoPair("昨收", getPastBackPrice(), list);
        getStockInfoPair("最低", getLowestPrice(), list);
        getStockInfoPair("52周最低", getLowestPrice52(), list);
        return list;
    }
    /**
     * Type-3 detail list. The middle rows depend on whether StockCodeChecker.isUsIndexCode accepts
     * the code: volume for index codes, otherwise 市盈率 and 市值.
     */
    private List<Pair<String, String>> getUSStockInfoToList(List<Pair<String, String>> list) {
        getStockInfoPair("今开", getThisOffer(), list);
        getStockInfoPair("最高", getHighestPrice(), list);
        getStockInfoPair("昨收", getPastBackPrice(), list);
        getStockInfoPair("最低", getLowestPrice(), list);
        getStockInfoPair("52周最高", getHighestPrice52(), list);
        if(StockCodeChecker.isUsIndexCode(getStockCode())) {
            // Uses plain concatenation rather than withUnit, so a null volume becomes the text
            // null万手. That text is non-empty and is therefore still added; the same holds for the
            // market value row below.
            getStockInfoPair("成交量", getVolume() + "万手", list);
        }else{
            getStockInfoPair("市盈率", getPeratio(), list);
            getStockInfoPair("市值", getMarketGross() + "亿", list);
        }
        getStockInfoPair("52周最低", getLowestPrice52(), list);
        return list;
    }
    private List<Pair<String, String>> getHKStockInfoToListTitle(List<Pair<String, String>> list) {
        getStockInfoPair("今开", getThisOffer(), list);
        getStockInfoPair("最高", getHighestPrice(), list);
        getStockInfoPair("52周最高", getHighestPrice52(), list);
        getStockInfoPair("昨收", getPastBackPrice(), list);
        getStockInfoPair("最低", getLowestPrice(), list);
        getStockInfoPair("52周最低", getLowestPrice52(), list);
        return list;
    }

    /**
     * Type-2 detail list. When StockCodeChecker.isHsiCode matches, only turnover and amplitude
     * fill the middle rows. Otherwise the middle rows are volume, turnover, 市盈率 and 总市值.
     */
    private List<Pair<String, String>> getHKStockInfoToList(List<Pair<String, String>> list) {
        getStockInfoPair("今开", getThisOffer(), list);
        getStockInfoPair("最高", getHighestPrice(), list);
        getStockInfoPair("昨收", getPastBackPrice(), list);
        getStockInfoPair("最低", getLowestPrice(), list);
        getStockInfoPair("52周最高", getHighestPrice52(), list);
        if(StockCodeChecker.isHsiCode(getStockCode())) {
            // Concatenated like the type-3 rows, so a missing turnover still yields a null亿 entry.
            getStockInfoPair("成交额", getTurnover() + "亿", list);
            getStockInfoPair("振幅", getAmplitude(), list);
        }else{
            getStockInfoPair("成交量", getVolume() + "万手", list);
            getStockInfoPair("成交额", getTurnover() + "亿", list);
            getStockInfoPair("市盈率", getPeratio(), list);
            getStockInfoPair("总市值", getMarketGross() + "亿", list);
        }
        getStockInfoPair("52周最低", getLowestPrice52(), list);
        return list;
    }

    /**
     * Appends (label, value) only when TextViewUtils.isEmptyOrNull rejects the value. Call order
     * therefore fixes display order, and absent data leaves no gap.
     */
    private void getStockInfoPair(String item, String value, List<Pair<String, String>> list) {
        if (!TextViewUtils.isEmptyOrNull(value)) {
            list.add(new Pair<String, String>(item, value));
        }
    }

    /**
     * Returns null for a null or empty value, so getStockInfoPair skips it. Otherwise it appends
     * the unit; for example, "12.3" with "亿" gives "12.3亿".
     */
    private static String withUnit(String value, String unit) {
        return TextViewUtils.isEmptyOrNull(value) ? null : value + unit;
    }


    /**
     * Any non-zero value is returned unchanged, including values outside 1 to 3, which toList and
     * toListTitle turn into empty lists.
     */
    @Override
    public int getStockInfoType() {
        //未设置时默认为A股类型
        return stockInfoType==0?1:stockInfoType;
    }

    /**
     * Stays 0 until setStockInfoType is called.
     */
    private int stockInfoType;
    @Override
    public void setStockInfoType(int stockInfoType) { this.stockInfoType = stockInfoType; }

    @Override
    public String getCurrentPrice() {
        return currentPrice;
    }

    @Override
    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    @Override
    public String getChangeRate() {
        return changeRate;
    }

    @Override
    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    @Override
    public String getHighestPrice() {
        return highestPrice;
    }

    @Override
    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    @Override
    public String getStockCode() {
        return stockCode;
    }

    @Override
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public String getPastBackPrice() {
        return pastBackPrice;
    }

    @Override
    public void setPastBackPrice(String pastBackPrice) {
        this.pastBackPrice = pastBackPrice;
    }

    @Override
    public String getChangeValue() {
        return changeValue;
    }

    @Override
    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    @Override
    public String getCirculationMarket() {
        return circulationMarket;
    }

    @Override
    public void setCirculationMarket(String circulationMarket) {
        this.circulationMarket = circulationMarket;
    }

    @Override
    public String getTurnover() {
        return turnover;
    }

    @Override
    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    /**
     * Appends a percent sign on every call, so an unset rate reads as null% here; the list
     * builders read the field directly instead.
     */
    @Override
    public String getTurnoverRate() {
        return turnoverRate + "%";
    }

    @Override
    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    @Override
    public String getVolume() {
        return volume;
    }

    @Override
    public void setVolume(String volume) {
        this.volume = volume;
    }

    @Override
    public String getThisOffer() {
        return thisOffer;
    }

    @Override
    public void setThisOffer(String thisOffer) {
        this.thisOffer = thisOffer;
    }

    @Override
    public String getPeratio() {
        return peratio;
    }

    @Override
    public void setPeratio(String peratio) {
        this.peratio = peratio;
    }

    @Override
    public String getMarketNetRate() {
        return marketNetRate;
    }

    @Override
    public void setMarketNetRate(String marketNetRate) {
        this.marketNetRate = marketNetRate;
    }

    @Override
    public String getLowestPrice() {
        return lowestPrice;
    }

    @Override
    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    @Override
    public String getStockName() {
        return stockName;
    }

    @Override
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    @Override
    public String getMarketGross() {
        return marketGross;
    }

    @Override
    public void setMarketGross(String marketGross) {
        this.marketGross = marketGross;
    }

    @Override
    public String getAmplitude() {
        return amplitude;
    }

    @Override
    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }



    @Override
    public String getHighestPrice52() {
        return highestPrice52;
    }

    @Override
    public void setHighestPrice52(String highestPrice52) {
        this.highestPrice52 = highestPrice52;
    }

    @Override
    public String getLowestPrice52() {
        return lowestPrice52;
    }

    @Override
    public void setLowestPrice52(String lowestPrice52) {
        this.lowestPrice52 = lowestPrice52;
    }

    @Override
    public String getPriceToBookRate() {
        return priceToBookRate;
    }

    @Override
    public void setPriceToBookRate(String priceToBookRate) {
        this.priceToBookRate = priceToBookRate;
    }

    @Override
    public String getEquity() {
        return equity;
    }

    @Override
    public void setEquity(String equity) {
        this.equity = equity;
    }

    @Override
    public String getAverageVolume() {
        return averageVolume;
    }

    @Override
    public void setAverageVolume(String averageVolume) {
        this.averageVolume = averageVolume;
    }

    @Override
    public String getPerShareEarnings() {
        return perShareEarnings;
    }

    @Override
    public void setPerShareEarnings(String perShareEarnings) {
        this.perShareEarnings = perShareEarnings;
    }

    @Override
    public String getBetaCoefficient() {
        return betaCoefficient;
    }

    @Override
    public void setBetaCoefficient(String betaCoefficient) {
        this.betaCoefficient = betaCoefficient;
    }

    @Override
    public String getAfterHour() {
        return afterHour;
    }

    @Override
    public void setAfterHour(String afterHour) {
        this.afterHour = afterHour;
    }

    @Override
    public String getMarketName() {
        return marketName;
    }

    @Override
    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    @Override
    public String getMarketPrice() {
        return marketPrice;
    }

    @Override
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }


    @Override
    public String getAmountIn() {
        return amountIn;
    }

    @Override
    public String getEntrustRate() {
        return entrustRate;
    }

    @Override
    public String getEntrustDiff() {
        return entrustDiff;
    }

    @Override
    public String getAmountOut() {
        return amountOut;
    }

    @Override
    public void setEntrustRate(String entrustRate) {
        this.entrustRate = entrustRate;
    }

    @Override
    public void setEntrustDiff(String diff) {
        this.entrustDiff = diff;
    }


    @Override
    public void setAmountOut(String amountOut) {
        this.amountOut = amountOut;
    }

    @Override
    public void setAmountIn(String amountIn) {
        this.amountIn = amountIn;
    }

    @Override
    public String getSellGear() {
        return sellGear;
    }

    @Override
    public void setSellGear(String sellGear) {
        this.sellGear = sellGear;
    }

    @Override
    public String getBuyGear() {
        return buyGear;
    }

    @Override
    public void setBuyGear(String buyGear) {
        this.buyGear = buyGear;
    }

    @Override

    public String getPreMinuteData() {
        return preMinuteData;
    }

    @Override
    public void setPreMinuteData(String preMinuteData) {
        this.preMinuteData = preMinuteData;
    }

    @Override
    public String getCurrentMinuteData() {
        return currentMinuteData;
    }

    @Override
    public void setCurrentMinuteData(String currentMinuteData) {
        this.currentMinuteData = currentMinuteData;
    }

    @Override
    public String getLimitUp() {
        return limitUp;
    }

    @Override
    public String getLimitDown() {
        return limitDown;
    }

    @Override
    public String getYearHighest() {
        return yearHighest;
    }

    @Override
    public String getYearLowest() {
        return yearLowest;
    }

    @Override
    public String getEarningsPerShare() {
        return earningsPerShare;
    }

    @Override
    public String getValuePer() {
        return valuePer;
    }

    @Override
    public String getVolumeRatio() {
        return volumeRatio;
    }

    @Override
    public void setLimitUp(String limitUp) {
        this.limitUp = limitUp;
    }

    @Override
    public void setLimitDown(String limitDown) {
        this.limitDown = limitDown;
    }

    @Override
    public void setYearHighest(String yearHighest) {
        this.yearHighest = yearHighest;
    }

    @Override
    public void setYearLowest(String yearLowest) {
        this.yearLowest = yearLowest;
    }

    @Override
    public void setEarningsPerShare(String earningsPerShare) {
        this.earningsPerShare = earningsPerShare;
    }

    @Override
    public void setValuePer(String valuePer) {
        this.valuePer = valuePer;
    }

    @Override
    public void setVolumeRatio(String volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    @Override
    public boolean isBlockFlag() {
        return isBlockFlag;
    }

    @Override
    public String getBlockCode() {
        return blockCode;
    }

    @Override
    public void setIsBlockFlag(boolean isBlockFlag) {
        this.isBlockFlag = isBlockFlag;
    }

    @Override
    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Compares stock codes ignoring case, so sh600000 equals SH600000. A null code on obj gives
     * false, but a null code on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof StockInfo && getStockCode().equalsIgnoreCase(((StockInfo) obj).getStockCode());
    }

}
