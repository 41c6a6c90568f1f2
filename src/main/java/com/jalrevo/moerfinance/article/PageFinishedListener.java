/*
 * A single callback with no arguments; the page's URL is not passed along.
 */
package com.jalrevo.moerfinance.article;

/**
 * Told when a video web view has finished loading its page.
 */
public interface PageFinishedListener {

    void onPageFinished();
}
