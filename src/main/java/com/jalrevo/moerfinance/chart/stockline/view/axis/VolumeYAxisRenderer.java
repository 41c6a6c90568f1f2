/*
 * Y-axis renderer for a volume pane. In landscape it draws every label at the fixed x, moving
 * labels that contain 手 up 20 pixels and all others down 15. In portrait it joins labels 1 and 0
 * into one string and draws it as a marker view near the right content edge. The marker exists
 * only when the renderer is built through the five-argument constructor.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.chart.stockline.util.MarkerDrawUtil;
import com.jalrevo.moerfinance.chart.stockline.view.VolumeMarkerView;
import com.jalrevo.moerfinance.common.DisplayConfig;

public class VolumeYAxisRenderer extends YAxisRenderer {
    /**
     * Inflated from the vol_marker layout; only portrait drawing uses it.
     */
    private VolumeMarkerView volumeMarker;
    private boolean isPortrait;

    public VolumeYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public VolumeYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isPortrait, Context context) {
        this(viewPortHandler, yAxis, trans);
        this.isPortrait = isPortrait;
        volumeMarker = new VolumeMarkerView(context, R.layout.vol_marker);
    }

    @Override
    public void setIsScreenOrientationPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        if (!isPortrait) {

            for (int i = 0; i < mYAxis.mEntryCount; i++) {

                String text = mYAxis.getFormattedLabel(i);

                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1)
                    break;

                float yLabelOffset = positions[i * 2 + 1] + offset;
                //带“手”单位的标签上移，其余下移
                if (text.contains("手")) {
                    yLabelOffset -= 20;
                } else {
                    yLabelOffset += 15;
                }
                c.drawText(text, fixedPosition, yLabelOffset, mAxisLabelPaint);

            }
        } else {
            // Portrait drawing needs at least two entries; label 1 comes first in the string,
            // followed by label 0.
            if (mYAxis.mEntryCount >= 2) {
                String text = mYAxis.getFormattedLabel(1) + mYAxis.getFormattedLabel(0);

                // The marker is placed by text length: a 6-character string gets x = contentRight
                // minus dpToPx(6).
                MarkerDrawUtil.drawMarker(c, mViewPortHandler, volumeMarker, text,
                        mViewPortHandler.contentRight() - DisplayConfig.dpToPx(text.length()));
            }
        }
    }

}
