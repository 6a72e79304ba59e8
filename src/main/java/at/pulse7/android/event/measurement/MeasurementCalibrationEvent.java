/*
 * Pairs two final ints, a calibration progress and a count of morning measurements. The
 * constructor takes the progress first and the count second, and checks the range of neither.
 */
package at.pulse7.android.event.measurement;

public class MeasurementCalibrationEvent {

    private final int calibrationProgress;
    private final int morningMeasurements;

    public MeasurementCalibrationEvent(int calibrationProgress, int morningMeasurements) {
        this.calibrationProgress = calibrationProgress;
        this.morningMeasurements = morningMeasurements;
    }

    public int getCalibrationProgress() {
        return calibrationProgress;
    }

    public int getMorningMeasurements() {
        return morningMeasurements;
    }
}
