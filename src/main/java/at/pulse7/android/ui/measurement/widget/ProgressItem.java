/*
 * Holds one segment of a CalculationResultBar: a color resource id, the segment's share of the bar
 * width as a percentage, and the amount of progress the segment spans.
 */
package at.pulse7.android.ui.measurement.widget;

public class ProgressItem {

    private int color;
    private int uiRatio;
    /**
     * The bar divides by this value for the segment that holds the progress, so that segment must
     * have a nonzero value.
     */
    private int progressPoints;

    public ProgressItem(int color, int uiRatio, int progressPoints) {
        this.color = color;
        this.uiRatio = uiRatio;
        this.progressPoints = progressPoints;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getUiRatio() {
        return uiRatio;
    }

    public void setUiRatio(int uiRatio) {
        this.uiRatio = uiRatio;
    }

    public int getProgressPoints() {
        return progressPoints;
    }

    public void setProgressPoints(int progressPoints) {
        this.progressPoints = progressPoints;
    }
}
