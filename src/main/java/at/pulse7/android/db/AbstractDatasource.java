/*
 * Base for data sources. Each instance gets its DatabaseHelper from SingletonDatabaseHelper, and
 * subclasses use the protected database field between open() and close().
 */
package at.pulse7.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractDatasource {

	protected SQLiteDatabase database;
	private DatabaseHelper databaseHelper;

	public AbstractDatasource(Context context) {
		databaseHelper = SingletonDatabaseHelper.getDatabaseHelper(context);
	}

	public void open() {
		database = databaseHelper.open();
	}

	public void close() {
		databaseHelper.close(database);
	}

}
