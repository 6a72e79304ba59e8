// Stand-in for org.achartengine (not served by any registry): a series of (time, value) points,
// kept in the order of their times (as the library keeps them), whatever order they are added in.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {

	private final List<Double> xValues = new ArrayList<Double>();
	private final List<Double> yValues = new ArrayList<Double>();

	/** The title would only show in a legend, which this stand-in does not draw. */
	public TimeSeries(String title) {
	}

	/** X is the date in epoch milliseconds. */
	public void add(Date x, double y) {
		int index = 0;
		while (index < xValues.size() && xValues.get(index) <= x.getTime()) {
			index++;
		}
		xValues.add(index, (double) x.getTime());
		yValues.add(index, y);
	}

	public void clear() {
		xValues.clear();
		yValues.clear();
	}

	public int getItemCount() {
		return xValues.size();
	}

	public double getX(int index) {
		return xValues.get(index);
	}

	public double getY(int index) {
		return yValues.get(index);
	}
}
