/*
 * Caches one DatabaseHelper per application context behind a synchronized static getter.
 */
package at.pulse7.android.db;

import android.content.Context;

/**
 * Hands every datasource the same DatabaseHelper, so its open count covers all of them.
 */
public class SingletonDatabaseHelper {

	private static DatabaseHelper databaseHelper;
	private static Context helperContext;

	/**
	 * The helper lives on the application context; a new application (as in tests) gets a new one.
	 */
	public static synchronized DatabaseHelper getDatabaseHelper(Context context) {
		// Using the application context keeps any activity passed in from being held by the static
		// field.
		Context applicationContext = context.getApplicationContext();
		// Identity comparison: any different application context replaces the cached helper.
		if (databaseHelper == null || helperContext != applicationContext) {
			databaseHelper = new DatabaseHelper(applicationContext);
			helperContext = applicationContext;
		}
		return databaseHelper;
	}
}
