/*
 * Event object carrying a string payload about an article purchase.
 */
package com.jalrevo.moerfinance.flutter;

public class ArticlePurchasedEvent {
    String payload;

    public ArticlePurchasedEvent(String payload) {
        this.payload = payload;
    }
}
