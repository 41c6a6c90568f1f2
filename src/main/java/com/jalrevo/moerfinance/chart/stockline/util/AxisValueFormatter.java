/*
 * Formats Y-axis labels through StockUtils and remembers the unit of the last nonzero value, which
 * it shows as the zero label.
 */
package com.jalrevo.moerfinance.chart.stockline.util;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;

import java.text.DecimalFormat;

public class AxisValueFormatter implements YAxisValueFormatter {
	private String s;

	public AxisValueFormatter(final int flag) {
		if (flag == 1)
			new DecimalFormat("#0");
		else
			new DecimalFormat("#0.00");
		s = StockUtils.getVolumeUnit(flag);
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		// Zero returns the stored unit instead of a number; until a nonzero value replaces it,
		// that unit comes from the constructor flag.
		if (value == 0) {
			return s;
		}
		s = StockUtils.getVolumeUnit(value);
		return StockUtils.formatPlain(value);
	}
}
