/*
 * Turns an array of option strings into row maps holding the text under "data" and a Boolean
 * "selected" flag, then wraps the list in a SelectListAdapter; the multi-choice variant also
 * switches that adapter to multi-select mode.
 */
package com.jalrevo.moerfinance.framework.empty;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAdapterFactory {

	public static ListAdapter createSingleSelectAdapter(Context context,String[] content,String startSelected){
		List<Map<String, Object>> list = new ArrayList<>();
		for(int i = 0; i < content.length; i ++){
			Map<String, Object> map = new HashMap<>();
			map.put("data", content[i]);
			// Matching uses equals on each element, so a null element throws and equal duplicates
			// all match: {"A","B","A"} with "A" marks rows 0 and 2.
			if(content[i].equals(startSelected)){
				map.put("selected", true);
				list.add(map);
			}else{
				map.put("selected", false);
				list.add(map);
			}
		}
		ListAdapter listAdapter = new SelectListAdapter(context, list);

		return listAdapter;
	}

	public static ListAdapter createMultiSelectAdapter(Context context,String[] content,String[] startSelected){
		List<Map<String, Object>> list = new ArrayList<>();
		for(int i = 0; i < content.length; i ++){
		// Records whether the inner loop found a match so each row is added exactly once;
		// startSelected must not be null, but an empty array leaves every row unselected.
		boolean isselected = false;
			Map<String, Object> map = new HashMap<>();
			map.put("data", content[i]);
			for (int j = 0; j < startSelected.length; j ++){
				if (startSelected[j].equals(content[i])){
					map.put("selected", true);
					list.add(map);
					isselected = true;
					break;
				}
			}
			if (! isselected){
				map.put("selected", false);
				list.add(map);
			}
		}
		SelectListAdapter listAdapter = new SelectListAdapter(context, list);
		listAdapter.enableMultiSelect();
		return listAdapter;
	}
}
