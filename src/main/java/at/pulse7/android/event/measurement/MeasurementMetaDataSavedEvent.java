/*
 * Carries the MeasurementMetaDataCommand that was saved. The final field keeps the reference
 * passed to the constructor.
 */
package at.pulse7.android.event.measurement;

import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;

public class MeasurementMetaDataSavedEvent {

    private final MeasurementMetaDataCommand metaDataCommand;

    public MeasurementMetaDataSavedEvent(MeasurementMetaDataCommand metaDataCommand) {
        this.metaDataCommand = metaDataCommand;
    }

    public MeasurementMetaDataCommand getMetaDataCommand() {
        return metaDataCommand;
    }
}
