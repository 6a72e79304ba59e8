/*
 * Checks loading, manual update, and the automatic preview and reset of heart rate limits through
 * bus events. setUp signs up a fresh account before each test, so every test starts from the
 * automatic defaults. Each step awaits its reply event and then compares both the event's limits
 * and the copy that HeartRateUtils reads back from the default SharedPreferences. This shows
 * whether the syncer stored what the server returned.
 */
package at.pulse7.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.event.auth.SignUpSuccessEvent;
import at.pulse7.android.event.heartrate.AutomaticHeartRateLimitsAvailableEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsAvailableEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsSavedEvent;
import at.pulse7.android.event.heartrate.LoadAutomaticHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.LoadHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.SetHeartRateLimitsAutomaticEvent;
import at.pulse7.android.event.heartrate.UpdateHeartRateLimitsEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.HeartRateUtils;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HeartRateLimitsSyncer through the REST stand-in. A new account (age 30, no measurements: rest 60) has the
 * automatic limits 138, 151, 164, 177 and 190.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateLimitsSyncTest extends ServerTest {
  private final EventLog log = new EventLog();
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    SL.getBus().register(log);
    prefs = PreferenceManager.getDefaultSharedPreferences(SL.getApplication());
    String email = UUID.randomUUID() + "@example.com";
    SL.getBus().post(new SignUpEvent("Fritz", "Fink", email, email, "secret", "secret", "de"));
    assertNotNull(log.await(SignUpSuccessEvent.class));
  }

  @Test
  public void newAccountLoadsAutomaticLimits() {
    SL.getBus().post(new LoadHeartRateLimitsEvent());
    HeartRateLimitsDto limits = log.await(HeartRateLimitsAvailableEvent.class).getHeartRateLimits();
    assertTrue(limits.isAutomatic());
    // With a maximum of 190 and a rest of 60, the reserve is 130. The five values fit 60 + k × 130
    // for k = 0.6, 0.7, 0.8, 0.9 and 1.0; for example, 60 + 0.6 × 130 = 138.
    assertLimits(limits, 138, 151, 164, 177, 190);
    assertLimits(HeartRateUtils.getFromPrefs(prefs), 138, 151, 164, 177, 190);
  }

  @Test
  public void updatedLimitsAreSavedAndLoaded() {
    update(120, 140, 155, 170, 185);
    // Storing manual values must clear the automatic flag in prefs before anything is loaded
    // again.
    assertFalse(HeartRateUtils.getFromPrefs(prefs).isAutomatic());
    SL.getBus().post(new LoadHeartRateLimitsEvent());
    // Loading again returns the manual values, so the server kept them rather than recomputing.
    HeartRateLimitsDto loaded = log.await(HeartRateLimitsAvailableEvent.class).getHeartRateLimits();
    assertFalse(loaded.isAutomatic());
    assertLimits(loaded, 120, 140, 155, 170, 185);
  }

  @Test
  public void automaticLimitsArePreviewedThenSet() {
    update(120, 140, 155, 170, 185);
    SL.getBus().post(new LoadAutomaticHeartRateLimitsEvent());
    assertLimits(log.await(AutomaticHeartRateLimitsAvailableEvent.class).getHeartRateLimits(), 138, 151, 164, 177, 190);
    // a preview only: the stored limits stay manual
    assertLimits(HeartRateUtils.getFromPrefs(prefs), 120, 140, 155, 170, 185);

    // Drops the HeartRateLimitsSavedEvent recorded by update, so the await below only matches the
    // one caused by the reset.
    log.events.clear();
    SL.getBus().post(new SetHeartRateLimitsAutomaticEvent());
    assertTrue(log.await(HeartRateLimitsSavedEvent.class).getHeartRateLimits().isAutomatic());
    assertTrue(HeartRateUtils.getFromPrefs(prefs).isAutomatic());
    // After the reset the stored values are the automatic ones again, replacing 120 to 185.
    assertLimits(HeartRateUtils.getFromPrefs(prefs), 138, 151, 164, 177, 190);
  }

  /**
   * Posts the five zone values as a manual update and waits until the saved event echoes them
   * back.
   */
  private void update(int reg, int ga1, int ga2, int eb, int intMax) {
    HeartRateLimitsDto limits = new HeartRateLimitsDto();
    limits.setReg(reg);
    limits.setGa1(ga1);
    limits.setGa2(ga2);
    limits.setEb(eb);
    limits.setIntMax(intMax);
    SL.getBus().post(new UpdateHeartRateLimitsEvent(limits));
    assertLimits(log.await(HeartRateLimitsSavedEvent.class).getHeartRateLimits(), reg, ga1, ga2, eb, intMax);
  }

  private static void assertLimits(HeartRateLimitsDto limits, int reg, int ga1, int ga2, int eb, int intMax) {
    assertEquals(reg, limits.getReg());
    assertEquals(ga1, limits.getGa1());
    assertEquals(ga2, limits.getGa2());
    assertEquals(eb, limits.getEb());
    assertEquals(intMax, limits.getIntMax());
  }
}
