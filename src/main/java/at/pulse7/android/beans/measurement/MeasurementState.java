/*
 * Enumerates the six states that MeasurementMasterData can report for a measurement.
 */
package at.pulse7.android.beans.measurement;

public enum MeasurementState {
    Existing, RRAvailable, Calculated, Failed, CalculationPending, Deleted
}
