/*
 * Builds a plain-text share of one measurement and keeps a share count in the default
 * SharedPreferences. The text is assembled line by line: a dated title, one line per present
 * result, the five heart-rate zones when limits are given, then a share note and the website. The
 * returned ACTION_SEND intent is not started here, and counting a share is a separate call.
 */
package at.pulse7.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.prefs.HeartRateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Shares a measurement as text and counts the shares for the share achievement.
 */
public class ShareUtil {

	/**
	 * Fixed patterns for the title's date and 24-hour time, formatted in the device's default
	 * locale and time zone.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
	private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

	/**
	 * Adds one to "achievementNumberOfShares".
	 */
	public static void addShareToPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key counts as 0, so the first share stores 1.
		prefs.edit().putInt("achievementNumberOfShares", prefs.getInt("achievementNumberOfShares", 0) + 1).apply();
	}

	/**
	 * An ACTION_SEND text with the measurement's results and, when known, the training zones.
	 */
	public static Intent getSharingIntent(Context context, MeasurementFullData measurement, HeartRateLimitsDto heartRateLimits) {
		StringBuilder text = new StringBuilder();
		// The title resource is a format string that takes the date first, then the time of the
		// measurement's client time.
		text.append(String.format(context.getString(R.string.measurement_protocol_image_title),
				DATE_FORMAT.format(measurement.getClientTime()), TIME_FORMAT.format(measurement.getClientTime()))).append('\n');
		appendValue(context, text, R.string.measurement_protocol_regeneration_status, measurement.getRegeneration(), "%");
		appendValue(context, text, R.string.measurement_protocol_stress, measurement.getStress(), "");
		appendValue(context, text, R.string.measurement_protocol_resting_heart_rate, measurement.getBpm(), "");
		appendValue(context, text, R.string.measurement_protocol_bio_age, measurement.getBioAge(),
				" " + context.getString(R.string.measurement_protocol_bio_age_unit));
		appendValue(context, text, R.string.measurement_protocol_hrv_index, measurement.getHrvIndex(),
				" " + context.getString(R.string.measurement_protocol_hrv_index_unit));

		if (heartRateLimits != null) {
			// The same consecutive ranges as the measurement protocol shows.
			int reg = heartRateLimits.getReg(), ga1 = heartRateLimits.getGa1(), ga2 = heartRateLimits.getGa2(),
					eb = heartRateLimits.getEb();
			// With reg 120, ga1 140, ga2 160 and eb 175 the zones read up to 120, then 121-140,
			// 141-160, 161-175, and 176 up to getIntMax. The first zone's lower bound comes from
			// HeartRateUtils.getRegLowerLimit.
			appendLine(context, text, R.string.training_suggestion_endurance_reg, ": " + HeartRateUtils.getRegLowerLimit(reg) + "-" + reg);
			appendLine(context, text, R.string.training_suggestion_endurance_ga1, ": " + (reg + 1) + "-" + ga1);
			appendLine(context, text, R.string.training_suggestion_endurance_ga2, ": " + (ga1 + 1) + "-" + ga2);
			appendLine(context, text, R.string.training_suggestion_endurance_eb, ": " + (ga2 + 1) + "-" + eb);
			appendLine(context, text, R.string.training_suggestion_endurance_int, ": " + (eb + 1) + "-" + heartRateLimits.getIntMax());
		}

		// A blank line separates the results from the share note and the website link.
		text.append('\n').append(context.getString(R.string.share_text)).append('\n').append(context.getString(R.string.website_url));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		return intent;
	}

	/**
	 * A missing value leaves its line out.
	 */
	private static void appendValue(Context context, StringBuilder text, int labelId, Float value, String unit) {
		// Values are rounded half up by Math.round, so 67.5 becomes 68 and 67.4 becomes 67.
		if (value != null) {
			// the measurement labels end with a colon
			appendLine(context, text, labelId, " " + Math.round(value) + unit);
		}
	}

	private static void appendLine(Context context, StringBuilder text, int labelId, String value) {
		text.append(context.getString(labelId)).append(value).append('\n');
	}
}
