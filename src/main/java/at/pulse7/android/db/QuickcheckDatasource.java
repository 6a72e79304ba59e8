/*
 * Persists quickcheck measurements in a local SQLite table keyed by a client-side UUID stored as
 * text. A record is first written by insert with the raw inputs: names, age, RR interval lists as
 * Gson JSON, and card and device ids. updateWithResult later fills in the computed values; until
 * then the result columns hold their -1 default. getQuickchecks reads a newest-first list carrying
 * only id, time and names, while getQuickcheck loads one full record by id and deleteQuickcheck
 * removes it. The CREATE and ALTER strings define the schema that these methods read and write
 * through the inherited database handle.
 */
package at.pulse7.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.quickcheck.QuickcheckData;
import at.pulse7.android.beans.quickcheck.QuickcheckResult;
import at.pulse7.android.beans.quickcheck.RawQuickcheck;

import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

public class QuickcheckDatasource extends AbstractDatasource {

	public static final String TAG = "QuickcheckDatasource";

	static final String TABLE_NAME = "quickcheck";

	/**
	 * Column names come from QuickcheckEntry. Result columns default to -1, so an unscored row
	 * reads back -1 rather than null, and getFromCursor treats -1 in any limit column as no
	 * limits. card_id and device_id are not created here, yet insert writes them, so
	 * ADD_CARD_ID_COLUMN and ADD_DEVICE_ID_COLUMN must have been applied to the table first.
	 */
	protected final static String TABLE_CREATE =
		"create table " + TABLE_NAME + " ("
		+ QuickcheckEntry._ID + " text primary key,"
		+ QuickcheckEntry.COL_TIMESTAMP + " datetime not null,"
		+ QuickcheckEntry.COL_FIRSTNAME + " text not null,"
		+ QuickcheckEntry.COL_LASTNAME + " text not null,"
		+ QuickcheckEntry.COL_AGE + " integer,"
		+ QuickcheckEntry.COL_RR_VALUES_RESTING + " text,"
		+ QuickcheckEntry.COL_RR_VALUES_BREATHING + " text,"
		+ QuickcheckEntry.COL_REGENERATION + " float default -1,"
		+ QuickcheckEntry.COL_RECOMMENDATION_ENDURANCE + " float default -1,"
		+ QuickcheckEntry.COL_RECOMMENDATION_STRENGTH + " float default -1,"
		+ QuickcheckEntry.COL_BPM + " float default -1,"
		+ QuickcheckEntry.COL_STRESS + " float default -1,"
		+ QuickcheckEntry.COL_BIO_AGE + " float default -1,"
		+ QuickcheckEntry.COL_HRV_INDEX + " float default -1,"
		+ QuickcheckEntry.COL_HEART_RATE_LIMIT_REG + " integer default -1,"
		+ QuickcheckEntry.COL_HEART_RATE_LIMIT_GA1 + " integer default -1,"
		+ QuickcheckEntry.COL_HEART_RATE_LIMIT_GA2 + " integer default -1,"
		+ QuickcheckEntry.COL_HEART_RATE_LIMIT_EB + " integer default -1,"
		+ QuickcheckEntry.COL_HEART_RATE_LIMIT_INT + " integer default -1"
		+ ")";

	protected final static String ADD_CARD_ID_COLUMN =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_CARD_ID + " integer"
		;

	protected final static String ADD_DEVICE_ID_COLUMN =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_DEVICE_ID + " integer"
		;

	/**
	 * SQLite rejects adding a column that already exists, and this statement matches the first
	 * entry of the array below, so a table should receive only one of the two. TABLE_CREATE
	 * already defines hrv_index, so neither applies to a freshly created table.
	 */
	protected final static String ADD_HRV_INDEX_COLUMNS_ =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HRV_INDEX + " float default -1"
		;

	/**
	 * One statement per column, for a table that has none of these six columns; the single
	 * ADD_HEART_RATE_LIMIT_* constants below repeat the last five one at a time, so combining them
	 * on one table would add a column twice.
	 */
	protected final static String[] ADD_HRV_INDEX_AND_HEART_RATE_LIMTTS_COLUMNS = new String[]{
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HRV_INDEX + " float default -1",
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_REG + " integer default -1",
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_GA1 + " integer default -1",
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_GA2 + " integer default -1",
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_EB + " integer default -1",
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_INT + " integer default -1"
	};

	protected final static String ADD_HEART_RATE_LIMIT_REG =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_REG + " integer default -1"
		;

	protected final static String ADD_HEART_RATE_LIMIT_GA1 =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_GA1 + " integer default -1"
		;

	protected final static String ADD_HEART_RATE_LIMIT_GA2 =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_GA2 + " integer default -1"
		;

	protected final static String ADD_HEART_RATE_LIMIT_EB =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_EB + " integer default -1"
		;

	protected final static String ADD_HEART_RATE_LIMIT_INT =
		"alter table " + TABLE_NAME + " add " + QuickcheckEntry.COL_HEART_RATE_LIMIT_INT + " integer default -1"
		;

	/**
	 * Serializes the RR value lists to JSON text on insert; nothing in this class parses them
	 * back.
	 */
	private final Gson gson = new Gson();

	public QuickcheckDatasource(Context context) {
		super(context);
	}

	/**
	 * Returns true when the row was stored. The result columns are not set here and take their -1
	 * defaults. getClientId and getClientTime are dereferenced, so a null id or time throws
	 * NullPointerException before anything is written.
	 */
	public boolean insert(RawQuickcheck data) {
		ContentValues values = new ContentValues();

		values.put(QuickcheckEntry._ID, data.getClientId().toString());
		// The time is stored as a number, so the timestamp desc ordering in getQuickchecks
		// compares numerically; for example 1000 sorts above 999 rather than below it as text
		// would.
		values.put(QuickcheckEntry.COL_TIMESTAMP, data.getClientTime().getTime());
		values.put(QuickcheckEntry.COL_FIRSTNAME, data.getFirstName());
		values.put(QuickcheckEntry.COL_LASTNAME, data.getLastName());
		values.put(QuickcheckEntry.COL_AGE, data.getAge());

		// A null list is stored as SQL NULL rather than the text "null" that Gson would produce
		// for it.
		values.put(QuickcheckEntry.COL_RR_VALUES_RESTING, data.getRrValuesResting() == null ? null : gson.toJson(data.getRrValuesResting()));
		values.put(QuickcheckEntry.COL_RR_VALUES_BREATHING, data.getRrValuesBreathing() == null ? null : gson.toJson(data.getRrValuesBreathing()));

		values.put(QuickcheckEntry.COL_CARD_ID, data.getCardId());
		values.put(QuickcheckEntry.COL_DEVICE_ID, data.getDeviceId());

		// A negative row id is treated as failure, for example a second insert with the same UUID,
		// which the text primary key rejects.
		long id = database.insert(TABLE_NAME, null, values);

		return id >= 0;
	}

	/**
	 * Fills the computed columns of the row whose _id equals the UUID text. If no row matches,
	 * nothing changes and no error is reported, because the affected count is ignored.
	 */
	public void updateWithResult(UUID id, QuickcheckResult result) {
		ContentValues values = new ContentValues();
		values.put(QuickcheckEntry.COL_REGENERATION, result.getRegeneration());
		values.put(QuickcheckEntry.COL_RECOMMENDATION_ENDURANCE, result.getRecommendationEndurance());
		values.put(QuickcheckEntry.COL_RECOMMENDATION_STRENGTH, result.getRecommendationStrength());
		values.put(QuickcheckEntry.COL_BPM, result.getBpm());
		values.put(QuickcheckEntry.COL_STRESS, result.getStress());
		values.put(QuickcheckEntry.COL_BIO_AGE, result.getBioAge());
		values.put(QuickcheckEntry.COL_HRV_INDEX, result.getHrvIndex());

		// Without limits the five limit columns are left untouched, so a row that never received
		// limits keeps -1 and getFromCursor returns it without limits.
		if (result.getHeartRateLimits() != null) {
			HeartRateLimitsDto heartRateLimits = result.getHeartRateLimits();
			values.put(QuickcheckEntry.COL_HEART_RATE_LIMIT_REG, heartRateLimits.getReg());
			values.put(QuickcheckEntry.COL_HEART_RATE_LIMIT_GA1, heartRateLimits.getGa1());
			values.put(QuickcheckEntry.COL_HEART_RATE_LIMIT_GA2, heartRateLimits.getGa2());
			values.put(QuickcheckEntry.COL_HEART_RATE_LIMIT_EB, heartRateLimits.getEb());
			values.put(QuickcheckEntry.COL_HEART_RATE_LIMIT_INT, heartRateLimits.getIntMax());
		}

		database.update(TABLE_NAME, values, QuickcheckEntry._ID + "=?", new String[]{ id.toString() });
	}

	/**
	 * Only OVERVIEW_COLUMNS are selected, so each item carries just id, time and names. An empty
	 * table gives an empty list: moveToFirst fails, isAfterLast is already true, and the loop body
	 * never runs.
	 */
	public List<QuickcheckData> getQuickchecks() {
		List<QuickcheckData> data = Lists.newArrayList();

		Cursor cursor = database.query(TABLE_NAME, QuickcheckEntry.OVERVIEW_COLUMNS, null, null, null, null,
				QuickcheckEntry.COL_TIMESTAMP + " desc",
				null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			data.add(getOverviewFromCursor(cursor));
			cursor.moveToNext();
		}
		cursor.close();

		return data;
	}

	/**
	 * Reads only the four overview columns. UUID.fromString throws IllegalArgumentException if an
	 * _id is not UUID text, which aborts the whole list.
	 */
	private QuickcheckData getOverviewFromCursor(Cursor cursor) {
		QuickcheckData data = new QuickcheckData();
		data.setClientId(UUID.fromString(DatasourceUtil.getString(cursor, QuickcheckEntry._ID)));
		data.setClientTime(DatasourceUtil.getDateOrNull(cursor, QuickcheckEntry.COL_TIMESTAMP));
		data.setFirstname(DatasourceUtil.getString(cursor, QuickcheckEntry.COL_FIRSTNAME));
		data.setLastname(DatasourceUtil.getString(cursor, QuickcheckEntry.COL_LASTNAME));

		return data;
	}

	/**
	 * Returns null when no row has this id; _id is the primary key, so the count is either 0 or 1.
	 */
	public QuickcheckData getQuickcheck(UUID clientId) {
		QuickcheckData data = null;

		Cursor cursor = database.query(TABLE_NAME, QuickcheckEntry.DETAIL_COLUMNS,
		                               QuickcheckEntry._ID + "=?", new String[]{clientId.toString()},
		                               null, null, null);

		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			data = getFromCursor(cursor);
		}
		cursor.close();

		return data;
	}

	/**
	 * Builds a full record from DETAIL_COLUMNS. The RR lists, card id and device id are not
	 * selected, so they stay unset on the result.
	 */
	private QuickcheckData getFromCursor(Cursor cursor) {
		QuickcheckData data = new QuickcheckData();
		data.setClientId(UUID.fromString(DatasourceUtil.getString(cursor, QuickcheckEntry._ID)));
		data.setClientTime(DatasourceUtil.getDateOrNull(cursor, QuickcheckEntry.COL_TIMESTAMP));
		data.setFirstname(DatasourceUtil.getString(cursor, QuickcheckEntry.COL_FIRSTNAME));
		data.setLastname(DatasourceUtil.getString(cursor, QuickcheckEntry.COL_LASTNAME));
		data.setAge(DatasourceUtil.getIntOrNull(cursor, QuickcheckEntry.COL_AGE));
		data.setRegeneration(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_REGENERATION));
		data.setRecommendationEndurance(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_RECOMMENDATION_ENDURANCE));
		data.setRecommendationStrength(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_RECOMMENDATION_STRENGTH));
		data.setBpm(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_BPM));
		data.setStress(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_STRESS));
		data.setBioAge(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_BIO_AGE));
		data.setHrvIndex(DatasourceUtil.getFloatOrNull(cursor, QuickcheckEntry.COL_HRV_INDEX));

		// Limits are attached only when all five columns are non-null and not the -1 default; a
		// partial set leaves heartRateLimits null on the result.
		HeartRateLimitsDto heartRateLimits = new HeartRateLimitsDto();
		Integer reg = DatasourceUtil.getIntOrNull(cursor, QuickcheckEntry.COL_HEART_RATE_LIMIT_REG);
		Integer ga1 = DatasourceUtil.getIntOrNull(cursor, QuickcheckEntry.COL_HEART_RATE_LIMIT_GA1);
		Integer ga2 = DatasourceUtil.getIntOrNull(cursor, QuickcheckEntry.COL_HEART_RATE_LIMIT_GA2);
		Integer eb = DatasourceUtil.getIntOrNull(cursor, QuickcheckEntry.COL_HEART_RATE_LIMIT_EB);
		Integer intMax = DatasourceUtil.getIntOrNull(cursor, QuickcheckEntry.COL_HEART_RATE_LIMIT_INT);
		// Example: reg 120 and ga1 135 with ga2 still at its -1 default fails this test, so no
		// limits are attached even though most values are set.
		if (reg != null && ga1 != null && ga2 != null && eb != null && intMax != null
				&& reg != -1 && ga1 != -1 && ga2 != -1 && eb != -1 && intMax != -1) {
			heartRateLimits.setReg(reg);
			heartRateLimits.setGa1(ga1);
			heartRateLimits.setGa2(ga2);
			heartRateLimits.setEb(eb);
			heartRateLimits.setIntMax(intMax);
			data.setHeartRateLimits(heartRateLimits);
		}

		return data;
	}

	/**
	 * Deleting an unknown id changes nothing, and the deleted row count is discarded.
	 */
	public void deleteQuickcheck(UUID id) {
		database.delete(TABLE_NAME, QuickcheckEntry._ID + "=?", new String[]{ id.toString() });
	}

	/**
	 * COL_CLIENT_ID and the inherited BaseColumns._ID are both "_id", so projections built from
	 * COL_CLIENT_ID and reads by _ID refer to the same column.
	 */
	abstract static class QuickcheckEntry implements BaseColumns {
		static final String COL_CLIENT_ID = "_id";
		static final String COL_TIMESTAMP = "timestamp";
		static final String COL_FIRSTNAME = "firstname";
		static final String COL_LASTNAME = "lastname";
		static final String COL_AGE = "age";
		static final String COL_RR_VALUES_RESTING = "rr_values_resting";
		static final String COL_RR_VALUES_BREATHING = "rr_values_breathing";
		static final String COL_CARD_ID = "card_id";
		static final String COL_DEVICE_ID = "device_id";
		static final String COL_REGENERATION = "regeneration";
		static final String COL_RECOMMENDATION_ENDURANCE = "recommendation_endurance";
		static final String COL_RECOMMENDATION_STRENGTH = "recommendation_strength";
		static final String COL_BPM = "bpm";
		static final String COL_STRESS = "stress";
		static final String COL_BIO_AGE = "bio_age";
		static final String COL_HRV_INDEX = "hrv_index";
		static final String COL_HEART_RATE_LIMIT_REG = "heart_rate_limit_reg";
		static final String COL_HEART_RATE_LIMIT_GA1 = "heart_rate_limit_ga1";
		static final String COL_HEART_RATE_LIMIT_GA2 = "heart_rate_limit_ga2";
		static final String COL_HEART_RATE_LIMIT_EB = "heart_rate_limit_eb";
		static final String COL_HEART_RATE_LIMIT_INT = "heart_rate_limit_int";

		/**
		 * Projection for the newest-first list, matching what getOverviewFromCursor reads.
		 */
		static final String[] OVERVIEW_COLUMNS = new String[] {
				COL_CLIENT_ID,
				COL_TIMESTAMP,
				COL_FIRSTNAME,
				COL_LASTNAME
		};

		/**
		 * Every column that getFromCursor reads is listed here; the raw RR, card and device
		 * columns are left out.
		 */
		static final String[] DETAIL_COLUMNS = new String[] {
				COL_CLIENT_ID,
				COL_TIMESTAMP,
				COL_FIRSTNAME,
				COL_LASTNAME,
				COL_AGE,
				COL_REGENERATION,
				COL_RECOMMENDATION_ENDURANCE,
				COL_RECOMMENDATION_STRENGTH,
				COL_BPM,
				COL_STRESS,
				COL_BIO_AGE,
				COL_HRV_INDEX,
				COL_HEART_RATE_LIMIT_REG,
				COL_HEART_RATE_LIMIT_GA1,
				COL_HEART_RATE_LIMIT_GA2,
				COL_HEART_RATE_LIMIT_EB,
				COL_HEART_RATE_LIMIT_INT
		};
	}

}
