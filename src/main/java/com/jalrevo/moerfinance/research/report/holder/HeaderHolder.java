/*
 * Header row of a report list. It inflates its own header layout into the holder's content layout
 * and fills the title, subtitle, update-time text and background image from a ReportInfo.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.ReportInfo;
import com.jalrevo.research.R;

/**
 * 大数据投资报告/实物黄金报告header
 */

public class HeaderHolder extends BaseRecyclerViewViewHolder{
	
	private TextView titleView;
	
	private TextView subtitleView;

	private TextView timeView;

	private ImageView bgView;

	public HeaderHolder(Context context, View v) {
		super(context, v);
		// The layout is inflated with a null parent, so the layout_ attributes on the XML root are
		// not applied. The view is then added to contentLayout.
		View itemView = LayoutInflater.from(context).inflate(R.layout.research_commodity_header,null);
		titleView = (TextView) itemView.findViewById(R.id.primary_title);
		subtitleView = (TextView) itemView.findViewById(R.id.secondary_title);
		timeView = (TextView) itemView.findViewById(R.id.update_time);
		bgView = (ImageView) itemView.findViewById(R.id.header_bg);

		contentLayout.addView(itemView);
	}

	@Override
	public void bindData(Context context, Object o, int position) {
		// A null item leaves whatever text and image a recycled holder showed before.
		if(o !=null){
			ReportInfo info = (ReportInfo) o;

			titleView.setText(info.getServiceName());

			subtitleView.setText(info.getIntroduce());

			timeView.setText(info.getStatisticsDays());

			ImageLoader.loadImage(info.getHeaderImage(),bgView);
		}
	}

	@Override
	public void bindPosition(Context context, int position) {

	}
}
