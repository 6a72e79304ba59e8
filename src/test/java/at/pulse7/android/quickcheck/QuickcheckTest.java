package at.pulse7.android.quickcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import at.pulse7.android.BeltConnector;
import at.pulse7.android.Driver;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.quickcheck.QuickcheckHistoryActivity;
import at.pulse7.android.ui.quickcheck.QuickcheckIntroductionActivity;
import at.pulse7.android.ui.quickcheck.QuickcheckMeasurementActivity;
import at.pulse7.android.ui.quickcheck.QuickcheckResultActivity;
import at.pulse7.android.ui.util.InformationActivity;
import at.pulse7.belt.BeltStandIn;

import java.time.Duration;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The quick check and the vital check, from the drawer through the belt stand-in and the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickcheckTest extends ServerTest {
  /** Alternating intervals: 75 bpm and an RMSSD (HRV index) of 40 ms in the stand-in server's analysis. */
  private static final int[] RR = {780, 820};

  private final Application app = RuntimeEnvironment.getApplication();
  private Driver driver;
  private String cardCode;

  @Before
  public void setUp() {
    // frames follow the app's clock, else idling never ends while the breathing guide loops
    ShadowChoreographer.setPaused(true);
  }

  @After
  public void stopBelts() {
    BeltConnector.stopAll();
  }

  @Test
  public void quickcheckIsEvaluatedStoredAndListedInHistory() throws Exception {
    signIn();
    openFromDrawer(R.string.title_quickcheck);
    tap("btnStartQuickcheck");
    fillPerson();
    measure("buttonStartQuickcheck", RR);
    assertEquals(driver.describe(), QuickcheckResultActivity.class, driver.current().getClass());
    assertTrue(driver.describe(), driver.texts().contains("Resting heart rate: 75 bpm"));
    assertTrue(driver.describe(), driver.texts().contains("HRV index: 40 ms"));

    tap("buttonSaveQuickcheck");
    tap("btnQuickcheckStatistics");
    assertEquals(QuickcheckHistoryActivity.class, driver.current().getClass());
    tap("Carl");
    assertEquals(QuickcheckResultActivity.class, driver.current().getClass());
    assertFalse(driver.find("buttonSaveQuickcheck").isShown());
    assertTrue(driver.describe(), driver.texts().contains("HRV index: 40 ms"));

    tap("buttonDiscardQuickcheck");
    tap(app.getString(android.R.string.ok));
    assertEquals(QuickcheckHistoryActivity.class, driver.current().getClass());
    assertFalse(driver.describe(), driver.texts().contains("Carl"));
  }

  @Test
  public void wrongAgeIsRefused() throws Exception {
    driver = new Driver(QuickcheckIntroductionActivity.class);
    driver.type("editTextFirstname", "Carl");
    driver.type("editTextLastname", "Clay");
    driver.type("editTextAge", "17");
    tap("buttonStartQuickcheck");
    assertEquals(QuickcheckIntroductionActivity.class, driver.current().getClass());
    assertEquals(app.getString(R.string.error_invalid_age), ((TextView) driver.find("editTextAge")).getError().toString());
  }

  @Test
  public void failedEvaluationAndMissingNetworkShowTheirMessage() throws Exception {
    signIn();
    openFromDrawer(R.string.title_quickcheck);
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = connectivity.getActiveNetworkInfo();
    shadowOf(connectivity).setActiveNetworkInfo(null);
    tap("btnStartQuickcheck");
    fillPerson();
    measure("buttonStartQuickcheck", RR);
    assertFailureShown();

    shadowOf(connectivity).setActiveNetworkInfo(online);
    // the server evaluates nothing for a card whose subscription has ended
    server.setCardValidUntil(cardCode, new Date(System.currentTimeMillis() - 1000));
    tap("btnStartQuickcheck");
    fillPerson();
    measure("buttonStartQuickcheck", RR);
    assertFailureShown();
  }

  @Test
  public void vitalcheckComputesItsValuesAndShares() throws Exception {
    signIn();
    openFromDrawer(R.string.title_vitalcheck);
    fillPerson();
    tap("buttonStartVitalcheck");
    // the device turns: the check is made again with the name and age (its window needs a frame)
    ShadowChoreographer.setPaused(false);
    driver.recreate();
    ShadowChoreographer.setPaused(true);
    assertTrue(driver.describe(), driver.texts().contains("Carl Clay"));
    // RMSSD 40 ms: bio age 34, so regeneration 70 + 2.5 * (40 - 34)
    measure("btnVitalcheck1", RR);
    assertTrue(driver.describe(), driver.texts().contains("Regeneration: 85%"));
    tap("imgRegenerationInfo");
    assertEquals(InformationActivity.class, driver.current().getClass());
    assertTrue(driver.texts().contains(app.getString(R.string.vitalcheck_regeneration_info_text)));
    driver.back();

    // RMSSD 64 ms: bio age 26, regeneration 99; flexibility 99 + 3, vitality 1.7 * (99 - 85)
    BeltConnector.stopAll();
    measure("btnVitalcheck2", new int[] {768, 832}, true);
    assertTrue(driver.describe(), driver.texts().contains("Flexibility: 102%"));
    assertTrue(driver.describe(), driver.texts().contains("Vitality: + 24%"));

    // coming back, the introduction goes straight on to the stored checks
    openFromDrawer(R.string.title_vitalcheck);
    assertTrue(driver.describe(), driver.texts().contains("Flexibility: 102%"));
    driver.menu("menu_share_vitalcheck");
    Intent send = driver.outside.get(driver.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("at.pulse7.android.fileprovider", image.getAuthority());
    assertEquals("image/png", send.getType());
    assertTrue(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(image)).getWidth() > 0);

    // the introduction stays only once the stored checks are gone
    tap("buttonDiscardVitalcheck");
    assertTrue(driver.describe(), driver.find("buttonStartVitalcheck").isShown());
  }

  /** A new account owning a card for the classic belt signs in; ends on the main screen. */
  private void signIn() throws Exception {
    cardCode = UUID.randomUUID().toString().substring(0, 8);
    server.addCard(cardCode, CardType.Other, null);
    server.addAccount(cardCode + "@example.com", "secret", "Anna", "Berger", cardCode);
    BeltConnector.grantPermissions(app);
    driver = new Driver(SplashActivity.class);
    driver.type("editTextSignInEmail", cardCode + "@example.com");
    driver.type("editTextSignInPassword", "secret");
    tap("buttonSignIn");
    assertTrue(driver.describe(), passUntil(() -> driver.current() instanceof MainActivity
        && driver.texts().contains(app.getString(R.string.measurement_info_before_1_measurement))));
    tap(app.getString(android.R.string.ok));
  }

  private void openFromDrawer(int title) throws Exception {
    driver.menu("home");
    tap(app.getString(title));
  }

  private void fillPerson() {
    driver.type("editTextFirstname", "Carl");
    driver.type("editTextLastname", "Clay");
    driver.type("editTextAge", "40");
  }

  /** Starts with the button and lets a belt sending the intervals run the measurement through. */
  private void measure(String startButton, int[] rr) throws Exception {
    measure(startButton, rr, false);
  }

  /** As above; when turned, the device turns meanwhile and the screen below is made again. */
  private void measure(String startButton, int[] rr, boolean turned) throws Exception {
    BeltConnector.pairClassic(new BeltStandIn(BeltStandIn.Kind.CLASSIC, rr, BeltConnector.ecg()));
    tap(startButton);
    assertEquals(QuickcheckMeasurementActivity.class, driver.current().getClass());
    if (turned) {
      driver.recreateBelow();
    }
    driver.pass(Duration.ofSeconds(180));
    passUntil(() -> !(driver.current() instanceof QuickcheckMeasurementActivity)
        || driver.texts().contains(app.getString(R.string.quickcheck_evaluation_failed)));
  }

  /** Taps, and lets a frame's time pass for what the tap posted (it waits behind the next frame). */
  private void tap(String idOrText) throws Exception {
    driver.tap(idOrText);
    driver.pass(Duration.ofMillis(200));
  }

  /**
   * Lets the app's clock run until the condition holds (20 s of it at most): with frames on the app's
   * clock, what the REST calls post waits behind the next frame.
   */
  private boolean passUntil(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      driver.pass(Duration.ofMillis(100));
    }
    return condition.getAsBoolean();
  }

  private void assertFailureShown() throws Exception {
    assertTrue(driver.describe(), driver.texts().contains(app.getString(R.string.quickcheck_evaluation_failed)));
    tap(app.getString(android.R.string.ok));
    assertEquals(MainActivity.class, driver.current().getClass());
  }
}
