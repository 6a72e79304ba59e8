/*
 * Draws a translucent vertical bar centred on a horizontal position, for marking a point on a
 * statistics chart. The colour and half-width come from app resources when the view is built, and
 * setPosition stores the bar's centre and vertical extent and then schedules a redraw that onDraw
 * fills.
 */
package at.pulse7.android.ui.stat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import at.pulse7.android.R;

public class MarkerView extends View {

    /**
     * Alpha out of 255, so the marker colour is drawn roughly 60 percent opaque over the chart.
     */
    private static final int MARKER_ALPHA = 150;
    private Paint paint = new Paint();
    private Rect rect = new Rect();
    private int x;
    private int top;
    private int bottom;
    private int markerColor = getResources().getColor(R.color.measurementProtocolRed);
    /**
     * Used as half the bar width: the rectangle spans offset pixels on each side of x.
     */
    private int offset = getResources().getDimensionPixelSize(R.dimen.statistics_chart_marker_width);

    public MarkerView(final Context context, final AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
	super.onDraw(canvas);
	paint.setColor(markerColor);
	paint.setAlpha(MARKER_ALPHA);
	// With x = 100 and offset = 4 the bar covers 96 to 104 horizontally, between top and bottom.
	rect.set(x - offset, top, x + offset, bottom);
	canvas.drawRect(rect, paint);
    }

    public void setPosition(final int x, final int top, final int bottom) {
	this.x = x;
	this.top = top;
	this.bottom = bottom;

	// postInvalidate only queues a redraw, so this setter may be called from threads other than
	// the UI thread.
	postInvalidate();
    }
}
