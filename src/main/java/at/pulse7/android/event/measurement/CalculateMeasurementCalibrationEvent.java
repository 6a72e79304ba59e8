/*
 * Has no data; an instance requests work only through its type.
 */
package at.pulse7.android.event.measurement;

public class CalculateMeasurementCalibrationEvent {
}
