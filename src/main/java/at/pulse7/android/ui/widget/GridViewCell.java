/*
 * Linear layout cell whose height follows its width.
 */
package at.pulse7.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Grid cell as high as it is wide.
 */
public class GridViewCell extends LinearLayout {

	public GridViewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for the height too, so an exact width of 120 px also measures
		// the height as exactly 120 px.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
