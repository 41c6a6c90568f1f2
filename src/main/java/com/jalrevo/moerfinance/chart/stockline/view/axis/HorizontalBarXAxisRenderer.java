/*
 * Draws the category labels of a horizontal bar chart and records a pixel rectangle for each label
 * it draws, which getLabelBounds exposes. For each index it finds the centre of that bar group in
 * value space, converts it to pixels, and draws the label only if that y lies inside the viewport.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class HorizontalBarXAxisRenderer extends XAxisRendererHorizontalBarChart {
	/**
	 * Cleared at the start of each drawLabels pass, so it holds only the labels drawn in the
	 * latest pass.
	 */
	private ArrayList<LabelBounds> labelBounds = new ArrayList<HorizontalBarXAxisRenderer.LabelBounds>();

	public HorizontalBarXAxisRenderer(
			ViewPortHandler viewPortHandler,
			XAxis xAxis, Transformer trans, BarChart chart) {
		super(viewPortHandler, xAxis, trans, chart);
	}
	
	@Override
	protected void drawLabels(Canvas c,float pos, PointF anchor) {
		float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

	    float[] position = {0f, 0f};

	    BarData bd = mChart.getData();
	    int step = bd.getDataSetCount();

		labelBounds.clear();
	    // Steps by the axis label modulus, so labels that are skipped get no bounds.
	    for (int i = this.mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {

	        // Group i starts after i groups of step bars plus i group spaces; half a group space
	        // is added, and with several data sets (step-1)/2 more to reach the middle bar.
	        // Example: step 3, groupSpace 0.8, i 2 gives 6 + 1.6 + 0.4 + 1 = 9.
	        position[1] = i * step + i * bd.getGroupSpace() + bd.getGroupSpace() / 2f;
	        if (step > 1) {
	            position[1] += (step - 1f) / 2f;
	        }

	        mTrans.pointValuesToPixel(position);

	        if (mViewPortHandler.isInBoundsY(position[1])) {
	            String label = mXAxis.getValues().get(i);
	            drawLabel(c, label, i, pos, position[1], anchor, labelRotationAngleDegrees);
	            labelBounds.add(createLabelBounds(label, i, pos, position[1]));
	        }
	    }
		
	}

	/**
	 * Treats width as the label's right edge and height as its baseline. left is width minus the
	 * text width, floored at 0, and top is height minus the text height.
	 */
	private LabelBounds createLabelBounds(String text, int index, float width, float height) {
		Paint p = this.getPaintAxisLabels();
		float len = Utils.calcTextWidth(p, text);
		float h = Utils.calcTextHeight(p, text);
		LabelBounds bounds = new LabelBounds(index, width> len ? width - len : 0, height - h, width, height);
		return  bounds;
	}
	
	public ArrayList<LabelBounds> getLabelBounds() {
		return labelBounds;
	}

	/**
	 * Pixel rectangle of one drawn label, along with the index of its x value.
	 */
	public class LabelBounds {
		public int index;
		public float left;
		public float right;
		public float top;
		public float bottom;
		
		public LabelBounds(int index, float left, float top, float right, float bottom) {
			super();
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			this.index = index;
		}
	}
}
