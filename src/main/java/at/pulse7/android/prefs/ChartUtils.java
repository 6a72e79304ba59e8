/*
 * Maps chart identifiers, which are ChartType enum constant names, to localized titles. It also
 * stores the user's chart order in the default shared preferences under the key chartsOrder as one
 * comma-joined string. saveChartOrder joins with the same separator that getChartsOrder splits on,
 * so a saved list reads back in the same order. Reading tells three states apart: no key gives the
 * default order, an empty string gives an empty list, and anything else is split.
 */
package at.pulse7.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import at.pulse7.android.R;
import at.pulse7.android.beans.stat.ChartType;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {

	private static final String SEPARATOR = ",";

	/**
	 * ChartType.valueOf throws IllegalArgumentException for a name that is no constant and
	 * NullPointerException for null; constants not listed in the switch return an empty string.
	 */
	public static String getChartDisplayName(Context context, String chartName) {
		ChartType chartType = ChartType.valueOf(chartName);
		switch (chartType) {
		case RecommendationEndurance:
			return context.getString(R.string.pref_chart_recommendation_endurance);
		case RecommendationStrength:
			return context.getString(R.string.pref_chart_recommendation_strength);
		case Regeneration:
			return context.getString(R.string.pref_chart_regeneration);
		case Stress:
			return context.getString(R.string.pref_chart_stress);
		case Bpm:
			return context.getString(R.string.pref_chart_heart_rate);
		case BioAge:
			return context.getString(R.string.pref_chart_bio_age);
		case HrvIndex:
			return context.getString(R.string.pref_chart_hrv_index);
		case Workload:
			return context.getString(R.string.pref_chart_workload);
		case TrainingIntensity:
			return context.getString(R.string.pref_chart_training_intensity);
		case PhysicalCondition:
			return context.getString(R.string.pref_chart_physical_condition);
		case SleepQuality:
			return context.getString(R.string.pref_chart_sleep_quality);
		case SleepDuration:
			return context.getString(R.string.pref_chart_sleep_duration);
		case Weight:
			return context.getString(R.string.pref_chart_weight);
		default:
			return "";
		}

	}

	public static List<String> getChartsOrder(final Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String prefStr = preferences.getString("chartsOrder", null);

		if (prefStr == null) {
			// the configuration of the charts is not stored in the preferences yet
			return getDefaultChartsOrder();
		} else {
			// The explicit empty check matters because "".split(",") returns one empty element,
			// which would read back as a single chart with a blank name.
			if (prefStr.isEmpty()) {
				// the configuration of the charts is stored as empty String: this is a valid state
				return new ArrayList<String>();
			} else {
				List<String> chartsOrder = new ArrayList<String>();
				// Names must not contain a comma, or one entry splits into several; split also
				// drops trailing empty pieces, so "A,B," gives [A, B].
				String[] split = prefStr.split(SEPARATOR);
				for (String str : split) {
					chartsOrder.add(str);
				}
				return chartsOrder;
			}
		}
	}

	public static List<String> getBiofeedbackCharts() {
		List<String> biofeedbackCharts = new ArrayList<String>();
		biofeedbackCharts.add(ChartType.HrvIndex.name());
		biofeedbackCharts.add(ChartType.Bpm.name());
		return biofeedbackCharts;
	}

	/**
	 * A new list is built on each call, so callers may change it without affecting later calls.
	 */
	public static List<String> getDefaultChartsOrder() {
		List<String> chartsOrder = new ArrayList<String>();
		chartsOrder.add(ChartType.Regeneration.name());
		chartsOrder.add(ChartType.RecommendationEndurance.name());
		chartsOrder.add(ChartType.RecommendationStrength.name());
		chartsOrder.add(ChartType.Stress.name());
		chartsOrder.add(ChartType.Bpm.name());
		chartsOrder.add(ChartType.BioAge.name());
		chartsOrder.add(ChartType.HrvIndex.name());
		chartsOrder.add(ChartType.SleepDuration.name());
		chartsOrder.add(ChartType.SleepQuality.name());
		chartsOrder.add(ChartType.PhysicalCondition.name());
		chartsOrder.add(ChartType.Workload.name());
		chartsOrder.add(ChartType.TrainingIntensity.name());
		chartsOrder.add(ChartType.Weight.name());
		return chartsOrder;
	}

	private static String getChartOrderString(List<String> chartsOrder) {
		return TextUtils.join(SEPARATOR, chartsOrder);
	}

	public static void saveChartOrder(Context context, List<String> chartsOrder) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// apply writes asynchronously. An empty list is stored as the empty string, which
		// getChartsOrder returns as an empty list rather than the defaults.
		preferences.edit().putString("chartsOrder", getChartOrderString(chartsOrder)).apply();
	}

}
