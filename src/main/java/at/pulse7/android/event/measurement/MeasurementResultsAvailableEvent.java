/*
 * Carries one MeasurementFullData result. The reference is stored as passed, and the getter
 * returns that same object.
 */
package at.pulse7.android.event.measurement;

import at.pulse7.android.beans.measurement.MeasurementFullData;

public class MeasurementResultsAvailableEvent {

    private final MeasurementFullData measurementFullData;

    public MeasurementResultsAvailableEvent(MeasurementFullData measurementFullData) {
        this.measurementFullData = measurementFullData;
    }

    public MeasurementFullData getMeasurementFullData() {
        return measurementFullData;
    }
}
