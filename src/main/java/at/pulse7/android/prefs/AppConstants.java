/*
 * Holds shared constants: the two groups of measurement types that the statistics are split into,
 * and the date format for the rating prompt.
 */
package at.pulse7.android.prefs;

import at.pulse7.android.beans.measurement.MeasurementType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class AppConstants {

	/**
	 * The measurement statistics; MeasurementDatasource tells it from BIOFEEDBACK_TYPES by reference.
	 */
	public static final MeasurementType[] MEASUREMENT_TYPES = new MeasurementType[]{MeasurementType.Morning, MeasurementType.Status};

	/**
	 * A one-element array, so the biofeedback statistics cover that single type only.
	 */
	public static final MeasurementType[] BIOFEEDBACK_TYPES = new MeasurementType[]{MeasurementType.BioFeedback};

	/**
	 * Format of the stored "requestRatingAfter" date. SimpleDateFormat is not thread-safe.
	 */
	public static final DateFormat RATING_DATEFORMAT = new SimpleDateFormat("dd.MM.yyyy");
}
