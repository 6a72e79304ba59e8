/*
 * Seeds the local database with calculated measurements, each named in its comment field so
 * results compare as lists of names, then checks two readers of them: the loader of the statistics
 * time range with its neighbours, and the LoadStatisticsData event's per-group last measurement,
 * first calibrated timestamp and chart extremes. Times are fixed hours relative to today, so the
 * tests hold on any date. A pending measurement is mixed in each time and must show up nowhere.
 */
package at.pulse7.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import at.pulse7.android.EventLog;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartExtremes;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.event.stat.LoadStatisticsData;
import at.pulse7.android.event.stat.StatisticsData;
import at.pulse7.android.event.stat.StatisticsDataLoadedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.AppConstants;
import at.pulse7.android.ui.stat.MeasurementListLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics screen's queries over measurements stored as the measurement sync stores them. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementDatasourceTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Same as Measurements.at but returns the Calendar, so it can go to MeasurementListLoader and be
   * compared through getTime().
   */
  private static Calendar at(int daysAgo, int hour) {
    Calendar day = Calendar.getInstance();
    day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), hour, 0, 0);
    day.set(Calendar.MILLISECOND, 0);
    day.add(Calendar.DAY_OF_MONTH, -daysAgo);
    return day;
  }

  /** A calculated measurement named by its comment. */
  private static MeasurementFullData measurement(String name, MeasurementType type, int daysAgo, int hour) {
    MeasurementFullData measurement = new MeasurementFullData();
    measurement.setClientId(UUID.randomUUID());
    measurement.setMeasurementType(type);
    measurement.setState(MeasurementState.Calculated);
    measurement.setClientTime(at(daysAgo, hour).getTime());
    // The modification time is now, whereas Measurements.calculated uses the client time for both.
    measurement.setLastModificationTime(new Date());
    measurement.setComment(name);
    return measurement;
  }

  /**
   * The datasource is left open for the caller's queries; the caller closes it.
   */
  private MeasurementDatasource store(MeasurementFullData... measurements) {
    MeasurementDatasource datasource = new MeasurementDatasource(app);
    datasource.open();
    datasource.insertOrUpdateMeasurements(Arrays.asList(measurements));
    return datasource;
  }

  private static String name(MeasurementFullData measurement) {
    return measurement == null ? null : measurement.getComment();
  }

  @Test
  public void rangeWithOneNeighbourPerTypeAndNeighboursAcrossTypes() {
    // Seven days ago at noon, inside the range, yet pending.
    MeasurementFullData pending = measurement("P7", MeasurementType.Morning, 7, 12);
    pending.setState(MeasurementState.CalculationPending);
    MeasurementFullData s8 = measurement("S8", MeasurementType.Status, 8, 12);
    MeasurementFullData m20 = measurement("M20", MeasurementType.Morning, 20, 12);
    // Each name is the type letter plus days ago: M morning, S status, B biofeedback; M12 is at
    // midnight, the range's first instant.
    MeasurementDatasource datasource = store(m20, measurement("M15", MeasurementType.Morning, 15, 12),
        measurement("S14", MeasurementType.Status, 14, 12), measurement("M12", MeasurementType.Morning, 12, 0),
        measurement("M9", MeasurementType.Morning, 9, 12), s8, measurement("B8", MeasurementType.BioFeedback, 8, 13),
        pending, measurement("M5", MeasurementType.Morning, 5, 12), measurement("M3", MeasurementType.Morning, 3, 12),
        measurement("M1", MeasurementType.Morning, 1, 12));

    // Seven days back from day 5 noon: from day 12 midnight, both ends included; then per type the
    // nearest one after and before.
    List<String> names = new ArrayList<>();
    // The range holds M12, M9, S8 and M5; B8 and P7 fall in it too yet are missing, so neither
    // biofeedback nor pending entries are loaded. After it, M3 is the nearest morning and no
    // status follows; before it come M15 and S14, not M20.
    for (MeasurementFullData measurement
        : new MeasurementListLoader(app, AppConstants.MEASUREMENT_TYPES, at(5, 12), 7).loadInBackground()) {
      names.add(name(measurement));
    }
    assertEquals(Arrays.asList("M12", "M9", "S8", "M5", "M3", "M15", "S14"), names);

    // After S8 at day 8 noon come B8 at 13:00 and pending P7, yet the answer is M5, so next and
    // previous skip both; the previous one is M9.
    assertEquals("M5", name(datasource.getNextMeasurement(s8.getClientTime(), AppConstants.MEASUREMENT_TYPES)));
    assertEquals("M9", name(datasource.getPreviousMeasurement(s8.getClientTime(), AppConstants.MEASUREMENT_TYPES)));
    // M20 is the oldest stored measurement, so nothing precedes it and null is returned.
    assertNull(datasource.getPreviousMeasurement(m20.getClientTime(), AppConstants.MEASUREMENT_TYPES));
    datasource.close();
  }

  private static MeasurementFullData withValues(MeasurementFullData measurement, Float bpm, Float weight) {
    measurement.setBpm(bpm);
    measurement.setWeight(weight);
    return measurement;
  }

  private static List<Float> range(StatisticsData data, ChartType type) {
    ChartExtremes extremes = data.getChartConfig().getChartConfig(type);
    return extremes == null ? null : Arrays.asList(extremes.getMin(), extremes.getMax());
  }

  @Test
  public void statisticsOfMeasurementAndBiofeedbackTypes() {
    // Its values of 200 would top every range if pending measurements were counted.
    MeasurementFullData pending = withValues(measurement("P1", MeasurementType.Morning, 1, 12), 200f, 200f);
    pending.setState(MeasurementState.CalculationPending);
    // Closed at once, since the statistics are loaded through the bus rather than through this
    // datasource.
    store(withValues(measurement("S10", MeasurementType.Status, 10, 12), 70f, 80f),
        withValues(measurement("M8", MeasurementType.Morning, 8, 12), 60f, null),
        withValues(measurement("M2", MeasurementType.Morning, 2, 12), 55f, 78f), pending,
        withValues(measurement("B5", MeasurementType.BioFeedback, 5, 12), 90f, 100f),
        withValues(measurement("B3", MeasurementType.BioFeedback, 3, 12), 95f, null)).close();
    EventLog log = new EventLog();
    SL.getBus().register(log);
    SL.getBus().post(new LoadStatisticsData());
    // Blocks until the loaded event is posted back on the bus.
    StatisticsDataLoadedEvent loaded = log.await(StatisticsDataLoadedEvent.class);

    StatisticsData measurements = loaded.getMeasurement();
    // P1, one day ago, is newer but pending, so M2 is the last.
    assertEquals("M2", name(measurements.getLastMeasurement()));
    // Morning measurements alone start the calibrated statistics.
    assertEquals(at(8, 12).getTime(), measurements.getFirstCalibratedMeasurementTimestamp());
    // Bpm over S10, M8 and M2 spans 55 to 70; weight skips M8's null, leaving 78 to 80.
    assertEquals(Arrays.asList(55f, 70f), range(measurements, ChartType.Bpm));
    assertEquals(Arrays.asList(78f, 80f), range(measurements, ChartType.Weight));

    StatisticsData biofeedback = loaded.getBiofeedback();
    assertEquals("B3", name(biofeedback.getLastMeasurement()));
    // Biofeedback is its own group, so its first calibrated timestamp is B5, the older of its two.
    assertEquals(at(5, 12).getTime(), biofeedback.getFirstCalibratedMeasurementTimestamp());
    // B5 and B3 alone give the bpm range 90 to 95, unaffected by the measurement group's values.
    assertEquals(Arrays.asList(90f, 95f), range(biofeedback, ChartType.Bpm));
  }
}
