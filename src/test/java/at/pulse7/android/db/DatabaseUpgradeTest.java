/*
 * Checks DatabaseHelper's upgrade path: a database is created at today's schema, stripped back to
 * an older version by dropping what later versions added, and reopened so the helper upgrades it.
 * Columns are read from an empty query, and both starting versions are tried in turn on the same
 * database file.
 */
package at.pulse7.android.db;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** Today's tables taken back to what an install of version 10 or 11 holds. */
  private void installVersion(int version) {
    DatabaseHelper helper = new DatabaseHelper(app);
    SQLiteDatabase database = helper.getWritableDatabase();
    database.execSQL("drop table quickcheck");
    database.execSQL("alter table measurement drop column card_code");
    database.execSQL("alter table measurement drop column ecg_version");
    // Version 11 already has workload, so only version 10 loses it.
    if (version < 11) {
      database.execSQL("alter table measurement drop column workload");
    }
    // The stored version is what makes the next helper treat the file as old and run its upgrade.
    database.setVersion(version);
    helper.close();
  }

  private static List<String> columns(SQLiteDatabase database, String table) {
    // limit 0 returns no rows yet still carries the table's column names.
    try (Cursor cursor = database.rawQuery("select * from " + table + " limit 0", null)) {
      return Arrays.asList(cursor.getColumnNames());
    }
  }

  @Test
  public void installsOfVersion10And11UpgradeToTodaysTables() {
    for (int version : new int[] {10, 11}) {
      // Version 10 runs first and leaves today's tables behind, which installVersion then strips
      // again for 11.
      installVersion(version);
      DatabaseHelper helper = new DatabaseHelper(app);
      SQLiteDatabase database = helper.getWritableDatabase();
      assertTrue(columns(database, "measurement").containsAll(Arrays.asList("workload", "card_code", "ecg_version")));
      assertTrue(columns(database, "quickcheck").containsAll(Arrays.asList("hrv_index", "card_id", "device_id")));
      helper.close();
    }
  }
}
