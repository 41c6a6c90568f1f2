/*
 * Shows research report history as a pull-to-refresh list with one row per stock rather than per
 * report. The adapter flattens every report's stock list and shows a date header only on each
 * report's first stock. Pages come from ResearchApi through a Paginator: pulling down resets to
 * the first page, and reaching the bottom fetches the next page once the scroll listener has been
 * added after a first page arrives. The loading and noMoreData flags block bottom-scroll loads,
 * and selectedPosition marks the row whose chart is expanded.
 */
package com.jalrevo.moerfinance.research.report.history;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.ReportHistoryInfo;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.moerfinance.research.report.holder.StockPoolItemView;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 研报历史页面
 * 
 */
public class ReportHistoryView extends BaseViewGroup {

	private PullToRefreshRecyclerView refreshView;
	private HistoryAdapter adapter;
	private ResearchApi reportApi = new ResearchApi();
	private Paginator pager = new Paginator();
	private LayoutInflater inflater;
	/**
	 * Adapter position of the expanded row. It starts at 0, so the first stock opens expanded, and
	 * -1 means no row is expanded.
	 */
	private int selectedPosition;
	/**
	 * Set after each successful page, true when the page came back null or empty; it blocks scroll
	 * loads and shows the end-of-list view on the last row.
	 */
	private boolean noMoreData;
	/**
	 * True from the request until either callback runs, so bottom scroll events during a request
	 * do not start another one.
	 */
	private boolean loading;
	private static final int MSG_STOP_REFRESH = 2002;
	private static final int DELAY_MS = 2000;
	private static final int MSG_ADD_SCROLL_LISTENER = 2003;

	public ReportHistoryView(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 点击事件监听
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.item) {
				// The clicked view's tag is read as its adapter position. Selecting a different
				// row rebinds both the old and the new row, so the old one hides its chart and the
				// new one shows it; clicking the selected row does nothing here.
				if (selectedPosition != (int) v.getTag()) {
					int lastPosition = selectedPosition;
					selectedPosition = (int) v.getTag();
					adapter.notifyItemChanged(lastPosition);
					adapter.notifyItemChanged(selectedPosition);
				}
			}
		}
	};

	/**
	 * 收缩展开监听
	 */
	private StockPoolItemView.OnCollapseListener selectionListener = new StockPoolItemView.OnCollapseListener() {
		@Override
		public void onCollapse() {
			// After a collapse no row is selected, so later rebinds keep every chart hidden until
			// another click.
			selectedPosition = -1;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.listview;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_STOP_REFRESH:
				refreshView.onRefreshComplete();
				break;
			case MSG_ADD_SCROLL_LISTENER:
				addScrollListener();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 初始化刷新控件
	 */
	@Override
	public void onInitView() {
		super.onInitView();
		refreshView = new PullToRefreshRecyclerView(getContext2());
		getRootView2().addView(refreshView);
		adapter = new HistoryAdapter();
		refreshView.setAdapter(adapter);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.getRefreshableView().setHasFixedSize(true);
		refreshView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
				// Refreshing starts again from the first page and makes the first row the expanded
				// one.
				pager.setPageIndex(0);
				selectedPosition = 0;
				loadReports();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
			}
		});
		loadReports();
	}

	/**
	 * 刷到底部添加刷新监听
	 */
	private void addScrollListener() {
		refreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			    // canScrollVertically(1) returning false means the list is at its bottom. Such a
			    // scroll event advances the pager and loads again unless a load is running or the
			    // end is reached.
			    if (!refreshView.getRecyclerView().canScrollVertically(1)){
                    if (adapter.getReports().size() != 0 && !loading && !noMoreData) {
						// 到达底部，加载更多数据
				        pager.next();
                        loadReports();
                    }
                }
			}
		});
	}

	/**
	 * 延迟停止刷新
	 */
	private void delayStopRefresh() {
		// The spinner is stopped two seconds after each load ends, whether it succeeded or failed,
		// through handleMessage.
		getHandler().sendEmptyMessageDelayed(MSG_STOP_REFRESH, DELAY_MS);
	}

	/**
	 * 加载研报数据
	 */
	private void loadReports() {
	    loading = true;
	    reportApi.getReportHistory(pager.getPageNumber(), pager.getPageSize()).subscribe(new com.jalrevo.moerfinance.network.CallbackObserver<List<ReportHistoryInfo>>(null) {
			@Override
			public void onValue(List<ReportHistoryInfo> value) {
				loading = false;
				if (value != null && value.size() > 0) {
					// Page number 1 replaces the whole list and schedules the scroll listener 200
					// ms later; any other page is appended.
					if (pager.getPageNumber() == 1) {
						adapter.setReports(value);
						getHandler().sendEmptyMessageDelayed(MSG_ADD_SCROLL_LISTENER,200);
					} else {
						List<ReportHistoryInfo> olds = adapter.getReports();
						olds.addAll(value);
						// A fresh copy is needed because setReports clears its own list before
						// copying, so passing the adapter's own list back would empty it.
						List<ReportHistoryInfo> news = new ArrayList<>();
						news.addAll(olds);
						adapter.setReports(news);
					}
				}
				noMoreData = value == null || value.size() == 0;
				adapter.notifyDataSetChanged();
				delayStopRefresh();
			}

			@Override
			public void onErrorOccurred(Throwable e) {
				// A failed request leaves noMoreData unchanged, so paging resumes on the next
				// bottom scroll.
				loading = false;
				MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), e);
				delayStopRefresh();

			}
		});
	}

	class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		/**
		 * Reports in page order. Rows are indexed across all their stock lists, and itemCount must
		 * match the sum of those list sizes.
		 */
		List<ReportHistoryInfo> reports = new ArrayList<ReportHistoryInfo>();

	    // 所有研报股票的总数
        private int itemCount = 0;
		public void setReports(List<ReportHistoryInfo> reports) {
			if (reports != null) {
			    // The count is reset before recounting, so itemCount reflects only the list just
			    // set; a null argument keeps the old data but still notifies.
			    itemCount = 0;
				this.reports.clear();
				this.reports.addAll(reports);
				countStocks(reports);
			}
			notifyDataSetChanged();
		}

		public List<ReportHistoryInfo> getReports() {
			return reports;
		}

		private void countStocks(List<ReportHistoryInfo> list) {
			for (ReportHistoryInfo info: list) {
				if (info.getStockList() != null) {
					itemCount += info.getStockList().size();
				}
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// There is one view type: every row is a header plus stock layout, and the header part
			// is hidden unless the row is a report's first stock.
			return new HistoryHeaderViewHolder(inflater.inflate(R.layout.research_report_history_stock_header_title, parent, false));

		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			int index = stockIndexInReport(position);
			if (index == 0) {
				// 第一条股票
				((HistoryHeaderViewHolder) holder).titleContainer.setVisibility(View.VISIBLE);
				// 设置日期
				((HistoryHeaderViewHolder) holder).dateView.setText(String.format(getContext2().getResources().getString(R.string.history_date), reports.get((int) findReportIndex(position)).getExecuteDate()));
				((HistoryHeaderViewHolder) holder).bellwetherView.setText(String.format(getContext2().getResources().getString(R.string.commodity_daily_increases), 5));
			} else {
				((HistoryHeaderViewHolder) holder).titleContainer.setVisibility(View.GONE);
			}

			((HistoryHeaderViewHolder) holder).dailyIncreasesView.setText(getContext2().getResources().getString(R.string.today_open_price));
			// 构建股票数据
			StockListBean stock = getStock(position);
			((HistoryHeaderViewHolder) holder).stockHolder = new StockPoolItemView(getContext2(),stock,itemClickListener);
			((HistoryHeaderViewHolder) holder).stockHolder.setCollapseListener(selectionListener);
			((HistoryHeaderViewHolder) holder).stockContainer.removeAllViews();
			// 构建行数据
			((HistoryHeaderViewHolder) holder).stockContainer.addView(((HistoryHeaderViewHolder) holder).stockHolder.buildStockView(position, true));
			// The stock view is rebuilt on every bind, so the expanded state comes only from
			// selectedPosition and not from the recycled holder.
			if (selectedPosition == position){
				((HistoryHeaderViewHolder) holder).stockHolder.showKLineChart();
			}else {
				((HistoryHeaderViewHolder) holder).stockHolder.hide();
			}
			// '已经加载全部内容'的view
			((HistoryHeaderViewHolder) holder).isOverView.setVisibility(noMoreData && (position == getItemCount() - 1) ? View.VISIBLE : View.GONE);
		}

		/**
		 * 获取index的股票,在reports中的位置
		 */
		public long findReportIndex(int index) {
			// Walks a running total of stock counts and returns the first report whose total
			// passes the position. With stock list sizes 3 and 2, position 3 gives totals 3 and
			// then 5, so it returns report 1; a position past the end returns 0.
			int reportCount = reports.size();
			int stockCount = 0;
			for (int i = 0 ; i < reportCount; i++) {
				stockCount += reports.get(i).getStockList() == null ? 0 : reports.get(i).getStockList().size();
				if (stockCount > index) {
					return i;
				}
			}
			return 0;
		}

		/**
		 * 获取index的股票，作为一个整体，数据
		 */
		public StockListBean getStock(int position) {
			int index = (int) findReportIndex(position);
			int ofs = stockOffsetInReport(position, index);
			return reports.get(index).getStockList().get(ofs);
		}


		/**
		 * 在指定的report中，获取index的股票，相对于report的位置
		 * @param index 在adapter中的位置
		 * @param position 报告所在的位置
		 */
		private int stockOffsetInReport(int index, int position) {
			// Subtracts the stock counts of all earlier reports. Continuing the example, position
			// 3 in report 1 gives 3 - 3 = 0, that report's first stock.
			int offset = 0;
			for (int i = 0; i < position; i++) {
				offset += reports.get(i).getStockList() == null ? 0 : reports.get(i).getStockList().size();
			}
			return index - offset;
		}

		/**
		 * index位置的股票，在他所属的report中的位置
		 */
		private int stockIndexInReport(int index) {
			int position = (int) findReportIndex(index);
			return stockOffsetInReport(index, position);
		}

		@Override
		public int getItemCount() {
			// Counts stocks, not reports, as summed by countStocks.
			return itemCount;
		}
	}
	/**
	 * Holds the views of one row. stockHolder is replaced on each bind, and bindData does nothing
	 * because the adapter's onBindViewHolder fills the row.
	 */
	static class HistoryHeaderViewHolder extends BaseRecyclerViewViewHolder {
		View titleContainer;
		TextView dateView;
		TextView bellwetherView;
		TextView dailyIncreasesView;
		LinearLayout stockContainer;
		TextView isOverView;
		StockPoolItemView stockHolder;

		public HistoryHeaderViewHolder(View itemView) {
			super(itemView);
			titleContainer = itemView.findViewById(R.id.title_container);
			dateView = (TextView) itemView.findViewById(R.id.date);
			bellwetherView = (TextView) itemView.findViewById(R.id.bellwether_daily_increases);
			dailyIncreasesView = (TextView) itemView.findViewById(R.id.daily_increases);
			stockContainer = (LinearLayout) itemView.findViewById(R.id.commodity_stock_container);
			isOverView = (TextView) itemView.findViewById(R.id.is_over);
		}

		@Override
		public void bindData(Context context, int position) {

		}
	}
}
