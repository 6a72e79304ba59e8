/*
 * Reads and writes heart-rate zone limits in caller-supplied preferences as six keys, and derives
 * the lower REG limit from the upper one. saveToPrefs writes all six keys, including the marker
 * key, so once it has run getFromPrefs returns a filled object.
 */
package at.pulse7.android.prefs;

import android.content.SharedPreferences;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

public class HeartRateUtils {

	// is used to calculate the lower border of the REG heart rate range
	private static final float HEART_RATE_RANGE_MULTIPLIER = 0.75f;

	public static HeartRateLimitsDto getFromPrefs(SharedPreferences prefs) {
		HeartRateLimitsDto dto = new HeartRateLimitsDto();
		// Only the auto flag's presence is checked, so a missing zone key then reads as 0; null
		// means nothing was ever saved.
		if (prefs.contains("heartRateLimitsRegAuto")) {
			dto.setAutomatic(prefs.getBoolean("heartRateLimitsRegAuto", false));
			dto.setReg(prefs.getInt("heartRateLimitsReg", 0));
			dto.setGa1(prefs.getInt("heartRateLimitsGa1", 0));
			dto.setGa2(prefs.getInt("heartRateLimitsGa2", 0));
			dto.setEb(prefs.getInt("heartRateLimitsEb", 0));
			dto.setIntMax(prefs.getInt("heartRateLimitsInt", 0));
			return dto;
		} else {
			return null;
		}
	}

	public static void saveToPrefs(SharedPreferences prefs, HeartRateLimitsDto dto) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("heartRateLimitsRegAuto", dto.isAutomatic());
		edit.putInt("heartRateLimitsReg", dto.getReg());
		edit.putInt("heartRateLimitsGa1", dto.getGa1());
		edit.putInt("heartRateLimitsGa2", dto.getGa2());
		edit.putInt("heartRateLimitsEb", dto.getEb());
		edit.putInt("heartRateLimitsInt", dto.getIntMax());
		edit.apply();
	}

	public static int getRegLowerLimit(int regUpperLimit) {
		// Example: 130 * 0.75 = 97.5, which Math.round makes 98; 140 gives 105.
		return Math.round(regUpperLimit * HEART_RATE_RANGE_MULTIPLIER);
	}

}
