/*
 * Posts calculation requests on the shared bus and checks the answers LocalDataProvider posts
 * back, after storing measurement lists directly through Measurements.store. Helpers build
 * calculated morning and status measurements a number of days back, optionally with stress, bio
 * age or a pending state, and store them. calibration() and achievements() post a request and
 * block on the EventLog for the matching reply, and notification() reads and clears what the
 * notification manager shows. Stores within one test add to what is already stored, so later
 * assertions see the earlier measurements too.
 */
package at.pulse7.android.event;

import static at.pulse7.android.Measurements.at;
import static at.pulse7.android.Measurements.calculated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import at.pulse7.android.EventLog;
import at.pulse7.android.Measurements;
import at.pulse7.android.beans.achievements.Achievement;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.user.Person;
import at.pulse7.android.event.achievement.AchievementStatesCalculatedEvent;
import at.pulse7.android.event.achievement.CalculateAchievementStatesEvent;
import at.pulse7.android.event.measurement.CalculateMeasurementCalibrationEvent;
import at.pulse7.android.event.measurement.MeasurementCalibrationEvent;
import at.pulse7.android.event.rating.CalculateShowRatingEvent;
import at.pulse7.android.event.rating.ShowRatingCalculatedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.PersonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LocalDataProvider's answers on the bus, from measurements stored as the measurement sync stores them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataProviderTest {
  /**
   * Robolectric's application: the context whose storage, preferences and notification manager
   * every helper here uses.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Collects every event posted on the bus once it is registered, so helpers can await replies or
   * read the latest one.
   */
  private final EventLog log = new EventLog();

  @Before
  public void registerLog() {
    // Registered before any post, so no reply posted during a test is missed.
    SL.getBus().register(log);
  }

  /**
   * Starts from Measurements.calculated and then sets stress and bio age; a null leaves that value
   * empty.
   */
  private static MeasurementFullData measurement(MeasurementType type, Date time, Float stress, Float bioAge) {
    MeasurementFullData measurement = calculated(type, time);
    measurement.setStress(stress);
    measurement.setBioAge(bioAge);
    return measurement;
  }

  /**
   * A morning measurement with no stress or bio age, daysAgo days back at hour 12.
   */
  private static MeasurementFullData morning(int daysAgo) {
    return measurement(MeasurementType.Morning, at(daysAgo, 12), null, null);
  }

  /**
   * Hands the varargs to Measurements.store as one list.
   */
  private void store(MeasurementFullData... measurements) {
    Measurements.store(app, Arrays.asList(measurements));
  }

  /** Calibration progress and number of morning measurements. */
  private List<Integer> calibration() {
    // The reply is awaited rather than read at once, so the check also works if the answer arrives
    // after the post returns.
    SL.getBus().post(new CalculateMeasurementCalibrationEvent());
    MeasurementCalibrationEvent event = log.await(MeasurementCalibrationEvent.class);
    return Arrays.asList(event.getCalibrationProgress(), event.getMorningMeasurements());
  }

  @Test
  public void calibrationGrowsWithMorningMeasurementsThenFollowsTheLast30Days() {
    MeasurementFullData pending = morning(4);
    pending.setState(MeasurementState.CalculationPending);
    // Only the three calculated morning measurements count here; the status measurement and the
    // pending morning one do not, which gives progress 30 for 3.
    store(morning(0), morning(1), morning(2), measurement(MeasurementType.Status, at(3, 12), null, null), pending);
    assertEquals(Arrays.asList(30, 3), calibration());

    // Eight in all; the window is today and the 29 days before: 6 * 3 + 70 - (30 - 6).
    store(morning(3), morning(4), morning(29), morning(30), morning(40));
    assertEquals(Arrays.asList(64, 8), calibration());

    List<MeasurementFullData> more = new ArrayList<>();
    // Days 5 to 26 add 22 more morning measurements, 30 in all, and progress tops out at 100.
    for (int day = 5; day < 27; day++) {
      more.add(morning(day));
    }
    store(more.toArray(new MeasurementFullData[0]));
    assertEquals(Arrays.asList(100, 30), calibration());
  }

  @Test
  public void ratingIsShownAtExactly30MorningMeasurementsInTheLast30Days() {
    List<MeasurementFullData> stored = new ArrayList<>();
    // Days 0 through 30 give 31 morning measurements; only 30 of them fall in the window of today
    // and the 29 days before.
    for (int day = 0; day <= 30; day++) {
      stored.add(morning(day));
    }
    // A status measurement does not add to the morning count.
    stored.add(measurement(MeasurementType.Status, at(0, 8), null, null));
    store(stored.toArray(new MeasurementFullData[0]));
    SL.getBus().post(new CalculateShowRatingEvent());
    assertTrue(log.await(ShowRatingCalculatedEvent.class).getShowRating());

    // A second morning measurement today puts 31 in the window, one more than the exact count that
    // shows the rating.
    store(measurement(MeasurementType.Morning, at(0, 8), null, null));
    SL.getBus().post(new CalculateShowRatingEvent());
    assertFalse(log.last(ShowRatingCalculatedEvent.class).getShowRating());
  }

  /**
   * For a person of 40 (bio-age tiers 28, 32, 36): ten calculated morning measurements, newest first
   * with stress 10, 15, none, 18, 30 (ending the calm run), then 5; bio ages 31 today and 30 five
   * days ago, else 50; one status and one pending morning measurement.
   */
  private void storeTenMorningMeasurements() {
    // The birth date is 40 years and ten more days back, so the age is 40 on whatever day the test
    // runs.
    Calendar birth = Calendar.getInstance();
    birth.add(Calendar.YEAR, -40);
    birth.add(Calendar.DAY_OF_MONTH, -10);
    Person person = new Person();
    person.setBirthDate(birth.getTime());
    // Stores the person in the default preferences, where the app keeps the signed-in person.
    PersonUtil.updatePerson(PreferenceManager.getDefaultSharedPreferences(app), person);

    // Indexed by days ago. Newest first, 10, 15 and 18 stay under 20 with the null skipped, and 30
    // ends the run.
    Float[] stress = {10f, 15f, null, 18f, 30f, 5f, 5f, 5f, 5f, 5f};
    List<MeasurementFullData> stored = new ArrayList<>();
    for (int day = 0; day < 10; day++) {
      stored.add(measurement(MeasurementType.Morning, at(day, 12), stress[day], day == 0 ? 31f : day == 5 ? 30f : 50f));
    }
    stored.add(measurement(MeasurementType.Status, at(1, 12), 50f, 50f));
    // Pending, so it carries no results and must not count as a calculated morning measurement.
    MeasurementFullData pending = measurement(MeasurementType.Morning, at(0, 13), null, null);
    pending.setState(MeasurementState.CalculationPending);
    stored.add(pending);
    store(stored.toArray(new MeasurementFullData[0]));
  }

  /**
   * onlyShares and fireNotifications go straight into the request. Each achievement comes back as
   * "TYPE progress STATE" in list order.
   */
  private List<String> achievements(boolean onlyShares, boolean fireNotifications) {
    SL.getBus().post(new CalculateAchievementStatesEvent(onlyShares, fireNotifications));
    List<String> states = new ArrayList<>();
    for (Achievement achievement : log.await(AchievementStatesCalculatedEvent.class).getAchievementList()) {
      states.add(achievement.getType() + " " + achievement.getProgress() + " " + achievement.getAchievementState());
    }
    return states;
  }

  /** The text of the one notification shown (they share a tag), or null; clears it. */
  private String notification() {
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    // Cancelling here means the next call sees only notifications fired after this one.
    manager.cancelAll();
    return shown.isEmpty() ? null : shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }

  @Test
  public void achievementStatesFromStoredMeasurements() {
    storeTenMorningMeasurements();
    // Five shares reach the silver tier of SHARE_ONIMO.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("achievementNumberOfShares", 5).apply();
    // CHILLMEISTER 3 is the 10, 15, 18 run. JUNGBRUNNEN is silver because bio age 30 is at or
    // below the 32 tier.
    assertEquals(Arrays.asList("HELD_DER_ARBEIT 10 BRONZE", "MESSMEISTER 11 NONE", "SHARE_ONIMO 5 SILVER",
        "CHILLMEISTER 3 NONE", "JUNGBRUNNEN 20 SILVER"), achievements(false, false));
    // No notification, because fireNotifications was false.
    assertNull(notification());
  }

  @Test
  public void achievementNotificationsWhenALimitIsReached() {
    storeTenMorningMeasurements();
    // Ten morning measurements reach bronze; bio age 31 is not the first at or below 32.
    achievements(false, true);
    assertEquals("Hero of Work", notification());

    // A calm run of five, the newest below stress 20.
    MeasurementFullData newest = measurement(MeasurementType.Morning, at(0, 15), 19f, 50f);
    // Newest first, the calm run is now 19, 12, 10, 15 and 18, which reaches five.
    store(measurement(MeasurementType.Morning, at(0, 14), 12f, 50f), newest);
    achievements(false, true);
    assertEquals("Chill Master", notification());

    // Stress 20 still counts for the run but announces nothing.
    newest.setStress(20f);
    // Stored again with stress 20: the run keeps five, so there is no new limit to announce.
    store(newest);
    achievements(false, true);
    assertNull(notification());

    // The first measurement at or below 0.7 of the age.
    store(measurement(MeasurementType.Status, at(0, 16), 50f, 27f));
    // 27 is at or below 0.7 * 40 = 28, the gold tier.
    assertTrue(achievements(false, true).contains("JUNGBRUNNEN 30 GOLD"));
    assertEquals("Fountain of Youth", notification());

    PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("achievementNumberOfShares", 5).apply();
    // With onlyShares set, only the share achievement is evaluated, and five shares fire its
    // notification.
    achievements(true, true);
    assertEquals("Share Champion", notification());
  }
}
