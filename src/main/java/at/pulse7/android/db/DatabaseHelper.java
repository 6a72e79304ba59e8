/*
 * Creates and migrates the app's SQLite schema, and hands out a writable database guarded by a
 * reference count. onCreate builds the current schema in one pass, and onUpgrade brings an older
 * file to the same schema by replaying only the later steps. Most steps come from statement arrays
 * defined on MeasurementDatasource and QuickcheckDatasource. open and close share
 * activeDatabaseCount under the instance lock. Each open counts up and each close counts down, and
 * the connection is only closed when the count returns to zero, so every open must be matched by
 * exactly one close.
 */
package at.pulse7.android.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag for the info lines from onCreate and onUpgrade and for the debug line written before
     * every statement.
     */
    public static final String TAG = "DatabaseHelper";

    /**
     * File name used by SQLiteOpenHelper and by deleteDatabase, so both act on the same file.
     */
    private static final String DATABASE_NAME = "vitalmonitor";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a new file goes to
     * onCreate, a lower stored version goes to onUpgrade. Raising it needs a new chained step in
     * onUpgrade and the same statement appended to onCreate, so both paths end in the same schema.
     * For example, a file at 13 runs only the 13 and 14 blocks to reach 15.
     */
    private static final int DATABASE_VERSION = 15;

    /**
     * Number of open() calls not yet matched by close(). It is only read and changed inside the
     * two synchronized methods below.
     */
    private int activeDatabaseCount = 0;

    /**
     * A null cursor factory makes queries return the platform's default cursors.
     */
    public DatabaseHelper(Context context) {
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
	Log.i(TAG, "onCreate");
	loggedExec(database, "create table measurement (_id text primary key,timestamp datetime not null,type text not null,firmware_version text,hardware_version text,serial_number text,comment text,weight float,rr_values_resting text,rr_values_breathing text,rr_uploaded integer(1) default 0,ecg_uploaded integer(1) default 0,meta_uploaded integer(1) default 0,first_resting_rr_timestamp integer,first_received_ecg_timestamp integer)");
	loggedExec(database, "create table trainer (_id integer primary key,person_id integer,first_name text,last_name text,card_code text,card_type text,card_state text)");
	// Each array is run one statement at a time, because execSQL runs a single statement per call.
	execMulti(database, MeasurementDatasource.ADD_METADATA_COLUMNS);
	execMulti(database, MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS);
	execMulti(database, MeasurementDatasource.ADD_SYNC_COLUMNS);
	execMulti(database, MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS2);
	loggedExec(database, ChatDatasource.TABLE_CREATE);
	loggedExec(database, "alter table trainer add image_url text");
	loggedExec(database, "alter table trainer add last_opened datetime");
	execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	loggedExec(database, "alter table measurement add column workload integer default -1");
	// quickcheck is created in its later form, with hrv_index and the heart_rate_limit columns
	// already present. For that reason the array that the version 12 upgrade step applies is not
	// run here.
	loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	// These four alters match the 13 and 14 blocks at the end of onUpgrade.
	loggedExec(database, "alter table measurement add column card_code text");
	loggedExec(database, "alter table measurement add column ecg_version integer");
	loggedExec(database, "alter table quickcheck add card_id integer");
	loggedExec(database, "alter table quickcheck add device_id integer");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
	    int newVersion) {
	Log.i(TAG, "onUpgrade - old= " + oldVersion + ", new=" + newVersion);
	// Each branch for versions 1 to 11 replays every later step up to the creation of quickcheck
	// on its own. The quickcheck table it creates already holds the hrv-index and heart rate limit
	// columns, so oldVersion is then moved to 13 for all of them, and the chained blocks below run
	// the card_code, ecg_version, card_id and device_id steps.
	if (oldVersion == 1 && newVersion > 1) {
	    // Only the branch for version 1 creates trainer, so every later branch expects that table
	    // to exist already. The plain execSQL calls here and for the chat table differ from
	    // loggedExec only in skipping the debug log.
	    database.execSQL("create table trainer (_id integer primary key,person_id integer,first_name text,last_name text,card_code text,card_type text,card_state text)");
	    execMulti(database, MeasurementDatasource.ADD_METADATA_COLUMNS);
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS);
	    execMulti(database, MeasurementDatasource.ADD_SYNC_COLUMNS);
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS2);
	    database.execSQL(ChatDatasource.TABLE_CREATE);
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 2 && newVersion > 2) {
	    execMulti(database, MeasurementDatasource.ADD_METADATA_COLUMNS);
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS);
	    execMulti(database, MeasurementDatasource.ADD_SYNC_COLUMNS);
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS2);
	    database.execSQL(ChatDatasource.TABLE_CREATE);
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 3 && newVersion > 3) {
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS);
	    execMulti(database, MeasurementDatasource.ADD_SYNC_COLUMNS);
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS2);
	    database.execSQL(ChatDatasource.TABLE_CREATE);
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 4 && newVersion > 4) {
	    execMulti(database, MeasurementDatasource.ADD_SYNC_COLUMNS);
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS2);
	    database.execSQL(ChatDatasource.TABLE_CREATE);
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 5 && newVersion > 5) {
	    execMulti(database,
		    MeasurementDatasource.ADD_MEASUREMENT_RESULT_COLUMNS2);
	    database.execSQL(ChatDatasource.TABLE_CREATE);
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 6 && newVersion > 6) {
	    database.execSQL(ChatDatasource.TABLE_CREATE);
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 7 && newVersion > 7) {
	    loggedExec(database, "alter table trainer add image_url text");
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 8 && newVersion > 8) {
	    loggedExec(database, "alter table trainer add last_opened datetime");
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 9 && newVersion > 9) {
	    execMulti(database, MeasurementDatasource.ADD_RECOMMENDATION_COLUMNS);
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 10 && newVersion > 10) {
	    loggedExec(database, "alter table measurement add column workload integer default -1");
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	} else if (oldVersion == 11 && newVersion > 11) {
	    loggedExec(database, "create table quickcheck (_id text primary key,timestamp datetime not null,firstname text not null,lastname text not null,age integer,rr_values_resting text,rr_values_breathing text,regeneration float default -1,recommendation_endurance float default -1,recommendation_strength float default -1,bpm float default -1,stress float default -1,bio_age float default -1,hrv_index float default -1,heart_rate_limit_reg integer default -1,heart_rate_limit_ga1 integer default -1,heart_rate_limit_ga2 integer default -1,heart_rate_limit_eb integer default -1,heart_rate_limit_int integer default -1)");
	}
	// Example: from 9, the branch above has already added the recommendation columns, workload and
	// the full quickcheck table, and this jump leaves only the 13 and 14 blocks to run.
	if (oldVersion < 12) {
	    oldVersion = 13;
	}
	// The blocks below are chained: each one moves oldVersion up by exactly one so the next
	// block picks up where it stopped. Skipping a number would silently skip that step.
	// These are separate ifs rather than else-ifs, so one call can run several of them one after
	// another.
	if (oldVersion == 12 && newVersion > 12) {
	    // Only a file stored at exactly 12 reaches this step. Files below 12 were lifted past it
	    // because their quickcheck table was created with these columns.
	    execMulti(database,
		    QuickcheckDatasource.ADD_HRV_INDEX_AND_HEART_RATE_LIMTTS_COLUMNS);
	    oldVersion = 13; // NOTE: ONLY USE +1
	}
	if (oldVersion == 13 && newVersion > 13) {
	    // Adds card_code to measurement for files at 13, including those lifted there by the reset
	    // above.
	    loggedExec(database, "alter table measurement add column card_code text");
	    oldVersion = 14; // NOTE: ONLY USE +1
	}
	// This is the last block, so it does not raise oldVersion. A step for a later version would
	// need oldVersion set to 15 here first, along with a higher DATABASE_VERSION. With
	// DATABASE_VERSION at 15, the newVersion check is always true.
	if (oldVersion == 14 && newVersion > 14) {
	    loggedExec(database, "alter table measurement add column ecg_version integer");
	    loggedExec(database, "alter table quickcheck add card_id integer");
	    loggedExec(database, "alter table quickcheck add device_id integer");
	}
    }

    /**
     * Runs the statements in array order. An empty array does nothing, and the first failing
     * statement throws out of the loop, so the later statements in the array do not run.
     */
    private void execMulti(SQLiteDatabase database, String[] sqlStmts) {
	for (String sqlStmt : sqlStmts) {
	    loggedExec(database, sqlStmt);
	}
    }

    /**
     * Logging before execution means that, on failure, the statement that failed is the last one
     * written to the log.
     */
    private void loggedExec(SQLiteDatabase database, String sqlStmt) {
	Log.d(TAG, "Running sql script: " + sqlStmt);
	database.execSQL(sqlStmt);
    }

    /**
     * getWritableDatabase can create or upgrade the file on its first call, so onCreate or
     * onUpgrade may run here. The count only goes up after that call succeeds, so an SQLException
     * leaves it unchanged. Being synchronized with close keeps the count consistent across
     * threads.
     */
    public synchronized SQLiteDatabase open() throws SQLException {
	SQLiteDatabase database = getWritableDatabase();
	activeDatabaseCount++;
	return database;
    }

    /**
     * Example: two data sources open, so the count is 2. The first close drops it to 1 and the
     * connection stays open; the second close drops it to 0 and closes the connection. A close
     * without a prior open makes the count negative, and balanced pairs after that never bring it
     * back to zero. A null or already closed database is skipped.
     */
    public synchronized void close(SQLiteDatabase database) {
	activeDatabaseCount--;

	if (activeDatabaseCount == 0) {
	    if (database != null) {
		if (database.isOpen()) {
		    database.close();
		}
	    }
	}
    }

    /**
     * Removes the file by name through the Context and returns whether the delete succeeded. It
     * does not touch activeDatabaseCount or any connection that is still open.
     */
    public static boolean deleteDatabase(Context context) {
	return context.deleteDatabase(DATABASE_NAME);
    }

}
