/*
 * Shows one stock from an ArticleStockInfo as a row with name, price, change rate, yield and a row
 * of operation buttons, and lets the user change the stock's status or its long/short direction.
 * setArticle must come first: it stores the article, copies its status and direction into
 * operateStatus and bullMode, fills statusCodes and builds a new rootView. The toggle and
 * direction buttons share one click listener that changes only operateStatus and bullMode, then
 * rebinds the affected buttons through bindOperateItem. hasChanged, buildStatsMap and applyOperate
 * compare those fields with the unchanged article, so each of them needs a non-null article to
 * have been set.
 */
package com.jalrevo.moerfinance.article.relate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.HashMap;

/**
 * @desc 该控件根据传入的数据对应进行展示,可以操作改变状态
 */
public class StockOperateView
{

	private final Context context;

	// 文章类型为看多情况时,需要改变bullMode
	private int bullMode;
	/**
	 * Status the user has picked, starting from the article's status; a toggle shows as selected
	 * when this equals its entry in statusCodes.
	 */
	private int operateStatus;
	// 操作状态码
	private int[] statusCodes = { -1, -1 };

	/**
	 * Kept unchanged until applyOperate, so it always holds the original status and direction to
	 * compare against.
	 */
	private ArticleStockInfo stockArticle;
	/**
	 * These button views are kept so the click listener can tell by equals which one was pressed
	 * and rebind it in place.
	 */
	private View bullChangeView;
	private View buyOrSellView;
	private View waitView;
	/**
	 * Both are set in buildView, and bindOperateItem inflates through this inflater, so buttons
	 * can only be created once buildView has started.
	 */
	private LayoutInflater inflater;
	private LayoutParams itemLayoutParams;
	private View rootView;

	public StockOperateView(Context context)
	{
		this.context = context;
	}

	private void initState()
	{
		// With no article nothing is built, and rootView keeps its earlier value (null on the
		// first call).
		if (stockArticle == null)
		{
			return;
		}
		operateStatus = stockArticle.getStockStatus();
		bullMode = stockArticle.getStockBull();
		// statusCodes are filled before the buttons exist, so the first click already maps to the
		// right status.
		updateStatusCodes();
		buildView();
	}

	public View getRootView()
	{
		return rootView;
	}

	// 根据原始状态确定两个可选按钮对应的状态码
	private void updateStatusCodes()
	{
		// Reads the article's original status, not operateStatus, so running it again after a
		// direction flip gives the same codes. Example: status 3 gives {1, 3} (buy button means 1,
		// wait means 3); status 1 gives {2, 1}; any other status leaves the earlier codes, {-1,
		// -1} at first.
		if (stockArticle.getStockStatus() == 3)
		{
			statusCodes[0] = 1;
			statusCodes[1] = 3;
		} else if (stockArticle.getStockStatus() == 1)
		{
			statusCodes[0] = 2;
			statusCodes[1] = 1;
		}
	}

	@SuppressWarnings("deprecation")
	private void buildView()
	{
		// Each call inflates a new rootView; the weight of 1 with fill-parent sizes makes the
		// buttons split the operate area's width equally.
		inflater = LayoutInflater.from(getContext());
		itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		rootView = inflater.inflate(R.layout.article_operation_stock_item, null);

		TextView name = (TextView) rootView.findViewById(R.id.stock_name);
		name.setText(stockArticle.getStockName() + "(" + stockArticle.getStockCode() + ")");

		TextView currentPrice = (TextView) rootView.findViewById(R.id.article_stock_operate_current_price);
		currentPrice.setText(stockArticle.getCurrentPrice());

		TextView changeRate = (TextView) rootView.findViewById(R.id.article_stock_operate_change_rate);
		String rate = stockArticle.getChangeRate();
		// An empty rate shows "0.00%" in the default colour; "+" is shown red and "-" green, and
		// any other text keeps the default colour.
		if (TextViewUtils.isEmptyOrNull(rate))
		{
			changeRate.setText("0.00%");
		} else
		{
			if (rate.startsWith("+"))
			{
				changeRate.setTextColor(DisplayConfig.redColor);
				changeRate.setText(rate);
			} else if (rate.startsWith("-"))
			{
				changeRate.setTextColor(DisplayConfig.greenColor);
				changeRate.setText(rate);
			} else
			{
				changeRate.setText(rate);
			}
		}

		TextView yield = (TextView) rootView.findViewById(R.id.article_stock_operate_yield);
		String d = stockArticle.getYield();
		// The "0.00%" default starts with neither sign, so it keeps the default colour before
		// TextColorUtil formats it.
		if (TextViewUtils.isEmptyOrNull(d))
		{
			d = "0.00%";
		}
		if (d.startsWith("-"))
		{
			yield.setTextColor(DisplayConfig.greenColor);
		} else if (d.startsWith("+"))
		{
			yield.setTextColor(DisplayConfig.redColor);
		}
		TextColorUtil.setFormattedText(yield, d, false);
		LinearLayout operateArea = (LinearLayout) rootView.findViewById(R.id.operate_area);
		// Info type 1 gets plain status buttons and types 2 or 3 get direction-aware buttons; any
		// other type leaves the operate area empty.
		if (stockArticle.getStockInfoType() == 1)
		{
			addStatusButtons(operateArea, stockArticle);
		} else if (stockArticle.getStockInfoType() == 3
				|| stockArticle.getStockInfoType() == 2)
		{
			addBullButtons(operateArea, stockArticle);
		}
	}

	private LinearLayout addStatusButtons(LinearLayout operateArea, ArticleStockInfo article)
	{
		// isLeft is the initial selection, so the second button starts selected, which matches
		// operateStatus: status 3 gives codes {1, 3} and operateStatus 3, so wait is selected. Any
		// other status shows a single sold label that has no click listener.
		if (article.getStockStatus() == 3)
		{
			buyOrSellView = createToggleButton(getString3(R.string.article_stock_operate_status_buy), false);
			waitView = createToggleButton(getString3(R.string.article_stock_operate_status_wait), true);
		} else if (article.getStockStatus() == 1)
		{
			buyOrSellView = createToggleButton(getString3(R.string.article_stock_operate_status_sell), false);
			waitView = createToggleButton(getString3(R.string.article_stock_operate_status_bought), true);
		} else
		{
			operateArea.addView(createStaticButton(getString3(R.string.article_stock_operate_status_sold)), itemLayoutParams);
		}
		if (buyOrSellView != null && waitView != null)
		{
			operateArea.addView(buyOrSellView, itemLayoutParams);
			operateArea.addView(waitView, itemLayoutParams);
		}
		return operateArea;
	}

	private LinearLayout addBullButtons(LinearLayout operateArea, ArticleStockInfo article)
	{
		// bullMode 0 shows change-to-long, sell and wait for status 3; bull-sell and bought for
		// status 1; a static bull-sold label for status 2. bullMode 1 mirrors this with
		// change-to-short and buy. Other modes or statuses add nothing, and the order of addView
		// calls sets the left-to-right order.
		if (bullMode == 0)
		{
			if (article.getStockStatus() == 3)
			{
				bullChangeView = createActionButton(getString3(R.string.article_stock_operate_status_bull_change_long));
				operateArea.addView(bullChangeView, itemLayoutParams);
				buyOrSellView = createToggleButton(getString3(R.string.article_stock_operate_status_sell), false);
				operateArea.addView(buyOrSellView, itemLayoutParams);
				waitView = createToggleButton(getString3(R.string.article_stock_operate_status_wait), true);
				operateArea.addView(waitView, itemLayoutParams);
			} else if (article.getStockStatus() == 1)
			{
				buyOrSellView = createToggleButton(getString3(R.string.article_stock_operate_status_bull_sell), false);
				operateArea.addView(buyOrSellView, itemLayoutParams);
				waitView = createToggleButton(getString3(R.string.article_stock_operate_status_bought), true);
				operateArea.addView(waitView, itemLayoutParams);
			} else if (article.getStockStatus() == 2)
			{
				operateArea.addView(createStaticButton(getString3(R.string.article_stock_operate_status_bull_sold)), itemLayoutParams);
			}

		} else if (bullMode == 1)
		{
			if (article.getStockStatus() == 3)
			{
				bullChangeView = createActionButton(getString3(R.string.article_stock_operate_status_bull_change_short));
				operateArea.addView(bullChangeView, itemLayoutParams);
				buyOrSellView = createToggleButton(getString3(R.string.article_stock_operate_status_buy), false);
				operateArea.addView(buyOrSellView, itemLayoutParams);
				waitView = createToggleButton(getString3(R.string.article_stock_operate_status_wait), true);
				operateArea.addView(waitView, itemLayoutParams);
			} else if (article.getStockStatus() == 1)
			{
				buyOrSellView = createToggleButton(getString3(R.string.article_stock_operate_status_sell), false);
				operateArea.addView(buyOrSellView, itemLayoutParams);
				waitView = createToggleButton(getString3(R.string.article_stock_operate_status_bought), true);
				operateArea.addView(waitView, itemLayoutParams);
			} else if (article.getStockStatus() == 2)
			{
				operateArea.addView(createStaticButton(getString3(R.string.article_stock_operate_status_sold)), itemLayoutParams);
			}
		}
		return operateArea;
	}

	/**
	 * isLeft is passed on as the selected state.
	 */
	private View createToggleButton(String text, boolean isLeft)
	{

		View button = bindOperateItem(null, text, isLeft, false);
		button.setOnClickListener(clickListener);
		return button;
	}

	private View createActionButton(String text)
	{
		// Action buttons get a fixed background instead of a selection state.
		View button = bindOperateItem(null, text, false, true);
		button.setOnClickListener(clickListener);
		return button;
	}

	@SuppressWarnings("deprecation")
	private View createStaticButton(String text)
	{
		// Static labels get no click listener, only a different text colour.
		View button = bindOperateItem(null, text, false, false);
		TextView nameText = (TextView) button.findViewById(R.id.article_operation_area_name);
		nameText.setTextColor(getContext().getResources().getColor(R.color.color8));
		return button;
	}

	/**
	 * With a null item it inflates a new row and caches its child views in an ItemHolder tag; with
	 * an existing item it reuses that tag, so only rows made here can be rebound. A null or empty
	 * name keeps the current text, which lets clicks change only the selection.
	 */
	private View bindOperateItem(View item, String name, boolean isWait, boolean isButton)
	{
		ItemHolder holder;
		if (item == null)
		{
			holder = new ItemHolder();
			item = inflater.inflate(R.layout.article_stock_operation_area_item, null);
			holder.itemLayout = (RelativeLayout) item.findViewById(R.id.article_stock_operate_area_item);
			holder.nameText = (TextView) item.findViewById(R.id.article_operation_area_name);
			holder.tagImage = (ImageView) item.findViewById(R.id.article_stock_operate_area_tag);
			item.setTag(holder);
		} else
		{
			holder = (ItemHolder) item.getTag();
		}
		if (!TextViewUtils.isEmptyOrNull(name))
		{
			holder.nameText.setText(name);
		}
		if (isButton)
		{
			holder.itemLayout.setBackgroundResource(R.color.LIGHTBLACK);
		} else
		{
			holder.itemLayout.setSelected(isWait);
			holder.nameText.setSelected(isWait);
			holder.tagImage.setSelected(isWait);
		}
		return item;
	}

	private String getString3(int id)
	{
		return getContext().getString(id);
	}

	private Context getContext()
	{
		return context;
	}

	/**
	 * Cached child views of one operation row, stored as the row's tag.
	 */
	class ItemHolder
	{
		RelativeLayout itemLayout;
		TextView nameText;
		ImageView tagImage;
	}

	/**
	 * A toggle click sets operateStatus to that button's code and then rebinds both toggles, so
	 * exactly one is shown selected. Example: with codes {1, 3}, pressing buy sets status 1,
	 * selects buy and clears wait; pressing the already selected button leaves the status as it
	 * is.
	 */
	private OnClickListener clickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v.equals(buyOrSellView) || v.equals(waitView))
			{
				if (v.equals(buyOrSellView) && operateStatus != statusCodes[0])
				{
					operateStatus = statusCodes[0];
				} else if (v.equals(waitView) && operateStatus != statusCodes[1])
				{
					operateStatus = statusCodes[1];
				}
				bindOperateItem(buyOrSellView, null, operateStatus == statusCodes[0], false);
				bindOperateItem(waitView, null, operateStatus == statusCodes[1], false);
			} else if (v.equals(bullChangeView))
			{
				// 切换多空方向
				bullMode = bullMode == 1 ? 0 : 1;
				// The codes stay the same because they come from the original status, and
				// operateStatus is reset to statusCodes[1], so every flip selects the wait/bought
				// button. Example: status 3 with codes {1, 3} becomes operateStatus 3 again.
				updateStatusCodes();
				operateStatus = statusCodes[1];
				// Relabels the action and toggle buttons for the new direction, using the same
				// layout addBullButtons gives for status 3.
				if (bullMode == 1)
				{
					bindOperateItem(bullChangeView, getString3(R.string.article_stock_operate_status_bull_change_short), false, true);
					bindOperateItem(buyOrSellView, getString3(R.string.article_stock_operate_status_buy), operateStatus == statusCodes[0], false);
				} else if (bullMode == 0)
				{
					bindOperateItem(bullChangeView, getString3(R.string.article_stock_operate_status_bull_change_long), false, true);
					bindOperateItem(buyOrSellView, getString3(R.string.article_stock_operate_status_sell), operateStatus == statusCodes[0], false);
				}
				bindOperateItem(waitView, null, operateStatus == statusCodes[1], false);
			}
		}

	};

	/**
	 * True when the current direction or status differs from the article's stored values.
	 */
	public Boolean hasChanged()
	{
		return stockArticle.getStockBull() != bullMode || stockArticle.getStockStatus() != operateStatus;
	}

	/**
	 * stock_status holds the original status, stock_bull the current direction, and stock_operate
	 * the code derived by computeOperate.
	 */
	public HashMap<String, Object> buildStatsMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stock_code", stockArticle.getStockCode());
		map.put("stock_name", stockArticle.getStockName());
		map.put("stock_status", stockArticle.getStockStatus());
		map.put("stock_operate", computeOperate());
		map.put("stock_preoperate", stockArticle.getPreOperate());
		map.put("stock_preoperatePrice", stockArticle.getPreOperatePrice());
		map.put("stock_preoperateBull", stockArticle.getPreOperateBull());
		map.put("stock_bull", bullMode);
		return map;
	}

	/**
	 * Writes only the status back, not the direction, into the same article object; after this
	 * hasChanged sees no status difference.
	 */
	public ArticleStockInfo applyOperate()
	{
		stockArticle.setStockStatus(operateStatus);
		return stockArticle;
	}

	/**
	 * 设置需要展示的文章
	 * 
	 * @param article
	 *            文章股票信息
	 */
	public void setArticle(ArticleStockInfo article)
	{
		// Each call rebuilds the view, so callers must fetch getRootView again afterwards.
		this.stockArticle = article;
		initState();
	}

	// 未改变返回-2，仅多空方向改变返回0
	private int computeOperate()
	{
		// Example: an article with status 3 whose direction was flipped gets operateStatus 3 back,
		// so the status matches, the direction differs and the result is 0.
		int result;
		if (hasChanged())
		{
			if (stockArticle.getStockStatus() == operateStatus && stockArticle.getStockBull() != bullMode)
			{
				result = 0;
			} else
			{
				result = computeOperateType();
			}
		} else
		{
			result = -2;
		}
		return result;
	}

	private int computeOperateType()
	{
		// Type 1, and types 2 or 3 with bullMode 1, map status 1 to 1 and status 2 to 2. With
		// bullMode 0 the mapping is swapped: status 1 gives 2 and status 2 gives 1. Every other
		// case gives -2.
		if (stockArticle.getStockInfoType() == 1)
		{
			if (operateStatus == 1)
			{
				return 1;
			} else if (operateStatus == 2)
			{
				return 2;
			}
		} else if (stockArticle.getStockInfoType() == 3
				|| stockArticle.getStockInfoType() == 2)
		{
			if (bullMode == 1)
			{
				if (operateStatus == 1)
				{
					return 1;
				} else if (operateStatus == 2)
				{
					return 2;
				}
			} else
			{
				if (bullMode == 0)
				{
					if (operateStatus == 1)
					{
						return 2;
					} else if (operateStatus == 2)
					{
						return 1;
					}
				}
			}
		}
		return -2;
	}

}
