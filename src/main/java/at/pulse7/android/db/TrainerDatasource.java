/*
 * Keeps a local copy of trainers, one row per card with the card id as the integer primary key,
 * and reconciles it with a list fetched from the cloud. syncTrainers drives the merge: it calls
 * update for each cloud trainer and falls back to insert when no row matched. It then lists the
 * local rows with getTrainers and deletes those whose card id is absent from the cloud list.
 * delete also clears rows of the chat table where the trainer's person id is sender or recipient.
 * updateTrainerOpenedInChat and getTrainerById match on person id rather than card id.
 */
package at.pulse7.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.beans.user.CardState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainerDatasource extends AbstractDatasource {

	static final String TABLE_NAME = "trainer";

	/**
	 * image_url and last_opened are absent here. insert, update and getTrainers all use image_url,
	 * so ADD_IMAGE_URL_COLUMN must have been applied before they run.
	 */
	final static String TABLE_CREATE =
		"create table " + TABLE_NAME + " ("
                + TrainerEntry.COL_CARD_ID + " integer primary key,"
                + TrainerEntry.COL_PERSON_ID + " integer,"
                + TrainerEntry.COL_FIRST_NAME + " text,"
                + TrainerEntry.COL_LAST_NAME + " text,"
                + TrainerEntry.COL_CARD_CODE + " text,"
                + TrainerEntry.COL_CARD_TYPE + " text,"
                + TrainerEntry.COL_CARD_STATE + " text"
                + ")";

	final static String ADD_LAST_OPENED_COLUMN =
		"alter table " + TABLE_NAME + " add " + TrainerEntry.COL_LAST_OPENED + " datetime"
		;

    final static String ADD_IMAGE_URL_COLUMN =
        "alter table " + TABLE_NAME + " add " + TrainerEntry.COL_IMAGE_URL + " text"
        ;

	public TrainerDatasource(Context context) {
		super(context);
	}

	/**
	 * Card type and state are stored by enum name, which getTrainers converts back with valueOf. A
	 * null type or state throws NullPointerException at name().
	 */
	public boolean insert(TrainerInfo trainer) {

		ContentValues values = new ContentValues();

		values.put(TrainerEntry.COL_PERSON_ID, trainer.getPersonId());
		values.put(TrainerEntry.COL_FIRST_NAME, trainer.getFirstName());
		values.put(TrainerEntry.COL_LAST_NAME, trainer.getLastName());
        values.put(TrainerEntry.COL_CARD_ID, trainer.getCardId());
        values.put(TrainerEntry.COL_CARD_CODE, trainer.getCardCode());
        values.put(TrainerEntry.COL_CARD_TYPE, trainer.getCardType().name());
        values.put(TrainerEntry.COL_CARD_STATE, trainer.getCardState().name());
        values.put(TrainerEntry.COL_IMAGE_URL, trainer.getImageUrl());

		// With an integer primary key the returned row id is the card id itself; a negative value
		// signals failure.
		long id = database.insert(TABLE_NAME, null, values);

		return id > 0;
	}

	/**
	 * Matches on card id and rewrites every other column, leaving the card id itself unchanged.
	 * Returns false when no row has that card id, which syncTrainers uses to decide to insert
	 * instead.
	 */
	public boolean update(TrainerInfo trainer) {

		ContentValues values = new ContentValues();

		values.put(TrainerEntry.COL_PERSON_ID, trainer.getPersonId());
		values.put(TrainerEntry.COL_FIRST_NAME, trainer.getFirstName());
		values.put(TrainerEntry.COL_LAST_NAME, trainer.getLastName());
        values.put(TrainerEntry.COL_CARD_CODE, trainer.getCardCode());
        values.put(TrainerEntry.COL_CARD_TYPE, trainer.getCardType().name());
        values.put(TrainerEntry.COL_CARD_STATE, trainer.getCardState().name());
        values.put(TrainerEntry.COL_IMAGE_URL, trainer.getImageUrl());

		long affected = database.update(TABLE_NAME, values, TrainerEntry.COL_CARD_ID + "=?",
				new String[] { String.valueOf(trainer.getCardId()) });

		return affected > 0;
	}

    /**
     * Returns whether a trainer row was removed. The chat rows for the person id are deleted
     * either way, and their count does not affect the result.
     */
    public boolean delete(TrainerInfo trainer) {

        long affected = database.delete(TABLE_NAME, TrainerEntry.COL_CARD_ID + "=?",
                new String[] { String.valueOf(trainer.getCardId()) });

        // delete chats too
        database.delete("chat",
                "recipient_id=? OR sender_id=?",
                new String[]{"" + trainer.getPersonId(), "" + trainer.getPersonId()});

        return affected > 0;
    }

	/**
	 * Lists every trainer whose stored card type and state still parse; last_opened is not
	 * selected.
	 */
	public List<TrainerInfo> getTrainers() {
		List<TrainerInfo> trainers = new ArrayList<TrainerInfo>();

		String[] columns = new String[] {
			TrainerEntry.COL_PERSON_ID,
			TrainerEntry.COL_FIRST_NAME,
			TrainerEntry.COL_LAST_NAME,
			TrainerEntry.COL_CARD_ID,
			TrainerEntry.COL_CARD_CODE,
			TrainerEntry.COL_CARD_TYPE,
			TrainerEntry.COL_CARD_STATE,
            TrainerEntry.COL_IMAGE_URL,
		};

		// lower() makes the sort ignore case, giving "adams" then "Baker". A plain comparison
		// would put "Baker" first, because 'B' sorts before 'a'.
		String sortOrder = "lower("+TrainerEntry.COL_LAST_NAME+") asc, lower("+TrainerEntry.COL_FIRST_NAME+") asc";

		Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null, sortOrder);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// valueOf throws IllegalArgumentException for a name not in CardType or CardState.
			// Such a row is left out of the list, so syncTrainers never sees it and never deletes
			// it.
			try {
				TrainerInfo trainer = cursorToTrainerInfo(cursor);
				trainers.add(trainer);
			} catch (IllegalArgumentException e) {
				// skip rows with unknown card type or state
			}
			cursor.moveToNext();
		}
		cursor.close();
		return trainers;
	}

	/**
	 * Stamps last_opened with the current time in milliseconds on every row with this person id,
	 * so a person with several cards gets all of those rows updated.
	 */
	public void updateTrainerOpenedInChat(long trainerUserId) {
		Calendar calendar = Calendar.getInstance();

		ContentValues values = new ContentValues();
		values.put(TrainerEntry.COL_LAST_OPENED, calendar.getTimeInMillis());
		database.update(TABLE_NAME, values, TrainerEntry.COL_PERSON_ID + "=" + trainerUserId, null);
	}

    public TrainerInfo getTrainerById(long trainerUserId) {
        TrainerInfo trainer = null;

        String[] columns = new String[] {
                TrainerEntry.COL_PERSON_ID,
                TrainerEntry.COL_FIRST_NAME,
                TrainerEntry.COL_LAST_NAME,
        };

        // Exactly one match is required, so a person id with no row or with several card rows
        // yields null. Only the id and names are filled.
        Cursor cursor = database.query(TABLE_NAME, columns, TrainerEntry.COL_PERSON_ID + "=" + trainerUserId, null, null, null, null);
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();

            trainer = new TrainerInfo();
            trainer.setPersonId(cursor.getLong(cursor.getColumnIndex(TrainerEntry.COL_PERSON_ID)));
            trainer.setFirstName(DatasourceUtil.getString(cursor, TrainerEntry.COL_FIRST_NAME));
            trainer.setLastName(DatasourceUtil.getString(cursor, TrainerEntry.COL_LAST_NAME));
        }

        cursor.close();

        return trainer;
    }

	/**
	 * Reads columns by name with getColumnIndexOrThrow, so the cursor must come from a projection
	 * that includes all eight columns, as the one in getTrainers does.
	 */
	private TrainerInfo cursorToTrainerInfo(Cursor cursor) {
		TrainerInfo trainer = new TrainerInfo();
		trainer.setPersonId(cursor.getLong(cursor.getColumnIndexOrThrow(TrainerEntry.COL_PERSON_ID)));
		trainer.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow(TrainerEntry.COL_FIRST_NAME)));
		trainer.setLastName(cursor.getString(cursor.getColumnIndexOrThrow(TrainerEntry.COL_LAST_NAME)));
		trainer.setCardId(cursor.getLong(cursor.getColumnIndexOrThrow(TrainerEntry.COL_CARD_ID)));
		trainer.setCardCode(cursor.getString(cursor.getColumnIndexOrThrow(TrainerEntry.COL_CARD_CODE)));
		trainer.setCardType(CardType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(TrainerEntry.COL_CARD_TYPE))));
		trainer.setCardState(CardState.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(TrainerEntry.COL_CARD_STATE))));
        trainer.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow(TrainerEntry.COL_IMAGE_URL)));
		return trainer;
	}

    /**
     * Merge cloud and local trainers
     *
     * Updates the local trainer if it exists, otherwise inserts the cloud trainer.
     * Deletes local trainer if it has not been found in the cloud
     *
     * @param cloudTrainers List of trainer objects from the cloud
     */
    public void syncTrainers(List<TrainerInfo> cloudTrainers)  {
        // insert cloud trainers into local db unless an entry already exists (then update)
        for (TrainerInfo cloudTrainer : cloudTrainers) {
            // update returns false when no row has this card id, so the trainer is new locally and
            // gets inserted; the insert result is not checked.
            if (!update(cloudTrainer)) {
                insert(cloudTrainer);
            }
        }

        // delete local trainers not in cloudTrainers
        for (TrainerInfo localTrainer : getTrainers()) {
            // Example: local cards 1 and 2, cloud cards 2 and 3. The first loop updates 2 and
            // inserts 3, and here card 1 is the only one not found, so it is deleted along with
            // its chats.
            boolean inCloud = false;
            for (TrainerInfo cloudTrainer : cloudTrainers) {
                if (cloudTrainer.getCardId() == localTrainer.getCardId()) {
                    inCloud = true;
                    break;
                }
            }

            if (!inCloud) {
                delete(localTrainer);
            }
        }
    }

    /**
     * COL_CARD_ID reuses the "_id" name from BaseColumns, so the card id also serves as the row
     * id.
     */
    abstract static class TrainerEntry implements BaseColumns {
        static final String COL_PERSON_ID = "person_id";
        static final String COL_FIRST_NAME = "first_name";
        static final String COL_LAST_NAME = "last_name";
        static final String COL_CARD_ID = "_id";
        static final String COL_CARD_CODE = "card_code";
        static final String COL_CARD_TYPE = "card_type";
        static final String COL_CARD_STATE = "card_state";
        static final String COL_LAST_OPENED = "last_opened";
        static final String COL_IMAGE_URL = "image_url";
    }
}
