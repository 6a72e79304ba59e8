/*
 * Maps a calibration percentage to the color resource used for its progress arc.
 */
package at.pulse7.android.ui.menu;

import at.pulse7.android.R;

/**
 * Utility class, for generic calibration operations
 * 
 */
public class MeasurementCalibrationUtil {

	public static int getCalibrationProgressColor(int calibrationProgress) {
		// Below 70 gives red, 70 to 79 gives yellow, and 80 and up gives green, so 75 gives
		// yellow.
		return calibrationProgress < 70 ? R.color.red : calibrationProgress < 80 ? R.color.yellow
				: R.color.measurementProtocolGreen;
	}
}
