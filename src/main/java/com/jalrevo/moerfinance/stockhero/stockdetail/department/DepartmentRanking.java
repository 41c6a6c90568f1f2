/*
 * Holds a sales department's ranking summary as parsed by Gson, which fills each field from the
 * JSON key named in its SerializedName annotation. Ranks and amounts stay strings exactly as
 * received, and nothing here converts or checks them. DepartmentPresenter hands one instance to
 * the view's showRanking. The per-day figures sit in a nested list of DailyRate entries.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：营业部排名
 */
public class DepartmentRanking {
    //("累计排名")
    @SerializedName("ranking_num")
    private String rankingNum;

    //("买入总额")
    @SerializedName("buy_amount")
    private String buyAmount;

    //("卖出总额")
    @SerializedName("sale_amount")
    private String saleAmount;

    //("营业部名称")
    @SerializedName("depart_name")
    private String departName;

    //("机构标识")
    @SerializedName("institution_flag")
    private String institutionFlag;

    // 上涨概率
    @SerializedName("rate_info")
    private List<DailyRate> rateInfo;

    /**
     * One element of the rate_info array; being static, it needs no enclosing DepartmentRanking to
     * be created.
     */
    public static class DailyRate{

        /**
         * Kept as the raw string from JSON; no date parsing happens here.
         */
        @SerializedName("day")
        private String day;

        //上涨概率
        @SerializedName("rise_rate")
        private String riseRate;

        //平均上涨概率
        @SerializedName("avg_rate")
        private String avgRate;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getRiseRate() {
            return riseRate;
        }

        public void setRiseRate(String riseRate) {
            this.riseRate = riseRate;
        }

        public String getAvgRate() {
            return avgRate;
        }

        public void setAvgRate(String avgRate) {
            this.avgRate = avgRate;
        }
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no rate_info key.
     */
    public List<DailyRate> getRateInfo() {
        return rateInfo;
    }

    public void setRateInfo(List<DailyRate> rateInfo) {
        this.rateInfo = rateInfo;
    }

    /**
     * Renaming any field does not affect parsing as long as its SerializedName value is kept.
     */
    public String getRankingNum() {
        return rankingNum;
    }

    public void setRankingNum(String rankingNum) {
        this.rankingNum = rankingNum;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getInstitutionFlag() {
        return institutionFlag;
    }

    public void setInstitutionFlag(String institutionFlag) {
        this.institutionFlag = institutionFlag;
    }
}
