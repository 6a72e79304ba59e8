/*
 * Holds argument keys, request codes and the phase timings, in milliseconds, that
 * MeasurementClient uses to time a measurement. BioFeedback gets its own break and breathing
 * lengths and has no start or resting time.
 */
package at.pulse7.android.bluetooth;

import at.pulse7.android.beans.measurement.MeasurementType;

public class MeasurementConstants {

	public static final String ARG_MEASUREMENT_TYPE = "measurementType";
	public static final String ARG_CHESTBELT_TYPE = "chestbeltType";
	public static final String ARG_CLIENT_ID = "clientId";
	public static final String ARG_QUICKCHECK_AGE = "age";
	public static final String ARG_QUICKCHECK_FIRSTNAME = "firstname";
	public static final String ARG_QUICKCHECK_LASTNAME = "lastname";
	public static final String ARG_QUICKCHECK_ISFORVITALCHECK = "quickcheckIsForVitalcheck";
	public static final String ARG_QUICKCHECK_EDITABLE = "editable";
	public static final String ARG_VITALCHECK_FIRSTNAME = "firstname";
	public static final String ARG_VITALCHECK_LASTNAME = "lastname";
	public static final String ARG_VITALCHECK_AGE = "age";

	// Constants
	public static final int HEART_ANIMATION_DURATION = 300;
	/**
	 * MeasurementClient waits for this many RR packets during initialisation.
	 */
	public static final int HEART_BEATS_IN_INITIALISATION_PHASE = 10;
	public static final int MEASUREMENT_REQUEST_CODE = 4392;
	public static final int MEASUREMENT_SUCCESS_RESULT_CODE = 3681;

	private static final int START_DURATION = 10 * 1000; // 10 seconds
	private static final int RESTING_DURATION = 100 * 1000; // 100 seconds
	private static final int BREAK_DURATION = 10 * 1000; // 10 seconds
	private static final int BREATHING_DURATION = 60 * 1000; // 60 seconds

	private static final int BIOFEEDBACK_BREAK_DURATION = 10 * 1000; // 10 seconds
	private static final int BIOFEEDBACK_BREATHING_DURATION = 300 * 1000; // 5 minutes


	/**
	 * Elapsed time at which the measurement finishes. Non-BioFeedback: 10000 + 100000 + 10000 +
	 * 60000 = 180000; BioFeedback: 0 + 10000 + 300000 = 310000.
	 */
	public static int getDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return getRestingDuration(type) + BIOFEEDBACK_BREAK_DURATION + getBreathingDuration(type);
		}
		return getStartDuration(type) + getRestingDuration(type) + BREAK_DURATION + getBreathingDuration(type);
	}

	/**
	 * Span counted down during START and RESTING. Non-BioFeedback uses resting plus break, 110000,
	 * which is also the elapsed time at which BREAK begins; BioFeedback gives 0 + 0 = 0.
	 */
	protected static int getRestingPhaseDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return getStartDuration(type) + getRestingDuration(type);
		}
		return RESTING_DURATION + BREAK_DURATION;
	}

	/**
	 * Span counted down during BREAK and BREATHING: 70000 for non-BioFeedback, and 10000 + 300000
	 * = 310000 for BioFeedback.
	 */
	protected static int getBreathingPhaseDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return getBreakDuration(type) + getBreathingDuration(type);
		}
		return BREATHING_DURATION + BREAK_DURATION;
	}

	protected static int getEcgSampleCount(MeasurementType type) {
		// Leaves out the start phase; integer division drops any remainder.
		return (getRestingDuration(type) + getBreakDuration(type) + getBreathingDuration(type)) / ChestbeltConstants.getEcgSampleTimeResolution();
	}


	public static int getStartDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			// Zero start and resting durations make BioFeedback timing begin directly at BREAK.
			return 0;
		}
		return START_DURATION;
	}

	public static int getRestingDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return 0;
		}
		return RESTING_DURATION;
	}

	public static int getBreakDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return BIOFEEDBACK_BREAK_DURATION;
		}
		return BREAK_DURATION;
	}

	public static int getBreathingDuration(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return BIOFEEDBACK_BREATHING_DURATION;
		}
		return BREATHING_DURATION;
	}
	
	public static int getMeasurementStepCount(MeasurementType type) {
		if (type == MeasurementType.BioFeedback) {
			return 2 + 1; //TODO Hardcoded values, but change might be nice
		}
		return 3 + 1; //TODO Hardcoded values, but change might be nice
	}

	/**
	 * Entries are separated and ended by semicolons, with mixed letter case.
	 */
	protected static final String DEVICES_WITH_INSECURE_BT_CONNECTION = "alcatel;st21i2;racerII;gt-p5100;gt-p5110;HIGHWAY;thl 5000;";

}
