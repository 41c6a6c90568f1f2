/*
 * Immutable after construction: the height and colour are fixed by the constructor and can only be
 * read, so a different gap needs a new Divider.
 */
package com.jalrevo.moerfinance.dynamics.model;

/**
 * A gap between groups of a dynamics feed: its height in pixels and its colour.
 */
public class Divider {

    private int height;
    private int backgroundColor;

    public Divider(int height, int backgroundColor) {
        this.height = height;
        this.backgroundColor = backgroundColor;
    }

    public int getHeight() {
        return height;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
