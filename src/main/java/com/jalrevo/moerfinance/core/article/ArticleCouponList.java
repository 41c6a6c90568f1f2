/*
 * A Gson-mapped holder for an article's coupon data: a list of coupon card beans paired with a
 * list of display strings.
 */
package com.jalrevo.moerfinance.core.article;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;

import java.util.List;

public class ArticleCouponList {
    /**
     * Gson fills these from the JSON keys "detail" and "disp". Renaming the Java field leaves
     * parsing as it is, but changing an annotation value changes which key is read.
     */
    @SerializedName("detail")
    private List<CouponCardBean> details;
    @SerializedName("disp")
    private List<String> disps;

    public List<CouponCardBean> getDetails() {
        return details;
    }

    public void setDetails(List<CouponCardBean> details) {
        this.details = details;
    }

    public List<String> getDisps() {
        return disps;
    }

    public void setDisps(List<String> disps) {
        this.disps = disps;
    }
}
