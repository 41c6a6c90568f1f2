/*
 * Draws x labels and vertical grid lines only at the keys of the axis's label map, not at evenly
 * spaced entries. Labels containing a colon are pulled inside the content edges; other labels are
 * shifted left by a tenth of the content width. Both methods read the map's size directly, so the
 * labels must be set before rendering.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.stockdata.StockConstants;

public class LabeledXAxisRenderer extends XAxisRenderer {

	protected LabeledXAxis axis;
	private final BarLineChartBase chart;
	
	public LabeledXAxisRenderer(ViewPortHandler viewPortHandler, LabeledXAxis xAxis, Transformer trans, 
			BarLineChartBase chart) {
		super(viewPortHandler, xAxis, trans);
		this.axis = xAxis;
		this.chart = chart;
	}
	
	@Override
	protected void drawLabels(Canvas c, float pos, PointF anchor) {
		
		float[] position = new float[] { 0f, 0f };
		
		final int size = axis.getLabels().size();
		
        for (int i = 0; i < size; i++) {
        	
        	
        	// Keys are x values. Only index 0 of the reused array is written and converted to
        	// pixels.
        	position[0] = axis.getLabels().keyAt(i);
        	
        	mTrans.pointValuesToPixel(position);
        	
            if (mViewPortHandler.isInBoundsX(position[0])) {
                
                String label = axis.getLabels().valueAt(i);
                
                int textWidth = Utils.calcTextWidth(mAxisLabelPaint, label); 
                
                // For a colon label, if half its width would pass an edge, x is set two thirds of
                // the width inside that edge. Example: contentRight 500, width 60, x 480; since
                // 480 + 30 > 500, x becomes 500 - 40 = 460.
                if(label.contains(":")){
                	if(position[0] + textWidth/2 > chart.getViewPortHandler().contentRight()){
                		position[0] = chart.getViewPortHandler().contentRight() - textWidth/3*2;
                	} else if (position[0] - textWidth/2 < chart.getViewPortHandler().contentLeft()){
                		position[0] = chart.getViewPortHandler().contentLeft() + textWidth/3*2;
                	}
                } else {
                	// For example, content from 0 to 600 moves x left by 60px.
                	position[0] = position[0] - (chart.getViewPortHandler().contentRight()-chart.getViewPortHandler().contentLeft())/10;
                }
              
                // The baseline sits half an icon size below pos.
                c.drawText(label, position[0], pos + StockConstants.iconSize / 2f, mAxisLabelPaint);
            }
        }
		
		
	}
	
    @Override
    public void renderGridLines(Canvas c) {

        if (!axis.isDrawGridLinesEnabled() || !axis.isEnabled())
            return;

        float[] position = new float[] {0f, 0f };

        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());

        final int size = axis.getLabels().size();
		
		// When x scaling is off, the last key gets no grid line; for example, 5 keys draw 4 lines.
		int end = chart.isScaleXEnabled() ? size : size - 1; 
        
        for (int i = 0; i < end; i++) {
        	
            position[0] = axis.getLabels().keyAt(i);
            
            mTrans.pointValuesToPixel(position);
            
            c.drawLine(position[0], mViewPortHandler.offsetTop(),
            		position[0], mViewPortHandler.contentBottom(),
            		mGridPaint);
        }
    }
	
}
