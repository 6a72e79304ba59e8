/*
 * Holds the two measurements on either side of a given one, fixed at construction and read-only
 * afterwards. The constructor takes the next measurement first and the previous one second, and
 * either may be null.
 */
package at.pulse7.android.beans.ui;

import at.pulse7.android.beans.measurement.MeasurementFullData;

public class MeasurementNeighbours {
    private MeasurementFullData nextMeasurement;
    private MeasurementFullData previousMeasurement;

    public MeasurementNeighbours(MeasurementFullData nextMeasurement, MeasurementFullData previousMeasurement) {
        this.nextMeasurement = nextMeasurement;
        this.previousMeasurement = previousMeasurement;
    }

    public MeasurementFullData getNextMeasurement() {
        return nextMeasurement;
    }

    public MeasurementFullData getPreviousMeasurement() {
        return previousMeasurement;
    }
}
