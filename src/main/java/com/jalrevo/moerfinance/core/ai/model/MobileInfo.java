/*
 * Holds a phone number, a mobileVfy string and three boolean flags read from JSON through
 * SerializedName. The JSON keys for two flags differ from their field names: isBindingMobile fills
 * bindingMobile and isCanBind fills canBind, while mobileVfyFlag keeps its name. Renaming a field
 * must therefore keep its annotation value. Missing keys leave the strings null and the booleans
 * false.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.google.gson.annotations.SerializedName;

/**
 * 手机信息
 */
public class MobileInfo {

    /**
     * 手机号
     */
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("mobileVfy")
    private String mobileVfy;

    public MobileInfo() {

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileVfy() {
        return mobileVfy;
    }

    public void setMobileVfy(String mobileVfy) {
        this.mobileVfy = mobileVfy;
    }

    @SerializedName("isBindingMobile")
    private boolean bindingMobile;

    public boolean isBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(boolean bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    @SerializedName("isCanBind")
    private boolean canBind;

    public boolean isCanBind() {
        return canBind;
    }

    public void setCanBind(boolean canBind) {
        this.canBind = canBind;
    }

    @SerializedName("mobileVfyFlag")
    private boolean mobileVfyFlag;

    public boolean isMobileVfyFlag() {
        return mobileVfyFlag;
    }

    public void setMobileVfyFlag(boolean mobileVfyFlag) {
        this.mobileVfyFlag = mobileVfyFlag;
    }
}
