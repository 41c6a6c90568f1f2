/*
 * Lets the user pick a reward amount from preset grid cells or type one into an EditText in the
 * last cell, then pays it as an Order through PayHelper. The grid click listener and the text
 * field both write the shared amount field, and the reward button reads it, so whichever was
 * touched last decides the payment. Typed input runs through onTextChanged and acceptChar, which
 * share inputState to allow at most two decimals. setOrderInfo must be called before the reward
 * button is pressed, since that button fills in the stored order.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.GridViewUtils;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.order.PayHelper;

import java.util.ArrayList;

/**
 * 打赏的Dialog
 */
public class RewardDialog extends TransparentDialog {

	private final Context context;
	private final RewardAdapter rewardAdapter;
	/**
	 * Set just before a corrective setText, so the listener call that setText triggers returns at
	 * once instead of checking the text again.
	 */
	private boolean skipNextChange = false;
	// 当前输入状态
	// 0.未输入  1.整数部分
	// 2.已输入小数点  3.一位小数  4.两位小数
	private int inputState = 0;
	private Order order;
	/**
	 * The preset cell currently highlighted; null until a preset is picked.
	 */
	private View selectedItemView;
	/**
	 * Text of the chosen amount, such as "24" from a preset or "3.5" typed; null until either
	 * happens.
	 */
	private String amount;

	public RewardDialog(Context context) {
		super(context, R.style.emptyDialog);
		// 设置窗口弹出动画
		super.getWindow().setWindowAnimations(R.style.popup_animation);
		this.context = context;

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_window_reward, null);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		Button reward = (Button) view.findViewById(R.id.reward);
		GridView rewardSum = (GridView) view.findViewById(R.id.reward_sum);
		//调用父类方法，设置dialog的view
		setContentView(view);

		rewardAdapter = new RewardAdapter();
		rewardSum.setAdapter(rewardAdapter);
		rewardSum.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		GridViewUtils.adjustHeight(rewardSum);
		//设置dialog的位置
		super.getWindow().setGravity(Gravity.BOTTOM);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting the state lets the next typed text start as a fresh number.
				inputState = 0;
				dismiss();
			}
		});

		reward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejects empty text and anything under 0.01; for example, "0." parses to 0 and
				// shows the error toast.
				if(!TextUtils.isEmpty(amount) && !(Float.valueOf(amount) < 0.01f)){
					if (Float.valueOf(amount) >= 0.01f) {
						order.setAmount(amount);
						PayHelper.pay(order, new OrderCallback() {
							@Override
							public void onOrder(Order order) {
								ToastUtil.showShortToast(R.string.reward_success);
							}

							@Override
							public void onError(MoerException e) {
								MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
							}
						});
						// The dialog closes right after the payment starts. Success or error is
						// reported later by the callback.
						inputState = 0;
						dismiss();
					}
				} else {
					Toast.makeText(context, "金额不对，看好了再打赏", Toast.LENGTH_SHORT).show();
				}
			}
		});


		rewardSum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing focus from the typed field lets its focus listener hide the keyboard
				// before the preset is highlighted.
				if (rewardAdapter.getInputEdit().isFocusable()) {
					rewardAdapter.getInputEdit().clearFocus();
				}
				view.setBackgroundResource(R.drawable.round_corner_shape_blue_press);
					((TextView) view.findViewById(R.id.reward_value)).setTextColor(RewardDialog.this.context.getResources().getColor(R.color.WHITE));
					view.findViewById(R.id.money_flag).setBackgroundResource(R.drawable.metric_transparent_small);
				// The previous cell gets its plain look back unless it is the one just tapped.
				if (selectedItemView != null && selectedItemView != view) {
					selectedItemView.setBackgroundResource(R.drawable.round_corner_shape_white_border);
					((TextView) selectedItemView.findViewById(R.id.reward_value)).setTextColor(RewardDialog.this.context.getResources().getColor(R.color.color_blue_dark));
					selectedItemView.findViewById(R.id.money_flag).setBackgroundResource(R.drawable.metric_orange_small);
				}
				selectedItemView = view;
				// The preset value becomes the amount; for example, position 2 gives "24".
				amount = rewardAdapter.getItem(position).toString();
			}
		});
	}

	public void setOrderInfo(String from ,String to ,String originId) {
		order = new Order();
		order.setFrom(from);
		order.setTo(to);
		order.setOriginId(originId);
	}

	// 校验新输入的字符并更新输入状态，最多两位小数
	private boolean acceptChar(char c){
		// A digit starts or extends the integer part, '.' moves to state 2, and each of the two
		// decimal digits moves one step forward. A '.' in state 0 falls through to case 1 and is
		// accepted. Any other non-digit in state 0 or 1 falls through to case 2 and is refused.
		// Typing "12.55" passes states 1, 1, 2, 3, 4, and a further digit reaches default and is
		// refused.
		switch (inputState){
			case 0:
				if (Character.isDigit(c)){
					inputState = 1;
					return true;
				}
			case 1:
				if (Character.isDigit(c)){
					return true;
				}else if (c == '.'){
					inputState = 2;
					return true;
				}
			case 2:
				if (Character.isDigit(c)){
					inputState = 3;
					return true;
				}
				else {
					return false;
				}
			case 3:
				if (Character.isDigit(c)){
					inputState = 4;
					return true;
				}else {
					return false;
				}
			default:
				return false;
		}
	}

	class RewardAdapter extends BaseAdapter {

		private final ArrayList<Integer> values= new ArrayList<>();
		private EditText inputEdit;

		/**
		 * The presets are 8, 16, 24, 32 and 40.
		 */
		RewardAdapter() {

			for (int i = 1; i < 6; i++) {
				values.add(8 * i);
			}
		}
		public EditText getInputEdit() {
			return inputEdit;
		}

		public void setInputEdit(EditText inputEdit) {
			this.inputEdit = inputEdit;
		}

		@Override
		public int getViewTypeCount() {
			//根据结果返回视图布局类型个数
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0 to 4 are preset cells (type 0). Position 5, one past the presets, is the
			// input field (type 1).
			return position < values.size() ? 0 : 1;
		}

		@Override
		public int getCount() {
			return values.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < values.size() ? values.get(position) : getInputEdit().toString();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				TextView rewardTextView;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					convertView = inflater.inflate(R.layout.reward_sum_item, null);
					rewardTextView = (TextView) convertView.findViewById(R.id.reward_value);
					convertView.setTag(rewardTextView);
				} else {
					rewardTextView = ((TextView) convertView.getTag());
				}
				rewardTextView.setText(getItem(position).toString());
			} else {
				// One EditText is created once and returned for the last position on every call,
				// so its listeners and text survive redraws.
				if (inputEdit == null) {
					inputEdit = new EditText(context);
					inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Gaining focus restores the selected preset's border background and
							// takes whatever is already typed as the amount. Losing focus hides
							// the keyboard.
							if (hasFocus) {
								if (selectedItemView != null) {
									selectedItemView.setBackgroundResource(R.drawable.round_corner_shape_white_border);
									((TextView) selectedItemView.findViewById(R.id.reward_value)).setTextColor(context.getResources().getColor(R.color.text_red));
									selectedItemView.findViewById(R.id.money_flag).setBackgroundResource(R.drawable.metric_orange_small);
								}
								amount = inputEdit.getText().toString();
							} else {
								KeyboardUtils.hideSoftInput(context, inputEdit);
							}
						}
					});
					// Because the callback returns false from onCreateActionMode, the insertion
					// menu, such as paste, does not open. The method exists from API 23.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						inputEdit.setCustomInsertionActionModeCallback(new EmptyActionCallback());
					}

					inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
					// Only digits and '.' can be typed.
					inputEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
					inputEdit.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							String originalString = inputEdit.getText().toString();
							String string = s.toString();
							int length = s.length();
							if (skipNextChange){
								skipNextChange = false;
								return;
							}
							// A first '0' or '.' becomes "0." with the cursor at the end and state
							// 2, so the next digit is read as the first decimal.
							if(length==1&&before<count&&(s.charAt(0)=='.'||s.charAt(0)=='0')){
								inputEdit.setText("0.");
								inputState = 2;
								inputEdit.setSelection(2);
								return;
							}
							// A deletion steps back one state once a point has been typed; for
							// example, "12.5" in state 3 becomes "12." in state 2.
							if (before > count && inputState >= 2){
								inputState--;
							}else if (string.length() > 0 && !skipNextChange){
								// A rejected inserted char is cut out. skipNextChange makes the
								// re-entrant call from the setText below return early.
								int inserted = count > 0 ? start + count - 1 : length - 1;
								// Typing one character at the end of "12.5" gives start 4 and
								// count 1, so index 4 is the one checked.
								if (!acceptChar(string.charAt(inserted))){
									skipNextChange = true;
									string = string.substring(0 , inserted) + string.substring(inserted + 1);
								}
							}
							// A changed string is written back with the cursor at the end; in
							// every case amount ends as the field's current text.
							if (!originalString.equals(string)){
								inputEdit.setText(string);
								amount = string;
								inputEdit.setSelection(string.length());
							}
							amount = inputEdit.getText().toString();
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
				}
				convertView = inputEdit;
			}

			return convertView;
		}
	}

	/**
	 * Every callback returns false, so the action mode is never created.
	 */
	private class EmptyActionCallback implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {

		}
	}

}
