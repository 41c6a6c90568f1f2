/*
 * Shows a bottom-anchored dialog holding a list plus a negative button and a cancel button, all
 * inflated from one layout. The constructor inflates the views and wires the buttons at once.
 * Whether the negative button is shown is therefore fixed by the listener given to the
 * constructor. Row taps go straight to the ListView's own listener, and rows come from an adapter
 * passed in later through setAdapter. Each button runs its listener, if one is set, and then
 * dismisses the dialog.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrevo.lib.R;

public class BottomListDialog extends TransparentDialog {

	private final Activity activity;
	private OnActionListener cancelListener;
	private OnActionListener negativeListener;
	private ListView listView;
	private Button negativeButton;
	private Button cancelButton;
	private AdapterView.OnItemClickListener itemClickListener;
	private View menuView;
	private LinearLayout buttonContainer;

	public BottomListDialog(Activity context) {
		this(context, null);
	}

	/**
	 * The window animation and bottom gravity are set before the content is built.
	 * negativeListener must be stored before buildContent, since bindListeners reads it to decide
	 * whether the negative button stays visible.
	 */
	public BottomListDialog(Activity context, OnActionListener negativeListener) {
		super(context, R.style.emptyDialog);
		super.getWindow().setWindowAnimations(R.style.popup_animation);
		super.getWindow().setGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		this.activity = context;
		this.negativeListener = negativeListener;
		buildContent();
	}

	public LinearLayout getButtonContainer() {
		return buttonContainer;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public AdapterView.OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	/**
	 * Stores the listener and hands it to the list at once, so it takes effect whether it is set
	 * before or after showing.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		listView.setOnItemClickListener(itemClickListener);
	}

	public OnActionListener getNegativeListener() {
		return negativeListener;
	}

	/**
	 * Only swaps the callback the negative button runs. If the dialog was built without a negative
	 * listener, the button stays GONE and setting one later does not make it visible.
	 */
	public void setNegativeListener(OnActionListener negativeate) {
		this.negativeListener = negativeate;
	}

	public OnActionListener getCancelListener() {
		return cancelListener;
	}

	public void setCancelListener(OnActionListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * Calling this again inflates fresh views and replaces the list and buttons, so an adapter set
	 * earlier must be set again. The stored item listener is reapplied by bindListeners.
	 */
	public void buildContent() {
		initViews();
		bindListeners();
		setContentView(menuView);
	}

	private void initViews() {
		menuView = View.inflate(activity, R.layout.popup_menu, null);
		listView = (ListView) menuView.findViewById(R.id.popup_menus);
		listView.setSelector(R.drawable.list_selector_transparent);
		negativeButton = (Button) menuView.findViewById(R.id.popup_negative);
		cancelButton = (Button) menuView.findViewById(R.id.popup_cancel);
		buttonContainer = (LinearLayout) menuView.findViewById(R.id.popup_buttons);
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	private void bindListeners() {

		if (negativeListener != null) {
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onAction();
					dismiss();
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel listener is read at click time, so it may be set at any point before
				// the tap.
				if (cancelListener != null) {
					cancelListener.onAction();
				}
				dismiss();
			}
		});

		listView.setOnItemClickListener(itemClickListener);
	}

	public void showDialog() {
		setContentView(menuView);
		show();
	}

	public interface OnActionListener {
		public void onAction();
	}

}
