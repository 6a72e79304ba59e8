/*
 * Runs whole measurements through the UI: a fresh account signs in against the ServerTest server,
 * a BeltStandIn is paired or advertised through BeltConnector, and the Driver lets the app's clock
 * run through each phase. Frames are paused so they only advance with that clock, and every tap is
 * followed by a short pass so dialogs can lay out. Tests cover classic and Flow belts,
 * biofeedback, saving while the server is down, and the messages for a missing or unsupported
 * belt. Belts are stopped after every test.
 */
package at.pulse7.android.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import at.pulse7.android.BeltConnector;
import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.event.measurement.MeasurementResultsAvailableEvent;
import at.pulse7.android.event.measurement.RawMeasurementCreatedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.measurement.MeasurementActivity;
import at.pulse7.android.ui.measurement.MeasurementIntroductionActivity;
import at.pulse7.android.ui.measurement.MeasurementProtocolActivity;
import at.pulse7.belt.BeltStandIn;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest extends ServerTest {
  /** Alternating intervals: mean 800 ms, so the stand-in server's analysis gives 75 bpm and an RMSSD of 40. */
  private static final int[] RR = {780, 820};

  /**
   * The application whose default preferences the tests read and write.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Registered in setUp, so it catches the raw measurement and results events.
   */
  private final EventLog events = new EventLog();
  /**
   * Set by signIn, so every test calls signIn before using it.
   */
  private Driver driver;

  @Before
  public void setUp() {
    // Frames follow the app's clock, else idling never ends while the breathing guide loops; so
    // waiting (a pending layout holds the main queue until the next frame) lets that clock run.
    ShadowChoreographer.setPaused(true);
    SL.getBus().register(events);
  }

  @After
  public void stopBelts() {
    // Stops every belt this test started, so none keeps sending into the next test.
    BeltConnector.stopAll();
  }

  @Test
  public void morningMeasurementWithClassicBeltEndsWithResultsOnProtocol() throws Exception {
    signIn(CardType.Other);
    // no status measurement before three morning measurements
    assertFalse(driver.find("btnStatusMeasurement").isEnabled());
    // The classic belt sends the alternating intervals together with BeltConnector's ECG.
    BeltConnector.pairClassic(new BeltStandIn(BeltStandIn.Kind.CLASSIC, RR, BeltConnector.ecg()));
    tap("btnMorningMeasurement");
    assertEquals(MeasurementIntroductionActivity.class, driver.current().getClass());
    tap("buttonStartMeasurement");

    // The classic belt sends ECG, so the ECG chart is the one shown.
    runToProtocol("ecgChartView");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    // The belt's firmware version and serial number end up in the default preferences.
    assertEquals(BeltStandIn.FIRMWARE_VERSION, prefs.getString("chestbeltFirmwareVersion", null));
    assertEquals(BeltStandIn.SERIAL_NUMBER, prefs.getString("chestbeltSerialNumber", null));

    tap("buttonSaveAndShareMeasurement");
    assertEquals(MainActivity.class, driver.current().getClass());
    // Saving and sharing adds one to the share counter that the achievements read.
    assertEquals(1, prefs.getInt("achievementNumberOfShares", 0));
    // one morning measurement a day
    assertFalse(driver.find("btnMorningMeasurement").isEnabled());
  }

  @Test
  public void morningMeasurementWithFlowBeltEndsWithResultsOnProtocol() throws Exception {
    signIn(CardType.FlowHRV);
    // The Flow belt is advertised rather than paired, and it sends no ECG.
    BeltConnector.advertiseFlow(app, new BeltStandIn(BeltStandIn.Kind.FLOW, RR, null));
    tap("btnMorningMeasurement");
    // Unticking the box turns the introduction off, which the preference check below confirms.
    tap("checkBoxShowInfoAgain");
    tap("buttonStartMeasurement");
    assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("measurementShowIntroduction", true));

    // the Flow belt sends no ECG
    runToProtocol("rrChartView");

    tap("buttonDiscardMeasurement");
    // Confirms the discard.
    tap("OK");
    assertEquals(MainActivity.class, driver.current().getClass());
  }

  @Test
  public void firstBiofeedbackSessionIsSavedBeforeAnyMorningMeasurement() throws Exception {
    signIn(CardType.Other);
    BeltConnector.pairClassic(new BeltStandIn(BeltStandIn.Kind.CLASSIC, RR, BeltConnector.ecg()));
    driver.menu("home");
    // Opened from the drawer by its menu text.
    tap(app.getString(R.string.biofeedback));
    tap("btnStartBioFeedbackMeasurement");
    // search, then 10 s and the 300 s of breathing
    driver.pass(Duration.ofSeconds(330));
    assertEquals(driver.describe(), MeasurementProtocolActivity.class, driver.current().getClass());
    // Results come from the server's analysis, so the test waits for them.
    assertTrue(passUntil(() -> events.last(MeasurementResultsAvailableEvent.class) != null));
    tap("buttonSaveMeasurement");
    assertEquals(MainActivity.class, driver.current().getClass());
  }

  @Test
  public void firstMorningMeasurementIsSavedBeforeItsResults() throws Exception {
    signIn(CardType.Other);
    BeltConnector.pairClassic(new BeltStandIn(BeltStandIn.Kind.CLASSIC, RR, BeltConnector.ecg()));
    // The port is kept so the server can return on the same address once the upload has failed.
    int port = server.getPort();
    server.stop();
    try {
      startMeasurementDirectly();
      // 200 s covers the search, the ten beats and the 180 s of timed phases.
      driver.pass(Duration.ofSeconds(200));
      assertEquals(driver.describe(), MeasurementProtocolActivity.class, driver.current().getClass());
      tap("buttonSaveMeasurement");
      // the note after the first morning measurement
      tap("OK");
      assertEquals(MainActivity.class, driver.current().getClass());
    } finally {
      // Restarted even if an assertion fails, so the server is back up for whatever runs after
      // this test.
      server.start(port);
    }
  }

  @Test
  public void noPairedBeltShowsItsMessage() throws Exception {
    signIn(CardType.Other);
    // Bluetooth is on but no belt is paired, which brings up the no-chestbelt message.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    startMeasurementDirectly();
    assertTrue(driver.describe(), driver.texts().contains(app.getString(R.string.measurement_no_chestbelt_paired)));
    tap("OK");
    assertEquals(MainActivity.class, driver.current().getClass());
  }

  @Test
  public void unsupportedOldBeltAbortsTheMeasurement() throws Exception {
    signIn(CardType.Other);
    BeltConnector.pairClassic(new BeltStandIn(BeltStandIn.Kind.OLD_CLASSIC, RR, null));
    startMeasurementDirectly();
    // Two seconds are enough for the belt to be found and refused.
    driver.pass(Duration.ofSeconds(2));
    assertTrue(driver.describe(), driver.texts().contains(app.getString(R.string.old_chestbelt_version)));
    tap("OK");
    assertEquals(MainActivity.class, driver.current().getClass());
  }

  /** An account with a card of the type (which decides the belt) signs in and reaches the measurement entry. */
  private void signIn(CardType cardType) throws InterruptedException {
    // Eight characters of a random UUID give each test its own card and account.
    String code = UUID.randomUUID().toString().substring(0, 8);
    server.addCard(code, cardType, null);
    String email = code + "@example.com";
    server.addAccount(email, "secret", "Anna", "Berger", code);
    // Without these permissions the measurement could not reach the belt.
    BeltConnector.grantPermissions(app);
    driver = new Driver(SplashActivity.class);
    driver.type("editTextSignInEmail", email);
    driver.type("editTextSignInPassword", "secret");
    tap("buttonSignIn");
    // Passes only once the main screen shows the note for an account with no measurements yet.
    assertTrue(driver.describe(), passUntil(() -> driver.current() instanceof MainActivity
        && driver.texts().contains(app.getString(R.string.measurement_info_before_1_measurement))));
    tap("OK");
  }

  /** With the introduction turned off, the measurement button starts the measurement itself. */
  private void startMeasurementDirectly() throws InterruptedException {
    // commit writes at once, so the tap that follows already reads the introduction as turned off.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("measurementShowIntroduction", false).commit();
    tap("btnMorningMeasurement");
    assertEquals(MeasurementActivity.class, driver.current().getClass());
  }

  /**
   * Search, 10 beats, the 180 s of the timed phases with the chart; then the upload's results on the
   * protocol screen.
   */
  private void runToProtocol(String chart) throws Exception {
    assertEquals(MeasurementActivity.class, driver.current().getClass());
    // 12 s covers the search and the first ten beats.
    driver.pass(Duration.ofSeconds(12));
    assertTrue(driver.describe(), driver.find("layoutMeasurementRunning").isShown());
    assertTrue(driver.find(chart).isShown());
    // 100 + 20 + 60 s make up the 180 s of timed phases: progress, then the breathing guide, then
    // the protocol.
    driver.pass(Duration.ofSeconds(100));
    assertTrue(driver.describe(), driver.find("measurementProgress").isShown());
    driver.pass(Duration.ofSeconds(20));
    assertTrue(driver.describe(), driver.find("breathingView").isShown());
    driver.pass(Duration.ofSeconds(60));
    assertEquals(driver.describe(), MeasurementProtocolActivity.class, driver.current().getClass());
    // More than 100 resting intervals shows that the belt's data reached the raw measurement.
    assertTrue(events.last(RawMeasurementCreatedEvent.class).getRawMeasurement().getRrValuesResting().size() > 100);
    assertTrue(passUntil(() -> events.last(MeasurementResultsAvailableEvent.class) != null));
    assertTrue(driver.describe(), driver.find("resultsView").getVisibility() == View.VISIBLE);
    // 75 bpm is 60000 / 800, the mean interval.
    assertTrue(driver.describe(), driver.texts().stream().anyMatch(t -> t.contains("75 bpm")));
    // no message (such as a lost connection when the client lets the belt go) over the results
    assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
  }

  /** Taps, then lets a frame pass: a dialog lays out, and hands its buttons' taps on, only in a frame. */
  private void tap(String idOrText) throws InterruptedException {
    driver.tap(idOrText);
    // 100 ms of the app's clock lets at least one frame pass.
    driver.pass(Duration.ofMillis(100));
  }

  /** Lets the app's clock run (frames, timers, REST calls) until the condition holds; a minute of it at most. */
  private boolean passUntil(BooleanSupplier condition) throws InterruptedException {
    // 600 passes of 100 ms give the minute. The condition is checked once more on return, so the
    // caller can assert on the result.
    for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
      driver.pass(Duration.ofMillis(100));
    }
    return condition.getAsBoolean();
  }
}
