/*
 * Fills BaseDialog's content slot with a message text and an optional input field, and adds
 * presets for one, two or three button layouts. Each constructor inflates the body view, which
 * createContentView hands to BaseDialog when the dialog is created. The first two constructors
 * also look up the message and input views that the message, gravity and input methods use. A
 * back-key block flag, set at construction or later, makes onKeyDown swallow back and search
 * presses.
 */
package cn.com.solrinix.kaihu.dialog;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solrinix.sdk.kaihu.R;

/**
 * MessageDialog
 */
public class MessageDialog extends BaseDialog  {

	/** messageView */
	private View messageView;
	private TextView messageText;
	private EditText inputField;
	private boolean blockBackKey;

	public MessageDialog(Context context) {
		super(context);
		// Inflated with no parent, so the view has no layout params until BaseDialog's
		// setContentView gives it fill-parent ones.
		messageView = LayoutInflater.from(getContext()).inflate(R.layout.esc_im_message_dialog, null);
		messageText = (TextView) messageView.findViewById(R.id.tv_message);
		inputField = (EditText) messageView.findViewById(R.id.edittext);
	}

	public MessageDialog(Context context, boolean blockBackKey) {
		super(context);
		messageView = LayoutInflater.from(getContext()).inflate(R.layout.esc_im_message_dialog, null);
		messageText = (TextView) messageView.findViewById(R.id.tv_message);
		inputField = (EditText) messageView.findViewById(R.id.edittext);
		this.blockBackKey = blockBackKey;
	}

	/**
	 * Inflates a layout chosen by the caller and looks up no children, so this constructor sets
	 * only messageView.
	 */
	public MessageDialog(Context context, int resid) {
		super(context);
		messageView = LayoutInflater.from(getContext()).inflate(resid, null);
	}

	@Override
	public View createContentView() {
		return messageView;
	}

	public void setMessage(String msg) {
		messageText.setText(msg);
	}

	/**
	 * When isTextRegular is true the text is parsed as HTML, so tags become styling; otherwise it
	 * is shown as plain text.
	 */
	public void setMessage(String msg, boolean isTextRegular) {
		if (isTextRegular) {
			messageText.setText(Html.fromHtml(msg));
		} else {
			messageText.setText(msg);
		}
	}

	public void setMessageGravity(int gravity) {
		messageText.setGravity(gravity);
	}

	public void setBlockBackKey(boolean blockBackKey) {
		this.blockBackKey = blockBackKey;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Returning true consumes the key, so while blocking is on, back and search neither cancel
		// the dialog nor reach the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) && blockBackKey) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * The single-button layouts use button4, the same button that setConfirmListener and
	 * setButton4Size act on.
	 */
	public void showOneButton() {
		setButton1Visible(false);
		setButton2Visible(false);
		setButton3Visible(false);
		setButton4Visible(true);
	}

	public void showOneButtonSized(int deviceWidthPix) {
		setButton1Visible(false);
		setButton2Visible(false);
		setButton3Visible(false);
		setButton4Visible(true);

		// button
		setButton4Size(deviceWidthPix);
	}

	public void showTwoButtons() {
		setButton1Visible(true);
		setButton2Visible(true);
		setButton3Visible(false);
		setButton4Visible(false);

		// These presets only turn dividers on; none of them hides a divider that an earlier preset
		// showed.
		setVerticalLine1Visible(true);
	}

	public void showThreeButtons() {
		setButton1Visible(true);
		setButton2Visible(true);
		setButton3Visible(true);
		setButton4Visible(false);

		setVerticalLine1Visible(true);
		setVerticalLine2Visible(true);
	}

	public void setConfirmListener(View.OnClickListener clickListener) {
		setButton4Listener(clickListener);
	}

	/**
	 * edittext
	 * @param visible
	 */
	public void setEditTextVisible(boolean visible) {
		if (visible) {
			inputField.setVisibility(View.VISIBLE);
		} else {
			inputField.setVisibility(View.GONE);
		}
	}

	/**
	 * Passing false changes nothing, so an input already in password mode stays masked.
	 */
	public void setPasswordMode(boolean isPswMode) {
		if (isPswMode) {
			inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} 
	}

	public String getInputText() {
		return inputField.getText().toString();
	}

	@Override
	public void setTitleText(String text) {
		super.setTitleText(text);
	}
	
	@Override
	public void setTitle(int resid) {
		super.setTitle(resid);
	}
	
	public void setInputMaxLength(int length) {
		// Replaces any existing input filters with a single length limit.
		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}

	public EditText getEditText() {

		return inputField;
	}
}
