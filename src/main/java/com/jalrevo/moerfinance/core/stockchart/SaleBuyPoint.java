/*
 * Holds one dated buy or sell marker of a stock, read from the operate_date and operate_type keys
 * of a JSON object.
 */
package com.jalrevo.moerfinance.core.stockchart;

import org.json.JSONObject;

/**
 * 某只股票的整个历史割点  一条记录就是一个SaleBuyPoint
 */

public class SaleBuyPoint {

    private String operateDate; //操作日期
    private String operateType; //动作 卖出还是买入

    public SaleBuyPoint() {
    }

    public SaleBuyPoint(JSONObject content) {

        // A null object leaves both fields null; a missing key gives optString's empty string.
        if (content != null) {
            setOperateDate(content.optString("operate_date"));
            setOperateType(content.optString("operate_type"));
        }
    }

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operation) {
        this.operateDate = operation;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String point) {
        this.operateType = point;
    }
}
