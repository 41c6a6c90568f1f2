/*
 * Keeps a group of charts moving together: each gesture callback except a single tap copies the
 * primary chart's touch matrix onto every visible linked chart. Drags, and gesture ends that are
 * not single taps, also clear highlights on all charts and then notify an optional interceptor.
 * When a selected chart is set and the primary chart has no highlight, a single tap puts the
 * indicator's view into the container and reports that indicator.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.jalrevo.moerfinance.chart.stockline.view.kline.indicator.BaseIndicator;

public class ChartGestureSync implements OnChartGestureListener {

	private Chart primaryChart;
	/**
	 * Charts that follow the primary one; the loops call methods on every element, so none may be
	 * null.
	 */
	private Chart[] linkedCharts;
	/**
	 * Chart whose highlight a single tap clears; when it is null, the tap branch never runs.
	 */
	private Chart selectedChart;
	private FrameLayout container;
	private BaseIndicator indicatorView;

	/**
	 * 手势回调监听，用于实现外部需要处理的逻辑
	 */
	private GestureCallback gestureListener;
	private GestureInterceptor touchInterceptor;

  public ChartGestureSync(Chart primaryChart, Chart[] linkedCharts) {
		this.primaryChart = primaryChart;
		this.linkedCharts = linkedCharts;
	}

	public ChartGestureSync(Chart primaryChart, Chart[] linkedCharts, Chart alionChart) {
		this.primaryChart = primaryChart;
		this.linkedCharts = linkedCharts;
		this.selectedChart = alionChart;
	}

	/**
	 * Must be called before a single tap reaches the swap branch while a selected chart is set,
	 * because that branch uses both views.
	 */
	public void bindViews(FrameLayout container, BaseIndicator indicatorView) {
		this.container = container;
		this.indicatorView = indicatorView;
	}


	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		if (gestureListener != null) {
			gestureListener.onGestureStart();
		}

		syncCharts();
	}

	@Override
	public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		if (gestureListener != null) {
			gestureListener.onGestureEnd();
		}

		// A gesture that ends as a single tap keeps its highlight; any other gesture clears the
		// highlights on every chart.
		if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
			clearHighlights();
		}

		syncCharts();
	}

	/**
	 * 清除图中所有蜡烛图Highlight光标和指标图的光标
	 */
	private void clearHighlights() {
		// The primary chart is cleared through highlightValues(null) and the linked charts through
		// highlightValue(null); both calls remove the current highlight.
		primaryChart.highlightValues(null);
		for (Chart linkedChart : linkedCharts) {
			linkedChart.highlightValue(null);
		}

		if (touchInterceptor != null) {
			touchInterceptor.intercept();
		}
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
		syncCharts();
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
    syncCharts();
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		// 单击屏幕手势事件传递给外部监听器，如果外部监听器消费了此事件，则当前图形不在接收此事件
		if (gestureListener != null && gestureListener.consumeTap(selectedChart)) return;

		// The swap runs only when the primary chart has no active highlight, so a tap while the
		// cursor is showing leaves the container as it is.
		if (selectedChart != null && !primaryChart.valuesToHighlight()) {
			// Emptying the container first leaves it holding only the indicator view, and detaches
			// that view if it was already there, because addView throws for a view that still has
			// a parent.
			container.removeAllViews();
			selectedChart.highlightValue(null);
			container.addView(indicatorView.getRootView2());

			if (gestureListener != null) {
				gestureListener.onIndicatorSelected(indicatorView);
			}
		}
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		syncCharts();
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		syncCharts();
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		clearHighlights();
		syncCharts();
	}

	/**
	 * gets the matrix based touch gestures of the source Chart
	 * sets the matrix to all other visible Charts
	 */
	public void syncCharts() {
		// Copies the nine values of the primary touch matrix into each linked chart's own touch
		// matrix; refresh with true then applies the limits and redraws that chart.
		final float[] mat = new float[9];
    Matrix touchMatrix = primaryChart.getViewPortHandler()
        .getMatrixTouch();
    touchMatrix.getValues(mat);

    for (Chart mChart : linkedCharts) {
      // Hidden or gone charts are skipped and keep their old matrix until a gesture arrives while
      // they are visible.
      if (mChart.getVisibility() != View.VISIBLE) continue;
      Matrix mat2 = mChart.getViewPortHandler().getMatrixTouch();
      mat2.setValues(mat);
      mChart.getViewPortHandler().refresh(mat2, mChart, true);
    }
	}

	public void setGestureListener(GestureCallback listener) {
		gestureListener = listener;
	}


	public void setTouchInterceptor(GestureInterceptor touchInterceptor) {
		this.touchInterceptor = touchInterceptor;
	}

	public interface GestureCallback {
		void onGestureStart();

		void onIndicatorSelected(BaseIndicator indicator);

		/**
		 * 外部监听器可以消耗掉此次点击事件
		 * @param hitChart 当前点击的图
		 * @return true - 点击事件被消耗，不在执行此Chart图的highlight
		 */
		boolean consumeTap(Chart hitChart);

		void onGestureEnd();
	}

	/**
	 * 清除高亮光标时回调
	 */
	public interface GestureInterceptor {
		/**
		 * clearHighlights calls this after the highlights are gone and ignores the returned value.
		 */
		boolean intercept();
	}
}
