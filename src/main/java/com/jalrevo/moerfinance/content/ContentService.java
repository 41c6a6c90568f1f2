package com.jalrevo.moerfinance.content;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

/**
 * Splits content work into an asynchronous request step and a parsing step that turns a JSON
 * response string into items.
 */
public interface ContentService {
    /**
     * The result arrives through the callback rather than as a return value.
     */
    void requestItems(String id, HttpCallback callback);
    ArrayList<ContentItem> parseItems(String json) throws MoerException;
    /**
     * Takes the same JSON string input as parseItems; any parse failure is reported as
     * MoerException.
     */
    ArrayList<ContentItem> parseTextItems(String json) throws MoerException;
    void requestAll(HttpCallback callback);
}
