/*
 * Marker label for volume text; refreshContent shows the string stored by setData, while setText
 * and setTextColor change the TextView immediately.
 */
package com.jalrevo.moerfinance.chart.stockline.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class VolumeMarkerView extends MarkerView {

    private TextView textView;

    public VolumeMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        this.textView = (TextView) findViewById(R.id.marker);
        this.textView.setTextSize(10f);
    }

    private String text;

    public void setData(String text) {
        this.text = text;
    }

    /**
     * Writes straight to the TextView, but the next refreshContent replaces this text with the one
     * stored by setData.
     */
    public void setText(CharSequence text) {
        this.textView.setText(text);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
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
