/*
 * Builds the chest belt settings screen from pref_chestbelt and, on every resume, trims it to the
 * devices whose card info is stored. The general section is kept only when both a flow card and a
 * vitalmonitor card are found; the vitalmonitor and flow sections each depend on their own card.
 * Sections that remain get summaries read from the default shared preferences. They also get
 * listeners that open the description screen, the system Bluetooth settings or an OK dialog. The
 * sharedPreferences field is assigned in setupSimplePreferencesScreen and must be set before the
 * display methods read it.
 */
package at.pulse7.android.ui.preferences.chestbelt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.ui.chestbelt.ChestbeltDescriptionActivity;
import at.pulse7.android.ui.util.DialogUtil;

public class ChestbeltSettingsFragment extends PreferenceFragmentCompat {

	/**
	 * Assigned at the start of each setup pass and read by the general and vitalmonitor sections
	 * and the change listener, so it is null until the first onResume.
	 */
	private SharedPreferences sharedPreferences;

	public static ChestbeltSettingsFragment newInstance() {
		ChestbeltSettingsFragment f = new ChestbeltSettingsFragment();
		return f;
	} 

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// The full XML is loaded once here; later setup passes only remove sections and never add
		// them back.
		addPreferencesFromResource(R.xml.pref_chestbelt);
		setHasOptionsMenu(true);
	}

	private void setupSimplePreferencesScreen() {
		// Must run before the display methods below, which call getString on this field.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		CardInfo fci = CardUtil.getFlowCardInfoFromPreferences(getActivity());
		boolean flowDeviceFound = fci != null;
		boolean vitalmonitorDeviceFound = CardUtil.getVitalmonitorCardInfoFromPreferences(getActivity()) != null;

		// Example: a stored flow card and no vitalmonitor card gives showGeneral false, so the
		// general and vitalmonitor sections are removed and only the flow section is set up.
		boolean showGeneral = flowDeviceFound && vitalmonitorDeviceFound;
		displayGeneralSettings(showGeneral);
		displayVitalmonitorSettings(vitalmonitorDeviceFound);
		displayFlowSettings(flowDeviceFound);
	}	

	private void displayGeneralSettings(boolean showGeneral) {
		if (!showGeneral) {
			// The lookup is guarded because a section removed on an earlier resume is no longer
			// found; without the check a null would be passed to removePreference.
			if(findPreference(getString(R.string.pref_chestbelt_general)) != null)
			{
				getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_chestbelt_general)));
			}
		} else {
			Preference standardPreference = findPreference("chestbeltStandard");
			// When nothing is stored yet, the vitalmonitor label serves as both summary and
			// default.
			standardPreference.setSummary(sharedPreferences.getString("chestbeltStandard", getString(R.string.chestbelt_vitalmonitor)));
			standardPreference.setDefaultValue(sharedPreferences.getString("chestbeltStandard", getString(R.string.chestbelt_vitalmonitor)));
			standardPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The summary and the stored "chestbeltStandard" value both take the string
					// form of the new value; returning true accepts the change.
					preference.setSummary(String.valueOf(newValue));
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("chestbeltStandard", String.valueOf(newValue));
					editor.apply();
					return true;
				}
			});
		}
	}

	private void displayVitalmonitorSettings(boolean showVitalmonitor) {
		if (!showVitalmonitor) {
			if(findPreference(getString(R.string.pref_chestbelt_vitalmonitor)) != null)
			{
				getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_chestbelt_vitalmonitor)));
			}
		} else {
			Preference firmwarePreference = findPreference("chestbeltFirmwareVersion");
			// The summary falls back to the no-chestbelt text when no firmware version has been
			// stored.
			firmwarePreference.setSummary(sharedPreferences.getString("chestbeltFirmwareVersion", getString (R.string.no_chestbelt)));

			Preference serialNumberPreference = findPreference("chestbeltSerialNumber");
			serialNumberPreference.setSummary(sharedPreferences.getString("chestbeltSerialNumber", getString(R.string.no_chestbelt)));

			Preference pinPreference = findPreference("chestbeltPin");
			pinPreference.setSummary("0007");

			Preference helpPreference = findPreference("chestbeltVideoVitalmonitor");
			helpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent chestbeltVideo = new Intent(getActivity(), ChestbeltDescriptionActivity.class);
					// Marks the description screen as opened from the vitalmonitor section rather
					// than the flow-only case.
					chestbeltVideo.putExtra("isFlowOnly", false);
					startActivity(chestbeltVideo);
					return true;
				}
			});

			Preference pairingPreference = findPreference("chestbeltPairing");
			pairingPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Hands off to the system Bluetooth settings screen.
					startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
					return true;
				}
			});
		}
	}

	private void displayFlowSettings(boolean showFlow) {
		if (!showFlow) {
			if(findPreference(getString(R.string.pref_chestbelt_flow)) != null)
			{
				getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_chestbelt_flow)));
			}
		} else {
			Preference instructionsPreference = findPreference("chestbeltVideoFlow");
			instructionsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					DialogUtil.showOkDialog(getActivity(), R.string.flowhrv_instructions, false);
					return true;
				}
			});

			Preference problemsPreference = findPreference("chestbeltProblemsFlow");
			problemsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					DialogUtil.showOkDialog(getActivity(), R.string.flowhrv_problems, false);
					return true;
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Setup runs on every resume rather than once, so the removals reflect the cards stored at
		// the time the screen is shown again.
		setupSimplePreferencesScreen();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
