/*
 * Pulls the resultStatus value out of an Alipay result string and ignores the other fields.
 */
package com.jalrevo.moerfinance.pay.alipay;

/**
 * 解析支付宝的结果串，形如 resultStatus={9000};memo={...};result={...}。
 */
public class PayResultParser {

    private String resultStatus;

    public PayResultParser(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Example: the part resultStatus={9000} yields 9000. If several parts match, the last
            // one wins, and with no match the status stays null.
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
