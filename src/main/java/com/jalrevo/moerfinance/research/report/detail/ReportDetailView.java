/*
 * Loads one report's detail from ResearchApi as soon as its views are bound, then fills in the
 * title, the publish time, a formatted selection reason and the body text. The body is appended to
 * the content container as a new TextView. The report and event ids must be set through the
 * setters before onInitView runs, because loadDetail reads them there.
 */
package com.jalrevo.moerfinance.research.report.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.ReportDetailInfo;
import com.jalrevo.research.R;

/**
 * 研报详情
 * 
 */
public class ReportDetailView extends BaseViewGroup {

	private TextView titleView;
	private TextView updateTimeView;
	private TextView reasonView;
	private LinearLayout contentContainer;
	private String reportId;
	private String eventId;
	private ResearchApi reportApi = new ResearchApi();
	
	public ReportDetailView(Context context) {
		super(context);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.research_report_content;
	}
	
	@Override
	public void onInitView() {
		super.onInitView();
		titleView = (TextView) getRootView2().findViewById(R.id.title);
		updateTimeView = (TextView) getRootView2().findViewById(R.id.update_time);
		reasonView = (TextView) getRootView2().findViewById(R.id.reason);
		contentContainer = (LinearLayout) getRootView2().findViewById(R.id.report_content);
		// The request is sent only after every view field is assigned, so showDetail finds them
		// set when the result arrives.
		loadDetail();
	}
	
	private void loadDetail() {
		reportApi.getReportDetail(reportId,eventId).subscribe(new CallbackObserver<ReportDetailInfo>(null) {
			@Override
			public void onValue(ReportDetailInfo value) {
				showDetail(value);
			}

			@Override
			public void onErrorOccurred(Throwable e) {
				// Errors go to the shared handler with this view's context; the text views keep
				// whatever they showed before.
				MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), e);
			}

		});
	}

	private void showDetail(ReportDetailInfo info) {
		if (info != null) {
			titleView.setText(info.getTitle());
			updateTimeView.setText(info.getPubTime());
			reasonView.setText(String.format(getContext2().getResources().getString(R.string.reason_for_selection), info.getSummary()));
			// The reason line is always formatted and then hidden when the summary is empty, so
			// the bare format text never shows.
			reasonView.setVisibility(TextViewUtils.isEmptyOrNull(info.getSummary())?View.GONE:View.VISIBLE);
			TextView textView = new TextView(getContext2());
			textView.setText(info.getContent().replaceAll("[ |  ]", " ").trim());
			textView.setTextSize(16);
			textView.setTextColor(getContext2().getResources().getColor(R.color.color6));
			textView.setLineSpacing(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_9), 1.0F);
			textView.setPadding(0, 0, 0, 40);
			// Each call adds another body view, so the body appears once per showDetail call.
			contentContainer.addView(textView);
		}
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
}
