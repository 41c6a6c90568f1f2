/*
 * Keeps a most-recent-first search history of up to 20 distinct entries, serialized as one JSON
 * list under a single key. add() reads the current list, puts the item at the front, trims the
 * tail, and rewrites the whole list through saveItems.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.SearchHistory;
import com.jalrevo.moerfinance.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史SP
 */
public class SearchPreferences extends BasePreferences implements SearchHistory {

	private final static String preferencesName = "SearchPreferences";

	private final static String keySearchHistory = "key_search_history";

	private final static int maxHistorySize = 20;

	public SearchPreferences(Context context) {
		super(context);
	}

	@Override
	public void add(String item) {

		// Null or empty queries are ignored, and the stored history is left untouched.
		if (TextUtils.isEmpty(item)) {
			return;
		}

		List<String> items = getItems();
		// Drops an earlier copy so a repeated search moves to the front instead of appearing
		// twice. For example, history [b, a] plus a gives [a, b].
		items.remove(item);

		List<String> newItems = new ArrayList<String>();
		newItems.add(item);
		newItems.addAll(items);

		if (newItems.size() > maxHistorySize) {
			// With 20 entries already stored and a new item, newItems holds 21. This clears index
			// 20 onward, which drops the oldest entry.
			newItems.subList(maxHistorySize, newItems.size()).clear();
		}

		String jsonItems = GsonUtils.toJsonList(newItems);
		// saveItems() writes the whole JSON list under the history key and commits.
		saveItems(jsonItems);
	}

	@Override
	public void saveItems(String json) {
		getPreferences().putString(keySearchHistory, json);
		getPreferences().commit();
	}

	@Override
	public List<String> getItems() {
		String items = getPreferences().getString(keySearchHistory, "");
		return GsonUtils.fromJsonList(items);
	}

	@Override
	public void clear() {
		getPreferences().clear();
		getPreferences().commit();
	}

	@Override
	public String getPreferenceName() {
		return preferencesName;
	}
}
