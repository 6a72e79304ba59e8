/*
 * Extends the AChartEngine TimeChart so each series line is painted with a vertical linear
 * gradient spanning the plot area from top to bottom. Colours and positions are stored by the
 * setters and read on every draw, so both must be set, with equal lengths, before the chart is
 * rendered.
 */
package at.pulse7.android.ui.stat;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GradientTimeChart extends org.achartengine.chart.TimeChart
{
	private int[] gradientColors;
	private float[] gradientPositions;

	public GradientTimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	public void drawSeries(Canvas canvas, Paint paint, List<Float> points, XYSeriesRenderer seriesRenderer, float yAxisValue,
			int seriesIndex, int startIndex)
	{
		
		// A series with zero line width is skipped entirely; the shader is cleared after drawing
		// so later painting with the same Paint is not tinted.
		if(seriesRenderer.getLineWidth() > 0) {
			paint.setShader(new LinearGradient(0, getScreenR().top, 0, getScreenR().bottom, gradientColors, gradientPositions, Shader.TileMode.REPEAT));
			super.drawSeries(canvas, paint, points, seriesRenderer, yAxisValue, seriesIndex, startIndex);
			paint.setShader(null);
		}
	}
	
	public void setGradientColors(int[] gradientColors) {
		this.gradientColors = gradientColors;
	}

	public void setGradientPositions(float[] gradientPositions) {
		this.gradientPositions = gradientPositions;
	}
}
