/*
 * Binds one event item into a list row: its tag, title, bullish and bearish stock text, and two
 * historical probability lines (short term and midline) filled from string templates. The
 * constructor looks up the row's views once and wires a click that opens a web page for the bound
 * item's id, so bindData must have run before the row can be clicked. bindData first paints both
 * probability lines in the default dark grey, then turns at most one of them light blue, depending
 * on which values are present and which is larger.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data.BigEventItem;
import com.jalrevo.moerfinance.utils.WebViewActivity;

public class BigEventHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Last item passed to bindData; the click handler reads its id at click time, so a recycled
     * row opens the item it currently shows.
     */
    private BigEventItem eventItem;
    private TextView titleTagView, titleView;
    private TextView goodStockView, negativeStockView;
    private TextView shortTermView, midlineView;

    public BigEventHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = itemView.findViewById(R.id.title);
        titleTagView = itemView.findViewById(R.id.title_tag);
        goodStockView = itemView.findViewById(R.id.good_stock);
        negativeStockView = itemView.findViewById(R.id.negative_stock);
        shortTermView = itemView.findViewById(R.id.the_short_term);
        midlineView = itemView.findViewById(R.id.the_midline);

        itemView.setOnClickListener(v -> openDetail(context, v));
    }

    private void openDetail(Context context, View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The detail page is chosen by appending the bound item's id as a query parameter, passed
        // to the web view activity under the "URL" extra.
        intent.putExtra("URL", "https://www.stocks.example/bigEvent.htm?id=" + eventItem.getId());
        context.startActivity(intent);
    }

    public void bindData(BigEventItem bigEventItem) {
        this.eventItem = bigEventItem;

        titleTagView.setText(bigEventItem.getEventTag());
        titleView.setText(bigEventItem.getEventTitle());
        goodStockView.setText(bigEventItem.getBullStock());
        negativeStockView.setText(bigEventItem.getFallStock());
        shortTermView.setText(String.format(context.getResources().getString(R.string.the_short_term), bigEventItem.getHistoryProb().getShortLine()));

        // Both lines are reset to the default color on every bind because rows are reused; without
        // this a blue color from an earlier item would stay on the row.
        shortTermView.setTextColor(Color.parseColor("#ff485359"));
        midlineView.setTextColor(Color.parseColor("#ff485359"));
        // An empty or null midline value hides the midline row instead of showing the template
        // with nothing in it.
        if (!TextViewUtils.isEmptyOrNull(bigEventItem.getHistoryProb().getCenterLine())) {
            midlineView.setText(String.format(context.getResources().getString(R.string.the_midline), bigEventItem.getHistoryProb().getCenterLine()));
            midlineView.setVisibility(View.VISIBLE);
        } else {
            midlineView.setVisibility(View.GONE);
        }

        BigEventItem.RateInfo rateInfo = bigEventItem.getHistoryProb();
        // When both are empty, only the short-term line gets the placeholder text, since the
        // midline was already hidden above. The numeric comparison further down is reached only
        // when both strings are non-empty. Example: short "12.5%" and midline "8%" parse to 12.5
        // and 8, so the short line turns blue; equal values also favor the short line.
        if (TextViewUtils.isEmptyOrNull(rateInfo.getShortLine()) && TextViewUtils.isEmptyOrNull(rateInfo.getCenterLine())) {//都为空
            //两个都显示黑色
            shortTermView.setText(context.getResources().getString(R.string.common_info_null));
            shortTermView.setTextColor(Color.parseColor("#ff485359"));
        } else if (TextViewUtils.isEmptyOrNull(rateInfo.getShortLine()) && !TextViewUtils.isEmptyOrNull(rateInfo.getCenterLine())) {//短期为空，中线不为空
            //短期显示黑色，中线显示蓝色
            midlineView.setTextColor(context.getResources().getColor(R.color.color_blue_light));
        } else if (!TextViewUtils.isEmptyOrNull(rateInfo.getShortLine()) && TextViewUtils.isEmptyOrNull(rateInfo.getCenterLine())) {//短期不为空，中线为空
            //短期显示蓝色，中线显示黑色
            shortTermView.setTextColor(context.getResources().getColor(R.color.color_blue_light));
        } else if (Float.parseFloat(rateInfo.getShortLine().replace("%", "")) >= Float.parseFloat(rateInfo.getCenterLine().replace("%", ""))) {//短期>=中线
            //短期显示蓝色，中线显示黑色
            shortTermView.setTextColor(context.getResources().getColor(R.color.color_blue_light));
        } else {//短期<中线
            //短期显示黑色，中线显示蓝色
            midlineView.setTextColor(context.getResources().getColor(R.color.color_blue_light));
        }
    }
}
