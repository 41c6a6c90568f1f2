/*
 * Adapter for option rows held as maps with a "data" text and a Boolean "selected" flag, drawing
 * each row's flag from that map. Single-select is the default: setSelected clears every row before
 * marking one. enableMultiSelect switches to independent flags and a row layout showing selected
 * or unselected images. The list passed in is kept, not copied, and setSelected does not refresh
 * the list view itself.
 */
package com.jalrevo.moerfinance.framework.empty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于 单/多选择 项目列表的 Adapter
 * 每个Item 的 Map 必须包含两个键 ： data 选项内容，String
 * 									   selected 是否选中，boolean
 */
public class SelectListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	protected List<Map<String, Object>> items;
	// 单选列表(默认)item
	private int selectedItemLayout = R.layout.edit_single_selected_item;
	private boolean multiSelect = false;

	@Override
	public Object getItem(int i) {
		return getItemMap(i);
	}

	public SelectListAdapter(Context context, List<Map<String, Object>> items){
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	/**
	 * Changes only the mode flag; unlike enableMultiSelect it leaves the row layout as it is,
	 * while getView looks up the ids of the new mode.
	 */
	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void enableMultiSelect(){
		multiSelect = true;
		selectedItemLayout = R.layout.edit_multi_selected_item;
	}

	/**
	 * 页面不需要改变选择列表样式时，默认即可
	 * @param layoutId 列表项的 layout id
	 * 需要有两个标记分别为 TextView 和 ImageView
	 */
	public void setItemLayout(int layoutId){
		// Ids of zero or below are ignored; a custom layout must carry the text and image ids
		// getView looks up for the current mode.
		if (layoutId > 0){
			selectedItemLayout = layoutId;
		}
	}

	/**
	 * 设置指定选项的选择状态
	 * @param position 选项位置
	 * @param selected 选中/未选中
	 */
	public void setSelected(int position, boolean selected){
		// 单选时先清除所有选项的选中状态
		if (! multiSelect){
			// Example: rows A, B, C with B selected; setSelected(2, true) leaves only C selected,
			// and setSelected(1, false) leaves none.
			for(int i = 0; i < items.size(); i ++){
				getItemMap(i).put("selected", false);
			}
		}
		items.get(position).put("selected", selected);
	}

	/**
	 * 检查指定位置选项的选择状态
	 */
	public boolean isSelected(int position){
		// Unboxes the stored Boolean, so a row without a "selected" entry throws.
		return (Boolean)items.get(position).get("selected");
	}

	public HashMap<String, Object> getItemMap(int position){
		// Positions past the end give null; the cast requires every row map to be a HashMap.
		if (position < items.size()){
			return (HashMap)items.get(position);
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row keeps its holder in the tag, so findViewById runs once per inflated row.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(selectedItemLayout, null);
			if (multiSelect){
				holder.contentText = (TextView)convertView.findViewById(R.id.multi_select_content);
				holder.flagImage = (ImageView)convertView.findViewById(R.id.multi_select_selected_flag);
			}else{
				holder.contentText = (TextView)convertView.findViewById(R.id.single_select_content);
				holder.flagImage = (ImageView)convertView.findViewById(R.id.single_select_selected_flag);
			}
			convertView.setTag(holder);
		}else{
		holder = (ViewHolder) convertView.getTag();}

		if (multiSelect){
			// Comparing the string form accepts a Boolean or the string "true".
			if (getItemMap(position).get("selected").toString().equals("true")){
				holder.flagImage.setImageResource(R.drawable.align_left_selected_flag);
			}else{
				holder.flagImage.setImageResource(R.drawable.align_left_unselect_flag);
			}
		}else{
			if (getItemMap(position).get("selected").toString().equals("true")){
				holder.flagImage.setVisibility(View.VISIBLE);
			}else{
				holder.flagImage.setVisibility(View.INVISIBLE);
			}
		}

		holder.contentText.setText(getItemMap(position).get("data").toString());

		return convertView;
	}

	class ViewHolder {
		TextView contentText;
		ImageView flagImage;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

}
