/*
 * Marker label that shows the float passed to setData as a percentage with two decimals, at text
 * size 10 and zero offsets, ignoring the highlighted entry.
 */
package com.jalrevo.moerfinance.chart.stockline.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class RightMarkerView extends MarkerView {

    private TextView textView;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private float value;

    public RightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        this.textView = (TextView) findViewById(R.id.marker);
        this.textView.setTextSize(10f);
    }

    public void setData(float value) {
        this.value = value;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value is treated as a fraction and scaled by 100 before formatting; for example
        // 0.25f shows as 25.00% and -0.5f shows as -50.00%.
        textView.setText(decimalFormat.format(value * 100) + "%");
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
