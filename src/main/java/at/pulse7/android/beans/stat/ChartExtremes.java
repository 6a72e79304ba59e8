/*
 * Immutable float pair; the constructor does not check that min is at most max, so swapped
 * arguments are kept.
 */
package at.pulse7.android.beans.stat;

/**
 * Lowest and highest value of a chart's data.
 */
public class ChartExtremes {
    private final float min;
    private final float max;

    public ChartExtremes(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
