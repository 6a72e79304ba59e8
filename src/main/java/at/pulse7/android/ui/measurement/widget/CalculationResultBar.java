/*
 * Draws a horizontal bar split into segments, one per ProgressItem. Each segment takes uiRatio
 * percent of the bar width and covers progressPoints units of progress. onDraw first paints every
 * segment in the background color. It then fills segments in their own colors up to the current
 * progress, filling the segment that holds the progress only in part, and can mark the end with a
 * downward triangle. With the triangle turned on, the bar moves to the lower half of the view and
 * gives up height / 4 of its width to make room for the triangle.
 */
package at.pulse7.android.ui.measurement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class CalculationResultBar extends View {

    private List<ProgressItem> progressItems;
    private int progress;
    /**
     * When true, the bar starts at half the view height and the triangle is drawn in the upper
     * part.
     */
    private boolean shouldDrawTriangle = true;
    private int progressBackgroundColor = Color.WHITE;

    private Paint paint = new Paint();
    private Rect progressRect = new Rect();

    public CalculationResultBar(Context context) {
        super(context);
    }

    public CalculationResultBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculationResultBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressItems(List<ProgressItem> progressItems) {
        this.progressItems = progressItems;
    }

    public List<ProgressItem> getProgressItems() {
        return progressItems;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;

        // Only this setter requests a redraw, and postInvalidate lets it be called from any
        // thread. The other setters take effect on the next draw.
        this.postInvalidate();
    }

    public void setShouldDrawTriangle(boolean shouldDrawTriangle) {
        this.shouldDrawTriangle = shouldDrawTriangle;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no items nothing is drawn, not even the background.
        if (progressItems == null || progressItems.size() == 0) {
            return;
        }

        int progressBarWidth = getProgressBarWidth();
        int progressBarTop = getProgressBarTop();
        int startX = getProgressStartX();

        drawBackground(canvas, progressBarWidth, progressBarTop);

        int segmentStartProgress = 0;
        int stopX = 0;
        boolean currentPaintAvailable = false;
        for (ProgressItem item : progressItems) {
            // The item's color is a resource id, so it is resolved through getResources.
            paint.setColor(getResources().getColor(item.getColor()));

            // The segment holding progress is filled in part and ends the loop; earlier segments
            // fill fully.
            currentPaintAvailable = (progress <= segmentStartProgress + item.getProgressPoints());
            if (currentPaintAvailable) {
                // The segment width is computed before the division by points. For example, with a
                // bar 400 wide, uiRatio 50 and 20 points, the segment is 200 pixels. Progress 5
                // into that segment gives 5 * 200 / 20 = 50, so stopX is startX + 50.
                stopX = startX + (progress - segmentStartProgress) * (progressBarWidth * item.getUiRatio() / 100) / item.getProgressPoints();
            } else {
                stopX = startX + (progressBarWidth * item.getUiRatio() / 100);
            }

            // Ending at stopX - 1 leaves a one-pixel gap between neighbouring segments. Every
            // segment extends down to the bottom of the view.
            progressRect.set(startX, progressBarTop, stopX - 1, getHeight());
            canvas.drawRect(progressRect, paint);

            segmentStartProgress += item.getProgressPoints();
            startX = stopX;
            // Segments past progress are skipped and keep the background color.
            if (currentPaintAvailable) {
                if (shouldDrawTriangle) {
                    drawTriangle(canvas, stopX);
                }
                break;
            }
        }
    }

    private void drawTriangle(Canvas canvas, int stopX) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        // The triangle is a quarter of the view height tall, its base is as wide as it is tall,
        // and its point faces down at stopX. The paint keeps the FILL_AND_STROKE style for later
        // draws.
        int triangleHeight = getHeight() / 4;
        int baseLowerPoints = triangleHeight / 2;
        Path path = new Path();
        path.moveTo(stopX - baseLowerPoints, 0);
        path.lineTo(stopX + baseLowerPoints, 0);
        path.lineTo(stopX, triangleHeight);
        path.lineTo(stopX - baseLowerPoints, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    private int getProgressStartX() {
        return 0;
    }

    private int getProgressBarTop() {
        if (shouldDrawTriangle) {
            return getHeight() / 2;
        } else {
            return 0;
        }
    }

    private int getProgressBarWidth() {
        if (shouldDrawTriangle) {
            // Narrowing the bar by height / 4 keeps the half-base on the right of the triangle
            // inside the view when progress reaches the end.
            return getWidth() - getHeight() / 4;
        } else {
            return getWidth();
        }
    }

    private void drawBackground(Canvas canvas, int progressBarWidth, int top) {
        int stopX;
        int startX = getProgressStartX();
        paint.setColor(progressBackgroundColor);
        for (ProgressItem item : progressItems) {
            // This uses the same integer segment widths as onDraw, so the background gaps line up
            // with the colored fill.
            stopX = startX + (progressBarWidth * item.getUiRatio() / 100);
            progressRect.set(startX, top, stopX - 1, getHeight());
            canvas.drawRect(progressRect, paint);
            startX = stopX;
        }
    }
}
