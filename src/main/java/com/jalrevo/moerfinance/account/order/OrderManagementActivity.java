/*
 * Lists the user's articles with their income and opens the per-article income screen when a row
 * is tapped. initViews builds a pull-to-refresh list whose header shows today's and total income
 * plus a horizontal strip of monthly income, makes that list the single page of a ViewPager, and
 * starts three requests for orders, summary and history. One Paginator holds the paging state for
 * every order load. A pull down resets it to page 1 and flags the next result to replace the list,
 * while a pull up moves it forward and appends. Whenever data is replaced, an empty result hides
 * the pager and shows the empty view.
 */
package com.jalrevo.moerfinance.account.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.order.api.OrderManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.NumberFormatUtil;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.model.ArticleSummary;
import com.jalrevo.moerfinance.model.NameValueEntry;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.Refreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿费管理列表——即文章管理业务。有付费阅读，也有打赏。
 */
public class OrderManagementActivity extends BaseActivity {
	private final String TAG = "OrderManagementActivity";

	private PullToRefreshListView listView;
	// 滚动显示收益历史的View
	private HorizontalScrollView incomeHistoryScroll;
	private OrderListAdapter listAdapter;
	private View emptyView;
	private View headerView;
	private ViewPager viewPager;
	private final ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Set by a pull down and consumed by the next loadOrders call, which copies and clears it so
	 * only that one request replaces the data.
	 */
	private boolean reloadFromFirstPage;

	@Override
	protected void onErrorCode(int errorCode) {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		// Starts at page 1 and is shared by the first load and both pull directions, so each pull
		// up advances from whichever page the previous request used.
		final PagerState pageState = new Paginator(1);
		listView = new PullToRefreshListView(getContext());

		listAdapter = new OrderListAdapter();

		new ListView(getContext());

		viewPager = (ViewPager) findViewById(R.id.order_pager);

		emptyView = (View) findViewById(R.id.order_management_empty);
		headerView = getLayoutInflater().inflate(R.layout.order_management_list_header, null);
		incomeHistoryScroll = (HorizontalScrollView) headerView.findViewById(R.id.income_history);

		// BOTH turns on pull down to refresh and pull up for the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);
		listView.setAdapter(listAdapter);

		((ListView) listView.getRefreshableView()).setDividerHeight(0);
		// The list is the pager's only page, so the pager adapter reports a count of 1.
		pageViews.add(listView);

		// pagerAdapter is set by a field initializer, so it already exists when initViews runs,
		// even though it is declared further down.
		viewPager.setAdapter(pagerAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets to page 1, and the success handler replaces the existing data.
				pageState.setPageIndex(1);
				reloadFromFirstPage = true;
				loadOrders(pageState);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageState.next();
				loadOrders(pageState);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include the header, so the header count is subtracted to index
				// the adapter. With one header, list position 1 maps to article 0.
				ArticleItem article = listAdapter.getArticle(position
						- ((ListView) listView.getRefreshableView()).getHeaderViewsCount());
				Intent intent = new Intent(OrderManagementActivity.this, ArticleOrderManagementActivity.class);
				// The account id and description are passed as article_id and article_title, the
				// extras ArticleOrderManagementActivity reads.
				intent.putExtra("article_id", article.getAccountId());
				intent.putExtra("article_title", article.getDescription());
				startActivity(intent);
			}
		});

		// Each of these three requests updates its own views, so their results need no particular
		// order.
		loadOrders(pageState);
		loadIncomeSummary();
		loadIncomeHistory();
	}

	/**
	 * 加载收益历史
	 */
	private void loadIncomeHistory() {
		OrderManager.getInstance().fetchIncomeHistory(new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				Logger.debug(TAG, "onSuccess: " + result.value.toString());
				try {
					// Each entry's value is the month number shown with the 月 suffix, and its name
					// is the amount passed through NumberFormatUtil. For example, value 3 yields a
					// card titled 3月.
					ArrayList<NameValueEntry> entries = OrderManager.getInstance().parseIncomeHistory(result.value.toString());
					// A HorizontalScrollView takes only one direct child, so every card goes into
					// this single row. Loading the history a second time would throw when a second
					// row is added.
					LinearLayout topBarLayout = new LinearLayout(getContext());
					for (int i = 0; i < entries.size(); i++) {
						// Inflating against topBarLayout with attach set to false applies the
						// item's layout params without adding the card yet.
						View layout = getLayoutInflater().inflate(R.layout.order_income_history_item, topBarLayout,
								false);
						((TextView) layout.findViewById(R.id.title)).setText(entries.get(i).getEntryValue() + "月");
						String amount = entries.get(i).getEntryName();
						amount = NumberFormatUtil.formatAmount(amount);
						((TextView) layout.findViewById(R.id.income)).setText(amount);
						topBarLayout.addView(layout);
					}
					incomeHistoryScroll.addView(topBarLayout);

				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				Logger.error(TAG, "onFailure: " + message, error);
			}
		});
	}

	private void loadOrders(PagerState pageState) {
		String t = "1";
		// orderType starts with t, giving "1,2", the same types loadIncomeSummary requests.
		String orderType = t + ",2";
		// The flag is copied and cleared before the request, so a pull up issued before this
		// response arrives still appends.
		final boolean replace = reloadFromFirstPage;
		reloadFromFirstPage = false;
		OrderManager.getInstance().fetchOrders(t, orderType, pageState, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				Logger.debug(TAG, "onSuccess: " + result.value.toString());
				try {
					ArticleSummary summary = OrderManager.getInstance().parseOrders(result.value.toString());
					// Data is replaced while the list is empty or on a pull-down refresh; otherwise
					// results are appended.
					if (replace || listAdapter.getCount() == 0) {
						listAdapter.setData(summary.getBlocks());
					} else {
						listAdapter.appendData(summary.getBlocks());
					}
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
				// Runs whether parsing succeeded or failed, so the pull indicator is closed after
				// either outcome.
				finishRefresh();
			}

			@Override
			public void onFailure(HttpException error, String message) {
				Logger.error(TAG, "onFailure: " + message, error);
				finishRefresh();
			}
		});
	}

	private void finishRefresh() {
		// Completion is posted with a 1000 ms delay, so the indicator stays visible for one more
		// second after the response.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 1000);
	}

	// 加载今日收益和总收益
	private void loadIncomeSummary() {
		String orderType = "1,2";
		OrderManager.getInstance().fetchIncomeSummary("1", orderType, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				Logger.debug(TAG, "onSuccess: " + result.value.toString());
				try {
					// The summary's name field holds today's income and its cover field holds the
					// total, and each is formatted before display.
					ArticleSummary summary = OrderManager.getInstance().parseIncomeSummary(result.value.toString());
					((TextView) headerView.findViewById(R.id.today_income_value)).setText(NumberFormatUtil
							.formatAmount(summary.getName()));
					((TextView) headerView.findViewById(R.id.total_income_value)).setText(NumberFormatUtil
							.formatAmount(summary.getCover()));
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				Logger.error(TAG, "onFailure: " + message, error);
			}
		});
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initStatusBar() {
		TitleBar statusBar = new TitleBar(this);
		statusBar.bindView(getWindow().findViewById(R.id.top_bar));
		statusBar.setClickListener(getClickListener());
		statusBar.setTitleClickListener((Refreshable) this);
		statusBar.setUpView();
		statusBar.showDivider();
		statusBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getResources().getString(
				R.string.order_manager), "", 0);
		setupStatusBar(statusBar.getRootView2());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_management;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		}
	}

	@Override
	public void refreshData() {
		// getChildCount counts the rows currently laid out, including the header, so the scroll is
		// skipped only when nothing is on screen.
		if (((ListView) listView.getRefreshableView()).getChildCount() > 0) {
			((ListView) listView.getRefreshableView()).smoothScrollToPosition(0);
		}
	}

	/**
	 * Uses the same identity scheme as the list pages: each stored view serves as its own key.
	 */
	private final PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	};

	/**
	 * Holds the article rows. setData replaces them and toggles the empty view, while appendData
	 * only adds rows and never changes which of the empty view and pager is visible.
	 */
	class OrderListAdapter extends BaseAdapter {
		private final List<ArticleItem> items = new ArrayList<ArticleItem>();

		@Override
		public Object getItem(int arg0) {
			return getArticle(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so item clicks rely on the position, not the id.
			return 0;
		}

		public void setData(List<ArticleItem> datas) {
			items.clear();
			items.addAll(datas);
			notifyDataSetChanged();
			setEmptyVisible(getCount() == 0);
		}

		/**
		 * Exactly one of the empty view and the pager is visible at a time.
		 */
		private void setEmptyVisible(boolean visibility) {
			emptyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
			viewPager.setVisibility(visibility ? View.GONE : View.VISIBLE);
		}

		public void appendData(List<ArticleItem> datas) {
			items.addAll(datas);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public ArticleItem getArticle(int position) {
			return items.get(position);
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered, and its ViewHolder is
			// stored in the tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.order_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
				viewHolder.incomeView = (TextView) convertView.findViewById(R.id.income);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.titleView.setText(getArticle(arg0).getDescription());
			viewHolder.timeView.setText(getArticle(arg0).getUpdateTime());
			viewHolder.incomeView.setText(NumberFormatUtil.formatAmount(getArticle(arg0).getExtra()));
			// 收入是数字时用蓝色17号字，否则用color8的15号字
			try {
				// The style is chosen from the raw extra, not the formatted text. For example,
				// "12.5" parses and gets blue at 17, while non-numeric text gets color8 at 15.
				// Both branches set color and size, so a recycled row never keeps the other style.
				Float.parseFloat(getArticle(arg0).getExtra());
				viewHolder.incomeView.setTextColor(getContext().getResources()
						.getColor(R.color.color_blue_light));
				viewHolder.incomeView.setTextSize(17);
			} catch (NumberFormatException nfe) {
				viewHolder.incomeView.setTextColor(getContext().getResources()
						.getColor(R.color.color8));
				viewHolder.incomeView.setTextSize(15);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's three text views in the row's tag.
	 */
	class ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView incomeView;
	}

}
