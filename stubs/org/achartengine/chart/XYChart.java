// Stand-in for org.achartengine (not served by any registry): draws the series of a dataset as
// lines, filled areas and point markers inside the plot area, with grid, axes and labels as the
// renderer says; converts values to screen positions and finds the point under a tap.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class XYChart {

	protected XYMultipleSeriesDataset dataset;
	protected XYMultipleSeriesRenderer renderer;

	/** The box of the last draw and the plot area inside it. */
	private final Rect bounds = new Rect();
	private final Rect screenR = new Rect();
	private double minX, maxX, minY, maxY;

	public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Text of an automatic X label. */
	protected abstract String getXLabel(double x);

	/** Takes the box of the view that shows the chart, so positions are known before the first draw. */
	public void setBounds(int width, int height) {
		bounds.set(0, 0, width, height);
	}

	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		bounds.set(x, y, x + width, y + height);
		updateLayout();
		paint.setAntiAlias(renderer.isAntialiasing());
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getMarginsColor());
		canvas.drawRect(bounds, paint);
		if (renderer.isApplyBackgroundColor()) {
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(screenR, paint);
		}

		paint.setStrokeWidth(1);
		paint.setTextSize(renderer.getLabelsTextSize());
		int xLabels = renderer.getXLabels();
		for (int i = 0; i <= xLabels && xLabels > 0; i++) {
			double value = minX + i * (maxX - minX) / xLabels;
			drawXLabel(canvas, paint, value, getXLabel(value), renderer.isShowGridX());
		}
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			drawXLabel(canvas, paint, label.getKey(), label.getValue(), renderer.isShowGridX() && renderer.isShowCustomTextGrid());
		}
		int yLabels = renderer.getYLabels();
		// Labels fall at exactly yLabels equal steps from minY to maxY, so 5 gives 6 labels;
		// achartengine rounds label values to round numbers, so its count only approximates the
		// setting.
		for (int i = 0; i <= yLabels && yLabels > 0; i++) {
			double value = minY + i * (maxY - minY) / yLabels;
			drawYLabel(canvas, paint, value, renderer.getYLabelFormat(0).format(value), renderer.isShowGridY());
		}
		for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
			drawYLabel(canvas, paint, label.getKey(), label.getValue(), renderer.isShowGridY() && renderer.isShowCustomTextGrid());
		}
		String title = renderer.getXTitle();
		if (title != null && title.length() > 0) {
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextAlign(Align.CENTER);
			canvas.drawText(title, screenR.centerX(), bounds.bottom - paint.descent(), paint);
		}

		paint.setColor(renderer.getAxesColor());
		float axisX = getYAxisX();
		canvas.drawLine(axisX, screenR.top, axisX, screenR.bottom, paint);
		canvas.drawLine(screenR.left, screenR.bottom, screenR.right, screenR.bottom, paint);

		// Markers on the plot edge stay whole; anything further out is cut off.
		float pointSize = renderer.getPointSize();
		canvas.save();
		canvas.clipRect(screenR.left - pointSize, screenR.top - pointSize, screenR.right + pointSize, screenR.bottom + pointSize);
		int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
		for (int i = 0; i < count; i++) {
			TimeSeries series = dataset.getSeriesAt(i);
			List<Float> points = new ArrayList<Float>();
			for (int k = 0; k < series.getItemCount(); k++) {
				points.add(toScreenX(series.getX(k)));
				points.add(toScreenY(series.getY(k)));
			}
			if (!points.isEmpty()) {
				// The fill always runs down to the plot bottom here, whereas achartengine passes
				// the screen Y of value 0, clamped to the bottom, so there a range that dips below
				// zero fills only to the zero line.
				drawSeries(canvas, paint, points, renderer.getSeriesRendererAt(i), screenR.bottom, i, 0);
				drawPoints(canvas, paint, points, renderer.getSeriesRendererAt(i));
			}
		}
		canvas.restore();
	}

	/**
	 * Points holds x, y screen pairs. Fills the area down to yAxisValue for each fill of the
	 * renderer and strokes the line when its width is above 0; the point markers are drawn apart
	 * from it, so a chart that draws its own lines still gets them.
	 */
	public void drawSeries(Canvas canvas, Paint paint, List<Float> points, XYSeriesRenderer seriesRenderer, float yAxisValue,
			int seriesIndex, int startIndex) {
		Path line = new Path();
		line.moveTo(points.get(0), points.get(1));
		for (int i = 2; i < points.size(); i += 2) {
			line.lineTo(points.get(i), points.get(i + 1));
		}
		for (FillOutsideLine fill : seriesRenderer.getFillOutsideLines()) {
			Path area = new Path(line);
			area.lineTo(points.get(points.size() - 2), yAxisValue);
			area.lineTo(points.get(0), yAxisValue);
			area.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fill.getColor());
			canvas.drawPath(area, paint);
		}
		paint.setColor(seriesRenderer.getColor());
		if (seriesRenderer.getLineWidth() > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			canvas.drawPath(line, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
	}

	private void drawPoints(Canvas canvas, Paint paint, List<Float> points, XYSeriesRenderer seriesRenderer) {
		paint.setColor(seriesRenderer.getColor());
		if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
			paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setStrokeWidth(seriesRenderer.getPointStrokeWidth());
			for (int i = 0; i < points.size(); i += 2) {
				canvas.drawCircle(points.get(i), points.get(i + 1), renderer.getPointSize(), paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
	}

	/** The plot area of the last draw, in view pixels. */
	protected Rect getScreenR() {
		return screenR;
	}

	/** Turns {x, y} in chart values into {x, y} in view pixels. */
	public double[] toScreenPoint(double[] realPoint) {
		updateLayout();
		return new double[] { toScreenX(realPoint[0]), toScreenY(realPoint[1]) };
	}

	/** The nearest point within the selectable buffer of the given view position, or null. */
	public SeriesSelection getSeriesAndPointForScreenCoordinate(PointF screenPoint) {
		if (!renderer.isClickEnabled()) {
			return null;
		}
		updateLayout();
		SeriesSelection nearest = null;
		double nearestDistance = renderer.getSelectableBuffer();
		int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
		for (int i = 0; i < count; i++) {
			TimeSeries series = dataset.getSeriesAt(i);
			for (int k = 0; k < series.getItemCount(); k++) {
				double distance = Math.hypot(toScreenX(series.getX(k)) - screenPoint.x, toScreenY(series.getY(k)) - screenPoint.y);
				if (distance <= nearestDistance) {
					nearest = new SeriesSelection(series.getX(k));
					nearestDistance = distance;
				}
			}
		}
		return nearest;
	}

	/**
	 * Lays the plot area out in the last drawn box (margins, plus one label row below) and takes
	 * the axis ranges from the renderer, or from the data where the renderer has none.
	 */
	private void updateLayout() {
		int[] margins = renderer.getMargins();
		screenR.set(bounds.left + margins[1], bounds.top + margins[0], bounds.right - margins[3],
				bounds.bottom - margins[2] - Math.round(renderer.getLabelsTextSize()));
		double dataMinX = Double.MAX_VALUE, dataMaxX = -Double.MAX_VALUE, dataMinY = Double.MAX_VALUE, dataMaxY = -Double.MAX_VALUE;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			TimeSeries series = dataset.getSeriesAt(i);
			for (int k = 0; k < series.getItemCount(); k++) {
				dataMinX = Math.min(dataMinX, series.getX(k));
				dataMaxX = Math.max(dataMaxX, series.getX(k));
				dataMinY = Math.min(dataMinY, series.getY(k));
				dataMaxY = Math.max(dataMaxY, series.getY(k));
			}
		}
		minX = orElse(renderer.getXAxisMin(), dataMinX, 0);
		maxX = orElse(renderer.getXAxisMax(), dataMaxX, 1);
		minY = orElse(renderer.getYAxisMin(), dataMinY, 0);
		maxY = orElse(renderer.getYAxisMax(), dataMaxY, 1);
	}

	private static double orElse(double value, double dataValue, double emptyValue) {
		if (!Double.isNaN(value)) {
			return value;
		}
		return Math.abs(dataValue) == Double.MAX_VALUE ? emptyValue : dataValue;
	}

	private float toScreenX(double x) {
		double span = maxX > minX ? maxX - minX : 1;
		return (float) (screenR.left + (x - minX) * screenR.width() / span);
	}

	private float toScreenY(double y) {
		double span = maxY > minY ? maxY - minY : 1;
		return (float) (screenR.bottom - (y - minY) * screenR.height() / span);
	}

	private float getYAxisX() {
		return renderer.getYAxisAlign() == Align.RIGHT ? screenR.right : screenR.left;
	}

	private void drawXLabel(Canvas canvas, Paint paint, double x, String text, boolean grid) {
		float screenX = toScreenX(x);
		if (screenX < screenR.left - 1 || screenX > screenR.right + 1) {
			return;
		}
		float size = renderer.getLabelsTextSize();
		if (grid) {
			paint.setColor(renderer.getGridColor());
			canvas.drawLine(screenX, screenR.top, screenX, screenR.bottom, paint);
		}
		if (renderer.isShowTickMarks()) {
			paint.setColor(renderer.getAxesColor());
			canvas.drawLine(screenX, screenR.bottom, screenX, screenR.bottom + size / 3, paint);
		}
		if (text != null) {
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextAlign(renderer.getXLabelsAlign());
			canvas.drawText(text, screenX, screenR.bottom + size, paint);
		}
	}

	private void drawYLabel(Canvas canvas, Paint paint, double y, String text, boolean grid) {
		float screenY = toScreenY(y);
		if (screenY < screenR.top - 1 || screenY > screenR.bottom + 1) {
			return;
		}
		if (grid) {
			paint.setColor(renderer.getGridColor());
			canvas.drawLine(screenR.left, screenY, screenR.right, screenY, paint);
		}
		boolean left = renderer.getYAxisAlign() != Align.RIGHT;
		float axisX = getYAxisX();
		float tick = renderer.getLabelsTextSize() / 3;
		if (renderer.isShowTickMarks()) {
			paint.setColor(renderer.getAxesColor());
			canvas.drawLine(axisX, screenY, left ? axisX - tick : axisX + tick, screenY, paint);
		}
		if (text != null) {
			paint.setColor(renderer.getYLabelsColor());
			paint.setTextAlign(renderer.getYLabelsAlign());
			float padding = renderer.getYLabelsPadding();
			canvas.drawText(text, left ? axisX - padding : axisX + padding, screenY - renderer.getYLabelsVerticalPadding(), paint);
		}
	}
}
