/*
 * Reads typed values from the cursor's current row by column name, and maps between nullable
 * wrappers and the -1 sentinel the schema uses as its column default. toFloat and toInteger store
 * null as -1, and the getters read any negative value back as null.
 */
package at.pulse7.android.db;

import android.database.Cursor;

import java.util.Date;

/**
 * Utility class for safe DB functions.
 */
public class DatasourceUtil {

    /**
     * A stored negative value, such as the workload default of -1, comes back as null, and a
     * genuinely negative value is read as null the same way. Each lookup uses getColumnIndex, so
     * the column must be in the cursor's projection.
     */
    public static Integer getIntOrNull(Cursor cursor, String columnName) {
	int value = cursor.getInt(cursor.getColumnIndex(columnName));
	return value < 0 ? null : Integer.valueOf(value);
    }

    public static Float getFloatOrNull(Cursor cursor, String columnName) {
	float value = cursor.getFloat(cursor.getColumnIndex(columnName));
	return value < 0 ? null : Float.valueOf(value);
    }

    public static Date getDateOrNull(Cursor cursor, String columnName) {
	long value = cursor.getLong(cursor.getColumnIndex(columnName));
	return value < 0 ? null : new Date(value);
    }

    /**
     * Any nonzero integer reads as true, which matches the 0/1 upload flags.
     */
    public static Boolean getBoolean(Cursor cursor, String columnName) {
	return cursor.getInt(cursor.getColumnIndex(columnName)) != 0;
    }

    public static String getString(Cursor cursor, String columnName) {
	return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static float toFloat(Float float1) {
	return float1 == null ? -1f : float1;
    }

    public static int toInteger(Integer int1) {
	return int1 == null ? -1 : int1;
    }

    /**
     * The column text must match a constant name of clazz exactly, or Enum.valueOf throws
     * IllegalArgumentException. An SQL null gives null.
     */
    public static <E extends Enum<E>> E getEnumFromString(Cursor cursor,
	    Class<E> clazz, String columnName) {
	String value = cursor.getString(cursor.getColumnIndex(columnName));
	if (value != null) {
	    return Enum.valueOf(clazz, value);
	}
	return null;
    }

}
