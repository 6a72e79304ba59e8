/*
 * Converts between a Person and flat preference entries. Reading fills a new Person by running
 * every stored string through the same parser that applies edits from a preference screen. Writing
 * turns each field back into a string under the same keys. getAge and validateYearOfBirth are
 * standalone date helpers.
 */
package at.pulse7.android.prefs;

import android.content.SharedPreferences;
import android.preference.Preference;

import at.pulse7.android.beans.user.Gender;
import at.pulse7.android.beans.user.Person;

import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the person in the default preferences. Every profile field is stored as a String (the
 * birth date as epoch milliseconds, the gender by name), because the profile screen reads them
 * with getString; only "personId" is a long.
 */
public class PersonUtil {

	/**
	 * Weight in kg used when no weight is known.
	 */
	public static final float WEIGHT_DEFAULT_VALUE = 70f;

	/**
	 * Must list every string key that updatePerson writes; a key missing here is written but never
	 * read back, and a key that setValue does not know is ignored.
	 */
	private static final String[] PROFILE_KEYS = {"personFirstName", "personLastName", "personBirthDate", "personGender",
			"personHeight", "circumferenceWaist", "circumferenceHips", "personStreet", "personStreetNumber", "personZipCode",
			"personCity"};

	public static Person getPersonFromPreferences(SharedPreferences prefs) {
		Person person = new Person();
		// A missing id reads as 0.
		person.setId(prefs.getLong("personId", 0L));
		for (String key : PROFILE_KEYS) {
			setValue(person, key, prefs.getString(key, null));
		}
		return person;
	}

	/**
	 * A null field removes its key.
	 */
	public static void updatePerson(SharedPreferences prefs, Person person) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("personId", person.getId());
		editor.putString("personFirstName", person.getFirstName());
		editor.putString("personLastName", person.getLastName());
		editor.putString("personBirthDate", person.getBirthDate() == null ? null : String.valueOf(person.getBirthDate().getTime()));
		editor.putString("personGender", person.getGender() == null ? null : person.getGender().name());
		editor.putString("personHeight", toString(person.getHeight()));
		editor.putString("circumferenceWaist", toString(person.getCircumferenceWaist()));
		editor.putString("circumferenceHips", toString(person.getCircumferenceHips()));
		editor.putString("personStreet", person.getStreet());
		editor.putString("personStreetNumber", person.getStreetNumber());
		editor.putString("personZipCode", person.getZipCode());
		editor.putString("personCity", person.getCity());
		// apply stores all the fields together in memory at once and writes them to disk in the
		// background.
		editor.apply();
	}

	/**
	 * Sets the field named by the preference's key to the new value, e.g. "personHeight" and "180".
	 */
	public static void updatePersonWithEditedPreference(Preference preference, Object value, Person person) {
		// Trims the text first. A blank number field becomes null while a blank text field stays
		// an empty string, and a number containing letters or a decimal point makes
		// Integer.valueOf throw NumberFormatException.
		setValue(person, preference.getKey(), value == null ? null : value.toString().trim());
	}

	/**
	 * Whole years from birth to now; 0 without a birth date.
	 */
	public static int getAge(Date now, Date birthDate) {
		if (birthDate == null) {
			return 0;
		}
		// Uses the default time zone and calendar for both dates.
		Calendar today = Calendar.getInstance();
		today.setTime(now);
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthDate);
		int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Subtracts one while this year's birthday is still ahead; for example, birth year 1990
		// with month index 5 and now year 2020 with month index 4 turn 30 into 29. In years
		// without 29 February, a birthday on that day counts as reached only on 1 March.
		if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * Accepts 1900 up to the current year.
	 */
	public static boolean validateYearOfBirth(int year) {
		// The upper bound is read from the clock on each call, not from the now passed to getAge.
		return year >= 1900 && year <= Calendar.getInstance().get(Calendar.YEAR);
	}

	private static void setValue(Person person, String key, String value) {
		// Guava's check treats null and "" alike, so a removed key and a blank edit both clear the
		// numeric, date and gender fields.
		boolean empty = Strings.isNullOrEmpty(value);
		if (key.equals("personFirstName")) {
			person.setFirstName(value);
		} else if (key.equals("personLastName")) {
			person.setLastName(value);
		} else if (key.equals("personBirthDate")) {
			// Long.parseLong throws NumberFormatException on text that is not a whole number.
			person.setBirthDate(empty ? null : new Date(Long.parseLong(value)));
		} else if (key.equals("personGender")) {
			person.setGender(empty ? null : Gender.fromString(value));
		} else if (key.equals("personHeight")) {
			person.setHeight(empty ? null : Integer.valueOf(value));
		} else if (key.equals("circumferenceWaist")) {
			person.setCircumferenceWaist(empty ? null : Integer.valueOf(value));
		} else if (key.equals("circumferenceHips")) {
			person.setCircumferenceHips(empty ? null : Integer.valueOf(value));
		} else if (key.equals("personStreet")) {
			person.setStreet(value);
		} else if (key.equals("personStreetNumber")) {
			person.setStreetNumber(value);
		} else if (key.equals("personZipCode")) {
			person.setZipCode(value);
		} else if (key.equals("personCity")) {
			person.setCity(value);
		}
	}

	private static String toString(Integer value) {
		return value == null ? null : value.toString();
	}
}
