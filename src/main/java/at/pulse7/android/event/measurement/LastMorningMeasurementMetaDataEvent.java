/*
 * Carries one MeasurementMetaDataCommand. The getter is named getMeasurementInfo rather than after
 * the type, and the reference is stored as passed.
 */
package at.pulse7.android.event.measurement;

import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;

public class LastMorningMeasurementMetaDataEvent {

    private final MeasurementMetaDataCommand measurementInfo;

    public LastMorningMeasurementMetaDataEvent(MeasurementMetaDataCommand measurementInfo) {
        this.measurementInfo = measurementInfo;
    }

    public MeasurementMetaDataCommand getMeasurementInfo() {
        return measurementInfo;
    }
}
