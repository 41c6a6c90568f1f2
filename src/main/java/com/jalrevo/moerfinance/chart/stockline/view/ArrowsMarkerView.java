/*
 * Marker view that shows only the left_arrows image from its layout; refreshContent does nothing,
 * so the highlighted entry never changes it and callers swap the picture with setBackground.
 */
package com.jalrevo.moerfinance.chart.stockline.view;

import android.content.Context;
import android.widget.ImageView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class ArrowsMarkerView extends MarkerView {

    /**
     * Both offsets are zero, so the marker is drawn at the chart's drawing position without any
     * shift.
     */
    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    private ImageView arrowsView;

    public ArrowsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        arrowsView = (ImageView) findViewById(R.id.left_arrows);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }

    public void setBackground(int resource) {
        arrowsView.setBackgroundResource(resource);
    }
}
