/*
 * Enumerates the three measurement kinds used by the create command and master data.
 */
package at.pulse7.android.beans.measurement;

public enum MeasurementType {
    Morning, Status, BioFeedback;
}
