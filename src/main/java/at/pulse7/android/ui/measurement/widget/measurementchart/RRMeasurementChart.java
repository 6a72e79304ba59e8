/*
 * Plots heart rate over time from RR packets. Each RR interval in milliseconds becomes beats per
 * minute, and each timestamp is shifted so that the first valid one is zero and later wraps keep
 * increasing. onDraw draws the bpm values as a blue path, puts a white dot on the latest point,
 * and labels max bpm, min bpm and the latest raw interval (shown as HRV). Sizes, x scale and
 * paints are set up only in a draw that happens while no data exists. So setMeasurementDuration
 * and one draw must both come before the first packet, or the x scale stays at zero.
 */
package at.pulse7.android.ui.measurement.widget.measurementchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import at.pulse7.android.R;
import at.pulse7.android.beans.bluetooth.RRPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RRMeasurementChart extends View {


    /**
     * This value is added, in milliseconds, to the x span, and taken, in pixels, off the plot
     * height, leaving a margin of 20 pixels above and below the plot.
     */
    private final int OFFSET = 40;
    /**
     * The running shift added to raw timestamps so that values keep increasing after a wrap.
     */
    private int timestampOffset = 0;

    List<Integer> rrList = new ArrayList<Integer>();
    List<Integer> timestampList = new ArrayList<Integer>();
    /**
     * -1 means no timestamp has been seen yet. The first one becomes time zero.
     */
    private int firstValidTimestamp = -1;
    /**
     * Holds the last raw RR interval in milliseconds. It is not a computed variability value.
     */
    private int curHrv = 0;
    private int durationInMs;
    private Paint paintRectangle = new Paint();
    private Paint paintPath = new Paint();
    private Paint paintCircle = new Paint();
    private Paint paintText = new Paint();
    private Paint paintTextBounds = new Paint();
    private Rect textBounds = new Rect();
    private int minY = 0, maxY = 0;

    private int strokeWidth;

    private int width = 0;
    private int height = 0;
    private float stepSizeX = 0;
    Path path = new Path();

    public RRMeasurementChart(Context context) {
        super(context);

        strokeWidth = getResources().getDimensionPixelSize(R.dimen.measurement_ecg_stroke_width);
    }

    public RRMeasurementChart(Context context, AttributeSet attrs) {

        super(context, attrs);

        strokeWidth = getResources().getDimensionPixelSize(R.dimen.measurement_ecg_stroke_width);
    }

    public void setMeasurementDuration(int durationInMs) {
        this.durationInMs = durationInMs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = rrList.size();
        // Setup runs only while the list is empty. Later draws reuse the cached width, height, x
        // scale and paints, so a resize after data arrives does not change them.
        if (size == 0) {
            this.width = getWidth();
            this.height = getHeight();
            // For example, a width of 600 and a duration of 60000 ms give 600 / 60040 ≈ 0.01
            // pixels per millisecond.
            stepSizeX = (float) width / (durationInMs + OFFSET);

            paintRectangle.setAntiAlias(true);
            paintRectangle.setColor(getResources().getColor(R.color.darkGrey2));

            paintTextBounds.setAntiAlias(true);
            paintTextBounds.setColor(getResources().getColor(R.color.darkGrey2));
            paintTextBounds.setAlpha(100);

            paintPath.setAntiAlias(true);
            paintPath.setColor(getResources().getColor(R.color.blue));
            paintPath.setStrokeWidth(strokeWidth);
            paintPath.setStyle(Paint.Style.STROKE);
            paintPath.setStrokeJoin(Paint.Join.ROUND);
            paintPath.setStrokeCap(Paint.Cap.ROUND);

            paintCircle.setAntiAlias(true);
            paintCircle.setColor(getResources().getColor(android.R.color.white));
            paintCircle.setStrokeWidth(strokeWidth);
            paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
            paintCircle.setStrokeJoin(Paint.Join.ROUND);
            paintCircle.setStrokeCap(Paint.Cap.ROUND);

            paintText.setAntiAlias(true);
            paintText.setColor(getResources().getColor(android.R.color.white));
            paintText.setTextSize(35);

            canvas.drawRect(0, 0, width, height, paintRectangle);
            return;
        } else {
            canvas.drawRect(0, 0, width, height, paintRectangle);
        }
        float deltaMax = Math.abs(this.maxY - minY);

        if (deltaMax == 0) {
            return;
        }
        // With a height of 300, maxY maps to y 20 and minY to 20 + 260 = 280.
        float stepSizeY = (height - OFFSET) / (deltaMax); // pixels per bpm
        float x_value = timestampList.get(0) * stepSizeX;
        float y_value = 20 + (maxY - rrList.get(0)) * stepSizeY;
        float y2 = y_value;
        float x2 = x_value;
        // The path field is reused across draws and reset after drawing, so each draw rebuilds it
        // from the first point.
        path.moveTo(x_value, y_value);
        for (int x_value_stepped = 1; x_value_stepped < rrList.size(); x_value_stepped += 1) {

            // Timestamps are read at the same index as bpm values, so each packet must carry as
            // many timestamps as intervals.
            x_value = timestampList.get(x_value_stepped) * stepSizeX;
            y_value = 20 + (maxY - rrList.get(x_value_stepped)) * stepSizeY;

            x2 = x_value;
            y2 = y_value;
            path.lineTo(x_value, y_value);
        }
        canvas.drawPath(path, paintPath);
        canvas.drawCircle(x2, y2, 7, paintCircle);
        path.reset();

        String maxString = maxY + " bpm";
        String minString = minY + " bpm";
        String hrv = "HRV: " + curHrv + "ms";
        paintText.getTextBounds(maxString, 0, maxString.length(), textBounds);
        // The translucent boxes behind the labels keep the text readable over the path. Max and
        // HRV go in the top corners and min in the bottom left.
        canvas.drawRect(0, 0, 10 + textBounds.width() + 10, textBounds.height(), paintTextBounds);
        canvas.drawText(maxString, 10, textBounds.height(), paintText);
        paintText.getTextBounds(minString, 0, minString.length(), textBounds);
        canvas.drawRect(0, height - textBounds.height() - 10, textBounds.width() + 10, height, paintTextBounds);
        canvas.drawText(minString, 10, height - 10, paintText);
        paintText.getTextBounds(hrv, 0, hrv.length(), textBounds);
        canvas.drawRect(width - textBounds.width() - 10, 0, width, textBounds.height(), paintTextBounds);
        canvas.drawText(hrv, width - textBounds.width() - 10, textBounds.height() + 10, paintText);
    }

    public void addDisplayValues(RRPacket packet) {
        for (int value : packet.getRrIntervals()) {
            // 60000 divided by the interval in milliseconds gives bpm. For example, 800 ms becomes
            // 75 bpm, with the integer division dropping any fraction.
            rrList.add(60 * 1000 / value);
            curHrv = value;
        }
        if (firstValidTimestamp == -1 && packet.getRrTimestamps().size() > 0) {
            firstValidTimestamp = packet.getRrTimestamps().get(0);
        }
        for (int value : packet.getRrTimestamps()) {
            int oldValue = 0;
            if (timestampList.size() > 0) {
                oldValue = timestampList.get(timestampList.size() - 1);
            }
            value += timestampOffset;
            value -= firstValidTimestamp;
            // When a rebased timestamp drops below the last stored one, the offset is rebuilt so
            // the sample continues past it. For example, with firstValidTimestamp 1000, offset 0,
            // last stored 5000 and raw value 200, the value is 200 - 1000 = -800. The offset
            // becomes 6000, so the stored value is 5200, which is the last value plus the raw
            // value.
            if (value < oldValue) {
                // timestamps wrapped around: continue after the last stored value
                value -= timestampOffset;
                timestampOffset = oldValue + firstValidTimestamp;
                value += timestampOffset;
            }
            timestampList.add(value);
        }
        if (rrList.size() > 0) {
            // The range is recomputed over the whole history on every packet, so it can only widen
            // as data builds up.
            maxY = Collections.max(rrList);
            minY = Collections.min(rrList);
        }
        postInvalidate();
    }

}
