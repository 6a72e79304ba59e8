/*
 * Bundles the parts that make up one statistics chart on screen: its chart type, the frame the
 * chart is placed in, a popup view and a marker view. They are set once in the constructor and
 * read back through getters.
 */
package at.pulse7.android.beans.ui;

import android.view.View;
import android.widget.FrameLayout;

import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.ui.stat.MarkerView;

public class StatisticsChartViewInstance {

    /**
     * Fields have package access and no setters, so only code in this package can change them
     * after construction.
     */
    ChartType chartType;
    FrameLayout chartContainer;
    View textViewPopup;
    MarkerView markerView;

    public StatisticsChartViewInstance(ChartType chartType, FrameLayout chartContainer, View textViewPopup, MarkerView markerView) {
        this.chartType = chartType;
        this.chartContainer = chartContainer;
        this.textViewPopup = textViewPopup;
        this.markerView = markerView;
    }

    public ChartType getChartType() {
        return chartType;
    }

    public FrameLayout getChartContainer() {
        return chartContainer;
    }

    public View getTextViewPopup() {
        return textViewPopup;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }
}
