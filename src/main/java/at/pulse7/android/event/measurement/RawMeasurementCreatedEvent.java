/*
 * Carries the newly created RawMeasurement. The constructor stores the reference without copying
 * it.
 */
package at.pulse7.android.event.measurement;

import at.pulse7.android.beans.measurement.RawMeasurement;

public class RawMeasurementCreatedEvent {

    private final RawMeasurement rawMeasurement;

    public RawMeasurementCreatedEvent(RawMeasurement rawMeasurement) {
        this.rawMeasurement = rawMeasurement;
    }

    public RawMeasurement getRawMeasurement() {
        return rawMeasurement;
    }
}
