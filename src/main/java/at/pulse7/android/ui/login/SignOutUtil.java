/*
 * Wipes the signed-in user's local state in a fixed order: first the preferences, then every row
 * of the listed tables through the shared database helper, then all private files.
 */
package at.pulse7.android.ui.login;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import at.pulse7.android.db.DatabaseHelper;
import at.pulse7.android.db.SingletonDatabaseHelper;

public class SignOutUtil {

	private static final String[] TABLES = {"measurement", "trainer", "chat", "quickcheck"};

	/**
	 * Removes what the signed-in user left on the device: the default preferences, the rows of
	 * every table and the app's files (the ECG files). Other preference files, such as
	 * "forceUserLogout", stay.
	 */
	public static void removeAllData(Context context) {
		// commit() writes synchronously, so the preferences are already empty when
		// SettingsFragment restarts the app.
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();

		DatabaseHelper databaseHelper = SingletonDatabaseHelper.getDatabaseHelper(context);
		SQLiteDatabase database = databaseHelper.open();
		for (String table : TABLES) {
			database.delete(table, null, null);
		}
		databaseHelper.close(database);

		for (String file : context.fileList()) {
			context.deleteFile(file);
		}
	}
}
