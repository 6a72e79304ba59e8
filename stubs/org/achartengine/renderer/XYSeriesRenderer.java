// Stand-in for org.achartengine (not served by any registry): how one series is drawn (colour, line
// width, point markers, filled area below the line).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {

	/** Colour of the area between the series line and the bottom of the plot. */
	public static class FillOutsideLine {

		public enum Type {
			/**
			 * achartengine's Type also has NONE, BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE and ABOVE,
			 * which this stub lacks.
			 */
			BELOW
		}

		private int color = Color.argb(125, 0, 0, 200);

		/** BELOW is the only type: the area under the line is filled. */
		public FillOutsideLine(Type type) {
		}

		public void setColor(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}
	}

	private int color = Color.BLUE;
	private float lineWidth = 1;
	private PointStyle pointStyle;
	private boolean fillPoints;
	private float pointStrokeWidth = 1;
	private final List<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** A width of 0 or less draws no line, only the point markers. */
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	/** Stroke width of hollow point markers. */
	public void setPointStrokeWidth(float pointStrokeWidth) {
		this.pointStrokeWidth = pointStrokeWidth;
	}

	public float getPointStrokeWidth() {
		return pointStrokeWidth;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fillOutsideLines.add(fill);
	}

	public List<FillOutsideLine> getFillOutsideLines() {
		return fillOutsideLines;
	}
}
