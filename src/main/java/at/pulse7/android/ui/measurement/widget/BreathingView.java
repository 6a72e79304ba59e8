/*
 * Draws a breathing indicator made of three layers: a blue ring, a faint filled disc, and a solid
 * inner disc whose radius is size percent of half the width. setSize stores the value and
 * invalidates the view, so the next onDraw redraws the inner disc at the new radius.
 */
package at.pulse7.android.ui.measurement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import at.pulse7.android.R;

public class BreathingView extends View {

	private int size = 0;

	private Paint paint = new Paint();

	public BreathingView(Context context) {
		super(context);
	}

	public BreathingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BreathingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = this.getWidth();
		int h = this.getHeight();

		int accuracyRadius = getResources().getDimensionPixelSize(R.dimen.measurement_breathing_circle_stroke_width);

		// The ring's bounds are inset by half the stroke width, so the full stroke stays inside
		// the view.
		RectF rectF = new RectF(accuracyRadius / 2, accuracyRadius / 2, w - accuracyRadius / 2, h - accuracyRadius / 2);

		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.blue));
		paint.setAlpha(250);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(accuracyRadius);
		canvas.drawArc(rectF, 0f, 360f, false, paint);

		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(50);
		// Both discs are centred at (w / 2, w / 2), so the width also sets the vertical centre.
		canvas.drawCircle(w / 2, w / 2, w / 2, paint);

		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(250);
		// size is a percentage of half the width. For example, with size 50 and w 200 the radius
		// is 0.5 * 100 = 50 pixels.
		canvas.drawCircle(w / 2, w / 2, size / 100f * (w / 2), paint);

	}

	public void setSize(int size) {
		this.size = size;
		this.invalidate();
	}

}
