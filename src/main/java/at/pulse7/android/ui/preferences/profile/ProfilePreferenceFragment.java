/*
 * Shows the profile fields from pref_profile, keeps each field's summary in step with its stored
 * value, checks edits, and exchanges person data over the Otto bus. onCreate binds every field's
 * summary and posts RefreshPersonalDataEvent. A PersonalDataAvailableEvent writes the received
 * person's values into the preferences. Each accepted edit builds a Person from the stored
 * preferences plus the edited value and posts PersonalDataUpdatedEvent. Between resume and pause
 * the fragment listens to the bus and to shared-preference changes, and those changes refresh the
 * summaries after values are written.
 */
package at.pulse7.android.ui.preferences.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import at.pulse7.android.R;
import at.pulse7.android.beans.user.Person;
import at.pulse7.android.event.profile.PersonalDataAvailableEvent;
import at.pulse7.android.event.profile.PersonalDataUpdatedEvent;
import at.pulse7.android.event.profile.RefreshPersonalDataEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.ui.util.ValidationUtils;
import at.pulse7.android.ui.util.preference.CustomDatePickerPreference;

import com.google.common.base.Strings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.util.Date;

public class ProfilePreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Taken from the SL service locator at construction; registration is tied to onResume and
	 * onPause.
	 */
	Bus eventBus = SL.getBus();

	/**
	 * A preference value change listener that validates the new value and
	 * broadcasts the updated person.
	 */
	private Preference.OnPreferenceChangeListener valueToPreferenceSummaryListener = new Preference.OnPreferenceChangeListener() {
		// Returning false rejects the edit, so the stored value and the summary stay as they were.
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			// detect required, empty values

			if (preference.getKey().equals("personFirstName") || preference.getKey().equals("personLastName") || preference.getKey().equals("personHeight")) {
				// The value is trimmed, so whitespace-only input counts as empty. First name, last
				// name and height are required, and an empty value is refused with a dialog.
				String stringValue = (value == null ? null : value.toString().trim());
				boolean empty = TextUtils.isEmpty(stringValue);
				if (empty) {
					DialogUtil.showOkDialog(getActivity(), R.string.error_field_required, true);
					return false;
				}

				// Height must also pass the numeric check with bounds 50 and 250; for example,
				// "30" is rejected with the invalid-height dialog.
				if (preference.getKey().equals("personHeight") && !ValidationUtils.validateNumber(stringValue, 50, 250)) {
					DialogUtil.showOkDialog(getActivity(), R.string.error_invalid_height, true);
					return false;
				}
			}
			if (preference.getKey().equals("circumferenceWaist") || preference.getKey().equals("circumferenceHips")) {
				// The circumferences are optional. An empty value is accepted, and a non-empty one
				// must pass the numeric check, with a separate message for waist and hips.
				String stringValue = (value == null ? null : value.toString().trim());
				boolean empty = TextUtils.isEmpty(stringValue);
				if (!empty && !ValidationUtils.validateNumber(stringValue)) {
					if (preference.getKey().equals("circumferenceWaist")) {
						DialogUtil.showOkDialog(getActivity(), R.string.error_invalid_circumference_waist, true);
					} else {
						DialogUtil.showOkDialog(getActivity(), R.string.error_invalid_circumference_hips, true);
					}
					return false;
				}
			}
			// The new value is not yet saved when this listener runs, so the Person is rebuilt
			// from the stored preferences with the edited value laid over it before broadcasting.
			Person person = getCurrentPerson(preference, value);
			// broadcast event
			eventBus.post(new PersonalDataUpdatedEvent(person));
			return true;
		}
		
		private Person getCurrentPerson(Preference preference, Object value) {
			// Reads every stored profile field, then lets PersonUtil apply the one pending edit.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
			Person person = PersonUtil.getPersonFromPreferences(sharedPreferences);
			PersonUtil.updatePersonWithEditedPreference(preference, value, person);
			
			return person;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_profile);

		// Bind the summaries of the preferences to their values.
		bindPreferenceSummaryToValue(findPreference("personFirstName"));
		bindPreferenceSummaryToValue(findPreference("personLastName"));
		bindPreferenceSummaryToValue(findPreference("personBirthDate"));
		bindPreferenceSummaryToValue(findPreference("personGender"));
		bindPreferenceSummaryToValue(findPreference("personHeight"));
		bindPreferenceSummaryToValue(findPreference("circumferenceWaist"));
		bindPreferenceSummaryToValue(findPreference("circumferenceHips"));
		bindPreferenceSummaryToValue(findPreference("personStreet"));
		bindPreferenceSummaryToValue(findPreference("personStreetNumber"));
		bindPreferenceSummaryToValue(findPreference("personZipCode"));
		bindPreferenceSummaryToValue(findPreference("personCity"));

		// get data
		eventBus.post(new RefreshPersonalDataEvent());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Preference changes drive summary updates only while resumed; a change made while paused
		// is not reflected until another update.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
		eventBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
		eventBus.unregister(this);
	}

	/**
	 * Binds a preference's summary to its value. More specifically, when the
	 * preference's value is changed, its summary (line of text below the
	 * preference title) is updated to reflect the value. The summary is also
	 * immediately updated upon calling this method. The exact display format is
	 * dependent on the type of preference.
	 * 
	 * @see #valueToPreferenceSummaryListener
	 */
	private void bindPreferenceSummaryToValue(Preference preference) {
		// Set the listener to watch for value changes.
		preference.setOnPreferenceChangeListener(valueToPreferenceSummaryListener);

		// Fills the summary right away from the stored value, not only on the next change.
		updatePreferenceSummary(preference);
	}

	private void updatePreferenceSummary(Preference preference) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
		// Every value is read as a string, with null when the key is absent.
		String stringValue = sharedPreferences.getString(preference.getKey(), null);

		if (preference instanceof ListPreference) {
			// For list preferences, look up the correct display value in
			// the preference's 'entries' list.
			setListPreferenceSummary((ListPreference) preference, stringValue);
		} else if (preference instanceof CustomDatePickerPreference) {
			setDatePreferenceSummary(preference, stringValue);
		} else {
			// For all other preferences, set the summary to the value's
			// simple string representation.
			setDefaultPreferenceSummary(preference, stringValue);
		}
	}

	private void setDefaultPreferenceSummary(Preference preference, String stringValue) {
		// A null or empty value is shown as is, without a unit.
		if (Strings.isNullOrEmpty(stringValue)) {
			preference.setSummary(stringValue);
		} else if (preference.getKey().equals("personHeight") || preference.getKey().equals("circumferenceHips") || preference.getKey().equals("circumferenceWaist")) {
			// Example: a stored height of "180" is shown as "180 cm".
			preference.setSummary(stringValue + " cm");
		} else {
			preference.setSummary(stringValue);
		}
	}

	private void setDatePreferenceSummary(Preference preference, String stringValue) {
		if (!Strings.isNullOrEmpty(stringValue)) {
			// The stored string is epoch milliseconds, the same form personUpdated writes via
			// getTime.
			Date birthdate = new Date(Long.valueOf(stringValue));
			DateFormat birthdateFormat = CustomDatePickerPreference.getDateFormat();
			preference.setSummary(birthdateFormat.format(birthdate));
		} else {
			preference.setSummary(null);
		}
	}

	private void setListPreferenceSummary(ListPreference preference, String value) {
		// findIndexOfValue gives -1 when the value has no matching entry or is null, which clears
		// the summary.
		int index = preference.findIndexOfValue(value);
		preference.setSummary(
				index >= 0
				? preference.getEntries()[index]
						: null);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Preference preference = findPreference(key);
		// Keys that have no preference on this screen are ignored.
		if (preference != null) {
			updatePreferenceSummary(preference);
		}
	}

	private void personUpdated(Person person) {
		updatePreferenceValue("personFirstName", person.getFirstName());
		updatePreferenceValue("personLastName", person.getLastName());
		// A missing birth date clears the stored value.
		if (person.getBirthDate() != null) {
			updatePreferenceValue("personBirthDate", String.valueOf(person.getBirthDate().getTime()));
		} else {
			updatePreferenceValue("personBirthDate", null);
		}
		// A missing gender leaves the stored gender unchanged, unlike the birth date.
		if (person.getGender() != null) {
			updatePreferenceValue("personGender", person.getGender().name());
		}
		// Numbers and strings alike are passed through toString in updatePreferenceValue.
		updatePreferenceValue("personHeight", person.getHeight());
		updatePreferenceValue("circumferenceWaist", person.getCircumferenceWaist());
		updatePreferenceValue("circumferenceHips", person.getCircumferenceHips());
		updatePreferenceValue("personStreet", person.getStreet());
		updatePreferenceValue("personStreetNumber", person.getStreetNumber());
		updatePreferenceValue("personZipCode", person.getZipCode());
		updatePreferenceValue("personCity", person.getCity());
	}

	private void updatePreferenceValue(String key, Object valueToSet) {
		// Writing a value through the preference saves it. The shared-preference listener then
		// updates the summary while the fragment is resumed.
		String stringValue = valueToSet == null ? null : valueToSet.toString();

		Preference preference = findPreference(key);
		// A missing key or a preference of another type matches no branch and is skipped.
		if (preference instanceof EditTextPreference) {
			((EditTextPreference) preference).setText(stringValue);
		} else if (preference instanceof CustomDatePickerPreference) {
			((CustomDatePickerPreference) preference).setDate(stringValue);
		} else if (preference instanceof ListPreference) {
			((ListPreference) preference).setValue(stringValue);
		}
	}

	/**
	 * Delivered by Otto only while the fragment is registered between onResume and onPause.
	 */
	@Subscribe
	public void personalDataAvailable(PersonalDataAvailableEvent event) {
		personUpdated(event.getPerson());
	}
}
