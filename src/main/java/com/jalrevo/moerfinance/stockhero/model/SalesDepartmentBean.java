/*
 * Gson reads depart_name into the only field; the nested DepartInfoBean has no fields.
 */
package com.jalrevo.moerfinance.stockhero.model;

import com.google.gson.annotations.SerializedName;

/**
 * 龙虎榜上的一家营业部（同城、做T榜），以及它的营业部信息。首页每日一块里逐行显示营业部名称。
 */
public class SalesDepartmentBean {

    @SerializedName("depart_name")
    private String departName;

    public String getDepartName() {
        return departName;
    }

    public static class DepartInfoBean {
    }
}
