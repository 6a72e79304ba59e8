// Stand-in for org.achartengine (not served by any registry): the look of a whole chart (axis
// ranges, margins, colours, labels, grid) plus one XYSeriesRenderer per series. There is one Y
// scale, so the scale arguments are ignored. Zoom, pan and legend are not drawn by this stand-in.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private float pointSize = 3;
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private int marginsColor = Color.TRANSPARENT;
	private boolean clickEnabled;
	private boolean showGridX;
	private boolean showGridY;
	private boolean showCustomTextGrid;
	private boolean showTickMarks = true;
	private boolean antialiasing = true;
	private int gridColor = Color.GRAY;
	private int axesColor = Color.LTGRAY;
	private float labelsTextSize = 10;
	private int xLabels = 5;
	private int xLabelsColor = Color.LTGRAY;
	private Align xLabelsAlign = Align.CENTER;
	private int yLabels = 5;
	private int yLabelsColor = Color.LTGRAY;
	private Align yLabelsAlign = Align.CENTER;
	private float yLabelsPadding;
	private float yLabelsVerticalPadding;
	private NumberFormat yLabelFormat = NumberFormat.getNumberInstance();
	private Align yAxisAlign = Align.LEFT;
	private int selectableBuffer = 15;
	private int[] margins = new int[] { 20, 30, 10, 20 };
	private String xTitle = "";
	private double xAxisMin = Double.NaN;
	private double xAxisMax = Double.NaN;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	/** Radius of the point markers. */
	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public float getPointSize() {
		return pointSize;
	}

	/** Fills the plot area with the background colour. */
	public void setApplyBackgroundColor(boolean apply) {
		this.applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/** Colour of the whole view around the plot area. */
	public void setMarginsColor(int color) {
		this.marginsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
	}

	public void setShowLegend(boolean showLegend) {
	}

	public void setInScroll(boolean inScroll) {
	}

	/** Without it, a tap selects no point. */
	public void setClickEnabled(boolean enabled) {
		this.clickEnabled = enabled;
	}

	public boolean isClickEnabled() {
		return clickEnabled;
	}

	/** Distance in pixels within which a tap selects a point. */
	public void setSelectableBuffer(int buffer) {
		this.selectableBuffer = buffer;
	}

	public int getSelectableBuffer() {
		return selectableBuffer;
	}

	/** Vertical grid lines at X labels and horizontal ones at Y labels. */
	public void setShowGrid(boolean showGrid) {
		this.showGridX = showGrid;
		this.showGridY = showGrid;
	}

	/** Vertical grid lines at X labels. */
	public void setShowGridX(boolean showGrid) {
		this.showGridX = showGrid;
	}

	public boolean isShowGridX() {
		return showGridX;
	}

	public boolean isShowGridY() {
		return showGridY;
	}

	/** Lets the text labels (addXTextLabel, addYTextLabel) draw grid lines too. */
	public void setShowCustomTextGrid(boolean show) {
		this.showCustomTextGrid = show;
	}

	public boolean isShowCustomTextGrid() {
		return showCustomTextGrid;
	}

	public void setShowTickMarks(boolean show) {
		this.showTickMarks = show;
	}

	public boolean isShowTickMarks() {
		return showTickMarks;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public boolean isAntialiasing() {
		return antialiasing;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setAxesColor(int color) {
		this.axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setLabelsTextSize(float size) {
		this.labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	/** Number of automatic X labels; 0 leaves only the text labels. */
	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public int getXLabels() {
		return xLabels;
	}

	public void setXLabelsColor(int color) {
		this.xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setXLabelsAlign(Align align) {
		this.xLabelsAlign = align;
	}

	public Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	/** Number of automatic Y labels; 0 leaves only the text labels. */
	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setYLabelsColor(int scale, int color) {
		this.yLabelsColor = color;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public void setYLabelsAlign(Align align) {
		this.yLabelsAlign = align;
	}

	public Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	/** Horizontal distance between the Y axis and its labels. */
	public void setYLabelsPadding(float padding) {
		this.yLabelsPadding = padding;
	}

	public float getYLabelsPadding() {
		return yLabelsPadding;
	}

	/** Moves the Y label baselines up by this many pixels (down when negative). */
	public void setYLabelsVerticalPadding(float padding) {
		this.yLabelsVerticalPadding = padding;
	}

	public float getYLabelsVerticalPadding() {
		return yLabelsVerticalPadding;
	}

	public void setYLabelFormat(NumberFormat format, int scale) {
		this.yLabelFormat = format;
	}

	public NumberFormat getYLabelFormat(int scale) {
		return yLabelFormat;
	}

	/** LEFT puts the Y axis and its labels at the left of the plot, RIGHT at the right. */
	public void setYAxisAlign(Align align, int scale) {
		this.yAxisAlign = align;
	}

	public Align getYAxisAlign() {
		return yAxisAlign;
	}

	/**
	 * Top, left, bottom, right, in pixels. The bottom margin is counted below the row of X labels
	 * (one label text size high).
	 */
	public void setMargins(int[] margins) {
		// Here the row of X labels is reserved in addition to the bottom margin, whereas
		// achartengine draws the X labels inside the bottom margin, so the same margins give a
		// taller plot there.
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	/** Drawn centred below the X labels; null or empty draws none. */
	public void setXTitle(String title) {
		this.xTitle = title;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXAxisMin(double min) {
		this.xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		this.xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		this.yAxisMin = min;
	}

	/** NaN until set; the chart then spans the data. */
	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		this.yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	/** A null text draws only the grid line (with setShowCustomTextGrid). */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void addYTextLabel(double y, String text) {
		yTextLabels.put(y, text);
	}

	public void clearYTextLabels() {
		yTextLabels.clear();
	}

	public Map<Double, String> getYTextLabels() {
		return yTextLabels;
	}
}
