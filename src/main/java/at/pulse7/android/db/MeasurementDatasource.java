/*
 * Stores measurement records in one SQLite table and converts rows to and from the RawMeasurement
 * and MeasurementFullData beans. Measurements recorded on the device enter through insert with
 * their server flags cleared. The findNext methods select them for syncing, and setSyncCreated,
 * rrUploaded, ecgUploaded and metaDataUploaded set one flag at a time. insertOrUpdateMeasurements
 * merges server results back in a single transaction. Deletion has two steps: localDelete only
 * sets local_deleted, which hides the row from every query that filters on local_deleted=0, and
 * delete removes the row. The schema is TABLE_CREATE plus the ALTER TABLE statements below, and
 * the methods need all of those columns to exist.
 */
package at.pulse7.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.util.Log;

import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMasterData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.measurement.RRValue;
import at.pulse7.android.beans.measurement.RawMeasurement;
import at.pulse7.android.beans.stat.ChartExtremes;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.beans.stat.ChartsConfig;
import at.pulse7.android.prefs.AppConstants;
import at.pulse7.android.ui.measurement.TimeUtil;

import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import static at.pulse7.android.db.DatasourceUtil.getBoolean;
import static at.pulse7.android.db.DatasourceUtil.getDateOrNull;
import static at.pulse7.android.db.DatasourceUtil.getEnumFromString;
import static at.pulse7.android.db.DatasourceUtil.getFloatOrNull;
import static at.pulse7.android.db.DatasourceUtil.getIntOrNull;
import static at.pulse7.android.db.DatasourceUtil.getString;
import static at.pulse7.android.db.DatasourceUtil.toFloat;
import static at.pulse7.android.db.DatasourceUtil.toInteger;

/**
 * Holds no per-call state besides the Gson instance. Each method opens its own cursor or statement
 * on the inherited database and closes its cursor before returning, so methods can be called in
 * any order.
 */
public class MeasurementDatasource extends AbstractDatasource {

    /**
     * Turns the RR value lists into JSON text for the two rr_values columns and parses that text
     * back into RRValue arrays in getFromCursor, so both directions must use the same RRValue
     * shape.
     */
    private final Gson gson = new Gson();

    public MeasurementDatasource(Context context) {
        super(context);
    }

    /**
     * Log tag used by insert and the sync queries for their debug output.
     */
    public static final String TAG = "MeasurementDatasource";

    /**
     * Column names for the measurement table. The client id uses "_id", the same name BaseColumns
     * defines for _ID, and holds a UUID string rather than an integer row id.
     */
    static abstract class MeasurementEntry implements BaseColumns {
        // client data
        static final String COL_CLIENT_ID = "_id";
        static final String COL_TYPE = "type";
        static final String COL_TIMESTAMP = "timestamp";
        static final String COL_FIRMWARE_VERSION = "firmware_version";
        static final String COL_HARDWARE_VERSION = "hardware_version";
        static final String COL_SERIAL_NUMBER = "serial_number";
        /**
         * Both RR columns store a JSON array written by gson in insert, or SQL NULL when the
         * bean's list was null.
         */
        static final String COL_RR_VALUES_RESTING = "rr_values_resting";
        static final String COL_RR_VALUES_BREATHING = "rr_values_breathing";
        /**
         * Integer column copied straight from the bean. getFromCursor only sets it back on the
         * bean when the stored value is not null.
         */
        static final String COL_FIRST_RESTING_RR_TIMESTAMP = "first_resting_rr_timestamp";
        static final String COL_FIRST_RECEIVED_ECG_TIMESTAMP = "first_received_ecg_timestamp";
        static final String COL_ECG_VERSION = "ecg_version";

        // states
        static final String COL_STATE = "state";
        /**
         * Soft-delete flag stored as 0 or 1. Every statistics query adds local_deleted=0, and
         * findNextLocalDeletedMeasurements selects rows with 1.
         */
        static final String COL_LOCAL_DELETED = "local_deleted";

        /**
         * The constant is named for the sync state, but the SQL column it names is
         * "server_created". Queries must go through the constant.
         */
        static final String COL_SYNC_STATE_CREATED = "server_created";
        static final String COL_SYNC_STATE_RR_UPLOADED = "rr_uploaded";
        static final String COL_SYNC_STATE_ECG_UPLOADED = "ecg_uploaded";
        static final String COL_SYNC_STATE_META_DATA_UPLOADED = "meta_uploaded";

        // calculation results
        static final String COL_REGENERATION = "regeneration";
        static final String COL_RECOMMENDATION = "recommendation";
        static final String COL_RECOMMENDATION_ENDURANCE = "recommendation_endurance";
        static final String COL_RECOMMENDATION_STRENGTH = "recommendation_strength";
        static final String COL_BPM = "bpm";
        static final String COL_STRESS = "stress";
        static final String COL_BIO_AGE = "bio_age";
        static final String COL_HRV_INDEX = "hrv_index";
        static final String COL_CARD_CODE = "card_code";

        /**
         * Holds the server's modification time as epoch milliseconds, written by
         * updateWithMasterData, updateWithFullData and insertOrUpdateMeasurements.
         */
        static final String COL_LAST_MODIFICATION = "last_modification";

        // meta data
        static final String COL_WEIGHT = "weight";
        static final String COL_SLEEP_DURATION = "sleep_duration";
        static final String COL_SLEEP_QUALITY = "sleep_quality";
        static final String COL_PHYSICAL_CONDITION = "physical_condition";
        static final String COL_LAST_TRAINING_INTENSITY = "training_intensity";
        static final String COL_COMMENT = "comment";

        /**
         * Added later with a default of -1, so rows that existed before the column was added read
         * back -1 instead of null.
         */
        static final String COL_WORKLOAD = "workload";

        /**
         * Projection used by the statistics readers. It has 18 entries and includes neither
         * card_code, state nor the sync flags. measurementFullDataFromCursor relies on this count
         * to decide whether the card code column is present.
         */
        static final String[] STATISTICS_COLUMNS = {COL_CLIENT_ID, COL_TYPE, COL_TIMESTAMP, COL_REGENERATION, COL_RECOMMENDATION,
                COL_RECOMMENDATION_ENDURANCE, COL_RECOMMENDATION_STRENGTH, COL_BPM, COL_STRESS, COL_BIO_AGE, COL_HRV_INDEX, COL_WEIGHT, COL_SLEEP_DURATION,
                COL_SLEEP_QUALITY, COL_PHYSICAL_CONDITION, COL_LAST_TRAINING_INTENSITY, COL_COMMENT, COL_WORKLOAD};
    }

    /**
     * Single table name shared by every query, the create statement and all ALTER statements in
     * this class.
     */
    static final String TABLE_NAME = "measurement";

    /**
     * SQLite accepts "add" without the COLUMN keyword. The -1 default marks "no value", and the
     * min/max query in getChartExtremes excludes it through its ">=0" filter.
     */
    protected static final String ADD_METADATA_COLUMNS_1 = "alter table " + TABLE_NAME + " add sleep_duration integer default -1";
    protected static final String ADD_METADATA_COLUMNS_2 = "alter table " + TABLE_NAME + " add sleep_quality integer default -1";
    protected static final String ADD_METADATA_COLUMNS_3 = "alter table " + TABLE_NAME + " add physical_condition integer default -1";
    protected static final String ADD_METADATA_COLUMNS_4 = "alter table " + TABLE_NAME + " add training_intensity integer default -1";

    /**
     * The four metadata ALTER statements grouped so they can run one after another. SQLite rejects
     * adding a column that already exists, so each group may run only once per database.
     */
    protected static final String[] ADD_METADATA_COLUMNS = {ADD_METADATA_COLUMNS_1, ADD_METADATA_COLUMNS_2, ADD_METADATA_COLUMNS_3, ADD_METADATA_COLUMNS_4};

    /**
     * Default 0 means existing rows count as not locally deleted and stay visible to the
     * statistics queries.
     */
    protected static final String ADD_SYNC_COLUMNS_3 = "alter table " + TABLE_NAME + " add local_deleted integer(1) default 0";
    /**
     * Default 0 means rows that existed before this column count as not yet created on the server,
     * so findNextSyncPendingMeasurements will select them.
     */
    protected static final String ADD_SYNC_COLUMNS_4 = "alter table " + TABLE_NAME + " add server_created integer(1) default 0";

    /**
     * Two sync-column ALTER statements. Together with TABLE_CREATE's rr/ecg/meta flags they give
     * the five flags that getFromCursor reads.
     */
    protected static final String[] ADD_SYNC_COLUMNS = {ADD_SYNC_COLUMNS_3, ADD_SYNC_COLUMNS_4};

    /**
     * Result columns have no default, so rows without server results hold NULL there, and
     * getFloatOrNull is used to read them.
     */
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_1 = "alter table " + TABLE_NAME + " add column regeneration float";
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_2 = "alter table " + TABLE_NAME + " add column recommendation float";
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_3 = "alter table " + TABLE_NAME + " add column bpm float";
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_4 = "alter table " + TABLE_NAME + " add column stress float";
    /**
     * State text is written by name() or toString() of MeasurementState and compared against
     * MeasurementState.Calculated.name() in the statistics queries.
     */
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_5 = "alter table " + TABLE_NAME + " add column state text";
    /**
     * Although declared datetime, every writer in this class stores epoch milliseconds here.
     */
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_6 = "alter table " + TABLE_NAME + " add column last_modification datetime";
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_7 = "alter table " + TABLE_NAME + " add column bio_age float";
    protected static final String ADD_MEASUREMENT_RESULT_COLUMNS_8 = "alter table " + TABLE_NAME + " add column hrv_index float";

    /**
     * Holds result statements 1 to 6 only. Statements 7 and 8, bio_age and hrv_index, are in the
     * separate array below, so both arrays must have run before STATISTICS_COLUMNS can be queried.
     */
    protected static final String[] ADD_MEASUREMENT_RESULT_COLUMNS = {ADD_MEASUREMENT_RESULT_COLUMNS_1, ADD_MEASUREMENT_RESULT_COLUMNS_2,
            ADD_MEASUREMENT_RESULT_COLUMNS_3, ADD_MEASUREMENT_RESULT_COLUMNS_4, ADD_MEASUREMENT_RESULT_COLUMNS_5, ADD_MEASUREMENT_RESULT_COLUMNS_6};

    /**
     * Second group of result columns, bio_age and hrv_index, which STATISTICS_COLUMNS and the
     * chart queries read.
     */
    protected static final String[] ADD_MEASUREMENT_RESULT_COLUMNS2 = {ADD_MEASUREMENT_RESULT_COLUMNS_7, ADD_MEASUREMENT_RESULT_COLUMNS_8};


    /**
     * Built from the entry constant, so renaming COL_ECG_VERSION also renames the column this
     * statement adds.
     */
    protected static final String ADD_ECG_VERSION_COLUMN = "alter table " + TABLE_NAME + " add column " + MeasurementEntry.COL_ECG_VERSION + " integer";

    /**
     * card_code is written by insert, updateWithMasterData and insertOrUpdateMeasurements, and
     * read only by getFromCursor and getMeasurementResult.
     */
    protected static final String ADD_CARD_CODE_COLUMN = "alter table " + TABLE_NAME + " add column " + MeasurementEntry.COL_CARD_CODE + " text";

    /**
     * The two recommendation columns are part of STATISTICS_COLUMNS, so queries using that
     * projection need this array to have run.
     */
    protected static final String ADD_RECOMMENDATION_COLUMNS_1 = "alter table " + TABLE_NAME + " add column recommendation_endurance float";
    protected static final String ADD_RECOMMENDATION_COLUMNS_2 = "alter table " + TABLE_NAME + " add column recommendation_strength float";


    /**
     * Like the metadata columns, workload defaults to -1 for rows that predate it.
     */
    protected static final String ADD_WORKLOAD_COLUMN =
            "alter table " + TABLE_NAME + " add column " + MeasurementEntry.COL_WORKLOAD + " integer default -1";

    /**
     * Groups both recommendation ALTER statements for one upgrade step.
     */
    protected static final String[] ADD_RECOMMENDATION_COLUMNS = {ADD_RECOMMENDATION_COLUMNS_1, ADD_RECOMMENDATION_COLUMNS_2};

    /**
     * Initial schema only. state, local_deleted, server_created, the result columns, the integer
     * metadata columns, card_code, ecg_version and workload come from the ALTER statements above,
     * so a fresh table needs all of them applied before insert or the readers will work.
     */
    protected static final String TABLE_CREATE = "create table "
            + TABLE_NAME + " ("
            + MeasurementEntry.COL_CLIENT_ID + " text primary key,"
            + MeasurementEntry.COL_TIMESTAMP + " datetime not null,"
            + MeasurementEntry.COL_TYPE + " text not null,"
            + MeasurementEntry.COL_FIRMWARE_VERSION + " text,"
            + MeasurementEntry.COL_HARDWARE_VERSION + " text,"
            + MeasurementEntry.COL_SERIAL_NUMBER + " text,"
            + MeasurementEntry.COL_COMMENT + " text,"
            + MeasurementEntry.COL_WEIGHT + " float,"
            + MeasurementEntry.COL_RR_VALUES_RESTING + " text,"
            + MeasurementEntry.COL_RR_VALUES_BREATHING + " text,"
            + MeasurementEntry.COL_SYNC_STATE_RR_UPLOADED + " integer(1) default 0,"
            + MeasurementEntry.COL_SYNC_STATE_ECG_UPLOADED + " integer(1) default 0,"
            + MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED + " integer(1) default 0,"
            + MeasurementEntry.COL_FIRST_RESTING_RR_TIMESTAMP + " integer,"
            + MeasurementEntry.COL_FIRST_RECEIVED_ECG_TIMESTAMP + " integer" + ")";

    /**
     * Writes a device-recorded measurement. The primary key is the client UUID, so inserting an id
     * that already exists fails and the method returns false instead of replacing the row.
     */
    public boolean insert(RawMeasurement measurement) {
        ContentValues values = new ContentValues();
        // Stored as the UUID's string form, the same form every WHERE clause binds with
        // clientId.toString().
        values.put(MeasurementEntry.COL_CLIENT_ID, measurement.getClientId().toString());
        // Timestamp stored as epoch milliseconds, the unit every range query and the Date
        // conversions in the readers expect.
        values.put(MeasurementEntry.COL_TIMESTAMP, measurement.getTimestamp().getTime());
        // Stored by enum name, which getTimestampOfLastMorningMeasurement and
        // getMeasurementTypeQueryString compare against, and which MeasurementType.valueOf parses
        // back in measurementFullDataFromCursor.
        values.put(MeasurementEntry.COL_TYPE, measurement.getType().name());
        values.put(MeasurementEntry.COL_FIRMWARE_VERSION, measurement.getFirmwareVersion());
        values.put(MeasurementEntry.COL_HARDWARE_VERSION, measurement.getHardwareVersion());
        values.put(MeasurementEntry.COL_SERIAL_NUMBER, measurement.getSerialNumber());

        // A null list is stored as SQL NULL instead of the JSON text "null", which lets
        // getFromCursor skip parsing when the value is absent.
        values.put(MeasurementEntry.COL_RR_VALUES_RESTING,
                measurement.getRrValuesResting() == null ? null : gson.toJson(measurement.getRrValuesResting()));
        values.put(MeasurementEntry.COL_RR_VALUES_BREATHING,
                measurement.getRrValuesBreathing() == null ? null : gson.toJson(measurement.getRrValuesBreathing()));

        // This and the next two values are Integer or String values that may be null.
        // ContentValues stores a null as SQL NULL.
        values.put(MeasurementEntry.COL_FIRST_RESTING_RR_TIMESTAMP, measurement.getFirstRestingRRTimestamp());

        // card_code and ecg_version exist only after their ALTER statements have run, since
        // TABLE_CREATE does not define them.
        values.put(MeasurementEntry.COL_CARD_CODE, measurement.getCardCode());
        values.put(MeasurementEntry.COL_ECG_VERSION, measurement.getEcgVersion());

        // a new measurement still has to be created on the server and its rr and ecg data uploaded;
        // the meta data counts as uploaded

        values.put(MeasurementEntry.COL_SYNC_STATE_CREATED, false);
        values.put(MeasurementEntry.COL_SYNC_STATE_RR_UPLOADED, false);
        values.put(MeasurementEntry.COL_SYNC_STATE_ECG_UPLOADED, false);
        values.put(MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED, true);
        values.put(MeasurementEntry.COL_LOCAL_DELETED, false);

        // Logs the whole bean and all content values, including the RR JSON, at debug level.
        Log.d(TAG, "inserting raw measurement: " + measurement.toString());
        Log.d(TAG, "content values: " + values.toString());

        // SQLiteDatabase.insert returns -1 when the row could not be written, such as on a
        // duplicate primary key, and the row id otherwise, so ">= 0" means success.
        return database.insert(TABLE_NAME, null, values) >= 0;
    }

    /**
     * Removes the row outright, unlike localDelete. Returns true only when a row with that id
     * existed.
     */
    public boolean delete(UUID clientId) {
        String whereClause = MeasurementEntry.COL_CLIENT_ID + "=?";
        String[] whereArgs = new String[]{clientId.toString()};
        return database.delete(TABLE_NAME, whereClause, whereArgs) > 0;
    }

    /**
     * Soft delete. The row stays in the table with local_deleted=1 until delete removes it.
     * Meanwhile it is left out of the sync-pending queries and of every reader that filters on
     * local_deleted=0.
     */
    public boolean localDelete(UUID clientId) {
        ContentValues values = new ContentValues();
        values.put(MeasurementEntry.COL_LOCAL_DELETED, true);
        return this.updateByClientId(clientId, values);
    }

    /**
     * Selects rows still missing the server creation, the RR upload or the metadata upload, oldest
     * first. The ECG flag is not part of this condition; findNextSyncEcgPendingMeasurements
     * handles it.
     */
    public List<RawMeasurement> findNextSyncPendingMeasurements() {
        // The four "0" values bind in order to server_created, rr_uploaded, meta_uploaded and
        // local_deleted.
        String[] selectionArgs = new String[]{"0", "0", "0", "0"};
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE (" + MeasurementEntry.COL_SYNC_STATE_CREATED
                + "=? OR " + MeasurementEntry.COL_SYNC_STATE_RR_UPLOADED + "=? OR " + MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED + "=?) AND "
                + MeasurementEntry.COL_LOCAL_DELETED + "=? ORDER BY " + MeasurementEntry.COL_TIMESTAMP, selectionArgs);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        List<RawMeasurement> measurements = Lists.newArrayList();
        while (!cursor.isAfterLast()) {
            RawMeasurement measurement = getFromCursor(cursor);
            Log.d(TAG, "built raw measurement: " + measurement.toString());
            measurements.add(measurement);
            cursor.moveToNext();
        }
        cursor.close();
        return measurements;
    }

    /**
     * ECG-only counterpart of the query above. It selects rows with ecg_uploaded=0 that are not
     * locally deleted, oldest first, whatever their other flags are.
     */
    public List<RawMeasurement> findNextSyncEcgPendingMeasurements() {
        // Both "0" values bind to ecg_uploaded and local_deleted in that order.
        String[] selectionArgs = new String[]{"0", "0"};
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + MeasurementEntry.COL_SYNC_STATE_ECG_UPLOADED + "=? AND "
                + MeasurementEntry.COL_LOCAL_DELETED + "=? ORDER BY " + MeasurementEntry.COL_TIMESTAMP, selectionArgs);
        cursor.moveToFirst();
        List<RawMeasurement> measurements = Lists.newArrayList();
        while (!cursor.isAfterLast()) {
            RawMeasurement measurement = getFromCursor(cursor);
            Log.d(TAG, "built raw measurement: " + measurement.toString());
            measurements.add(measurement);
            cursor.moveToNext();
        }
        cursor.close();
        return measurements;
    }

    /**
     * Returns soft-deleted rows, oldest first, so the caller can process them and then remove each
     * one with delete.
     */
    public List<RawMeasurement> findNextLocalDeletedMeasurements() {
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                + MeasurementEntry.COL_LOCAL_DELETED + "=? ORDER BY " + MeasurementEntry.COL_TIMESTAMP, selectionArgs);
        cursor.moveToFirst();
        List<RawMeasurement> measurements = Lists.newArrayList();
        while (!cursor.isAfterLast()) {
            RawMeasurement measurement = getFromCursor(cursor);

            measurements.add(measurement);
            cursor.moveToNext();
        }
        cursor.close();
        return measurements;
    }

    /**
     * Maps a SELECT * row to a RawMeasurement, so it needs every column the setters read,
     * including those added by the ALTER statements. A client id that is not a valid UUID string
     * makes UUID.fromString throw.
     */
    private RawMeasurement getFromCursor(Cursor cursor) {
        RawMeasurement rawMeasurement = new RawMeasurement();

        rawMeasurement.setClientId(UUID.fromString(getString(cursor, MeasurementEntry.COL_CLIENT_ID)));
        rawMeasurement.setTimestamp(getDateOrNull(cursor, MeasurementEntry.COL_TIMESTAMP));
        rawMeasurement.setType(getEnumFromString(cursor, MeasurementType.class, MeasurementEntry.COL_TYPE));
        rawMeasurement.setCardCode(getString(cursor, MeasurementEntry.COL_CARD_CODE));
        rawMeasurement.setEcgVersion(getIntOrNull(cursor, MeasurementEntry.COL_ECG_VERSION));
        rawMeasurement.setFirmwareVersion(getString(cursor, MeasurementEntry.COL_FIRMWARE_VERSION));
        rawMeasurement.setHardwareVersion(getString(cursor, MeasurementEntry.COL_HARDWARE_VERSION));
        rawMeasurement.setSerialNumber(getString(cursor, MeasurementEntry.COL_SERIAL_NUMBER));
        rawMeasurement.setComment(getString(cursor, MeasurementEntry.COL_COMMENT));
        rawMeasurement.setWeight(getFloatOrNull(cursor, MeasurementEntry.COL_WEIGHT));

        rawMeasurement.setSleepQuality(getIntOrNull(cursor, MeasurementEntry.COL_SLEEP_QUALITY));
        rawMeasurement.setSleepDuration(getIntOrNull(cursor, MeasurementEntry.COL_SLEEP_DURATION));
        rawMeasurement.setPhysicalCondition(getIntOrNull(cursor, MeasurementEntry.COL_PHYSICAL_CONDITION));
        rawMeasurement.setWorkload(getIntOrNull(cursor, MeasurementEntry.COL_WORKLOAD));
        rawMeasurement.setLastTrainingIntensity(getIntOrNull(cursor, MeasurementEntry.COL_LAST_TRAINING_INTENSITY));

        // The RR columns hold gson JSON arrays. Arrays.asList wraps the parsed array in a
        // fixed-size list, so callers cannot add to or remove from it.
        String restingRrValuesJson = getString(cursor, MeasurementEntry.COL_RR_VALUES_RESTING);
        if (restingRrValuesJson != null) {
            rawMeasurement.setRrValuesResting(Arrays.asList(gson.fromJson(restingRrValuesJson, RRValue[].class)));
        }
        String breathingRrValuesJson = getString(cursor, MeasurementEntry.COL_RR_VALUES_BREATHING);
        if (breathingRrValuesJson != null) {
            rawMeasurement.setRrValuesBreathing(Arrays.asList(gson.fromJson(breathingRrValuesJson, RRValue[].class)));
        }
        // The value is read a second time for the setter. When the column is null, the bean's own
        // default for this field is left untouched.
        if (getIntOrNull(cursor, MeasurementEntry.COL_FIRST_RESTING_RR_TIMESTAMP) != null) {
            rawMeasurement.setFirstRestingRRTimestamp(getIntOrNull(cursor, MeasurementEntry.COL_FIRST_RESTING_RR_TIMESTAMP));
        }

        // server state and last modification stay empty until updateWithMasterData,
        // updateWithFullData or insertOrUpdateMeasurements has written them.
        rawMeasurement.setServerState(getEnumFromString(cursor, MeasurementState.class, MeasurementEntry.COL_STATE));
        rawMeasurement.setServerLastModificationDate(getDateOrNull(cursor, MeasurementEntry.COL_LAST_MODIFICATION));
        // The five flags are read with getBoolean, matching the 0/1 integers that insert and
        // updateUploadState write.
        rawMeasurement.setLocalDeleted(getBoolean(cursor, MeasurementEntry.COL_LOCAL_DELETED));
        rawMeasurement.setServerCreated(getBoolean(cursor, MeasurementEntry.COL_SYNC_STATE_CREATED));
        rawMeasurement.setServerRRUploaded(getBoolean(cursor, MeasurementEntry.COL_SYNC_STATE_RR_UPLOADED));
        rawMeasurement.setServerECGUploaded(getBoolean(cursor, MeasurementEntry.COL_SYNC_STATE_ECG_UPLOADED));
        rawMeasurement.setServerMetaDataUploaded(getBoolean(cursor, MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED));

        return rawMeasurement;
    }

    /**
     * Marks the row as created on the server. findNextSyncPendingMeasurements then keeps selecting
     * it only while rr_uploaded or meta_uploaded is still 0.
     */
    public boolean setSyncCreated(UUID clientId) {
        return updateUploadState(clientId, MeasurementEntry.COL_SYNC_STATE_CREATED, true);
    }

    /**
     * Resets server_created to 0, which puts the row back into the result of
     * findNextSyncPendingMeasurements.
     */
    public boolean revertSyncCreated(UUID clientId) {
        return updateUploadState(clientId, MeasurementEntry.COL_SYNC_STATE_CREATED, false);
    }

    /**
     * Sets rr_uploaded. Like the other flag setters, it returns false when no row has this client
     * id.
     */
    public boolean rrUploaded(UUID clientId) {
        return updateUploadState(clientId, MeasurementEntry.COL_SYNC_STATE_RR_UPLOADED, true);
    }

    /**
     * Setting ecg_uploaded removes the row from findNextSyncEcgPendingMeasurements only; the other
     * pending query ignores this flag.
     */
    public boolean ecgUploaded(UUID clientId) {
        return updateUploadState(clientId, MeasurementEntry.COL_SYNC_STATE_ECG_UPLOADED, true);
    }

    /**
     * Sets meta_uploaded. updateWithMetaData and updateWithComment clear the flag again whenever
     * local metadata changes.
     */
    public boolean metaDataUploaded(UUID clientId) {
        return updateUploadState(clientId, MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED, true);
    }

    /**
     * Shared body of the flag setters. It writes one boolean column for the row with this client
     * id and reports whether any row changed.
     */
    private boolean updateUploadState(UUID clientId, String column, boolean state) {
        ContentValues values = new ContentValues();
        values.put(column, state);
        String whereClause = MeasurementEntry.COL_CLIENT_ID + "=?";
        String[] whereArgs = new String[]{clientId.toString()};
        return database.update(TABLE_NAME, values, whereClause, whereArgs) > 0;
    }

    /**
     * Applies server master data: last modification as epoch milliseconds, state and card code.
     * The sync flags are not touched.
     */
    public boolean updateWithMasterData(UUID clientId, MeasurementMasterData masterData) {
        ContentValues values = new ContentValues();
        values.put(MeasurementEntry.COL_LAST_MODIFICATION, masterData.getLastModificationTime().getTime());
        // The state is written with toString() here, while updateWithFullData and
        // insertOrUpdateMeasurements use name(). The readers compare the stored text with
        // MeasurementState names.
        values.put(MeasurementEntry.COL_STATE, masterData.getState().toString());
        values.put(MeasurementEntry.COL_CARD_CODE, masterData.getCardCode());
        return updateByClientId(clientId, values);
    }

    /**
     * Writes the user-entered metadata to the row named by the command's client id and clears
     * meta_uploaded, so the change is picked up again by findNextSyncPendingMeasurements.
     */
    public boolean updateWithMetaData(MeasurementMetaDataCommand metaDataCommand) {
        ContentValues values = new ContentValues();
        values.put(MeasurementEntry.COL_COMMENT, metaDataCommand.getComment());
        values.put(MeasurementEntry.COL_WEIGHT, metaDataCommand.getWeight());
        // The integer metadata fields go through toInteger before storage, and the same conversion
        // is used in insertOrUpdateMeasurements.
        values.put(MeasurementEntry.COL_SLEEP_DURATION, toInteger(metaDataCommand.getSleepDuration()));
        values.put(MeasurementEntry.COL_SLEEP_QUALITY, toInteger(metaDataCommand.getSleepQuality()));
        values.put(MeasurementEntry.COL_PHYSICAL_CONDITION, toInteger(metaDataCommand.getCurrentPhysicalCondition()));
        values.put(MeasurementEntry.COL_WORKLOAD, toInteger(metaDataCommand.getWorkload()));
        values.put(MeasurementEntry.COL_LAST_TRAINING_INTENSITY, toInteger(metaDataCommand.getLastTrainingIntensity()));
        values.put(MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED, false);
        return updateByClientId(metaDataCommand.getClientId(), values);
    }

    /**
     * Comment-only variant of updateWithMetaData. It also clears meta_uploaded so that the new
     * comment is synced.
     */
    public boolean updateWithComment(UUID clientId, String comment) {
        ContentValues values = new ContentValues();
        values.put(MeasurementEntry.COL_COMMENT, comment);
        values.put(MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED, false);
        return updateByClientId(clientId, values);
    }

    /**
     * Applies server calculation results and state. Metadata and sync flags stay as they are.
     * Returns false when no row has the bean's client id.
     */
    public boolean updateWithFullData(MeasurementFullData fullData) {
        ContentValues values = new ContentValues();
        // Stored by name(), which the statistics queries compare with
        // MeasurementState.Calculated.name(), so only beans in state Calculated become visible to
        // them.
        values.put(MeasurementEntry.COL_STATE, fullData.getState().name());
        values.put(MeasurementEntry.COL_LAST_MODIFICATION, fullData.getLastModificationTime().getTime());
        values.put(MeasurementEntry.COL_REGENERATION, toFloat(fullData.getRegeneration()));
        values.put(MeasurementEntry.COL_RECOMMENDATION, toFloat(fullData.getRecommendation()));
        values.put(MeasurementEntry.COL_RECOMMENDATION_ENDURANCE, toFloat(fullData.getRecommendationEndurance()));
        values.put(MeasurementEntry.COL_RECOMMENDATION_STRENGTH, toFloat(fullData.getRecommendationStrength()));
        values.put(MeasurementEntry.COL_STRESS, toFloat(fullData.getStress()));
        values.put(MeasurementEntry.COL_BPM, toFloat(fullData.getBpm()));
        values.put(MeasurementEntry.COL_BIO_AGE, toFloat(fullData.getBioAge()));
        values.put(MeasurementEntry.COL_HRV_INDEX, toFloat(fullData.getHrvIndex()));

        return updateByClientId(fullData.getClientId(), values);
    }

    /**
     * Common UPDATE by client id. update returns the number of changed rows, and the primary key
     * allows at most one, so the result is true exactly when the row exists.
     */
    private boolean updateByClientId(UUID clientId, ContentValues values) {
        String whereClause = MeasurementEntry.COL_CLIENT_ID + "=?";
        String[] whereArgs = new String[]{clientId.toString()};
        return database.update(TABLE_NAME, values, whereClause, whereArgs) > 0;
    }

    /**
     * Returns the weight of the newest row with a positive weight, or -1 when there is none. It
     * looks at every type and state and does not filter on local_deleted.
     */
    public float getCurrentWeight() {
        String weightColumn = MeasurementEntry.COL_WEIGHT;
        // "weight>0" is false for NULL and for the non-positive values, so those rows are skipped.
        // The limit of 1 with descending timestamp leaves at most the newest row.
        Cursor cursor = database.query(TABLE_NAME, new String[]{MeasurementEntry.COL_WEIGHT},
                MeasurementEntry.COL_WEIGHT + ">0", null, null, null, MeasurementEntry.COL_TIMESTAMP + " desc", "1");
        cursor.moveToFirst();
        // -1 is returned when the query finds no row.
        float weight = -1;
        while (!cursor.isAfterLast()) {
            try {
                weight = cursor.getFloat(cursor.getColumnIndex(weightColumn));
            } catch (IllegalArgumentException e) {
            }
            cursor.moveToNext();
        }
        cursor.close();
        return weight;

    }

    /**
     * Returns the metadata of the newest Morning measurement that is not locally deleted, but only
     * when TimeUtil.isToday accepts its timestamp. Otherwise it returns null, even if an older
     * Morning row has metadata.
     */
    public MeasurementMetaDataCommand getMetaDataFromLastMorningMeasurement() {

        String measurementIdColumn = MeasurementEntry.COL_CLIENT_ID;
        String commentColumn = MeasurementEntry.COL_COMMENT;
        String weightColumn = MeasurementEntry.COL_WEIGHT;
        String sleepDurationColumn = MeasurementEntry.COL_SLEEP_DURATION;
        String sleepQualityColumn = MeasurementEntry.COL_SLEEP_QUALITY;
        String typeColumn = MeasurementEntry.COL_TYPE;
        String timestampColumn = MeasurementEntry.COL_TIMESTAMP;

        // The limit of 1 with descending timestamp leaves only the newest Morning row. The state
        // is not filtered, so uncalculated measurements count too.
        Cursor cursor = database.query(TABLE_NAME,
                new String[]{measurementIdColumn, commentColumn, weightColumn, sleepDurationColumn, sleepQualityColumn, timestampColumn},
                typeColumn + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0", new String[]{MeasurementType.Morning.name()}, null, null, timestampColumn + " desc", "1");

        // Returning early on an empty cursor spares the loop, though the loop would also leave the
        // command null.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();
        MeasurementMetaDataCommand metaDataCommand = null;
        while (!cursor.isAfterLast()) {
            try {
                long timestamp = cursor.getLong(cursor.getColumnIndex(timestampColumn));
                // When the newest Morning row is from an earlier day, metaDataCommand stays null
                // and null is returned.
                if (TimeUtil.isToday(new Date(timestamp))) {
                    metaDataCommand = new MeasurementMetaDataCommand();
                    metaDataCommand.setClientId(UUID.fromString(cursor.getString(cursor.getColumnIndex(measurementIdColumn))));
                    metaDataCommand.setComment(cursor.getString(cursor.getColumnIndex(commentColumn)));
                    metaDataCommand.setWeight(getFloatOrNull(cursor, weightColumn));
                    metaDataCommand.setSleepDuration(getIntOrNull(cursor, sleepDurationColumn));
                    metaDataCommand.setSleepQuality(getIntOrNull(cursor, sleepQualityColumn));
                }
            } catch (IllegalArgumentException e) {
            }
            cursor.moveToNext();
        }
        cursor.close();
        return metaDataCommand;
    }

    /**
     * Returns the timestamp of the newest Morning row that is not locally deleted, in any state,
     * or null when there is none.
     */
    public Date getTimestampOfLastMorningMeasurement() {
        String timestampColumn = MeasurementEntry.COL_TIMESTAMP;
        String typeColumn = MeasurementEntry.COL_TYPE;
        Cursor cursor = database.query(TABLE_NAME,
                new String[]{timestampColumn},
                typeColumn + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0", new String[]{MeasurementType.Morning.name()}, null, null, timestampColumn + " desc", "1");
        cursor.moveToFirst();
        Date timestamp = null;
        while (!cursor.isAfterLast()) {
            try {
                timestamp = new Date(cursor.getLong(cursor.getColumnIndex(timestampColumn)));
            } catch (IllegalArgumentException e) {
            }
            cursor.moveToNext();
        }
        cursor.close();
        return timestamp;
    }

    /**
     * Like getTimestampOfLastMorningMeasurement, but for any of the given types and in any state.
     * types must hold at least one entry, since an empty array gives "()", which SQLite rejects.
     */
    public Date getTimestampOfLastMeasurement(MeasurementType[] types) {
        String timestampColumn = MeasurementEntry.COL_TIMESTAMP;
        // Type names are inlined into the SQL text instead of being bound, so no selection
        // arguments are passed below.
        String typeQuery = getMeasurementTypeQueryString(types);
        Cursor cursor = database.query(TABLE_NAME,
                new String[]{timestampColumn},
                typeQuery + " AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0", null, null, null, timestampColumn + " desc", "1");
        cursor.moveToFirst();
        Date timestamp = null;
        while (!cursor.isAfterLast()) {
            try {
                timestamp = new Date(cursor.getLong(cursor.getColumnIndex(timestampColumn)));
            } catch (IllegalArgumentException e) {
            }
            cursor.moveToNext();
        }
        cursor.close();
        return timestamp;
    }

    /**
     * Returns the newest Calculated measurement, not locally deleted, of any given type, or null.
     * STATISTICS_COLUMNS has no card_code, so the card code stays unset on the result.
     */
    public MeasurementFullData getLastMeasurement(MeasurementType[] types) {
        String typeQuery = getMeasurementTypeQueryString(types);
        // The type clause contains no "?", so the single argument below binds to state.
        String queryCondition = typeQuery + " AND " + MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0";
        Cursor cursor = database.query(TABLE_NAME, MeasurementEntry.STATISTICS_COLUMNS,
                queryCondition,
                new String[]{MeasurementState.Calculated.name()}, null, null, MeasurementEntry.COL_TIMESTAMP + " desc", "1");
        MeasurementFullData result = null;
        // With a limit of 1 the count is 0 or 1, and 0 leaves the result null.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            result = measurementFullDataFromCursor(cursor);
        }
        cursor.close();

        return result;
    }

    /**
     * Looks up one Calculated, not locally deleted measurement by its client id string. It returns
     * null when the row is missing, soft-deleted or in another state; getMeasurementResult reads
     * the row without these filters.
     */
    public MeasurementFullData getMeasurement(String id) {
        String queryCondition = MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0 AND " + MeasurementEntry.COL_CLIENT_ID + "=?";
        Cursor cursor = database.query(TABLE_NAME, MeasurementEntry.STATISTICS_COLUMNS,
                queryCondition,
                new String[]{MeasurementState.Calculated.name(), id}, null, null, null);
        MeasurementFullData result = null;
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            result = measurementFullDataFromCursor(cursor);
        }
        cursor.close();

        return result;
    }


    /**
     * Counts Calculated Morning measurements that are not locally deleted. COUNT(*) always yields
     * one row, so the cursor is never empty here.
     */
    public int getMorningMeasurementsCount() {
        final String MEASUREMENTS_COUNT = "MEASUREMENTS_COUNT";

        StringBuilder queryString = new StringBuilder();
        // The alias lets the count be read by column name instead of by index 0.
        queryString.append("SELECT COUNT(*) AS ").append(MEASUREMENTS_COUNT).append(" FROM ").append(TABLE_NAME).append(" WHERE ");
        queryString.append(MeasurementEntry.COL_TYPE).append("=? AND ")
                .append(MeasurementEntry.COL_STATE).append("=? AND ")
                .append(MeasurementEntry.COL_LOCAL_DELETED).append("=0;");

        String[] params = new String[]{MeasurementType.Morning.name(), MeasurementState.Calculated.name()};

        Cursor cursor = database.rawQuery(queryString.toString(), params);
        int morningMeasursCount = 0;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            morningMeasursCount = cursor.getInt(cursor.getColumnIndex(MEASUREMENTS_COUNT));
        }
        cursor.close();

        return morningMeasursCount;
    }

    /**
     * Counts Calculated Morning measurements, not locally deleted, from midnight days-1 days ago
     * up to any later time. For example, days=1 starts at today 00:00, and days=7 on the 10th
     * starts at the 4th 00:00.
     */
    public int getMorningMeasurementsSinceDays(int days) {
        final String MEASUREMENTS_COUNT = "MEASUREMENTS_COUNT";

        Calendar now = Calendar.getInstance();
        // reset milli, s and min -> daytime from 0 o'clock
        Calendar calendarFrom = Calendar.getInstance();
        // clear() drops the time-of-day fields, so after setting year, month and date the calendar
        // stands at 00:00 of today in the default time zone.
        calendarFrom.clear();
        calendarFrom.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        // Going back days-1 days makes today count as the first day. days=0 would start at
        // tomorrow's midnight and match only future timestamps.
        calendarFrom.add(Calendar.DAY_OF_MONTH, -(days - 1));
        long fromTimestamp = calendarFrom.getTimeInMillis();

        StringBuilder queryString = new StringBuilder();
        queryString.append("SELECT COUNT(*) AS ").append(MEASUREMENTS_COUNT).append(" FROM ").append(TABLE_NAME).append(" WHERE ");
        // The start is inlined as an epoch-millisecond literal; only type and state are bound.
        queryString.append(MeasurementEntry.COL_TYPE).append("=? AND ").append(MeasurementEntry.COL_STATE).append("=? AND ").append(MeasurementEntry.COL_TIMESTAMP).append(">=")
                .append(fromTimestamp).append(" AND ").append(MeasurementEntry.COL_LOCAL_DELETED).append("=0;");

        String[] params = new String[]{MeasurementType.Morning.name(), MeasurementState.Calculated.name()};

        Cursor cursor = database.rawQuery(queryString.toString(), params);
        int morningMeasursCount = 0;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            morningMeasursCount = cursor.getInt(cursor.getColumnIndex(MEASUREMENTS_COUNT));
        }
        cursor.close();

        return morningMeasursCount;
    }

    /**
     * Merges a server list into the table in one transaction. Items in state Deleted remove their
     * row. Other items update the row with the same client id or insert a new one. If any step
     * throws, the transaction is not marked successful and all changes are rolled back.
     */
    public void insertOrUpdateMeasurements(List<MeasurementFullData> measurements) {
        String insertSqlString = "INSERT INTO " + TABLE_NAME + "(" +
                MeasurementEntry.COL_CLIENT_ID + "," +
                MeasurementEntry.COL_TYPE + "," +
                MeasurementEntry.COL_STATE + "," +
                MeasurementEntry.COL_LAST_MODIFICATION + "," +
                MeasurementEntry.COL_TIMESTAMP + "," +
                MeasurementEntry.COL_REGENERATION + "," +
                MeasurementEntry.COL_RECOMMENDATION + "," +
                MeasurementEntry.COL_RECOMMENDATION_ENDURANCE + "," +
                MeasurementEntry.COL_RECOMMENDATION_STRENGTH + "," +
                MeasurementEntry.COL_BPM + "," +
                MeasurementEntry.COL_STRESS + "," +
                MeasurementEntry.COL_BIO_AGE + "," +
                MeasurementEntry.COL_HRV_INDEX + "," +
                MeasurementEntry.COL_WEIGHT + "," +
                MeasurementEntry.COL_SLEEP_DURATION + "," +
                MeasurementEntry.COL_SLEEP_QUALITY + "," +
                MeasurementEntry.COL_PHYSICAL_CONDITION + "," +
                MeasurementEntry.COL_LAST_TRAINING_INTENSITY + "," +
                MeasurementEntry.COL_COMMENT + "," +
                MeasurementEntry.COL_SYNC_STATE_CREATED + "," +
                MeasurementEntry.COL_SYNC_STATE_RR_UPLOADED + "," +
                MeasurementEntry.COL_SYNC_STATE_ECG_UPLOADED + "," +
                MeasurementEntry.COL_SYNC_STATE_META_DATA_UPLOADED + "," +
                MeasurementEntry.COL_WORKLOAD + "," +
                MeasurementEntry.COL_CARD_CODE +
                ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

        // The three statements are compiled once and reused for every item. Each item clears the
        // old bindings before binding its own values.
        SQLiteStatement insertStatement = database.compileStatement(insertSqlString);

        // The 20 placeholders bind in this column order, with the client id of the WHERE clause
        // last at index 20. The sync flags, type and local_deleted are not updated, so local flags
        // and soft deletes survive a merge.
        String updateSqlString = "UPDATE " + TABLE_NAME + " set " +
                MeasurementEntry.COL_STATE + "=?," +
                MeasurementEntry.COL_LAST_MODIFICATION + "=?," +
                MeasurementEntry.COL_REGENERATION + "=?," +
                MeasurementEntry.COL_RECOMMENDATION + "=?," +
                MeasurementEntry.COL_RECOMMENDATION_ENDURANCE + "=?," +
                MeasurementEntry.COL_RECOMMENDATION_STRENGTH + "=?," +
                MeasurementEntry.COL_BPM + "=?," +
                MeasurementEntry.COL_STRESS + "=?," +
                MeasurementEntry.COL_BIO_AGE + "=?," +
                MeasurementEntry.COL_HRV_INDEX + "=?," +
                MeasurementEntry.COL_WEIGHT + "=?," +
                MeasurementEntry.COL_SLEEP_DURATION + "=?," +
                MeasurementEntry.COL_SLEEP_QUALITY + "=?," +
                MeasurementEntry.COL_PHYSICAL_CONDITION + "=?," +
                MeasurementEntry.COL_LAST_TRAINING_INTENSITY + "=?," +
                MeasurementEntry.COL_COMMENT + "=?," +
                MeasurementEntry.COL_TIMESTAMP + "=?," +
                MeasurementEntry.COL_WORKLOAD + "=?," +
                MeasurementEntry.COL_CARD_CODE + "=?" +
                " WHERE " + MeasurementEntry.COL_CLIENT_ID + "=?";
        SQLiteStatement updateStatement = database.compileStatement(updateSqlString);

        // simpleQueryForLong returns this single COUNT value, and that value decides between
        // update and insert.
        SQLiteStatement countStatement = database.compileStatement("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + MeasurementEntry.COL_CLIENT_ID + "=?");

        // The finally block always calls endTransaction. Only setTransactionSuccessful after the
        // loop makes it commit.
        database.beginTransaction();
        try {
        for (MeasurementFullData fullData : measurements) {
            // A server Deleted state removes the local row outright, whatever its local flags are.
            // A missing row makes this delete a no-op.
            if (fullData.getState() == MeasurementState.Deleted) {
                String whereClause = MeasurementEntry.COL_CLIENT_ID + "=?";
                String[] whereArgs = new String[]{fullData.getClientId().toString()};
                database.delete(TABLE_NAME, whereClause, whereArgs);
            } else {
                countStatement.clearBindings();
                updateStatement.clearBindings();
                insertStatement.clearBindings();

                // check whether the measurement is already present
                countStatement.bindString(1, fullData.getClientId().toString());
                // The client id is the primary key, so the count is 0 or 1.
                boolean measurementPresent = countStatement.simpleQueryForLong() > 0;
                if (measurementPresent) {
                    // this is an update
                    updateStatement.bindString(1, fullData.getState().name());
                    updateStatement.bindLong(2, fullData.getLastModificationTime().getTime());
                    updateStatement.bindDouble(3, toFloat(fullData.getRegeneration()));
                    updateStatement.bindDouble(4, toFloat(fullData.getRecommendation()));
                    updateStatement.bindDouble(5, toFloat(fullData.getRecommendationEndurance()));
                    updateStatement.bindDouble(6, toFloat(fullData.getRecommendationStrength()));
                    updateStatement.bindDouble(7, toFloat(fullData.getBpm()));
                    updateStatement.bindDouble(8, toFloat(fullData.getStress()));
                    updateStatement.bindDouble(9, toFloat(fullData.getBioAge()));
                    updateStatement.bindDouble(10, toFloat(fullData.getHrvIndex()));
                    updateStatement.bindDouble(11, toFloat(fullData.getWeight()));
                    updateStatement.bindLong(12, toInteger(fullData.getSleepDuration()));
                    updateStatement.bindLong(13, toInteger(fullData.getSleepQuality()));
                    updateStatement.bindLong(14, toInteger(fullData.getCurrentPhysicalCondition()));
                    updateStatement.bindLong(15, toInteger(fullData.getLastTrainingIntensity()));
                    if (fullData.getComment() == null) {
                        updateStatement.bindNull(16);
                    } else {
                        updateStatement.bindString(16, fullData.getComment());
                    }
                    // Index 17 is timestamp, which takes the bean's client time as epoch
                    // milliseconds, the same value the insert binds at index 5.
                    updateStatement.bindLong(17, fullData.getClientTime().getTime());
                    updateStatement.bindLong(18, toInteger(fullData.getWorkload()));
                    if (fullData.getCardCode() == null) {
                        updateStatement.bindNull(19);
                    } else {
                        updateStatement.bindString(19, fullData.getCardCode());
                    }
                    // The client id binds to the WHERE placeholder, the last "?" in the statement.
                    updateStatement.bindString(20, fullData.getClientId().toString());

                    updateStatement.execute();
                } else {
                    // this is an insert
                    insertStatement.bindString(1, fullData.getClientId().toString());
                    insertStatement.bindString(2, fullData.getMeasurementType().name());
                    insertStatement.bindString(3, fullData.getState().name());
                    insertStatement.bindLong(4, fullData.getLastModificationTime().getTime());
                    insertStatement.bindLong(5, fullData.getClientTime().getTime());
                    insertStatement.bindDouble(6, toFloat(fullData.getRegeneration()));
                    insertStatement.bindDouble(7, toFloat(fullData.getRecommendation()));
                    insertStatement.bindDouble(8, toFloat(fullData.getRecommendationEndurance()));
                    insertStatement.bindDouble(9, toFloat(fullData.getRecommendationStrength()));
                    insertStatement.bindDouble(10, toFloat(fullData.getBpm()));
                    insertStatement.bindDouble(11, toFloat(fullData.getStress()));
                    insertStatement.bindDouble(12, toFloat(fullData.getBioAge()));
                    insertStatement.bindDouble(13, toFloat(fullData.getHrvIndex()));
                    insertStatement.bindDouble(14, toFloat(fullData.getWeight()));
                    insertStatement.bindLong(15, toInteger(fullData.getSleepDuration()));
                    insertStatement.bindLong(16, toInteger(fullData.getSleepQuality()));
                    insertStatement.bindLong(17, toInteger(fullData.getCurrentPhysicalCondition()));
                    insertStatement.bindLong(18, toInteger(fullData.getLastTrainingIntensity()));
                    if (fullData.getComment() == null) {
                        insertStatement.bindNull(19);
                    } else {
                        insertStatement.bindString(19, fullData.getComment());
                    }
                    insertStatement.bindLong(20, 1); // set, everything is already uploaded, to be not uploaded from the app
                    insertStatement.bindLong(21, 1); // set, everything is already uploaded, to be not uploaded from the app
                    insertStatement.bindLong(22, 1); // set, everything is already uploaded, to be not uploaded from the app
                    insertStatement.bindLong(23, 1); // set, everything is already uploaded, to be not uploaded from the app
                    // Workload comes after the four flags because the INSERT column list places
                    // COL_WORKLOAD after the sync columns.
                    insertStatement.bindLong(24, toInteger(fullData.getWorkload()));

                    if (fullData.getCardCode() == null) {
                        insertStatement.bindNull(25);
                    } else {
                        insertStatement.bindString(25, fullData.getCardCode());
                    }
                    insertStatement.executeInsert();
                }
            }
        }
        // Reached only when the loop finished without an exception, so the transaction commits
        // only after every item has been applied.
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the earliest Calculated, not locally deleted timestamp for a single type, or null.
     * Only one type is ever queried, whatever the array holds.
     */
    public Date getTimestampOfFirstMeasurement(MeasurementType[] types) {
        // check for field grouping parameters (based on configuration)
        String queryCondition = "";
        String[] queryParams;
        // The comparison is by reference. Only the AppConstants.MEASUREMENT_TYPES array itself
        // selects Morning; any other array, even one with equal contents, selects BioFeedback.
        if (types == AppConstants.MEASUREMENT_TYPES) {
            queryParams = new String[]{MeasurementType.Morning.name(), MeasurementState.Calculated.name()};
            queryCondition = MeasurementEntry.COL_TYPE + "=? AND " + MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0";
        } else {
            queryParams = new String[]{MeasurementType.BioFeedback.name(), MeasurementState.Calculated.name()};
            queryCondition = MeasurementEntry.COL_TYPE + "=? AND " + MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0";
        }

        // Ascending order with a limit of 1 leaves only the earliest matching row.
        Cursor cursor = database.query(TABLE_NAME, new String[]{MeasurementEntry.COL_TIMESTAMP},
                queryCondition, queryParams, null, null, MeasurementEntry.COL_TIMESTAMP + " asc", "1");
        boolean found = false;
        long firstTimestamp = 0;
        if (cursor.getCount() == 1) {
            found = true;
            // With exactly one row, the last row is also the first, so moveToLast puts the cursor
            // on it.
            cursor.moveToLast();
        }

        if (found) {
            // Column 0 is the only projected column, timestamp.
            firstTimestamp = cursor.getLong(0);
        }

        cursor.close();
        return found ? new Date(firstTimestamp) : null;
    }

    /**
     * Returns Calculated, not locally deleted rows of the given types from midnight daysCount days
     * before endDate's day up to endDate itself, oldest first. Neighbour rows outside the range
     * are then appended. For example, endDate on the 10th at 15:30 with daysCount 7 covers the 3rd
     * 00:00 through the 10th 15:30.
     */
    public List<MeasurementFullData> getMeasurements(Date endDate, int daysCount, MeasurementType[] types) {
        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTimeInMillis(endDate.getTime());
        // Builds a GregorianCalendar from year, month and date only, which drops the time of day
        // and starts at midnight of endDate's day.
        Calendar calendarFrom = new GregorianCalendar(calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DATE));
        calendarFrom.add(Calendar.DAY_OF_MONTH, -daysCount);

        String typeQuery = getMeasurementTypeQueryString(types);
        // Both bounds are inclusive and inlined as epoch-millisecond literals; only the state is
        // bound.
        String queryCondition = typeQuery + " AND " + MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0 AND " + MeasurementEntry.COL_TIMESTAMP + ">=" + calendarFrom.getTimeInMillis() + " AND " +
                MeasurementEntry.COL_TIMESTAMP + "<=" + calendarTo.getTimeInMillis();
        Cursor cursor = database.query(TABLE_NAME, MeasurementEntry.STATISTICS_COLUMNS, queryCondition,
                new String[]{MeasurementState.Calculated.name()}, null, null, MeasurementEntry.COL_TIMESTAMP + " asc");

        List<MeasurementFullData> measurements = new ArrayList<MeasurementFullData>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MeasurementFullData measurement = measurementFullDataFromCursor(cursor);
            measurements.add(measurement);
            cursor.moveToNext();
        }
        cursor.close();

        // add one measurement before and after the search range (if exists)
        addMeasurementsBeforeAndAfter(calendarTo, calendarFrom, measurements, types);

        return measurements;
    }

    /**
     * For each type it appends the first row after calendarTo and the last row before
     * calendarFrom, when they exist. Each type adds at most two rows, and they go to the end of
     * the list, after the ordered range.
     */
    private void addMeasurementsBeforeAndAfter(Calendar calendarTo, Calendar calendarFrom, List<MeasurementFullData> measurements, MeasurementType[] types) {
        // add, if present, one additional measurement after and before the range for each type

        for (MeasurementType type : types) {
            MeasurementFullData measurement = null;

            // The neighbour queries compare strictly, so a row exactly at a range bound is found
            // only by the main query and never appended twice.
            measurement = getNeighbourMeasurement(calendarTo.getTime(), type, true, types);
            if (measurement != null) {
                measurements.add(measurement);
            }
            measurement = getNeighbourMeasurement(calendarFrom.getTime(), type, false, types);
            if (measurement != null) {
                measurements.add(measurement);
            }
        }
    }

    /**
     * Finds the closest Calculated, not locally deleted row strictly after (next=true) or strictly
     * before the reference time. A non-null type restricts the search to that type; with a null
     * type, types is used.
     */
    private MeasurementFullData getNeighbourMeasurement(Date timeReference, MeasurementType type, boolean next, MeasurementType[] types) {
        MeasurementFullData measurement = null;
        String order = next ? " asc" : " desc";
        // ">" with ascending order or "<" with descending order, each with a limit of 1, gives the
        // nearest row on the chosen side.
        String orderCondition = next ? ">" : "<";

        String query = "";
        String[] queryParams = null;
        String queryCondition = MeasurementEntry.COL_LOCAL_DELETED + "=0 AND " + MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_TIMESTAMP + orderCondition + timeReference.getTime();
        // With a type, two arguments bind, state and then type. Without one, the type names are
        // inlined and only state is bound.
        if (type != null) {
            query = queryCondition + " AND " + MeasurementEntry.COL_TYPE + "=?";
            queryParams = new String[]{MeasurementState.Calculated.name(), type.name()};
        } else {
            String typeCondition = getMeasurementTypeQueryString(types);
            query = typeCondition + " AND " + queryCondition;
            queryParams = new String[]{MeasurementState.Calculated.name()};
        }
        // Returns null when no row matches, since the loop never runs on an empty cursor.
        Cursor cursor = database.query(TABLE_NAME, MeasurementEntry.STATISTICS_COLUMNS, query, queryParams, null, null, MeasurementEntry.COL_TIMESTAMP + order, "1");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            measurement = measurementFullDataFromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return measurement;
    }

    /**
     * Nearest Calculated row of any of the types strictly after timeReference, or null.
     */
    public MeasurementFullData getNextMeasurement(Date timeReference, MeasurementType[] types) {
        return getNeighbourMeasurement(timeReference, null, true, types);
    }

    /**
     * Nearest Calculated row of any of the types strictly before timeReference, or null.
     */
    public MeasurementFullData getPreviousMeasurement(Date timeReference, MeasurementType[] types) {
        return getNeighbourMeasurement(timeReference, null, false, types);
    }

    /**
     * Gathers the value range of five columns for chart scaling. A chart type gets a null extremes
     * entry when getChartExtremes finds no qualifying values.
     */
    public ChartsConfig getChartsConfig(MeasurementType[] types) {
        ChartsConfig chartsConfig = new ChartsConfig();

        chartsConfig.addChartConfig(ChartType.BioAge, getChartExtremes(MeasurementEntry.COL_BIO_AGE, types));
        chartsConfig.addChartConfig(ChartType.Bpm, getChartExtremes(MeasurementEntry.COL_BPM, types));
        chartsConfig.addChartConfig(ChartType.HrvIndex, getChartExtremes(MeasurementEntry.COL_HRV_INDEX, types));
        chartsConfig.addChartConfig(ChartType.SleepDuration, getChartExtremes(MeasurementEntry.COL_SLEEP_DURATION, types));
        chartsConfig.addChartConfig(ChartType.Weight, getChartExtremes(MeasurementEntry.COL_WEIGHT, types));

        return chartsConfig;
    }

    /**
     * Computes MIN and MAX of the column over Calculated, not locally deleted rows of the given
     * types. property is concatenated into the SQL, so it must be one of the MeasurementEntry
     * column names.
     */
    private ChartExtremes getChartExtremes(String property, MeasurementType[] types) {

        ChartExtremes chartExtremes = null;
        float minValue = -1;
        float maxValue = -1;

        String typeQuery = getMeasurementTypeQueryString(types);

        // The "property>=0" filter drops the -1 defaults and NULLs. For example, weights 70.5, 72
        // and -1 give min 70.5 and max 72.
        String minMaxQuery = "SELECT " +
                "MIN(" + property + ") AS min_value, " +
                "MAX(" + property + ") AS max_value" +
                " FROM " + TABLE_NAME +
                " WHERE " + typeQuery + " AND " + MeasurementEntry.COL_STATE + "=? AND " +
                MeasurementEntry.COL_LOCAL_DELETED + "=0 AND " +
                property + ">=0";
        Cursor cursor = database.rawQuery(minMaxQuery, new String[]{MeasurementState.Calculated.name()});
        cursor.moveToFirst();
        // An aggregate over no rows still returns one row, with NULL values, so the NULL check on
        // min_value is what detects empty data.
        if (!cursor.isAfterLast() && !cursor.isNull(cursor.getColumnIndex("min_value"))) {
            minValue = cursor.getFloat(cursor.getColumnIndex("min_value"));
            maxValue = cursor.getFloat(cursor.getColumnIndex("max_value"));
        }
        cursor.close();
        // Both extremes stay -1 when no row passes the filter, as the query then yields nulls;
        // only the case of equal negative extremes is treated as no data, so a single non-negative
        // value still gives a chart range with min equal to max.
        if (!(minValue == maxValue && minValue < 0)) {
            chartExtremes = new ChartExtremes(minValue, maxValue);
        }
        return chartExtremes;
    }

    /**
     * Counts Calculated, not locally deleted rows of any of the types. COUNT(*) always returns a
     * single row.
     */
    public int getMeasurementsCount(MeasurementType[] types) {
        String countColumn = "MEASUREMENTS_COUNT";
        String typeQuery = getMeasurementTypeQueryString(types);
        String query = "SELECT COUNT(*) AS " + countColumn + " FROM " + TABLE_NAME + " WHERE " + typeQuery + " AND " + MeasurementEntry.COL_STATE + "=? AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0;";
        Cursor cursor = database.rawQuery(query, new String[]{MeasurementState.Calculated.name()});
        int count = 0;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            count = cursor.getInt(cursor.getColumnIndex(countColumn));
        }
        cursor.close();

        return count;
    }

    /**
     * Returns the largest last_modification over all rows, whatever their type, state or deletion
     * flag, as epoch milliseconds.
     */
    public long getMaxLastModificationDate() {
        String countColumn = "modification_date";
        Long lastModificationUnixTime = 0L;

        String query = "SELECT MAX(" + MeasurementEntry.COL_LAST_MODIFICATION + ") AS " + countColumn + " FROM " + TABLE_NAME;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            lastModificationUnixTime = cursor.getLong(cursor.getColumnIndex(countColumn));
        }
        cursor.close();

        return lastModificationUnixTime;
    }

    /**
     * Counts the newest consecutive Calculated Morning measurements whose stress is at most
     * maxStressLevel, stopping at the first one above it. Rows with null stress are skipped
     * without ending the run. Stress values 2, null, 3, 5, 1 from newest to oldest with
     * maxStressLevel 3 give 2.
     */
    public int getMeasurementStressLevelCount(int maxStressLevel) {
        int stressLevelCount = 0;

        // Type and state names are inlined as quoted literals, so no selection arguments are
        // passed. Newest-first order is what makes the count a streak.
        Cursor cursor = database.query(TABLE_NAME,
                new String[]{MeasurementEntry.COL_STRESS},
                MeasurementEntry.COL_TYPE + "='" + MeasurementType.Morning.name() + "' AND " + MeasurementEntry.COL_STATE +
                        "='" + MeasurementState.Calculated.name() + "' AND " + MeasurementEntry.COL_LOCAL_DELETED + "=0",
                null, null, null, MeasurementEntry.COL_TIMESTAMP + " DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Float stressLevel = getFloatOrNull(cursor, MeasurementEntry.COL_STRESS);
            if (stressLevel != null) {
                if (stressLevel <= maxStressLevel) {
                    stressLevelCount++;
                } else {
                    // Ends the streak at the first value above the limit, so older low values no
                    // longer count.
                    break;
                }
            }
            cursor.moveToNext();
        }
        cursor.close();

        return stressLevelCount;
    }

    /**
     * Counts rows with bio_age at most maxBioAge and not -1, across all types and states,
     * including locally deleted ones.
     */
    public long getMeasurementBioAgeCount(float maxBioAge) {
        int resultBioAge = 0;
        final String BIOAGE_COUNTER = "BIOAGE_COUNT";
        // The float is inlined as text, e.g. 35.5 gives "bio_age <= 35.5". COUNT(column) and the
        // comparison both leave out NULL values.
        String query = "SELECT COUNT (" + MeasurementEntry.COL_BIO_AGE + ") AS " + BIOAGE_COUNTER +
                " FROM " + TABLE_NAME +
                " WHERE " + MeasurementEntry.COL_BIO_AGE + " <= " + maxBioAge +
                " AND " + MeasurementEntry.COL_BIO_AGE + " != -1";

        Cursor cursor = database.rawQuery(query, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            resultBioAge = cursor.getInt(cursor.getColumnIndex(BIOAGE_COUNTER));
        }
        cursor.close();

        return resultBioAge;
    }


    /**
     * Reads one row by client id without filtering on state or local_deleted. Soft-deleted rows
     * come back with state Deleted instead of being hidden, and null is returned only when the id
     * is missing.
     */
    public MeasurementFullData getMeasurementResult(String id) {
        MeasurementFullData result = null;

        Cursor cursor = database.query(TABLE_NAME,
                new String[]{MeasurementEntry.COL_CLIENT_ID, MeasurementEntry.COL_TYPE, MeasurementEntry.COL_TIMESTAMP,
                        MeasurementEntry.COL_REGENERATION, MeasurementEntry.COL_RECOMMENDATION, MeasurementEntry.COL_RECOMMENDATION_ENDURANCE, MeasurementEntry.COL_RECOMMENDATION_STRENGTH, MeasurementEntry.COL_BPM, MeasurementEntry.COL_STRESS, MeasurementEntry.COL_BIO_AGE,
                        MeasurementEntry.COL_HRV_INDEX, MeasurementEntry.COL_WEIGHT, MeasurementEntry.COL_SLEEP_DURATION, MeasurementEntry.COL_SLEEP_QUALITY, MeasurementEntry.COL_PHYSICAL_CONDITION, MeasurementEntry.COL_WORKLOAD, MeasurementEntry.COL_LAST_TRAINING_INTENSITY, MeasurementEntry.COL_COMMENT,
                        MeasurementEntry.COL_STATE, MeasurementEntry.COL_LAST_MODIFICATION, MeasurementEntry.COL_LOCAL_DELETED, MeasurementEntry.COL_CARD_CODE},

                MeasurementEntry.COL_CLIENT_ID + "=?", new String[]{id}, null, null, null);
        // The client id is the primary key, so the count is 0 or 1.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            result = measurementFullDataFromCursor(cursor);
            // The state column is null until master or full data has been stored for the row.
            result.setState(getEnumFromString(cursor, MeasurementState.class, MeasurementEntry.COL_STATE));
            // last_modification is read as epoch milliseconds and turned into a Date.
            result.setLastModificationTime(new Date(cursor.getLong(cursor.getColumnIndex(MeasurementEntry.COL_LAST_MODIFICATION))));
            // A soft-deleted row overrides whatever state the server reported, so callers see it
            // as Deleted.
            if (cursor.getInt(cursor.getColumnIndex(MeasurementEntry.COL_LOCAL_DELETED)) == 1) {
                result.setState(MeasurementState.Deleted);
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Maps a row from STATISTICS_COLUMNS or a wider projection to a MeasurementFullData. Numeric
     * columns go through getFloatOrNull and getIntOrNull, while type and timestamp are read
     * directly.
     */
    private MeasurementFullData measurementFullDataFromCursor(Cursor cursor) {
        MeasurementFullData measurement = new MeasurementFullData();
        measurement.setClientId(UUID.fromString(cursor.getString(cursor.getColumnIndex(MeasurementEntry.COL_CLIENT_ID))));
        // MeasurementType.valueOf throws IllegalArgumentException when the stored type text is not
        // an enum name.
        measurement.setMeasurementType(MeasurementType.valueOf(cursor.getString(cursor.getColumnIndex(MeasurementEntry.COL_TYPE))));
        // The stored epoch milliseconds become the bean's client time. insertOrUpdateMeasurements
        // writes that value back to the same column.
        measurement.setClientTime(new Date(cursor.getLong(cursor.getColumnIndex(MeasurementEntry.COL_TIMESTAMP))));
        measurement.setRegeneration(getFloatOrNull(cursor, MeasurementEntry.COL_REGENERATION));
        measurement.setRecommendation(getFloatOrNull(cursor, MeasurementEntry.COL_RECOMMENDATION));
        measurement.setRecommendationEndurance(getFloatOrNull(cursor, MeasurementEntry.COL_RECOMMENDATION_ENDURANCE));
        measurement.setRecommendationStrength(getFloatOrNull(cursor, MeasurementEntry.COL_RECOMMENDATION_STRENGTH));
        measurement.setBpm(getFloatOrNull(cursor, MeasurementEntry.COL_BPM));
        measurement.setStress(getFloatOrNull(cursor, MeasurementEntry.COL_STRESS));
        measurement.setBioAge(getFloatOrNull(cursor, MeasurementEntry.COL_BIO_AGE));
        measurement.setHrvIndex(getFloatOrNull(cursor, MeasurementEntry.COL_HRV_INDEX));
        measurement.setWeight(getFloatOrNull(cursor, MeasurementEntry.COL_WEIGHT));
        measurement.setSleepDuration(getIntOrNull(cursor, MeasurementEntry.COL_SLEEP_DURATION));
        measurement.setSleepQuality(getIntOrNull(cursor, MeasurementEntry.COL_SLEEP_QUALITY));
        measurement.setCurrentPhysicalCondition(getIntOrNull(cursor, MeasurementEntry.COL_PHYSICAL_CONDITION));
        measurement.setWorkload(getIntOrNull(cursor, MeasurementEntry.COL_WORKLOAD));
        measurement.setLastTrainingIntensity(getIntOrNull(cursor, MeasurementEntry.COL_LAST_TRAINING_INTENSITY));
        measurement.setComment(getString(cursor, MeasurementEntry.COL_COMMENT));
        // the card code is only part of queries with more than the statistics columns
        if (cursor.getColumnCount() > 18) {
            // STATISTICS_COLUMNS has exactly 18 entries, while getMeasurementResult asks for 22
            // columns, so only rows read by getMeasurementResult reach this line.
            measurement.setCardCode(getString(cursor, MeasurementEntry.COL_CARD_CODE));
        }
        return measurement;
    }


    /**
     * Builds a parenthesized OR clause over the types. For [Morning, BioFeedback] it gives
     * "(type='Morning' OR type='BioFeedback')".
     */
    private String getMeasurementTypeQueryString(MeasurementType[] types) {
        StringBuilder typeQueryBuilder = new StringBuilder();

        for (MeasurementType type : types) {
            if (typeQueryBuilder.length() > 0) {
                typeQueryBuilder.append(" OR ");
            }
            // Enum names are inlined in single quotes instead of being bound, so the clause adds
            // no "?" and callers bind only their own placeholders.
            typeQueryBuilder.append(MeasurementEntry.COL_TYPE + "='" + type.name() + "'");
        }
        // The parentheses keep the ORs from binding with the "AND" conditions callers append.
        // Without them, "a OR b AND state=?" would apply the state filter to b only.
        return "(" + typeQueryBuilder.toString() + ")";
    }
}
