/*
 * Wraps an AChartEngine time chart that draws one connected line through all measurements, plus
 * two overlays of markers only: one for morning and biofeedback values, one for status values. The
 * constructor creates the three empty series. One initChart overload must run before invalidate,
 * click handling or screen-point lookups, because it styles the shared seriesRenderer, builds the
 * dataset and GraphicalView, and inserts the view into the container. Callers then clear and add
 * points, set axis extremes or labels on seriesRenderer, and call invalidate to redraw. A tap is
 * resolved to the nearest point and passed to the ChartListener as a timestamp.
 */
package at.pulse7.android.ui.stat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartExtremes;
import at.pulse7.android.beans.stat.ValueFormatter;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.TimeChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

public class TimeSeriesChartWrapper {

	/**
	 * Callbacks to the owner of the chart; only pointSelected is invoked here, with the tapped
	 * point's X value, which is the Date in milliseconds as stored by TimeSeries.
	 */
	public interface ChartListener {

		public void moveForward();

		public void moveBackward();

		public void pointSelected(long timestamp);

	}

	protected Context context;

	protected XYMultipleSeriesRenderer seriesRenderer;
	private GraphicalView graphicalView;
	private TimeSeries lineSeries;
	protected XYMultipleSeriesRenderer morningSeriesRenderer;
	private TimeSeries morningSeries;
	protected XYMultipleSeriesRenderer statusSeriesRenderer;
	private TimeSeries statusSeries;
	private ChartListener listener;

	/**
	 * Fallback popup formatter; it reads the Y label format of scale 0 at each call, so it follows
	 * whatever format initChartStyle set on the renderer.
	 */
	private final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
		@Override
		public String getTextValue(float value) {
			return seriesRenderer.getYLabelFormat(0).format(value);
		}
	};

	/**
	 * Stays null until an initChart overload runs; while it is null, getPopupLabelText returns
	 * null.
	 */
	private ValueFormatter popupLabelFormatter = null;

	private final int morningMeasurementColor;

	private final int statusMeasurementColor;

	private final float pointSize;

	/**
	 * These series are the same instances that initChartStyle puts into the dataset, so clear and
	 * add change the drawn chart without rebuilding it.
	 */
	public TimeSeriesChartWrapper(Context ctx, ChartListener listener) {
		this.context = ctx;
		this.listener = listener;

		seriesRenderer = new XYMultipleSeriesRenderer();
		lineSeries = new TimeSeries("");
		morningSeriesRenderer = new XYMultipleSeriesRenderer();
		morningSeries = new TimeSeries("");
		statusSeriesRenderer = new XYMultipleSeriesRenderer();
		statusSeries = new TimeSeries("");

		morningMeasurementColor = Color.BLACK;
		statusMeasurementColor = Color.BLACK;
		pointSize = getPointSize(ctx);
	}

	private float getPointSize(Context ctx) {
		return ctx.getResources().getDimensionPixelSize(R.dimen.statistics_chart_point_size);
	}

	/**
	 * Gradient overloads draw through GradientTimeChart without the fill below the line; the other
	 * overloads use a plain TimeChart with the fill.
	 */
	public void initChart(ViewGroup chartContainer, NumberFormat labelFormat, int[] colors, float[] positions) {
		XYMultipleSeriesDataset dataset = initChartStyle(labelFormat, DEFAULT_FORMATTER, false);
		createChart(chartContainer, dataset, colors, positions);
	}

	public void initChart(ViewGroup chartContainer, NumberFormat labelFormat, ValueFormatter popupLabelFormatter) {
		XYMultipleSeriesDataset dataset = initChartStyle(labelFormat, popupLabelFormatter, true);
		createChart(chartContainer, dataset);
	}

	public void initChart(ViewGroup chartContainer, NumberFormat labelFormat) {
		XYMultipleSeriesDataset dataset = initChartStyle(labelFormat, DEFAULT_FORMATTER, true);
		createChart(chartContainer, dataset);
	}

	public void initChart(ViewGroup chartContainer, NumberFormat labelFormat, ValueFormatter popupLabelFormatter, int[] colors, float[] positions) {
		XYMultipleSeriesDataset dataset = initChartStyle(labelFormat, popupLabelFormatter, false);
		createChart(chartContainer, dataset, colors, positions);
	}

	/**
	 * The three series renderers are appended in the same order as the three series added to the
	 * dataset below (line, morning, status); AChartEngine pairs renderer i with series i, so both
	 * orders must match.
	 */
	private XYMultipleSeriesDataset initChartStyle(NumberFormat format, ValueFormatter popupLabelFormatter, boolean enableFill) {
		this.popupLabelFormatter = popupLabelFormatter;

		seriesRenderer.setPointSize(pointSize);
		XYSeriesRenderer r = getLineRenderer(enableFill);
		seriesRenderer.addSeriesRenderer(r);

		XYSeriesRenderer rendererMorning = getRendererForMorningMeasurements();
		seriesRenderer.addSeriesRenderer(rendererMorning);

		XYSeriesRenderer rendererStatus = getRendererForStatusMeasurement();
		seriesRenderer.addSeriesRenderer(rendererStatus);

		seriesRenderer.setApplyBackgroundColor(true);
		seriesRenderer.setBackgroundColor(Color.WHITE);
		seriesRenderer.setMarginsColor(Color.WHITE);
		seriesRenderer.setShowGrid(true);
		seriesRenderer.setZoomButtonsVisible(false);
		seriesRenderer.setClickEnabled(true);
		seriesRenderer.setPanEnabled(false, false);
		seriesRenderer.setZoomEnabled(false, false);
		seriesRenderer.setShowLegend(false);

		seriesRenderer.setYLabelsColor(0, Color.BLACK);
		seriesRenderer.setYLabelsAlign(Align.LEFT);
		seriesRenderer.setYLabelsPadding(context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_left_margin));
		seriesRenderer.setLabelsTextSize(context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size));
		// A null format keeps the renderer's own Y label format, which DEFAULT_FORMATTER and
		// setTickInterval then use.
		if (format != null) {
			seriesRenderer.setYLabelFormat(format, 0);
		}

		// Zero automatic X labels, so the only X labels are the text labels from setEmptyXLabels,
		// which get grid lines through setShowCustomTextGrid.
		seriesRenderer.setXLabels(0);
		seriesRenderer.setXLabelsColor(Color.BLACK);
		seriesRenderer.setXLabelsAlign(Align.CENTER);
		seriesRenderer.setShowGridX(true);
		seriesRenderer.setShowTickMarks(false);
		seriesRenderer.setShowCustomTextGrid(true);

		seriesRenderer.setYAxisAlign(Align.LEFT, 0);
		// Shifts the Y labels by half the label text size; resetYLabelsVerticalPadding sets this
		// back to 0.
		seriesRenderer.setYLabelsVerticalPadding(-context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size) / 2);

		seriesRenderer.setAxesColor(context.getResources().getColor(R.color.statisticsGridColor));
		seriesRenderer.setGridColor(context.getResources().getColor(R.color.statisticsGridColor));
		seriesRenderer.setAntialiasing(true);
		seriesRenderer.setInScroll(true);
		seriesRenderer.setSelectableBuffer(context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_selectable_buffer));

		// The left margin uses the same dimension as the Y label padding; UnlabeledChart replaces
		// these margins with a left margin of 0.
		seriesRenderer.setMargins(new int[] {
				context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size) / 2, // Top
				context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_left_margin), // Left
				-context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_label_size), // Bottom
				context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_right_margin) }); // Right

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(lineSeries);
		dataset.addSeries(morningSeries);
		dataset.addSeries(statusSeries);

		seriesRenderer.setXTitle(null);
		return dataset;
	}

	/**
	 * The light blue area below the line is added only when enableFill is true, that is, for the
	 * overloads without gradient colors.
	 */
	private XYSeriesRenderer getLineRenderer(boolean enableFill) {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(context.getResources().getColor(R.color.blue));
		r.setFillPoints(false);
		r.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.statistics_chart_line_width));

		if (enableFill) {
			FillOutsideLine fillLine = new FillOutsideLine(FillOutsideLine.Type.BELOW);
			fillLine.setColor(context.getResources().getColor(R.color.statisticsLightBlue));
			r.addFillOutsideLine(fillLine);
		}

		return r;
	}

	/**
	 * Status points get hollow circles with a 1.5 stroke, while morning points get filled circles;
	 * both are drawn in black.
	 */
	private XYSeriesRenderer getRendererForStatusMeasurement() {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(statusMeasurementColor);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(false);
		r.setPointStrokeWidth(1.5f);
		r.setLineWidth(-1);
		return r;
	}

	private XYSeriesRenderer getRendererForMorningMeasurements() {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(morningMeasurementColor);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setLineWidth(-1);
		return r;
	}

	private void createChart(ViewGroup container, XYMultipleSeriesDataset dataset) {
		TimeChart chart = new TimeChart(dataset, seriesRenderer);
		chart.setDateFormat(null);
		graphicalView = new GraphicalView(context, chart);
		configureChartView(container);
	}

	private void createChart(ViewGroup container, XYMultipleSeriesDataset dataset, int[] colors, float[] positions) {
		GradientTimeChart chart = new GradientTimeChart(dataset, seriesRenderer);
		chart.setDateFormat(null);
		chart.setGradientColors(colors);
		chart.setGradientPositions(positions);
		graphicalView = new GraphicalView(context, chart);
		configureChartView(container);
	}

	/**
	 * setLayerType is looked up by reflection so this also runs where the method is absent; any
	 * failure is swallowed and the view keeps its default layer.
	 */
	private void configureChartView(ViewGroup container) {
		// switch the view to a software layer where the API is available
		try {
			Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
			method.invoke(graphicalView, 1, null);
		} catch (Throwable th) {
		}

		addClickListener();
		// Index 0 places the chart first among the container's children, so later children are
		// drawn on top of it.
		container.addView(graphicalView, 0);
	}

	private void addClickListener() {
		graphicalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns null when no point lies within the selectable buffer of the touch.
				// Morning and status points repeat line points, so the timestamp is the same
				// whichever series is hit; the double X is truncated to long.
				SeriesSelection selection = graphicalView.getCurrentSeriesAndPoint();
				if (selection != null) {
					double x = selection.getXValue();
					long longX = Double.valueOf(x).longValue();
					if (listener != null) {
						listener.pointSelected(longX);
					}
				}
			}
		});
	}

	public void clear() {
		lineSeries.clear();
		morningSeries.clear();
		statusSeries.clear();
	}

	/**
	 * Every value lands on the line. Morning and BioFeedback values also get a filled marker,
	 * Status values a hollow marker, and any other type appears only on the line.
	 */
	public void add(Date date, double value, MeasurementType type) {
		lineSeries.add(date, value);
		switch (type) {
		case Morning:
		case BioFeedback:
			morningSeries.add(date, value);
			break;
		case Status:
			statusSeries.add(date, value);
			break;
		}
	}

	public void setXAxisExtremes(double min, double max) {
		seriesRenderer.setXAxisMin(min);
		seriesRenderer.setXAxisMax(max);
	}

	public void setYAxisExtremes(double min, double max) {
		seriesRenderer.setYAxisMin(min);
		seriesRenderer.setYAxisMax(max);
	}

	public void invalidate() {
		graphicalView.invalidate();
	}

	/**
	 * Text labels with null text produce grid lines at the given X positions without any label
	 * text.
	 */
	public void setEmptyXLabels(List<Long> labels) {
		seriesRenderer.clearXTextLabels();
		for (Long label : labels) {
			seriesRenderer.addXTextLabel(label, null);
		}
	}

	/**
	 * Returns {0, 0} if the conversion throws, and throws RuntimeException when the chart is not
	 * an XYChart.
	 */
	public double[] getScreenPoint(double chartX, double chartY) {
		try {
			boolean classEqualsXYChart = graphicalView.getChart() instanceof XYChart;
			if (classEqualsXYChart) {
				XYChart chart = (XYChart) graphicalView.getChart();
				double[] screenPoint = chart.toScreenPoint(new double[] { chartX, chartY });
				return screenPoint;
			}
		} catch (Exception e) {
			Log.e(TimeSeriesChartWrapper.class.getSimpleName(), "to screen point error: " + chartX + "/" + chartY, e);
			return new double[] { 0, 0 };
		}
		throw new RuntimeException("Method not supported");
	}

	/**
	 * Replaces the automatic Y labels with text labels from yAxisMin up to yAxisMax inclusive, so
	 * the axis extremes must be set first. For example, min 40, max 100 and interval 20 give
	 * labels at 40, 60, 80 and 100. interval must be positive, or the loop never ends.
	 */
	public void setTickInterval(int interval) {
		this.seriesRenderer.setYLabels(0);
		this.seriesRenderer.clearYTextLabels();

		double yAxisMin = this.seriesRenderer.getYAxisMin();
		double yAxisMax = this.seriesRenderer.getYAxisMax();
		double yTickPos = yAxisMin;
		while (yTickPos <= yAxisMax) {
			this.seriesRenderer.addYTextLabel(yTickPos, this.seriesRenderer.getYLabelFormat(0).format(Math.round(yTickPos)));
			yTickPos += interval;
		}
	}

	public String getPopupLabelText(float value) {
		return popupLabelFormatter != null ? popupLabelFormatter.getTextValue(value) : null;
	}

	/**
	 * Without data extremes, the Y axis simply spans lowerLabel to upperLabel.
	 */
	public void setChartAutoScale(ChartExtremes extremes, int lowerLabel, int upperLabel, Float maxDiff) {
		ChartExtremes chartExtremes = null;
		if (extremes != null) {
			chartExtremes = calculateChartExtremes(extremes, lowerLabel, upperLabel, maxDiff);
		} else {
			chartExtremes = new ChartExtremes(lowerLabel, upperLabel);
		}
		setYAxisExtremes(chartExtremes.getMin(), chartExtremes.getMax());
	}

	/**
	 * Pads the data range on each side by twice its span, capped at maxDiff, and clamps the result
	 * to the label bounds. Example: data 60..70 gives diff 20; with maxDiff 15, diff becomes 15,
	 * and with labels 40..100 the axis becomes 45..85. Flat data (diff 0) falls back to the full
	 * label range.
	 */
	private ChartExtremes calculateChartExtremes(ChartExtremes extremes, float lowerLabel, float upperLabel, Float maxDiff) {
		float diff = 2 * Math.abs(extremes.getMax() - extremes.getMin());
		if (Float.compare(diff, 0) == 0) {
			return new ChartExtremes(lowerLabel, upperLabel);
		}
		if (maxDiff != null) {
			diff = Math.min(diff, maxDiff);
		}
		float min = Math.max(extremes.getMin() - diff, lowerLabel);
		float max = Math.min(extremes.getMax() + diff, upperLabel);
		return new ChartExtremes(min, max);
	}

	/**
	 * With zero automatic Y labels, only the labels added through addYLabel remain visible.
	 */
	public void removeYLabels() {
		seriesRenderer.clearYTextLabels();
		seriesRenderer.setYLabels(0);
	}

	public void addYLabel(double y, String label) {
		seriesRenderer.addYTextLabel(y, label);
	}

	public void resetYLabelsVerticalPadding() {
		seriesRenderer.setYLabelsVerticalPadding(0);
	}

	public void setLabelSize(float size) {
		seriesRenderer.setLabelsTextSize(size);
	}

	/**
	 * Pixel Y of the top of the current Y range at the given X; getScreenBottom below uses the
	 * bottom of the range.
	 */
	public double getScreenTop(double xAxisPos) {
		return getScreenPoint(xAxisPos, seriesRenderer.getYAxisMax())[1];
	}

	public double getScreenBottom(double xAxisPos) {
		return getScreenPoint(xAxisPos, seriesRenderer.getYAxisMin())[1];
	}

	/**
	 * An Android view reports 0 until it has been laid out.
	 */
	public int getChartWidth() {
		return graphicalView.getWidth();
	}

}
