/*
 * Holds the state shared by group-info rows: the editable flag and text that subclasses read in
 * onInitView, plus defaults for input and length limits that editable subclasses override.
 */
package com.jalrevo.moerfinance.group.Detail.info;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 微群信息项，用于管理微群信息
 */
public class GroupInfoItem extends BaseViewGroup {

	/**
	 * 是否可编辑
	 */
	private boolean editable;

	/**
	 * Value shown as the label in read-only mode and used to pre-fill the edit field in edit mode.
	 */
	private String text;

	private String content;

	public GroupInfoItem(Context context) {
		super(context);
	}

	public String getText() {
		return text;
	}

	public void setText(String name) {
		this.text = name;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取输出数据，默认返回 null，子类覆写后返回输入内容
	 *
	 * @return 输出数据
	 */
	public String getInputText() {
		return null;
	}

	/**
	 * 获取最大字符数
	 * @return 最大字符
	 */
	public int getMaxLength(){
		return 100;
	}

	/**
	 * 获取最小字符数
	 * @return 最小字符
	 */
	public int getMinLength(){
		return 0;
	}
}
