/*
 * Draws a text marker view straight onto a chart canvas, by default at the content area's top-left
 * corner or otherwise at a given x, without adding it to any layout.
 */
package com.jalrevo.moerfinance.chart.stockline.util;

import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.view.VolumeMarkerView;

/**
 * 在图表内容区的左上角（或给定的横坐标处）画一个显示文字的标记，用于成交量和指标的数值。
 */
public class MarkerDrawUtil {

    public static void drawMarker(Canvas canvas, ViewPortHandler viewPortHandler, VolumeMarkerView marker, CharSequence text) {
        // The default x is the content area's left edge, so the marker sits flush in the corner.
        drawMarker(canvas, viewPortHandler, marker, text, viewPortHandler.contentLeft());
    }

    public static void drawMarker(Canvas canvas, ViewPortHandler viewPortHandler, VolumeMarkerView marker, CharSequence text, float x) {
        marker.setText(text);
        // UNSPECIFIED lets the marker take the natural size of its text, which is then laid out at
        // the origin.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        // Saving and restoring around the translate keeps the shift from affecting later drawing
        // on the same canvas.
        int saved = canvas.save();
        canvas.translate(x, viewPortHandler.contentTop());
        marker.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
