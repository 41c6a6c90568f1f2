/*
 * Mutable record of one capital flow entry: code and name as text, plus three floats that are 0
 * until set.
 */
package com.jalrevo.moerfinance.core.preferencestock.model;

/**
 * 板块或个股的资金流向：代码、名称、净流入额、净流入占比（涨跌幅）和比例。
 */
public class CapitalFlow {

    private String code;
    private String name;
    /**
     * The floats carry no unit or scale here and are stored exactly as the setters receive them,
     * so any conversion is done by the code that fills or displays them.
     */
    private float netInflow;
    private float netAmount;
    private float ratio;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getNetInflow() {
        return netInflow;
    }

    public void setNetInflow(float netInflow) {
        this.netInflow = netInflow;
    }

    public float getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(float netAmount) {
        this.netAmount = netAmount;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
