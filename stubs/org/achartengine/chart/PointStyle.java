// Stand-in for org.achartengine (not served by any registry): the marker drawn at each data point
// of a series (a series with no point style gets no markers).
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only CIRCLE here; achartengine also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
	 */
	CIRCLE
}
