/*
 * Shows the group announcement as one row of the shared group_detail_info layout, in an editing
 * form or a read-only form. The form is chosen by the inherited editable flag at the moment
 * onInitView runs. In edit mode the row shows the edit field with a live "count/100" counter, cuts
 * longer input back to 100 characters and pre-fills the field from the inherited text. In
 * read-only mode the same text appears as a 16sp label. Callers read the typed value through
 * getInputText, which has a value only after onInitView has run in edit mode.
 */
package com.jalrevo.moerfinance.group.Detail.info;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

public class AnnouncementInfoItem extends GroupInfoItem {

	private final int MAX_LENGTH = 100;

	private EditText editText;
	private TextView remindView;

	public AnnouncementInfoItem(Context context) {
		super(context);
	}

	@Override
	public void onInitView() {
		View view = getRootView2();
		if (isEditable()) {
			view.setBackgroundResource(R.color.color24);
			((TextView) view.findViewById(R.id.content_name)).setText(getContext2().getString(R.string.group_announcement));
			view.findViewById(R.id.remind_area).setVisibility(View.GONE);
			view.findViewById(R.id.edit_area).setVisibility(View.VISIBLE);
			view.findViewById(R.id.edit_content_name).setVisibility(View.GONE);
			editText = view.findViewById(R.id.edit_content);
			remindView = view.findViewById(R.id.edit_remind);
			// The watcher is attached before the pre-fill below, so the counter also shows the
			// length of the initial text.
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					remindView.setText(String.valueOf(s.length()) + "/" + String.valueOf(MAX_LENGTH));
				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Example: pasting up to 105 characters first shows 105/100. The setText below
					// re-enters the watcher with 100 characters, so the counter becomes 100/100
					// and this check is false, which ends the loop.
					if (editable.length() > MAX_LENGTH) {
						String subString = editable.toString();
						editText.setText(subString.substring(0, MAX_LENGTH));
						// setText puts the cursor back at the start, so it is moved to the end
						// again.
						editText.setSelection(editText.getText().length());
					}
				}
			});
			if (!TextUtils.isEmpty(getText())) {
				editText.setText(getText());
				editText.setSelection(getText().length());
			}
		} else {
			view.setBackgroundResource(R.color.color11);
			view.findViewById(R.id.edit_area).setVisibility(View.GONE);
			view.findViewById(R.id.edit_remind).setVisibility(View.GONE);
			view.findViewById(R.id.remind_area).setVisibility(View.VISIBLE);
			TextView text = view.findViewById(R.id.content_name);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setTextColor(getContext2().getResources().getColor(R.color.color6));
			text.setText(getText());
		}
	}

	@Override
	public String getInputText() {
		// Null when the row was built read-only or before onInitView, because editText is only
		// assigned in the editable branch.
		return editText == null ? null : editText.getText().toString();

	}

	@Override
	public int getLayoutId() {
		return R.layout.group_detail_info;
	}

	@Override
	public int getMaxLength() {
		return MAX_LENGTH;
	}
}
