/*
 * Shows one research report's detail screen. The launch check reads a report id and an event id
 * from the intent extras and refuses to continue when the report id is empty. The title bar and a
 * ReportDetailView, given both ids, then fill the standard top-bar layout.
 */
package com.jalrevo.moerfinance.research.report.detail;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.research.R;

/**
 * 研报详情
 * 
 */
public class ReportDetailActivity extends BaseActivity {

	/**
	 * Set from the intent in shouldContinueLaunch and passed on to the detail view in initViews.
	 */
	private String reportId;
	private String eventId;

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.left) {
			finish();
		}
	}

	@Override
	protected boolean shouldContinueLaunch() {
		reportId = this.getIntent().getStringExtra("BIG_DATA_RESEARCH_REPORT_ID");
		eventId = this.getIntent().getStringExtra("BIG_DATA_RESEARCH_REPORT_EVENT");
		// Only the report id is required; a null event id still passes and is forwarded as is.
		return !TextViewUtils.isEmptyOrNull(reportId);
	}

	@Override
	protected void initStatusBar() {
		TitleBar titleBar = new TitleBar(getContext());
		titleBar.bindView(findViewById(R.id.top_bar));
		titleBar.setClickListener(getClickListener());
		titleBar.setUpView();
		titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.research_report_details_title, R.string.common_null, 0);
		setupStatusBar(titleBar.getRootView2());
	}

	@Override
	protected void initViews() {
		// Both ids are set before setUpView binds the views, so the view has them when it starts
		// loading the detail.
		ReportDetailView reportDetailView = new ReportDetailView(getContext());
		reportDetailView.setReportId(reportId);
		reportDetailView.setEventId(eventId);
		// The view is attached with no parent, and its root is added to the content container by
		// hand below.
		reportDetailView.attachTo(null);
		reportDetailView.setUpView();
		((FrameLayout) findViewById(R.id.content_container)).addView(reportDetailView.getRootView2());
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onErrorCode(int code) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.normal_top_bar_content;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initData() {

	}
}
