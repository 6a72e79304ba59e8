/*
 * Image view that draws its drawable itself, clipped to a circle of diameter getImageDimension()
 * with its top-left corner at the offsets. The picture is scaled to cover the circle and is
 * centred on it. Subclasses can move or resize the circle by overriding the three protected
 * getters.
 */
package at.pulse7.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its picture cut to a circle of getImageDimension() at
 * (getOffsetX(), getOffsetY()), scaled to fill the circle and centred.
 */
public class RoundedImageView extends ImageView {

	/**
	 * Reused on every draw and reset first, so onDraw allocates no new path.
	 */
	private final Path clip = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int dimension = getImageDimension();
		// Nothing at all is drawn in this case, not even ImageView's own drawing.
		if (drawable == null || dimension <= 0) {
			return;
		}
		float radius = dimension / 2f;
		int left = getOffsetX();
		int top = getOffsetY();
		clip.reset();
		clip.addCircle(left + radius, top + radius, radius, Path.Direction.CW);

		// Scales the picture so its shorter side fills the circle; a drawable without a size
		// is stretched to the square.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dimension;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dimension;
		// Taking the larger ratio makes the shorter side match the diameter. Example: diameter 100
		// and a 200x100 picture give max(0.5, 1) = 1, so it stays 200x100, x becomes -50, and the
		// clip cuts off the overhanging sides.
		float scale = Math.max((float) dimension / width, (float) dimension / height);
		int scaledWidth = Math.round(width * scale);
		int scaledHeight = Math.round(height * scale);
		// Integer halving centres the picture; a negative result means the picture overhangs the
		// circle on that side.
		int x = left + (dimension - scaledWidth) / 2;
		int y = top + (dimension - scaledHeight) / 2;

		canvas.save();
		// The clip is applied after save so that restore removes it again.
		canvas.clipPath(clip);
		// The drawable's bounds are overwritten on every draw.
		drawable.setBounds(x, y, x + scaledWidth, y + scaledHeight);
		drawable.draw(canvas);
		canvas.restore();
	}

	/** Diameter of the picture circle: the smaller side of the view. */
	protected int getImageDimension() {
		// A 200x150 view gives a 150 px circle.
		return Math.min(getWidth(), getHeight());
	}

	/**
	 * Left edge of the circle in view coordinates.
	 */
	protected int getOffsetX() {
		return 0;
	}

	/**
	 * Top edge of the circle in view coordinates.
	 */
	protected int getOffsetY() {
		return 0;
	}
}
