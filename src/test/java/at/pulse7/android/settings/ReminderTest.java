/*
 * Tests the reminders screen. A reminder is built through three dialogs (text, TimePickerDialog
 * and weekdays) and must schedule exactly one alarm at its next time; the row's switch cancels and
 * restores that alarm. Firing the alarm through ShadowAlarmManager posts a notification that opens
 * MainActivity and schedules the reminder a week later. After leaving the screen, a BOOT_COMPLETED
 * broadcast schedules it again. The second test recreates the activity between dialogs to check
 * that the flow survives configuration changes.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Intent;

import at.pulse7.android.R;
import at.pulse7.android.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** The reminders screen of the settings and the alarms it sets. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends SignedInTest {

  @Test
  public void reminderFiresAtItsTimeAndIsSetAgain() throws InterruptedException {
    // One hour ahead with seconds and milliseconds dropped, because a picked time has only
    // minutes; for example, 14:23:45.678 becomes 15:23:00.000, which can then equal the alarm's
    // trigger time.
    Calendar at = Calendar.getInstance();
    at.add(Calendar.HOUR_OF_DAY, 1);
    at.set(Calendar.SECOND, 0);
    at.set(Calendar.MILLISECOND, 0);
    signIn();
    open(R.string.title_settings);
    driver.tap(s(R.string.pref_notifications));

    driver.tap(s(R.string.notifications_add_notification));
    typeInDialog(s(R.string.notification), "Breathe");
    driver.tap(s(android.R.string.ok));
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    driver.tap(s(android.R.string.ok));
    // Converts Calendar's Sunday-first day numbers to an index into a Monday-first list: Monday
    // (2) gives 0, and Sunday (1) gives (1 - 2 + 7) % 7 = 6.
    int weekday = (at.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
    driver.tap(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.notification_weekdays)[weekday]);
    driver.tap(s(android.R.string.ok));
    assertTrue(driver.describe(), driver.texts().contains(new SimpleDateFormat("HH:mm").format(at.getTime())));

    ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    assertEquals(at.getTimeInMillis(), only(alarms).triggerAtTime);
    driver.tap("customSwitch");
    // Switching off cancels the alarm; switching on again schedules it for the same time.
    assertEquals(0, alarms.getScheduledAlarms().size());
    driver.tap("customSwitch");
    ScheduledAlarm alarm = only(alarms);
    assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);

    // the app reads the wall clock, which the test cannot move to the alarm's time
    long firedFrom = new Date().getTime();
    alarms.fireAlarm(alarm);
    driver.settle();
    long firedTo = new Date().getTime();
    List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("Breathe", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(MainActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    // One week in milliseconds, 604800000.
    long week = 7 * 24 * 3600 * 1000L;
    long rearmed = only(alarms).triggerAtTime;
    // The rearm is one week after the moment of firing, not after the planned time.
    assertTrue(rearmed >= firedFrom + week && rearmed <= firedTo + week);

    // leaving the screen stores the reminders, which a restart sets again
    driver.back();
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    driver.settle();
    assertEquals(at.getTimeInMillis(), only(alarms).triggerAtTime);
  }

  @Test
  public void pickersMadeAgainWhenTheDeviceTurnsGoOnWithTheReminder() throws InterruptedException {
    signIn();
    open(R.string.title_settings);
    driver.tap(s(R.string.pref_notifications));

    driver.tap(s(R.string.notifications_add_notification));
    typeInDialog(s(R.string.notification), "Stretch");
    driver.tap(s(android.R.string.ok));
    // Recreating while the time picker is pending, and again before the weekday list, checks that
    // the dialogs come back and the entered text is kept.
    driver.recreate();
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 30);
    driver.tap(s(android.R.string.ok));
    driver.recreate();
    // Index 0 is the first entry of the weekday list.
    driver.tap(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.notification_weekdays)[0]);
    driver.tap(s(android.R.string.ok));
    assertTrue(driver.describe(), driver.texts().containsAll(Arrays.asList("07:30", "Stretch")));
  }

  /**
   * Fails unless exactly one alarm is scheduled, then returns that alarm.
   */
  private static ScheduledAlarm only(ShadowAlarmManager alarms) {
    assertEquals(1, alarms.getScheduledAlarms().size());
    return alarms.getScheduledAlarms().get(0);
  }
}
