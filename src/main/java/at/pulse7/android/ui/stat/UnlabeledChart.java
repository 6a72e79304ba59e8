/*
 * Chart variant whose popup-formatter initChart overload resets the margins with a left margin of
 * 0, keeping the top, bottom and right values of the base class. getScreenPoint then adds the base
 * left-margin dimension to each X pixel the base class returns.
 */
package at.pulse7.android.ui.stat;

import android.content.Context;
import android.view.ViewGroup;

import at.pulse7.android.R;
import at.pulse7.android.beans.stat.ValueFormatter;

import java.text.NumberFormat;

public class UnlabeledChart extends TimeSeriesChartWrapper {

	public UnlabeledChart(Context context, ChartListener chartListener) {
		super(context, chartListener);
	}

	@Override
	public void initChart(ViewGroup chartContainer, NumberFormat labelFormat) {
		super.initChart(chartContainer, labelFormat);
	}

	@Override
	public void initChart(ViewGroup chartContainer, NumberFormat labelFormat, ValueFormatter popupLabelFormatter) {
		super.initChart(chartContainer, labelFormat, popupLabelFormatter);

		seriesRenderer.setMargins(new int[] {
				context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size) / 2, // Top
				0, // Left
				-context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size), // Bottom
				context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_right_margin) }); // Right
	}

	/**
	 * The array from the base class is changed in place; the {0, 0} error result gets the offset
	 * as well.
	 */
	@Override
	public double[] getScreenPoint(double chartX, double chartY) {
		double[] point = super.getScreenPoint(chartX, chartY);
		point[0] += context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_left_margin);
		return point;
	}

}
