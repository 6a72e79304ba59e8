// Stand-in for org.achartengine (not served by any registry): the data point found under a tap.
package org.achartengine.model;

public class SeriesSelection {

	/**
	 * Holds only the X value, unlike achartengine's, which also has the series index, point index
	 * and Y value.
	 */
	private final double xValue;

	public SeriesSelection(double xValue) {
		this.xValue = xValue;
	}

	public double getXValue() {
		return xValue;
	}
}
