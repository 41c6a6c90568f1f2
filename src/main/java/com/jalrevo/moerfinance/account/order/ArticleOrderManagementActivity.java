/*
 * Shows the income for one article, whose id and title come from the intent extras article_id and
 * article_title. initViews builds two ArticleOrderListView pages, paid reading and rewards, puts
 * them in a ViewPager driven by a TopIndicatorBar, and then requests the income summary. When the
 * summary arrives, its four values are stored in fields and listeners for two data ids are
 * notified, so views can read the values through the public getters. Until that happens the
 * getters return null.
 */
package com.jalrevo.moerfinance.account.order;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.order.api.OrderManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.model.TopicGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;

/**
 * 稿费管理列表——即文章管理
 */
public class ArticleOrderManagementActivity extends BaseActivity {
	public static final String ORDER_TYPE_ARTICLE = "9";
	/**
	 * Passed to setPageType to pick which list a page shows.
	 */
	public static final int PAGE_TYPE_PAY_READ = 1;// 付费阅读
	public static final int PAGE_TYPE_REWARD = 2;// 打赏

	private static final String TAG = "ArticleOrderManagementA";
	/**
	 * Tab titles in page order: index 0 must match the paid-reading page and index 1 the reward
	 * page, as they are added to pageViews.
	 */
	private final int[] tabTitles = {
		R.string.pay_read_no_blank, R.string.reward
	};
	/**
	 * Filled once in initViews. The adapter reads its size, so both pages are added before
	 * setAdapter.
	 */
	private final ArrayList<View> pageViews = new ArrayList<View>();

	// 总收入
	private String incomeTotal;
	// 今日收入
	private String incomeToday;
	// 订单数
	private String orderCount;
	// 文章数
	private String articleCount;

	/**
	 * Serves the prebuilt page views. instantiateItem adds the stored view and returns that same
	 * view as the key, so isViewFromObject can compare by identity.
	 */
	class ArticlePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

	/**
	 * Last parsed summary; it stays null until fetchIncomeSummary succeeds.
	 */
	private TopicGroup summary;

	@Override
	protected void onErrorCode(int errorCode) {
	}

	@Override
	protected void initData() {
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void initViews() {
		ArticleOrderListView macView = new ArticleOrderListView(getContext());
		macView.setArticleId(getArticleId());
		macView.setPageType(PAGE_TYPE_PAY_READ);
		macView.attachTo(null);
		macView.setUpView();

		ArticleOrderListView awardView = new ArticleOrderListView(getContext());
		awardView.setArticleId(getArticleId());
		awardView.setPageType(PAGE_TYPE_REWARD);
		awardView.attachTo(null);
		awardView.setUpView();

		pageViews.add(macView.getRootView2());
		pageViews.add(awardView.getRootView2());

		ViewPager viewPager = new ViewPager(getContext());
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		TopIndicatorBar topIndicatorBar = new TopIndicatorBar(getContext());
		topIndicatorBar.setGravity(Gravity.CENTER_VERTICAL);
		topIndicatorBar.setTabs(tabTitles, viewPager);
		FrameLayout indicatorView = (FrameLayout) findViewById(R.id.top_indicator_bar);
		indicatorView.addView(topIndicatorBar);

		FrameLayout orderListFrame = (FrameLayout) findViewById(R.id.order_list);
		orderListFrame.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Set after both pages are in pageViews, so getCount reports 2 from the first layout.
		viewPager.setAdapter(new ArticlePagerAdapter());

		fetchIncomeSummary();
	}

	/**
	 * 获取今日和总收入数据
	 */
	private void fetchIncomeSummary() {

		// The first two arguments are fixed strings "1" and "2". The article id is read from the
		// intent and is null if the extra is missing.
		OrderManager.getInstance().fetchArticleIncomeSummary("1", "2",getArticleId(), new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				try {
					// A TopicGroup serves as the container for the summary, and its topic fields
					// carry the income values as assigned below.
					summary = OrderManager.getInstance().parseArticleIncomeSummary(result.value.toString());
					// 今日收入
					incomeToday = summary.getTopicName();
					// 总收入
					incomeTotal = summary.getTopicId();
					// 订单数
					orderCount = summary.getTopicCover();
					// 文章数
					articleCount = summary.getTopicDesc();
					// The fields are assigned before these notifications, so listeners for the two
					// ids read fresh values through the getters.
					ListenerManager.getInstance().notifyDataLoaded(268566554);
					ListenerManager.getInstance().notifyDataLoaded(268566555);

				} catch (MoerException e) {
					// On a parse error the message is shown, the fields keep their earlier values,
					// and no listener is notified.
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				// Failures are only logged, so the getters keep returning their earlier values,
				// which are null on the first load.
				Logger.error(TAG, "onFailure: " + message, error);
			}
		});
	}

	/**
	 * 获取总收益
	 */
	public String getIncomeTotal() {
		return this.incomeTotal;
	}
	/**
	 * 获取订单数
	 */
	public String getOrderCount() {
		return orderCount;
	}
	/**
	 * 获取文章数
	 */
	public String getArticleCount() {
		return articleCount;
	}

	/**
	 * 获取今日收益
	 */
	public String getIncomeToday() {
		return incomeToday;
	}

	/**
	 * Read from the intent on each call; returns null when the extra is absent.
	 */
	private String getArticleId() {
		return getIntent().getStringExtra("article_id");
	}

	@Override
	protected void initListeners() {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initStatusBar() {
		TitleBar statusBar = new TitleBar(this);
		statusBar.bindView(findViewById(R.id.top_bar));
		statusBar.setClickListener(getClickListener());
		statusBar.setUpView();
		// The title text comes from the article_title extra, and no second button is configured.
		statusBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getIntent().getStringExtra(
				"article_title"), "", 0);
		statusBar.setClickListener(getClickListener());
		statusBar.updateLayout();
		setupStatusBar(statusBar.getRootView2());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_article_order_management;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// The back control closes this screen.
		case R.id.left:
			finish();
			break;
		}
	}
}
