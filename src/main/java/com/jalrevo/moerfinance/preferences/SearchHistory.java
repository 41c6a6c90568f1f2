/*
 * Interface for a history of string items: read the list, add one item, save items as JSON, clear.
 */
package com.jalrevo.moerfinance.preferences;

import java.util.List;

public interface SearchHistory {

    List<String> getItems();

    void add(String item);

    void saveItems(String json);

    void clear();
}
