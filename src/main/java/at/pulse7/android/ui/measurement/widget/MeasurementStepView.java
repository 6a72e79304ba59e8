/*
 * Fills the view with dark grey and draws a centred row of steps circles, colouring the circle for
 * currentStep blue and the rest medium grey. Circle radius and spacing come from dimension
 * resources. setSteps and setCurrentStep only store their values, so the row changes on the next
 * draw.
 */
package at.pulse7.android.ui.measurement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import at.pulse7.android.R;

public class MeasurementStepView extends View {

	private int steps = 0;
	private int currentStep;

	private Paint paint = new Paint();

	// reused on every draw
	private Rect rect = new Rect();

	public MeasurementStepView(Context context) {
		super(context);
	}

	public MeasurementStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasurementStepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = this.getWidth();
		int h = this.getHeight();

		this.paint.setAntiAlias(true);

		this.paint.setColor(this.getResources().getColor(R.color.darkGrey));
		this.rect.set(0, 0, w, h);
		canvas.drawRect(this.rect, this.paint);

		int radius = this.getResources().getDimensionPixelSize(R.dimen.measurement_steps_circle_radius);
		int distance = this.getResources().getDimensionPixelSize(R.dimen.measurement_steps_circle_distance);
		int diameter = radius * 2;

		// For example, 3 steps with radius 10 and distance 5 give 3 * 20 + 2 * 5 = 70. In a view
		// 100 wide, xStart is then 15. With 0 steps the loop draws nothing.
		int totalWidth = this.steps * diameter + (this.steps - 1) * distance;
		int xStart = (w - totalWidth) / 2;

		int x = xStart;
		int y = h / 2;
		for (int i = 0; i < this.steps; i++) {

			// currentStep is 1-based, so a value of 0, or one above steps, highlights no circle.
			if (i + 1 == this.currentStep) {
				this.paint.setColor(this.getResources().getColor(R.color.blue));
			} else {
				this.paint.setColor(this.getResources().getColor(R.color.mediumDarkGrey));
			}

			// x is the left edge of the circle, so the centre is offset by the radius.
			canvas.drawCircle(x + radius, y, radius, this.paint);
			x += diameter + distance;
		}
	}

}
