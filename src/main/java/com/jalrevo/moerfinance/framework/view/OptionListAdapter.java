/*
 * Adapts a list of option strings to single TextView rows for a popup menu. The first, last and
 * middle rows get different backgrounds. Both public constructors copy the given strings into the
 * adapter's own list.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevo.lib.R;

import java.util.ArrayList;
import java.util.Collections;

public class OptionListAdapter extends BaseAdapter {

	/**
	 * This field is static, so each construction overwrites it for all instances with the gap_12
	 * size in pixels.
	 */
	private static int ITEM_PADDING;
	private final LayoutInflater inflater;
	private ArrayList<String> items = new ArrayList<String>();

	private OptionListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		ITEM_PADDING = context.getResources().getDimensionPixelOffset(R.dimen.gap_12);
	}

	public OptionListAdapter(Context context, ArrayList<String> items) {
		this(context);
		setItems(items);
	}

	public OptionListAdapter(Context context, String[] items) {
		this(context);
		Collections.addAll(this.items, items);
	}

	/**
	 * A null argument is ignored and the current items stay.
	 */
	public void setItems(ArrayList<String> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	public String getItemText(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.popup_menu_item, null);
			holder.textView = (TextView) convertView;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(getItemText(position));
		// The position 0 check runs first, so a one-item list shows only the top background.
		if (position == 0) {
			holder.textView.setBackgroundResource(R.drawable.popup_menu_item_top);
		} else if (position == getCount() - 1) {
			holder.textView.setBackgroundResource(R.drawable.popup_menu_item_bottom);
		} else {
			holder.textView.setBackgroundResource(R.drawable.popup_menu_item_center);
		}
		// Padding is applied after the background because setting a background resource can
		// replace a view's padding.
		holder.textView.setPadding(ITEM_PADDING, ITEM_PADDING, ITEM_PADDING, ITEM_PADDING);

		return convertView;
	}

	class ViewHolder {
		private TextView textView;
	}

}
