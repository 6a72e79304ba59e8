// Stand-in for org.achartengine (not served by any registry): the view that draws a chart and
// remembers where it was last touched, so a click listener can ask for the point under the tap.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.XYChart;
import org.achartengine.model.SeriesSelection;

public class GraphicalView extends View {

	private final XYChart chart;
	private final Paint paint = new Paint();
	private final PointF lastTouch = new PointF(-1, -1);

	public GraphicalView(Context context, XYChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		chart.setBounds(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only records the tap position, unlike achartengine, whose GraphicalView also pans and
		// zooms on touch when the renderer enables it.
		lastTouch.set(event.getX(), event.getY());
		return super.onTouchEvent(event);
	}

	/** The point nearest the last touch, or null when none is within the selectable buffer. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		return chart.getSeriesAndPointForScreenCoordinate(lastTouch);
	}

	public XYChart getChart() {
		return chart;
	}
}
