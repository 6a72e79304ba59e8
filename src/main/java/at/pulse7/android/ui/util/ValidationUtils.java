/*
 * Checks whether text is a whole int, optionally within an inclusive range, using Integer.parseInt
 * as the test.
 */
package at.pulse7.android.ui.util;

public class ValidationUtils {

	/**
	 * True for a whole number, e.g. "85".
	 */
	public static boolean validateNumber(String value) {
		try {
			// Accepts a leading sign. Spaces, decimals, empty text, null and values beyond the int
			// range all end in NumberFormatException and so return false.
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True for a whole number from min to max, both included.
	 */
	public static boolean validateNumber(String value, int min, int max) {
		if (!validateNumber(value)) {
			return false;
		}
		int number = Integer.parseInt(value);
		return number >= min && number <= max;
	}
}
