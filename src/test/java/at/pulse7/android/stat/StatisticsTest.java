/*
 * Tests the statistics screen of MainActivity on four measurements stored directly with
 * Measurements.store, with an auth token preset so that the app counts as signed in. Helpers read
 * the screen's structure: the chart titles in order, the time-axis labels, the popup value a chart
 * shows for the selected measurement, and the selected date and time. tapPoint turns a time and
 * value into screen coordinates through the chart's own mapping and sends a touch there. After any
 * step that may reload data, loaded waits until the fragment's loaders have finished.
 */
package at.pulse7.android.stat;

import static at.pulse7.android.Measurements.at;
import static at.pulse7.android.Measurements.calculated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.Measurements;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.event.measurement.MeasurementDiscardedEvent;
import at.pulse7.android.event.measurement.MeasurementMetaDataSavedEvent;
import at.pulse7.android.event.measurement.SyncMeasurementsEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.stat.MeasurementDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The statistics screen (drawer entry "Statistics" of the main screen) on measurements stored as the
 * measurement sync stores them: three morning and status measurements and a biofeedback one.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ServerTest {
  /**
   * The chart order expected when no chart order is stored, and again after the settings are
   * reset.
   */
  private static final List<String> DEFAULT_CHARTS = Arrays.asList("Regeneration", "Endurance recommendation",
      "Strength recommendation", "Stress", "Heart rate", "Bio age", "HRV index", "Sleep duration", "Sleep quality",
      "Physical condition", "Workload", "Training intensity", "Weight");

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Registered on the bus before each test; the delete, comment and save steps are checked through
   * the events it recorded.
   */
  private final EventLog log = new EventLog();

  /** Outside the week of the last one. */
  private final MeasurementFullData old = measurement(MeasurementType.Morning, at(9, 7), 40, 58);
  private final MeasurementFullData morning = measurement(MeasurementType.Morning, at(3, 7), 30, 55);
  /**
   * Selected when the screen opens; its stress 70 and bpm 65 appear as "70%" and "65 bpm" in the
   * popups.
   */
  private final MeasurementFullData last = measurement(MeasurementType.Status, at(1, 18), 70, 65);
  /** Later than the last one, but shown only by the biofeedback statistics. */
  private final MeasurementFullData biofeedback = measurement(MeasurementType.BioFeedback, at(1, 20), 10, 80);

  @Before
  public void signedIn() {
    SL.getBus().register(log);
    // The stored token alone stands for being signed in; this class never signs in on the server.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("authToken", "token").commit();
  }

  /** The given hour of the day daysAgo days before today. */
  private static MeasurementFullData measurement(MeasurementType type, Date time, float stress, float bpm) {
    // The measurement that calculated returns is given fixed stress and heart-rate values, so the
    // charts show known numbers.
    MeasurementFullData measurement = calculated(type, time);
    measurement.setStress(stress);
    measurement.setBpm(bpm);
    return measurement;
  }

  /** Stores the measurements and opens the statistics screen. */
  private Driver openStatistics() {
    // Stored before the activity starts, so the screen loads them when it opens.
    Measurements.store(app, Arrays.asList(old, morning, last, biofeedback));
    Driver driver = new Driver(MainActivity.class);
    driver.menu("home");
    driver.tap("Statistics");
    loaded(driver);
    return driver;
  }

  /** Waits until the statistics screen has the measurements it loads in the background. */
  private static void loaded(Driver driver) {
    // The statistics fragment sits in R.id.container of the current activity.
    Fragment statistics = ((FragmentActivity) driver.current()).getSupportFragmentManager()
        .findFragmentById(R.id.container);
    // Polls until none of the fragment's loaders is running, that is, until the background load
    // has finished.
    driver.await(() -> !LoaderManager.getInstance(statistics).hasRunningLoaders());
  }

  /** The chart with the title on the statistics screen. */
  private static View chart(Driver driver, String title) {
    ViewGroup content = driver.current().findViewById(R.id.statisticsContent);
    for (int i = 0; i < content.getChildCount(); i++) {
      View chart = content.getChildAt(i);
      // Each child of statisticsContent is one chart whose title is in tvChartTitle; the first
      // child with exactly this title is returned.
      if (title.contentEquals(((TextView) chart.findViewById(R.id.tvChartTitle)).getText())) {
        return chart;
      }
    }
    // An unknown title fails the test instead of returning null.
    throw new AssertionError("no chart " + title);
  }

  private static List<String> chartTitles(Driver driver) {
    ViewGroup content = driver.current().findViewById(R.id.statisticsContent);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < content.getChildCount(); i++) {
      titles.add(((TextView) content.getChildAt(i).findViewById(R.id.tvChartTitle)).getText().toString());
    }
    return titles;
  }

  /** The value the chart's popup shows for the selected measurement, null when it shows none. */
  private static String popup(Driver driver, String title) {
    TextView popup = chart(driver, title).findViewById(R.id.popupView);
    // INVISIBLE and GONE both count as no value and give null.
    return popup.getVisibility() == View.VISIBLE ? popup.getText().toString() : null;
  }

  /** Date and time of the selected measurement. */
  private static String selected(Driver driver) {
    return ((TextView) driver.find("tvMeasurementDate")).getText() + " "
        + ((TextView) driver.find("tvMeasurementTime")).getText();
  }

  private static String shown(Date time) {
    // Uses the pattern dd.MM.yyyy HH:mm plus " h", to match the two fields that selected joins
    // with a space.
    return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(time) + " h";
  }

  /** The labels under the charts. */
  private static List<String> timeAxis(Driver driver) {
    ViewGroup axis = driver.current().findViewById(R.id.timeAxisView);
    List<String> labels = new ArrayList<>();
    for (int i = 0; i < axis.getChildCount(); i++) {
      labels.add(((TextView) axis.getChildAt(i)).getText().toString());
    }
    return labels;
  }

  /** The week view's labels: the seven days up to the day of the given time. */
  private static List<String> week(Date lastDay) {
    List<String> labels = new ArrayList<>();
    for (int daysBefore = 6; daysBefore >= 0; daysBefore--) {
      // Steps back in fixed 24-hour spans, from six days before up to the day itself, oldest
      // first; a Sunday as the last day gives labels from Monday to Sunday.
      labels.add(new SimpleDateFormat("EEE dd.MM.").format(new Date(lastDay.getTime() - daysBefore * 86400000L)));
    }
    return labels;
  }

  /** Taps the chart where it draws the point of the time and value. */
  private static void tapPoint(Driver driver, String title, Date time, double value) {
    ViewGroup container = chart(driver, title).findViewById(R.id.chartContainer);
    GraphicalView view = (GraphicalView) container.getChildAt(0);
    // toScreenPoint maps x (the time in ms) and y (the value) to pixels the same way the chart
    // draws them, so the touch lands on the point.
    double[] point = view.getChart().toScreenPoint(new double[] {time.getTime(), value});
    long now = SystemClock.uptimeMillis();
    // A down and an up at the same spot, 50 ms apart, make a tap.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) point[0], (float) point[1], 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, (float) point[0], (float) point[1], 0));
    driver.settle();
  }

  @Test
  public void showsTheLastMeasurementsWeekWithItsValuesInTheirCharts() {
    Driver driver = openStatistics();

    assertEquals(DEFAULT_CHARTS, chartTitles(driver));
    assertEquals(shown(last.getClientTime()), selected(driver));
    // The week axis ends on the day of the selected measurement.
    assertEquals(week(last.getClientTime()), timeAxis(driver));
    assertEquals("70%", popup(driver, "Stress"));
    assertEquals("65 bpm", popup(driver, "Heart rate"));
    assertNull(popup(driver, "Weight"));

    // the four weeks, Monday to Sunday, up to the one of the selected measurement
    driver.tap("Month");
    loaded(driver);
    // Builds the expected labels: walk back to the Monday of the selected week, go back 28 days,
    // then step forward a week four times, ending at that Monday. The labels are the three weeks
    // before the selected one and the selected week itself, each given by its calendar week
    // number.
    Calendar monday = Calendar.getInstance();
    monday.setTime(last.getClientTime());
    while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
      monday.add(Calendar.DATE, -1);
    }
    monday.add(Calendar.DATE, -28);
    List<String> weeks = new ArrayList<>();
    for (int i = 0; i < 4; i++) {
      monday.add(Calendar.DATE, 7);
      // WEEK_OF_YEAR follows the week rules of the default locale.
      weeks.add("CW " + monday.get(Calendar.WEEK_OF_YEAR));
    }
    assertEquals(weeks, timeAxis(driver));
  }

  @Test
  public void withoutCalibratedMeasurementsItSaysSo() {
    // Nothing is stored here, so the first OK dismisses the note shown before the first
    // measurement.
    Driver driver = new Driver(MainActivity.class);
    driver.tap("OK");
    driver.menu("home");
    driver.tap("Statistics");
    assertTrue(driver.texts().contains("Not calibrated yet"));
  }

  @Test
  public void tappingAPointOrNextAndPreviousSelectsThatMeasurement() {
    Driver driver = openStatistics();

    // 30 is the morning measurement's stress, so the tap lands on its point in the Stress chart.
    tapPoint(driver, "Stress", morning.getClientTime(), 30);
    assertEquals(shown(morning.getClientTime()), selected(driver));
    assertEquals("55 bpm", popup(driver, "Heart rate"));

    driver.tap("imgMeasurementForward");
    assertEquals(shown(last.getClientTime()), selected(driver));

    // Two steps back from the last measurement pass the morning one and reach the old one; its
    // week differs, so the test waits for the reload before checking.
    driver.tap("imgMeasurementBack");
    driver.tap("imgMeasurementBack");
    loaded(driver);
    assertEquals(shown(old.getClientTime()), selected(driver));
    assertEquals("40%", popup(driver, "Stress"));
    assertEquals(week(old.getClientTime()), timeAxis(driver));
  }

  @Test
  public void deleteRemovesTheSelectedMeasurement() {
    Driver driver = openStatistics();

    driver.tap("imgMeasurementDelete");
    driver.tap("OK");
    // Delete applies to the selected measurement, the last one; afterwards the morning one is
    // selected and forward is hidden because nothing follows it.
    assertEquals(last.getClientId(), log.await(MeasurementDiscardedEvent.class).getClientId());
    loaded(driver);
    assertEquals(shown(morning.getClientTime()), selected(driver));
    assertEquals(View.INVISIBLE, driver.find("imgMeasurementForward").getVisibility());
  }

  @Test
  public void anEditedCommentIsStoredAndSynced() {
    Driver driver = openStatistics();

    driver.tap("imgEditComment");
    ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
    ((EditText) custom.getChildAt(0)).setText(" After a run ");
    driver.tap("OK");
    assertEquals("After a run", ((TextView) driver.find("tvMeasurementComment")).getText().toString());
    // Editing the comment posts a sync request on the bus.
    assertNotNull(log.last(SyncMeasurementsEvent.class));

    // the next measurement is read from the database
    driver.tap("imgMeasurementBack");
    driver.tap("imgMeasurementForward");
    assertEquals("After a run", ((TextView) driver.find("tvMeasurementComment")).getText().toString());
  }

  @Test
  public void savingTheDetailsPostsTheMetadataAndShowsTheComment() {
    Driver driver = openStatistics();

    // "Show results" opens the details screen for the selected measurement, the last one.
    driver.tap("Show results");
    assertEquals(MeasurementDetailsActivity.class, driver.current().getClass());
    driver.type("editTextMeasurementComment", "Slept badly");
    driver.tap("buttonSaveMeasurement");

    // log.last rather than await: the event is expected to be recorded already when the tap
    // returns.
    MeasurementMetaDataSavedEvent saved = log.last(MeasurementMetaDataSavedEvent.class);
    assertEquals(last.getClientId(), saved.getMetaDataCommand().getClientId());
    assertEquals("Slept badly", saved.getMetaDataCommand().getComment());
    assertEquals(MainActivity.class, driver.current().getClass());
    assertEquals("Slept badly", ((TextView) driver.find("tvMeasurementComment")).getText().toString());
  }

  @Test
  public void chartSettingsRemoveReorderAddAndSaveChangeTheStatisticsCharts() {
    Driver driver = openStatistics();
    driver.menu("action_statistics_settings");

    // Hold and "Remove chart" drop Regeneration, which moves Stress to index 2; dragging it by -2
    // puts it first, and adding Regeneration back appends it at the end, as the expected list
    // shows.
    driver.hold("Regeneration");
    driver.tap("Remove chart");
    driver.drag("Stress", -2);
    driver.menu("action_statistics_add_chart");
    driver.tap("Regeneration");
    driver.tap("Save");
    driver.back();
    loaded(driver);

    assertEquals(Arrays.asList("Stress", "Endurance recommendation", "Strength recommendation", "Heart rate",
        "Bio age", "HRV index", "Sleep duration", "Sleep quality", "Physical condition", "Workload",
        "Training intensity", "Weight", "Regeneration"), chartTitles(driver));
    assertEquals("70%", popup(driver, "Stress"));
  }

  @Test
  public void resettingTheChartSettingsBringsBackTheDefaultCharts() {
    // A stored order of two titles limits the screen to those two charts, in that order.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("chartsOrder", "Weight,Stress").commit();
    Driver driver = openStatistics();
    assertEquals(Arrays.asList("Weight", "Stress"), chartTitles(driver));

    driver.menu("action_statistics_settings");
    // After the confirmation, the default charts replace the stored order.
    driver.menu("action_statistics_use_default");
    driver.tap("OK");
    driver.back();

    assertEquals(DEFAULT_CHARTS, chartTitles(driver));
  }
}
