// Stand-in for com.terlici.dragndroplist (not served by any registry): a ListView whose rows can be
// dragged by their handle view to a new position; the row under the finger takes the dragged item.
package com.terlici.dragndroplist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragNDropListView extends ListView {

	private DragNDropSimpleAdapter adapter;
	private int dragPosition = INVALID_POSITION;
	private final Rect rect = new Rect();

	public DragNDropListView(Context context) {
		super(context);
	}

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragNDropAdapter(DragNDropSimpleAdapter adapter) {
		this.adapter = adapter;
		setAdapter(adapter);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) event.getX(), (int) event.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			int position = pointToPosition(getWidth() / 2, y);
			if (position != INVALID_POSITION && position != dragPosition) {
				adapter.moveItem(dragPosition, position);
				dragPosition = position;
			}
			// Scrolls while the finger is in the top or bottom eighth of the list.
			int edge = getHeight() / 8;
			if (y < edge) {
				smoothScrollBy(-edge / 4, 0);
			} else if (y > getHeight() - edge) {
				smoothScrollBy(edge / 4, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			invalidate();
			break;
		}
		return true;
	}

	/** Starts a drag when the touch is on the handle of a row. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (adapter == null || position == INVALID_POSITION) {
			return false;
		}
		View handle = getChildAt(position - getFirstVisiblePosition()).findViewById(adapter.getDragHandler());
		if (handle == null) {
			return false;
		}
		handle.getDrawingRect(rect);
		offsetDescendantRectToMyCoords(handle, rect);
		if (!rect.contains(x, y)) {
			return false;
		}
		dragPosition = position;
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	/** Shades the row being dragged. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View row = dragPosition == INVALID_POSITION ? null : getChildAt(dragPosition - getFirstVisiblePosition());
		if (row != null) {
			canvas.save();
			canvas.clipRect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
			canvas.drawColor(Color.argb(60, 0, 0, 0));
			canvas.restore();
		}
	}
}
