/*
 * Button that moves its left compound drawable and its text together into the middle. The text is
 * laid out flush after the drawable, and the whole drawing is then shifted right by half the
 * unused width.
 */
package at.pulse7.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Button that draws its left compound drawable next to the text, the pair centred in the button
 * (a plain Button keeps the drawable at its left edge).
 */
public class CenteredIconButton extends Button {

	public CenteredIconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The text starts right after the drawable; onDraw shifts both to the middle.
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Index 0 of getCompoundDrawables() is the left drawable; without one, the button draws as
		// usual.
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			// The layout holds the text as shown (e.g. in capitals).
			float contentWidth = left.getBounds().width() + getCompoundDrawablePadding() + getLayout().getLineWidth(0);
			// Example: a 300 px button with 10 px padding each side, a 24 px icon, 8 px gap and
			// 100 px of text gives 132 px content and 148 px free, so everything moves 74 px
			// right.
			float freeWidth = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
			canvas.save();
			// Clamped at zero so content wider than the room stays at the left padding instead of
			// moving left.
			canvas.translate(Math.max(0, freeWidth / 2), 0);
			super.onDraw(canvas);
			// Restoring keeps the shift from carrying over to whatever draws on the canvas
			// afterwards.
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
