/*
 * Marker label that shows a time string set through setData, unchanged, in a size-10 TextView
 * found by the id marker; zero offsets leave it unshifted.
 */
package com.jalrevo.moerfinance.chart.stockline.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class TimeMarkerView extends MarkerView {

    private TextView textView;

    public TimeMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        new DecimalFormat("#0.00");
        this.textView = (TextView) findViewById(R.id.marker);
        this.textView.setTextSize(10f);
    }

    private String time;

    public void setData(String time) {
        this.time = time;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        // The entry and highlight are ignored; the text is whatever setData stored last, so it
        // must be set before the marker is drawn.
        textView.setText(time);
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
