/*
 * Gson fills this from the isBindingMobile and mobile fields; it has getters only.
 */
package com.jalrevo.moerfinance.login.floating.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the logged-in user has bound a phone number (result of findUserIsOrNotBinding).
 */
public class BindingStatus {

    /**
     * This is false when the field is missing, the Java default.
     */
    @SerializedName("isBindingMobile")
    private boolean phoneBound;

    @SerializedName("mobile")
    private String mobile;

    public boolean isPhoneBound() {
        return phoneBound;
    }

    public String getMobile() {
        return mobile;
    }
}
