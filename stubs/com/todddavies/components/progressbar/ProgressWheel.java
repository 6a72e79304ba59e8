// Stand-in for com.todddavies.components.progressbar.ProgressWheel (not served by any registry): a
// ring with a progress arc and a centred text, styled by the ProgressWheel attributes. It spins a
// short bar until stopSpinning(), then shows the progress set in degrees (0-360) from the top.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import at.pulse7.android.R;

public class ProgressWheel extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	private int barColor;
	private float barLength;
	private float barWidth;
	private int circleColor;
	private int contourColor;
	private float contourSize;
	private int delayMillis;
	private float radius;
	private int rimColor;
	private float rimWidth;
	private float spinSpeed;
	private String text;
	private int textColor;
	private float textSize;

	private boolean spinning = true;
	private float spinAngle;
	private int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		barColor = a.getColor(R.styleable.ProgressWheel_barColor, 0xAA000000);
		barLength = number(a, R.styleable.ProgressWheel_barLength, 60);
		barWidth = number(a, R.styleable.ProgressWheel_barWidth, 20);
		circleColor = a.getColor(R.styleable.ProgressWheel_circleColor, Color.TRANSPARENT);
		contourColor = a.getColor(R.styleable.ProgressWheel_contourColor, 0xAA000000);
		contourSize = number(a, R.styleable.ProgressWheel_contourSize, 0);
		delayMillis = (int) number(a, R.styleable.ProgressWheel_delayMillis, 10);
		radius = number(a, R.styleable.ProgressWheel_radius, 0);
		rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, 0xAADDDDDD);
		rimWidth = number(a, R.styleable.ProgressWheel_rimWidth, 20);
		spinSpeed = number(a, R.styleable.ProgressWheel_spinSpeed, 2);
		text = a.getString(R.styleable.ProgressWheel_text);
		textColor = a.getColor(R.styleable.ProgressWheel_textColor, Color.BLACK);
		textSize = number(a, R.styleable.ProgressWheel_textSize, 20);
		a.recycle();
	}

	/** Reads a dimension, or a plain integer or float where the attribute is declared so. */
	private static float number(TypedArray a, int index, float defaultValue) {
		TypedValue value = a.peekValue(index);
		if (value == null) {
			return defaultValue;
		}
		return value.type == TypedValue.TYPE_DIMENSION ? a.getDimension(index, defaultValue) : a.getFloat(index, defaultValue);
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	/** Progress in degrees, 360 being a full circle. */
	public void setProgress(int progress) {
		// Unlike the library, whose setProgress also stops the spinning, this stub leaves spinning
		// unchanged, so the arc only shows after stopSpinning().
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float outer = radius > 0 ? radius : Math.min(cx - getPaddingLeft(), cy - getPaddingTop());
		// The rim and the bar share one centre line; the contours run along both edges of the rim.
		float ring = outer - contourSize - Math.max(rimWidth, barWidth) / 2;
		oval.set(cx - ring, cy - ring, cx + ring, cy + ring);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circleColor);
		canvas.drawCircle(cx, cy, ring - rimWidth / 2, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(rimColor);
		paint.setStrokeWidth(rimWidth);
		canvas.drawCircle(cx, cy, ring, paint);
		if (contourSize > 0) {
			paint.setColor(contourColor);
			paint.setStrokeWidth(contourSize);
			canvas.drawCircle(cx, cy, ring + rimWidth / 2 + contourSize / 2, paint);
			canvas.drawCircle(cx, cy, ring - rimWidth / 2 - contourSize / 2, paint);
		}

		paint.setColor(barColor);
		paint.setStrokeWidth(barWidth);
		if (spinning) {
			canvas.drawArc(oval, spinAngle - 90, barLength, false, paint);
			spinAngle = (spinAngle + spinSpeed) % 360;
			postInvalidateDelayed(delayMillis);
		} else {
			canvas.drawArc(oval, -90, progress, false, paint);
		}

		if (text != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
