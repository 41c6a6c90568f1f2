/*
 * Holds five independent strings (label, value, type name, status and remark), each with a getter
 * and setter. Nothing is parsed or validated, so each value is exactly what was last set, and null
 * by default.
 */
package com.jalrevo.moerfinance.core.course;

public class CourseMeta {

    private String label;
    private String value;
    private String typeName;
    private String status;
    private String remark;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
