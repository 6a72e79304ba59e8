/*
 * Draws a circular calibration progress ring around a rounded image. setCalibrationProgress stores
 * the percentage and calls invalidate, so the change appears on the next onDraw. onDraw lets the
 * parent draw the image first, then strokes a dark full ring, a background full ring, and, for
 * positive progress, a colored arc whose color comes from MeasurementCalibrationUtil. The size and
 * offset overrides give the parent hooks an image smaller by the inner-circle dimension on each
 * side, shifted inward by the same amount.
 */
package at.pulse7.android.ui.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import at.pulse7.android.R;
import at.pulse7.android.ui.widget.RoundedImageView;

/**
 * Extends RoundedImageView by adding a percentage progress arc, indicating the
 * progress of the morning measurement calibration.
 * 
 */
public class CalibrationRoundedImageView extends RoundedImageView {
	private int calibrationProgress;
	@SuppressWarnings("unused")
	private int morningMeasurements;
	/**
	 * One static Paint is shared by every instance, so drawProgressArc resets stroke width, style
	 * and color before each arc it draws.
	 */
	private static Paint arcPaint = new Paint();

	public CalibrationRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @param calibrationProgress
	 *            Progress of morning measurements in percent (0-100)
	 * @param morningMeasurements
	 *            Counts the finished morning measurements
	 */
	public void setCalibrationProgress(int calibrationProgress,
			int morningMeasurements) {
		this.calibrationProgress = calibrationProgress;
		this.morningMeasurements = morningMeasurements;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height is passed as both width and height, so the ring's oval is a square sized from the
		// view's height.
		drawProgressArc(canvas, getHeight(), getHeight());
	}

	@Override
	protected int getImageDimension() {
		return super.getImageDimension()
				- 2 * getResources().getDimensionPixelSize(
						R.dimen.navigation_drawer_profile_picture_inner_circle);
	}

	@Override
	protected int getOffsetX() {
		return getResources().getDimensionPixelSize(
				R.dimen.navigation_drawer_profile_picture_inner_circle);
	}

	@Override
	protected int getOffsetY() {
		return getResources().getDimensionPixelSize(
				R.dimen.navigation_drawer_profile_picture_inner_circle);
	}

	private void drawProgressArc(Canvas canvas, int w, int h) {
		// The oval is inset 6 pixels on every side of the square.
		final RectF oval = new RectF(6, 6, w - 6, h - 6);
		arcPaint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.navigation_drawer_profile_picture_inner_circle));

		// Default arc
		arcPaint.setAntiAlias(true);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(getResources().getColor(R.color.darkGrey));
		canvas.drawArc(oval, 0, 360, false, arcPaint);

		// Progress arc background
		arcPaint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.navigation_drawer_profile_picture_circle));
		arcPaint.setColor(getResources().getColor(
				R.color.navigationDrawerStatisticsProgressBackground));
		// This background ring is drawn over the dark ring, using the profile-picture-circle
		// stroke width instead of the inner-circle width.
		canvas.drawArc(oval, 0, 360, false, arcPaint);
		if (calibrationProgress > 0) {
			// Calculate sweep angle to display on arc
			int sweepAngle = Math.round((calibrationProgress * 360.0F) / 100.0F);
			arcPaint.setColor(getResources().getColor(
					MeasurementCalibrationUtil
							.getCalibrationProgressColor(calibrationProgress)));
			// A start angle of -90 puts the arc's start at the top, and it sweeps clockwise from
			// there.
			canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);
		}
	}
}
