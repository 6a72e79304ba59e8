/*
 * Builds calculated measurements and writes them to the local database through
 * MeasurementDatasource, so a test can seed stored data before any screen reads it. at gives a
 * fixed hour relative to today, calculated makes one measurement for a type and time, and store
 * writes a whole list in one open, insert and close cycle.
 */
package at.pulse7.android;

import android.content.Context;

import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.db.MeasurementDatasource;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Calculated measurements, stored as the measurement sync stores them. */
public final class Measurements {
  private Measurements() {
  }

  /** The given hour of the day daysAgo days before today. */
  public static Date at(int daysAgo, int hour) {
    Calendar day = Calendar.getInstance();
    day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), hour, 0, 0);
    day.set(Calendar.MILLISECOND, 0);
    // Moving the day back after the hour is set keeps that hour, e.g. at(1, 12) is yesterday at
    // noon even on the first of a month.
    day.add(Calendar.DAY_OF_MONTH, -daysAgo);
    return day.getTime();
  }

  public static MeasurementFullData calculated(MeasurementType type, Date time) {
    MeasurementFullData measurement = new MeasurementFullData();
    // A new random client id on every call keeps two measurements of the same type and time apart
    // as separate rows.
    measurement.setClientId(UUID.randomUUID());
    measurement.setMeasurementType(type);
    measurement.setState(MeasurementState.Calculated);
    measurement.setLastModificationTime(time);
    measurement.setClientTime(time);
    return measurement;
  }

  public static void store(Context context, List<MeasurementFullData> measurements) {
    MeasurementDatasource datasource = new MeasurementDatasource(context);
    datasource.open();
    datasource.insertOrUpdateMeasurements(measurements);
    datasource.close();
  }
}
