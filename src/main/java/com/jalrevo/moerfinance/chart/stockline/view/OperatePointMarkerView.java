/*
 * Marker view that shows the operate_point image from its layout with zero offsets; refreshContent
 * does nothing, so its look changes only through setBackground.
 */
package com.jalrevo.moerfinance.chart.stockline.view;

import android.content.Context;
import android.widget.ImageView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class OperatePointMarkerView extends MarkerView {

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    private ImageView pointView;

    public OperatePointMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        pointView = (ImageView) findViewById(R.id.operate_point);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /**
     * Replaces the image view's background with the given drawable resource id; the highlighted
     * entry has no effect on it.
     */
    public void setBackground(int resource) {
        pointView.setBackgroundResource(resource);

    }
}
