/*
 * Static helpers that build the app's input and choice widgets: a text bar emptied of any earlier
 * text with a maximum count taken from a dimension resource, single- and multi-choice pickers
 * seeded with their starting selection, and an information text area.
 */
package com.jalrevo.moerfinance.framework.empty;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.EditTextBarView;
import com.jalrevo.moerfinance.framework.view.LimitedTextArea;
import com.jalrevo.moerfinance.framework.view.MultiSelectView;
import com.jalrevo.moerfinance.framework.view.SingleSelectPopup;

public class DialogFactory {

	public static EditTextBarView createMessageDialog(Context context, String hint){
		EditTextBarView editTextBarView = new EditTextBarView(context, hint);
		// Clearing before the limit is applied means each bar handed out starts with no text.
		editTextBarView.clearText();
		editTextBarView.setMaxCount(context.getResources().getDimensionPixelSize(R.dimen.gap_12));
		return editTextBarView;
	}

	public static SingleSelectPopup createSingleChoiceDialog(Context context, String[] content, String startSelected){
		return new SingleSelectPopup(context, content, startSelected);
	}

	public static MultiSelectView createMultiChoiceDialog(Context context, String[] content, String[] startSelected){
		return new MultiSelectView(context, content, startSelected);
	}

	public static LimitedTextArea createInfoDialog(Context context,String message) {
		return new LimitedTextArea(context,message);
	}
}
