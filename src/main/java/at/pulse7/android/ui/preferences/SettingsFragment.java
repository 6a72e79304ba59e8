/*
 * Builds the settings screen and wires each preference key to an action: opening a sub-screen,
 * posting a request on the Otto bus, or showing a dialog. A slow request shows a ProgressDialog,
 * and the matching @Subscribe handler dismisses it and shows the outcome. The fragment is
 * registered on the bus only between onResume and onPause, so replies that arrive while it is
 * paused are not handled here. Signing out and deleting the account both end in
 * removeDataAndRestart, which wipes local data and starts a fresh task at SplashActivity.
 */
package at.pulse7.android.ui.preferences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import at.pulse7.android.R;
import at.pulse7.android.beans.auth.ChangeEmailData;
import at.pulse7.android.beans.auth.ChangePasswordData;
import at.pulse7.android.event.auth.ChangeEmailEvent;
import at.pulse7.android.event.auth.ChangeEmailFailedEvent;
import at.pulse7.android.event.auth.ChangeEmailSuccessEvent;
import at.pulse7.android.event.auth.ChangePasswordEvent;
import at.pulse7.android.event.auth.ChangePasswordFailedEvent;
import at.pulse7.android.event.auth.ChangePasswordSuccessEvent;
import at.pulse7.android.event.auth.DeleteAccountEvent;
import at.pulse7.android.event.auth.DeleteAccountFailedEvent;
import at.pulse7.android.event.auth.DeleteAccountSuccessEvent;
import at.pulse7.android.event.auth.SignOutEvent;
import at.pulse7.android.event.auth.SignOutFailedEvent;
import at.pulse7.android.event.auth.SignOutSuccessEvent;
import at.pulse7.android.event.measurement.LoadMeasurementsEvent;
import at.pulse7.android.event.measurement.LoadMeasurementsFailedEvent;
import at.pulse7.android.event.measurement.MeasurementsLoadedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.login.SignOutUtil;
import at.pulse7.android.ui.preferences.id.IdPreferenceFragment;
import at.pulse7.android.ui.preferences.profile.ProfilePreferenceFragment;
import at.pulse7.android.ui.preferences.reminders.NotificationSettingsActivity;
import at.pulse7.android.ui.preferences.trainer.TrainerSettingsActivity;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * The settings screen from R.xml.pref_settings: profile, IDs, trainers, reminders, chart type,
 * synchronisation, rating, app version and the account actions.
 */
public class SettingsFragment extends PreferenceFragment {

	/**
	 * Package-private and taken from SL at construction. The same bus carries both requests and
	 * replies.
	 */
	Bus eventBus = SL.getBus();

	/**
	 * Holds the last dialog that showProgress created. Only one request is tracked at a time, and
	 * a new request replaces the reference.
	 */
	private ProgressDialog progressDialog;

	/**
	 * The new email, stored as user name once the server has accepted it.
	 */
	private String newEmail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_settings);

		// Profile and ID settings are framework preference fragments hosted by
		// PreferenceFragmentActivity. Trainers and reminders have their own activities.
		openOnClick("profile", ProfilePreferenceFragment.class, R.string.pref_profile);
		openOnClick("ids", IdPreferenceFragment.class, R.string.pref_id);
		openOnClick("trainers", new Intent(getActivity(), TrainerSettingsActivity.class));
		openOnClick("reminders", new Intent(getActivity(), NotificationSettingsActivity.class));

		ListPreference diagramPreference = (ListPreference) findPreference("diagramStandard");
		// The summary shows the current entry's text at start and again after every change.
		diagramPreference.setSummary(diagramPreference.getEntry());
		diagramPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				ListPreference listPreference = (ListPreference) preference;
				// The listener runs before the value is saved, so the entry is looked up from
				// newValue rather than read from the preference. Returning true lets the change be
				// stored.
				listPreference.setSummary(listPreference.getEntries()[listPreference.findIndexOfValue(newValue.toString())]);
				return true;
			}
		});

		onClick("synchronizeData", new Runnable() {
			public void run() {
				// The summary shows the running state until measurementsLoaded or
				// measurementsLoadFailed changes it.
				findPreference("synchronizeData").setSummary(R.string.pref_synchronizing_data);
				eventBus.post(new LoadMeasurementsEvent());
			}
		});
		onClick("rating", new Runnable() {
			public void run() {
				DialogUtil.showRatingDialog(getActivity());
			}
		});

		try {
			// Looks up the app's own package. If the lookup throws, the summary stays as the XML
			// defines it.
			findPreference("appVersion").setSummary(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// no version to show
		}

		onClick("changeEmail", new Runnable() {
			public void run() {
				showChangeEmailDialog();
			}
		});
		onClick("changePassword", new Runnable() {
			public void run() {
				showChangePasswordDialog();
			}
		});
		onClick("deleteAccount", new Runnable() {
			public void run() {
				DialogUtil.showOkCancelDialog(getActivity(), R.string.pref_account_delete_confirmation, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgress(R.string.pref_account_delete_running);
						// The account to delete is identified by the email stored under userName,
						// which emailChanged keeps current.
						String email = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userName", null);
						eventBus.post(new DeleteAccountEvent(email));
					}
				}, null, true);
			}
		});
		onClick("logout", new Runnable() {
			public void run() {
				DialogUtil.showOkCancelDialog(getActivity(), R.string.logout_confirmation, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// No progress dialog is shown. Both SignOutSuccessEvent and
						// SignOutFailedEvent lead to removeDataAndRestart.
						eventBus.post(new SignOutEvent());
					}
				}, null, true);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause pairs each register call with
		// exactly one unregister.
		eventBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}

	/**
	 * Every listener returns true, which marks the click as handled, so the preference's own
	 * default click handling, such as an attached intent, does not run.
	 */
	private void onClick(String key, final Runnable action) {
		findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				action.run();
				return true;
			}
		});
	}

	private void openOnClick(String key, final Intent intent) {
		onClick(key, new Runnable() {
			public void run() {
				startActivity(intent);
			}
		});
	}

	/**
	 * The fragment class travels as its name and is instantiated by PreferenceFragmentActivity, so
	 * it needs a public no-argument constructor.
	 */
	private void openOnClick(String key, Class<?> fragmentClass, int titleId) {
		Intent intent = new Intent(getActivity(), PreferenceFragmentActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		intent.putExtra("title", titleId);
		openOnClick(key, intent);
	}

	private void showChangeEmailDialog() {
		final EditText email = newEditText(R.string.pref_change_email_new, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.pref_change_email)
				.setView(email)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Kept in a field because the success event arrives later without the
						// address. The text is only trimmed; its format is not checked.
						newEmail = email.getText().toString().trim();
						ChangeEmailData data = new ChangeEmailData();
						data.setEmail(newEmail);
						showProgress(R.string.pref_change_email_running);
						eventBus.post(new ChangeEmailEvent(data));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void showChangePasswordDialog() {
		int passwordType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		final EditText oldPassword = newEditText(R.string.pref_change_password_old, passwordType);
		final EditText newPassword = newEditText(R.string.pref_change_password_new, passwordType);
		final EditText confirmPassword = newEditText(R.string.pref_change_password_confirm, passwordType);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(oldPassword);
		layout.addView(newPassword);
		layout.addView(confirmPassword);

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.pref_change_password)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the two new entries are compared. The old password is sent exactly
						// as typed.
						if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
							DialogUtil.showOkDialog(getActivity(), R.string.pref_change_password_confirmation_failed, true);
							return;
						}
						ChangePasswordData data = new ChangePasswordData();
						data.setOldPassword(oldPassword.getText().toString());
						data.setNewPassword(newPassword.getText().toString());
						showProgress(R.string.pref_change_password_running);
						eventBus.post(new ChangePasswordEvent(data));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private EditText newEditText(int hintId, int inputType) {
		EditText editText = new EditText(getActivity());
		editText.setHint(hintId);
		editText.setInputType(inputType);
		return editText;
	}

	private void showProgress(int messageId) {
		// Replaces the reference in progressDialog. showResult and accountDeleted dismiss
		// whichever dialog it holds at that moment.
		progressDialog = DialogUtil.getProgressDialog(getActivity(), false);
		progressDialog.setMessage(getString(messageId));
		progressDialog.show();
	}

	private void showResult(int messageId) {
		// Null when this fragment has not yet shown a progress dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		DialogUtil.showOkDialog(getActivity(), messageId, true);
	}

	@Subscribe
	public void measurementsLoaded(MeasurementsLoadedEvent event) {
		findPreference("synchronizeData").setSummary(R.string.pref_synchronized_data);
	}

	@Subscribe
	public void measurementsLoadFailed(LoadMeasurementsFailedEvent event) {
		// Clearing the summary removes the running message after a failed sync.
		findPreference("synchronizeData").setSummary(null);
	}

	@Subscribe
	public void emailChanged(ChangeEmailSuccessEvent event) {
		// newEmail is the address typed in the change dialog. apply() writes it asynchronously.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("userName", newEmail).apply();
		showResult(R.string.pref_change_email_success);
	}

	@Subscribe
	public void emailChangeFailed(ChangeEmailFailedEvent event) {
		showResult(R.string.pref_change_email_failed);
	}

	@Subscribe
	public void passwordChanged(ChangePasswordSuccessEvent event) {
		showResult(R.string.pref_change_password_success);
	}

	@Subscribe
	public void passwordChangeFailed(ChangePasswordFailedEvent event) {
		showResult(R.string.pref_change_password_failed);
	}

	@Subscribe
	public void accountDeleted(DeleteAccountSuccessEvent event) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Local data is removed only after the user confirms this dialog.
		DialogUtil.showOkDialog(getActivity(), R.string.pref_account_delete_success, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeDataAndRestart();
			}
		}, false);
	}

	@Subscribe
	public void accountDeleteFailed(DeleteAccountFailedEvent event) {
		showResult(R.string.pref_account_delete_error);
	}

	@Subscribe
	public void signedOut(SignOutSuccessEvent event) {
		removeDataAndRestart();
	}

	/**
	 * The local data goes even when the server could not be told.
	 */
	@Subscribe
	public void signOutFailed(SignOutFailedEvent event) {
		removeDataAndRestart();
	}

	/**
	 * Clears the user's data and starts the app over at the splash screen, which leads to the login.
	 */
	private void removeDataAndRestart() {
		// Clears preferences, including userName, then the tables and the private files.
		SignOutUtil.removeAllData(getActivity());
		Intent intent = new Intent(getActivity(), SplashActivity.class);
		// NEW_TASK together with CLEAR_TASK ends every activity in the current task, so Back does
		// not lead into the signed-out screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
