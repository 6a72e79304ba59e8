// Stand-in for org.achartengine (not served by any registry): an XYChart whose X values are epoch
// milliseconds, so automatic X labels are dates.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChart extends XYChart {

	private String dateFormat;

	public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	/** A SimpleDateFormat pattern for the automatic X labels; null uses the short date format. */
	public void setDateFormat(String format) {
		this.dateFormat = format;
	}

	@Override
	protected String getXLabel(double x) {
		// No pattern always gives the short date here, unlike achartengine, which uses time
		// formats for short spans.
		DateFormat format = dateFormat != null ? new SimpleDateFormat(dateFormat) : DateFormat.getDateInstance(DateFormat.SHORT);
		return format.format(new Date((long) x));
	}
}
