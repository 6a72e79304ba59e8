/*
 * Reads the push registration id from the default shared preferences. SignOutUtil clears those
 * preferences, so the id is gone after sign-out.
 */
package at.pulse7.android.ui.login;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the push registration: no push service is available in this build, so nothing
 * registers. It only hands out a registration id stored under "pushRegistrationId".
 */
public class PushRegistrationHelper {

	/**
	 * The stored registration id, or "" when there is none.
	 */
	public static String getRegistrationId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("pushRegistrationId", "");
	}
}
