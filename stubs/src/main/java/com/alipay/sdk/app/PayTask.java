/*
 * Stand-in for the Alipay SDK's PayTask (billing): no Alipay app or gateway here, so every payment
 * answers unpaid (resultStatus 6001, the user left the payment). Only a test's own call to
 * setPaidForTest(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payments answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /**
     * showLoading is ignored here; in Alipay's SDK it shows a loading view during the call.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={unpaid};result={}";
    }
}
