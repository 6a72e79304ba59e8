/*
 * Keeps the latest 750 ECG samples in an evicting queue and copies them into a fixed-size display
 * array. The front of the array is padded with the oldest queued sample. Each packet also sets a
 * value range widened by 10% on each side. onDraw scales that range to the view height, thins the
 * samples into columns while keeping peaks, draws connected line segments, and places a leading
 * dot at the right edge. Until the first packet arrives, min and max are both 0, so only the
 * background is drawn.
 */
package at.pulse7.android.ui.measurement.widget.measurementchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import at.pulse7.android.R;
import at.pulse7.android.beans.bluetooth.ECGPacket;

import com.google.common.collect.EvictingQueue;
import com.google.common.collect.Ordering;

public class ECGMeasurementChart extends View {

    /**
     * Sets both the display array length and the queue capacity.
     */
    private int ECG_WINDOW = 750;

    private Short[] displayValues;
    private Paint paint = new Paint();
    private EvictingQueue<Short> existingValueQueue;

    private short min;
    private short max;

    private int strokeWidth;

    public ECGMeasurementChart(Context context) {
        super(context);
        displayValues = new Short[ECG_WINDOW];
        existingValueQueue = EvictingQueue.create(ECG_WINDOW);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.measurement_ecg_stroke_width);
    }

    public ECGMeasurementChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayValues = new Short[ECG_WINDOW];
        existingValueQueue = EvictingQueue.create(ECG_WINDOW);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.measurement_ecg_stroke_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);

        float width = this.getWidth();
        float height = this.getHeight();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.darkGrey2));
        canvas.drawRect(0, 0, width, height, paint);

        paint.setColor(getResources().getColor(R.color.blue));

        paint.setStrokeWidth(strokeWidth);

        // Uses the gap between the padded maximum and minimum.
        int deltaMax = max - min;

        // A zero range, as before any packet or with all samples equal, draws only the background.
        if (deltaMax == 0) return;

        // Values map so that max lands at the top (y = 0) and min at the bottom.
        float stepSizeY = height / deltaMax; // pixels per value unit
        float stepSizeX = width / displayValues.length;
        int skip = 3;
        // Each step groups skip samples, and skip is raised when the group would be less than a
        // pixel wide. For example, a width of 200 gives 200 / 750 ≈ 0.267 per sample. Three
        // samples then span 0.8 pixels, so skip becomes round(3.75 + 0.5) = 4, and each step is
        // about 1.07 pixels.
        if (skip * stepSizeX < 1) {
            skip = Math.round(1 / stepSizeX + 0.5f);
        }
        stepSizeX *= skip;

        int y_value = 0;

        // get the 1st Value
        int old_y_value = displayValues[0];

        int x_value = 1;

        for (int i = 1; i < displayValues.length; i += skip, x_value += 1) {

            if (displayValues[i] == null)
                break;

            int lowest = displayValues[i];
            int highest = displayValues[i];

            // This scans the rest of the group for its lowest and highest values. A null inside
            // the group ends the whole draw with the dot.
            for (int z = 1; z < skip; z++) {
                if (i + z >= displayValues.length)
                    break;
                Short v = displayValues[i + z];
                if (v == null) {
                    drawBlueDot(canvas, width, stepSizeY, y_value);
                    return;
                }
                lowest = Math.min(lowest, v);
                highest = Math.max(highest, (displayValues[i + z]));
            }

            // vary between highest and lowest to get the peaks
            if (old_y_value < highest)
                y_value = highest;
            else
                y_value = lowest;

            // The trace stops short of the area kept for the leading dot.
            if (x_value * stepSizeX > width - strokeWidth * 2)
                break;

            // A zero is treated as no reading, and the previous value is repeated.
            if (y_value == 0) {
                y_value = old_y_value;
            }

            // No segment is drawn from a previous value that is zero or negative.
            if (old_y_value > 0) {
                canvas.drawLine((x_value - 1) * stepSizeX, (max - old_y_value) * stepSizeY, x_value * stepSizeX, (max - y_value) * stepSizeY,
                        paint);
            }

            old_y_value = y_value;
        }

        drawBlueDot(canvas, width, stepSizeY, y_value);
    }

    private void drawBlueDot(Canvas canvas, float width, float stepSizeY, int y_value) {
        // draw the leading dot at the right edge
        float x_plus_half = width - strokeWidth * 2;
        canvas.drawCircle((x_plus_half), (max - y_value) * stepSizeY, 2 * strokeWidth, paint);
    }

    public void addDisplayValues(ECGPacket packet) {
        short myMax;
        Short myMin = Short.MAX_VALUE;
        int index = 0;
        Ordering natural = Ordering.natural();

        // Once the queue is full, adding samples pushes the oldest ones out.
        existingValueQueue.addAll(packet.getEcgSamples());

        // fill to fixed size
        int remaining = ECG_WINDOW - existingValueQueue.size();
        // The slots not covered by the queue are filled with the oldest queued sample, so the
        // trace spans the full width while data is still short.
        Short firstElement = existingValueQueue.peek();
        while (index < remaining -1) {
            displayValues[index++] = firstElement;
        }

        // get the lowest positive minimum
        for (Short b : existingValueQueue) {
            displayValues[index++] = b;
            if (b < myMin && b > 0) {
                myMin = b;
            }
        }
        myMax = (Short) natural.max(existingValueQueue);

        // enlarge by 10%
        int toSpread = (myMax - myMin);
        // For example, with myMin 100 and myMax 300 the spread is 20, so min becomes 80 and max
        // 320. The short casts drop any fraction.
        float spread = 0.10f * toSpread;

        min = (short) (myMin - spread);
        max = (short) (myMax + spread);

        // postInvalidate allows packets to arrive on a thread other than the UI thread.
        postInvalidate();
    }

}
