/*
 * Immutable value bundling three independently nullable parts of one statistics view; the
 * constructor stores them exactly as given and the getters return those same references.
 */
package at.pulse7.android.event.stat;

import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.stat.ChartsConfig;

import java.util.Date;

/**
 * Statistics for one group of measurement types: the last measurement, the time of the first
 * calibrated one and the chart ranges. Any of them may be null when there is no data.
 */
public class StatisticsData {

    private final MeasurementFullData lastMeasurement;
    private final Date firstCalibratedMeasurementTimestamp;
    private final ChartsConfig chartConfig;

    /**
     * Takes the three parts in the same order as the getters; nothing is validated, defaulted or
     * copied, so a null argument reaches the reader unchanged.
     */
    public StatisticsData(MeasurementFullData lastMeasurement, Date firstCalibratedMeasurementTimestamp, ChartsConfig chartConfig) {
        this.lastMeasurement = lastMeasurement;
        this.firstCalibratedMeasurementTimestamp = firstCalibratedMeasurementTimestamp;
        this.chartConfig = chartConfig;
    }

    public MeasurementFullData getLastMeasurement() {
        return lastMeasurement;
    }

    public Date getFirstCalibratedMeasurementTimestamp() {
        return firstCalibratedMeasurementTimestamp;
    }

    public ChartsConfig getChartConfig() {
        return chartConfig;
    }
}
