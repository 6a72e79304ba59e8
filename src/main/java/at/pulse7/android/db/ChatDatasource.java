package at.pulse7.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import at.pulse7.android.beans.chat.ChatMessage;
import at.pulse7.android.beans.user.Person;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

public class ChatDatasource extends AbstractDatasource {

    /// table definitions for chat ///
    static final String TABLE_NAME = "chat";
    static final String TABLE_CREATE = "create table "
	    + TABLE_NAME
	    + " ("
	    + ChatEntry.COL_SENDER_ID + " integer,"
	    + ChatEntry.COL_RECIPIENT_ID + " integer,"
	    + ChatEntry.COL_SENT_DATE + " datetime,"
	    + ChatEntry.COL_TEXT + " text"
	    + ")";

    public ChatDatasource(Context context) {
	super(context);
    }

    /**
     * Skips a message when a row with the same sender, recipient and sent date already exists, so
     * re-syncing the same batch adds nothing. Text is not compared: two different messages with
     * equal keys keep only the first. Returns the unread count for the trainer.
     */
    public int insertMessages(List<ChatMessage> messages, long trainerId) {
	String sql = "INSERT INTO " + ChatDatasource.TABLE_NAME + "("
		+ ChatEntry.COL_SENDER_ID + "," + ChatEntry.COL_RECIPIENT_ID
		+ "," + ChatEntry.COL_SENT_DATE + "," + ChatEntry.COL_TEXT
		+ ") VALUES (?, ?, ?, ?);";
	SQLiteStatement statement = database.compileStatement(sql);
	String existsSql = "SELECT COUNT(*) FROM " + ChatDatasource.TABLE_NAME
		+ " WHERE " + ChatEntry.COL_SENDER_ID + "=? AND "
		+ ChatEntry.COL_RECIPIENT_ID + "=? AND "
		+ ChatEntry.COL_SENT_DATE + "=?";
	SQLiteStatement existsStatement = database.compileStatement(existsSql);

	// One transaction for the whole batch. If an exception escapes the loop, the batch is not
	// committed.
	database.beginTransaction();
	try {
	for (ChatMessage msg : messages) {
	    existsStatement.clearBindings();
	    statement.clearBindings();

	    existsStatement.bindLong(1, msg.getSender().getId());
	    existsStatement.bindLong(2, msg.getRecipient().getId());
	    // Dates are stored as epoch milliseconds, so equality here is exact to the millisecond.
	    existsStatement.bindLong(3, msg.getSentDate().getTime());
	    if (existsStatement.simpleQueryForLong() <= 0) {
		statement.bindLong(1, msg.getSender().getId());
		statement.bindLong(2, msg.getRecipient().getId());
		statement.bindLong(3, msg.getSentDate().getTime());
		statement.bindString(4, msg.getText());
		statement.executeInsert();
	    }
	}
	database.setTransactionSuccessful();
	} finally {
	    database.endTransaction();
	}
	return getNewMessages(trainerId);
    }

    /**
     * Counts messages sent by the trainer after the trainer's last_opened time. The value is bound
     * as a string, so it is compared against stored milliseconds; a trainer with no row counts
     * from 0, which means all of its messages.
     */
    public int getNewMessages(long trainerId) {
	long lastOpened = getTrainerLastOpened(trainerId);
	Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME
		+ " WHERE " + ChatEntry.COL_SENDER_ID + "=? AND "
		+ ChatEntry.COL_SENT_DATE + ">?", new String[] { "" + trainerId,
		"" + lastOpened });
	cursor.moveToFirst();
	int count = 0;
	if (!cursor.isAfterLast()) {
	    count = cursor.getInt(0);
	}
	cursor.close();
	return count;
    }

    /**
     * Returns 0 when no trainer row matches, and also when last_opened is NULL, because getLong
     * reads NULL as 0.
     */
    private long getTrainerLastOpened(long trainerId) {
	Cursor cursor = database.query("trainer",
		new String[] { "last_opened" },
		"person_id" + "=?",
		new String[] { "" + trainerId }, null, null, null);
	cursor.moveToFirst();
	long time = 0;
	if (!cursor.isAfterLast()) {
	    time = cursor.getLong(cursor
		    .getColumnIndex("last_opened"));
	}
	cursor.close();
	return time;
    }

    /**
     * Returns both directions of the conversation, oldest first. An empty list means no messages.
     */
    public List<ChatMessage> getChatMessages(long patientId, long trainerId) {
	List<ChatMessage> list = Lists.newArrayList();

	Cursor cursor = database.query(TABLE_NAME, ChatEntry.ALL_COLUMNS,
		"(" + ChatEntry.COL_SENDER_ID + "=? AND "
			+ ChatEntry.COL_RECIPIENT_ID + "=?) OR ("
			+ ChatEntry.COL_RECIPIENT_ID + "=? AND "
			+ ChatEntry.COL_SENDER_ID + "=?)",
		new String[] { "" + patientId, "" + trainerId, "" + patientId,
			"" + trainerId }, null, null, ChatEntry.COL_SENT_DATE);

	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
	    ChatMessage message = cursorToChatMessage(cursor);
	    list.add(message);
	    cursor.moveToNext();
	}
	cursor.close();
	return list;
    }

    /**
     * Returns null when the pair has no messages. MAX over zero rows gives one NULL row, which
     * getLong reads as 0; the sentDate > 0 check turns that into null.
     */
    public Date getMaxChatMessageSentDate(long patientId, long trainerId) {
	String query = "SELECT MAX(" + ChatEntry.COL_SENT_DATE + ") AS "
		+ "max_sent_date" + " FROM " + ChatDatasource.TABLE_NAME
		+ " WHERE (" + ChatEntry.COL_SENDER_ID + "=? AND "
		+ ChatEntry.COL_RECIPIENT_ID + "=?) OR ("
		+ ChatEntry.COL_RECIPIENT_ID + "=? AND "
		+ ChatEntry.COL_SENDER_ID + "=?)";
	Cursor cursor = database.rawQuery(query, new String[] { "" + patientId,
		"" + trainerId, "" + patientId, "" + trainerId });

	cursor.moveToFirst();
	Date date = null;
	if (!cursor.isAfterLast()) {
	    long sentDate = cursor.getLong(cursor.getColumnIndex("max_sent_date"));
	    if (sentDate > 0) {
		date = new Date(sentDate);
	    }
	}
	cursor.close();

	return date;
    }

    static abstract class ChatEntry implements BaseColumns {

	static final String COL_RECIPIENT_ID = "recipient_id";
	static final String COL_SENDER_ID = "sender_id";
	static final String COL_TEXT = "text";
	static final String COL_SENT_DATE = "sent_date";
	static final String[] ALL_COLUMNS = { COL_SENDER_ID, COL_RECIPIENT_ID,
		COL_SENT_DATE, COL_TEXT };
    }

    /**
     * Fills the sender and recipient with new Person objects that carry only an id; no other
     * person fields are loaded.
     */
    private ChatMessage cursorToChatMessage(Cursor cursor) {
	ChatMessage message = new ChatMessage();

	message.setSender(new Person());
	message.setRecipient(new Person());

	long senderId = cursor.getLong(cursor
		.getColumnIndex(ChatEntry.COL_SENDER_ID));
	message.getSender().setId(senderId);
	long recipientId = cursor.getLong(cursor
		.getColumnIndex(ChatEntry.COL_RECIPIENT_ID));
	message.getRecipient().setId(recipientId);
	String text = cursor.getString(cursor
		.getColumnIndex(ChatEntry.COL_TEXT));
	message.setText(text);
	long sentDate = cursor.getLong(cursor
		.getColumnIndex(ChatEntry.COL_SENT_DATE));
	message.setSentDate(new Date(sentDate));

	return message;
    }
}
