/*
 * An immutable event that holds only the closed card's type string, set once in the constructor.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic;

/**
 * Posted on the EventBus when the user closes a hot recommended ("1") or purchased ("2") card.
 */
public class HotRecommendedClosedEvent {

    private final String type;

    public HotRecommendedClosedEvent(String type) {
        this.type = type;
    }
}
