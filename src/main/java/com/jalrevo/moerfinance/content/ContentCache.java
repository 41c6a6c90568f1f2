/*
 * Declares two operations that turn a JSON string into a list of ContentItem objects, each able to
 * throw MoerException.
 */
package com.jalrevo.moerfinance.content;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;

public interface ContentCache {
    ArrayList<ContentItem> parseItems(String json) throws MoerException;
    ArrayList<ContentItem> parseTextItems(String json) throws MoerException;
}
