/*
 * Builds a dialog frame with a title bar, a content slot and four buttons, and lets subclasses
 * supply the body. The constructor inflates the frame layout, wires all four buttons to onClick
 * and sizes the window. When the dialog is later created, onCreate asks the subclass for
 * createContentView, and the overridden setContentView places that view inside the content slot. A
 * button click runs that button's listener first, then dismisses the dialog unless that button's
 * dismiss flag was cleared. The title, button, divider and content setters act directly on the
 * views found in the constructor.
 */
package cn.com.solrinix.kaihu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solrinix.kaihu.utils.AppUtils;
import cn.com.solrinix.sdk.kaihu.R;

/**
 * BaseDialog
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	/**Title*/
	private LinearLayout titleLayout;
	public TextView titleView;
	/**content*/
	private FrameLayout contentLayout;
	/**button*/
	private Button button1, button2, button3, button4;
	/**
	 * Each button closes the dialog after its click by default; calling the matching
	 * setDismissOnButtonN(false) keeps the dialog open after that button is pressed.
	 */
	private boolean dismissOnButton1 = true;
	private boolean dismissOnButton2 = true;
	private boolean dismissOnButton3 = true;
	private boolean dismissOnButton4 = true;
	/**
	 * Listeners are optional; with a null listener a click only runs the dismiss step.
	 */
	private View.OnClickListener button1Listener, button2Listener, button3Listener, button4Listener;
	/**line*/
	private View verticalLine1, verticalLine2;

	/**
	 * Views are looked up here rather than in onCreate, so every setter can be called right after
	 * construction and before show.
	 */
	public BaseDialog(Context context) {
		super(context);
		initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createContentView is called here, when the dialog is first created, not in the
		// constructor, so a subclass can build its view in its own constructor after super
		// returns. The result goes to the overridden setContentView below.
		setContentView(createContentView());
	}

	public abstract View createContentView();

	/**
	 * initViews
	 */
	private void initViews() {
		getContext().setTheme(android.R.style.Theme_InputMethod);
		// Calls Dialog's own setContentView to install the frame layout; the override in this
		// class would instead add into contentLayout, which is still null at this point.
		super.setContentView(R.layout.esc_im_base_dialog);

		// 设置标题
		titleLayout = (LinearLayout) findViewById(R.id.linearlayout_head_title);
		titleView = (TextView) findViewById(R.id.tv_title);
		contentLayout = (FrameLayout) findViewById(R.id.fl_content);
		button1 = (Button) findViewById(R.id.btn1);
		button2 = (Button) findViewById(R.id.btn2);
		button3 = (Button) findViewById(R.id.btn3);
		button4 = (Button) findViewById(R.id.btn4);
		verticalLine1 = findViewById(R.id.vertical_line1);
		verticalLine2 = findViewById(R.id.vertical_line2);

		// All four buttons share this dialog as their click handler, and onClick tells them apart
		// by view id.
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);

		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Plain assignment replaces any existing window flags with only the dim-behind flag;
		// dimAmount then sets the dim strength to 0.4 on the 0 to 1 scale.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.4f;
		// Width is 80% of the display width, for example 1080 px gives (int) 864.0 = 864 px; the
		// height wraps the content.
		win.setLayout((int) (win.getWindowManager().getDefaultDisplay().getWidth() * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * Changes both the header layout and the title text through AppUtils.setVisibility; GONE
	 * removes them from layout, so the content moves up.
	 */
	public void setTitleVisible(boolean bVisible) {
		if (bVisible) {
			AppUtils.setVisibility(titleLayout, View.VISIBLE);
			AppUtils.setVisibility(titleView, View.VISIBLE);
		} else {
			AppUtils.setVisibility(titleLayout, View.GONE);
			AppUtils.setVisibility(titleView, View.GONE);
		}

	}

	/**
	 * Resolves the string resource and passes it to setTitleText, so the text appears in this
	 * dialog's custom title view.
	 */
	public void setTitle(int resid) {
		String str = getContext().getResources().getString(resid);
		setTitleText(str);
	}

	/**
	 * Hide the title bar
	 */
	public void hideTitleBar() {
		// Looks the header up by id on each call and hides only that layout, while setTitleVisible
		// also changes the title text's own visibility.
		findViewById(R.id.linearlayout_head_title).setVisibility(View.GONE);
	}

	@Override
	public void setContentView(View view) {
		// Every view passed in is made to fill the content slot and appended to it; calling this
		// twice adds a second view next to the first.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		contentLayout.addView(view);
	}

	public void setButton1Text(String text) {
		button1.setText(text);
	}

	public void setButton2Text(String text) {
		button2.setText(text);
	}

	public void setButton3Text(String text) {
		button3.setText(text);
	}
	
	public void setButton4Text(String text) {
		button4.setText(text);
	}

	public void setButton1Text(int textId) {
		button1.setText(textId);
	}

	public void setButton2Text(int textId) {
		button2.setText(textId);
	}

	public void setButton3Text(int textId) {
		button3.setText(textId);
	}
	
	public void setButton4Text(int textId) {
		button4.setText(textId);
	}
	
	public void setDismissOnButton1(boolean dismiss) {
		dismissOnButton1 = dismiss;
	}

	public void setDismissOnButton2(boolean dismiss) {
		dismissOnButton2 = dismiss;
	}

	public void setDismissOnButton3(boolean dismiss) {
		dismissOnButton3 = dismiss;
	}
	
	public void setDismissOnButton4(boolean dismiss) {
		dismissOnButton4 = dismiss;
	}

	public void setButton1Visible(boolean b) {
		if (b) {
			button1.setVisibility(View.VISIBLE);
		} else {
			button1.setVisibility(View.GONE);
		}
	}

	public void setButton2Visible(boolean b) {
		if (b) {
			button2.setVisibility(View.VISIBLE);
		} else {
			button2.setVisibility(View.GONE);
		}
	}

	public void setButton3Visible(boolean b) {
		if (b) {
			button3.setVisibility(View.VISIBLE);
		} else {
			button3.setVisibility(View.GONE);
		}
	}

	public void setButton4Visible(boolean b) {
		if (b) {
			button4.setVisibility(View.VISIBLE);
		} else {
			button4.setVisibility(View.GONE);
		}
	}

	/**
	 * Weight 0 makes the explicit width take effect. Sizes scale with the argument, multiplying
	 * before the integer division: 480 gives height 40*480/160 = 120 and width 100*480/160 = 300,
	 * with a fixed bottom margin of 5 px.
	 */
	public void setButton4Size(int deviceWidthPix) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button4.getLayoutParams();
		layoutParams.weight = 0;
		layoutParams.bottomMargin = 5;
		layoutParams.height = 40 * deviceWidthPix / 160;
		layoutParams.width = 100 * deviceWidthPix / 160;
		button4.setLayoutParams(layoutParams);
	}
	
	public void setButton1Enabled(boolean enabled) {
		button1.setEnabled(enabled);
	}

	public void setButton2Enabled(boolean enabled) {
		button2.setEnabled(enabled);
	}

	public void setButton3Enabled(boolean enabled) {
		button3.setEnabled(enabled);
	}

	public void setButton4Enabled(boolean enabled) {
		button4.setEnabled(enabled);
	}

	public void setButton1Listener(View.OnClickListener listener) {
		button1Listener = listener;
	}

	public void setButton2Listener(View.OnClickListener listener) {
		button2Listener = listener;
	}

	public void setButton3Listener(View.OnClickListener listener) {
		button3Listener = listener;
	}

	public void setButton4Listener(View.OnClickListener listener) {
		button4Listener = listener;
	}

	/**
	 * The argument goes straight to setTextColor, so it is used as a color value and not looked up
	 * as a resource.
	 */
	public void setButton1TextColor(int resId) {
		button1.setTextColor(resId);
	}

	public void setButton1Background(int resId) {
		button1.setBackgroundResource(resId);
	}

	public void setButton2TextColor(int resId) {
		button2.setTextColor(resId);
	}

	public void setButton2Background(int resId) {
		button2.setBackgroundResource(resId);
	}

	public void setVerticalLine1Visible(boolean bVisible) {
		if (bVisible) {
			AppUtils.setVisibility(verticalLine1, View.VISIBLE);
		} else {
			AppUtils.setVisibility(verticalLine1, View.GONE);
		}
	}

	public void setVerticalLine2Visible(boolean bVisible) {
		if (bVisible) {
			AppUtils.setVisibility(verticalLine2, View.VISIBLE);
		} else {
			AppUtils.setVisibility(verticalLine2, View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by resource id, so only the four frame buttons are handled; any other view
		// id does nothing.
		int viewId = view.getId();
		if (viewId == R.id.btn1) {
			// The caller's listener runs before the dismiss check, so it still sees the dialog and
			// any input in it before the dialog closes.
			if (button1Listener != null) {
				button1Listener.onClick(view);
			}
			if (dismissOnButton1) {
				dismiss();
			}
		} else if (viewId == R.id.btn2) {
			if (button2Listener != null) {
				button2Listener.onClick(view);
			}
			if (dismissOnButton2) {
				dismiss();
			}
		} else if (viewId == R.id.btn3) {
			if (button3Listener != null) {
				button3Listener.onClick(view);
			}
			if (dismissOnButton3) {
				dismiss();
			}
		} else if (viewId == R.id.btn4) {
			if (button4Listener != null) {
				button4Listener.onClick(view);
			}
			if (dismissOnButton4) {
				dismiss();
			}
		}
	}

}
