/*
 * Shows one or more stocks as rows in a chat message, with a group name header and a "more" entry.
 * Callers fill the stock list with setStock or setStockList, then setUpView inflates and binds one
 * row per entry. setGroupId finds the header text through the chat session of that group. One
 * click listener serves row taps (stock detail), the "more" entry (the group's stock list for
 * groupId) and each add button (group popup). It tells them apart by view id and finds the stock
 * by the Integer position stored in each view's tag.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.studio.preferencestock.StudioPreferenceStockActivity;

import java.util.ArrayList;

/**
 * 聊天页面股票控件
 */
public class StudioStockView extends BaseViewGroup {

	/**
	 * These row view fields point at the views of the row most recently built by createStockItem;
	 * bindStock writes through them.
	 */
	private TextView stockNameView;

	private TextView stockCodeView;

	private TextView stockPriceView;

	private TextView riseAndFallView;

	private TextView groupNameView;

	private RelativeLayout moreLayout;

	private View dividerView;

	// 分组id
	private String groupId;

	// 股票集合
	private ArrayList<StockInfo> stockList = new ArrayList<StockInfo>();

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            context
	 */
	public StudioStockView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.chat_stock;
	}

	/**
	 * isItemVisibility drives the more entry and the divider together, while isVisibility drives
	 * only the group name header.
	 */
	public void updateVisibility(Boolean isVisibility, Boolean isItemVisibility) {
		moreLayout.setVisibility(isItemVisibility ? View.VISIBLE : View.GONE);
		dividerView.setVisibility(isItemVisibility ? View.VISIBLE : View.GONE);
		groupNameView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setUpView() {
		super.setUpView();
		groupNameView = (TextView) getRootView2().findViewById(R.id.stock_group_name);
		moreLayout = (RelativeLayout) getRootView2().findViewById(R.id.more);
		dividerView = getRootView2().findViewById(R.id.stock_divider);
		moreLayout.setOnClickListener(itemClickListener);
		LinearLayout scrollView = (LinearLayout) getRootView2().findViewById(R.id.stock_container);
		// Clearing first keeps rows from doubling when setUpView runs again after the list
		// changes.
		scrollView.removeAllViews();
		for (int i = 0; i < stockList.size(); i++) {
			scrollView.addView(createStockItem(i));
		}
	}

	/**
	 * Inflates the row for stockList[i] and tags both the row and its add button with i, so the
	 * listener can map a tap back to that entry. The row fields are reassigned before bindStock,
	 * so the data lands in this row.
	 */
	private View createStockItem(int i) {
		View stockItemView = LayoutInflater.from(getContext2()).inflate(R.layout.chat_stock_item, null);
		stockCodeView = (TextView) stockItemView.findViewById(R.id.stock_code);
		stockNameView = (TextView) stockItemView.findViewById(R.id.stock_name);
		stockPriceView = (TextView) stockItemView.findViewById(R.id.stock_price);
		riseAndFallView = (TextView) stockItemView.findViewById(R.id.rise_and_fall);
		ImageView preferenceView = (ImageView) stockItemView.findViewById(R.id.add_preference);
		// 设置股票和添加自选监听器
		preferenceView.setOnClickListener(itemClickListener);
		preferenceView.setTag(i);
		stockItemView.setTag(i);
		bindStock(stockList.get(i));
		stockItemView.setOnClickListener(itemClickListener);
		return stockItemView;
	}

	/**
	 * Replaces the whole list with one stock; rows are only rebuilt when setUpView runs again.
	 */
	public void setStock(StockInfo stockInfo) {
		stockList.clear();
		stockList.add(stockInfo);
	}

	/**
	 * Copies the entries into the view's own list, so the caller's list object is not kept; rows
	 * change only on the next setUpView.
	 */
	public void setStockList(ArrayList<StockInfo> stockList) {
		this.stockList.clear();
		this.stockList.addAll(stockList);
	}

	public void bindStock(StockInfo stockInfo) {
		stockCodeView.setText(stockInfo.getStockCode());
		stockNameView.setText(stockInfo.getStockName());
		// A price given as the text "null" is displayed as 0.00.
		stockPriceView.setText("null".equals(stockInfo.getCurrentPrice()) ? "0.00" : stockInfo.getCurrentPrice());
		riseAndFallView.setText(stockInfo.getChangeRate());
		bindChangeColor(stockInfo);
	}

	/**
	 * Colors the rate and the price together: a rate containing a minus sign, e.g. "-1.25%", turns
	 * both green, and any other non-empty rate turns both red. An empty rate leaves both colors as
	 * they were.
	 */
	private void bindChangeColor(StockInfo stockInfo) {
		if (!TextUtils.isEmpty(stockInfo.getChangeRate())) {
			try {
				if ((stockInfo.getChangeRate()).contains("-")) {
					riseAndFallView.setTextColor(getContext2().getResources().getColor(R.color.GREEN));
					stockPriceView.setTextColor(getContext2().getResources().getColor(R.color.GREEN));
				} else {
					riseAndFallView.setTextColor(getContext2().getResources().getColor(R.color.text_red));
					stockPriceView.setTextColor(getContext2().getResources().getColor(R.color.text_red));
				}
				// A rate containing "null" has already been colored red above; here its text is
				// then replaced with a zero percentage.
				if ((stockInfo.getChangeRate()).contains("null")) {
					riseAndFallView.setText("（0.00%）");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.stock_item:
				// Reads the Integer position that createStockItem put in the tag.
				int position = (Integer) v.getTag();
				StockInfo stockInfo = stockList.get(position);
				Intent intent = new Intent(getContext2(), StockDetailActivity.class);
				intent.putExtra("stock_code", stockInfo.getStockCode());
				intent.putExtra("stock_name", stockInfo.getStockName());
				getContext2().startActivity(intent);
				break;
			case R.id.more:
				Intent moreIntent = new Intent(getContext2(), StudioPreferenceStockActivity.class);
				moreIntent.putExtra("groupId", groupId);
				getContext2().startActivity(moreIntent);
				break;
			case R.id.add_preference:
				int index = (Integer) v.getTag();
				StockInfo info = stockList.get(index);
				showStockDialog(info.getStockCode(), info.getStockName());
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Needs groupNameView, so it must be called after setUpView has looked up the views.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
		refreshGroupName();
	}

	/**
	 * 刷新分组名
	 */
	public void refreshGroupName() {
		// With no session for this group, the header text is left as it was.
		ChatSession session = StudioManager.getInstance().getChatSession(groupId);
		if (session != null) {
			groupNameView.setText(String.format(getContext2().getResources().getString(R.string.someone_group_stock),
					session.getStudioUser().getNickName()));
		}
	}

	/**
	 * Builds the popup for the given code and name and calls refreshGroups on it; this view keeps
	 * no reference to it.
	 */
	public void showStockDialog(String stockCode, String stockName) {
		PreferenceStockGroupPopup preferenceStockDialog = new PreferenceStockGroupPopup(getContext2(), stockCode,
				stockName);
		preferenceStockDialog.refreshGroups();
	}
}
