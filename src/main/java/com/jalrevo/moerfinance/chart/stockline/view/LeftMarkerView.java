/*
 * Marker label that shows a float set through setData with two decimals; the highlighted entry is
 * ignored, so the value must be set before the chart redraws the marker.
 */
package com.jalrevo.moerfinance.chart.stockline.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class LeftMarkerView extends MarkerView {

    private TextView textView;
    private float value;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public LeftMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout must contain a TextView with the id marker; its text size is fixed at 10.
        this.textView = (TextView) findViewById(R.id.marker);
        this.textView.setTextSize(10f);
    }

    public void setData(float value) {
        this.value = value;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A stored 12.5f shows as 12.50, and 0 shows as 0.00.
        textView.setText(decimalFormat.format(this.value));
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
