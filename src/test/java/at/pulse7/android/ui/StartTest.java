/*
 * Walks the app's start, sign-in, sign-up and sign-out flows through a Driver started on
 * SplashActivity. Each test first adds the accounts and cards it needs to the inherited server.
 * Assertions check which activity is current or, on MainActivity, which fragment fills
 * R.id.container. They also read field errors and the texts on screen. Steps that wait on a server
 * reply go through driver.await; steps checked at once must finish without one. Hint dialogs shown
 * on arrival are closed with back presses so that they don't cover the next tap.
 */
package at.pulse7.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.achievements.AchievementOverviewFragment;
import at.pulse7.android.ui.biofeedback.BiofeedbackSelectionFragment;
import at.pulse7.android.ui.chat.ChatFragment;
import at.pulse7.android.ui.heartrate.HeartRateLimitsFragment;
import at.pulse7.android.ui.help.HelpFragment;
import at.pulse7.android.ui.login.LoginActivity;
import at.pulse7.android.ui.login.SignUpCardCodeActivity;
import at.pulse7.android.ui.login.SignUpProfileActivity;
import at.pulse7.android.ui.measurement.MeasurementSelectionFragment;
import at.pulse7.android.ui.preferences.PreferenceFragmentActivity;
import at.pulse7.android.ui.preferences.chestbelt.ChestbeltSettingsFragment;
import at.pulse7.android.ui.quickcheck.QuickcheckSelectionFragment;
import at.pulse7.android.ui.stat.StatisticsFragment;
import at.pulse7.android.ui.vitalcheck.VitalcheckIntroductionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
  @Test
  public void freshInstallReachesLogin() {
    Driver driver = new Driver(SplashActivity.class);
    // Checked without await, so reaching LoginActivity from a fresh install must not wait on any
    // reply.
    assertEquals(LoginActivity.class, driver.current().getClass());
  }

  @Test
  public void signInReachesMainScreen() {
    Driver driver = signIn("sign-in@example.com", "CARD-SIGN-IN");
    assertEquals(MeasurementSelectionFragment.class, shown(driver).getClass());
  }

  @Test
  public void storedSignInWithoutCardEndsAtLogin() {
    server.addAccount("no-card@example.com", "secret", "Ann", "Berger");
    EventLog log = new EventLog();
    SL.getBus().register(log);
    // The sign-in goes over the bus before any activity exists, for an account that owns no card.
    SL.getBus().post(new SignInEvent("no-card@example.com", "secret"));
    log.await(SignInSuccessEvent.class);
    // the device registration finds no card and signs out before the splash screen's time is up
    Driver driver = new Driver(SplashActivity.class);
    // Awaited, because the sign-out comes only after replies that arrive once the splash screen
    // has started.
    assertTrue(driver.await(() -> driver.current() instanceof LoginActivity));
  }

  @Test
  public void wrongPasswordShowsFailure() {
    server.addAccount("wrong-password@example.com", "secret", "Ann", "Berger");
    Driver driver = new Driver(SplashActivity.class);
    driver.type("editTextSignInEmail", "wrong-password@example.com");
    driver.type("editTextSignInPassword", "guessed");
    driver.tap("buttonSignIn");
    // The expected text comes from the string resource, not a literal, so it matches whatever the
    // activity shows.
    String failure = driver.current().getString(R.string.signIn_failure);
    assertTrue(driver.await(() -> driver.texts().contains(failure)));
    // A refused sign-in must leave the person on LoginActivity.
    assertEquals(LoginActivity.class, driver.current().getClass());
  }

  @Test
  public void emptyOrMalformedFieldsAreRefusedBeforeSending() {
    Driver driver = new Driver(SplashActivity.class);
    EventLog log = new EventLog();
    SL.getBus().register(log);

    // An address without @ must be refused with the invalid-email error on the field itself.
    driver.type("editTextSignInEmail", "ann.example.com");
    driver.type("editTextSignInPassword", "secret");
    driver.tap("buttonSignIn");
    assertEquals(driver.current().getString(R.string.error_invalid_email), error(driver, "editTextSignInEmail"));
    driver.type("editTextSignInEmail", "ann@example.com");
    driver.type("editTextSignInPassword", "");
    driver.tap("buttonSignIn");
    // Correcting the email must clear its error; the empty password then gets the required-field
    // error.
    assertNull(error(driver, "editTextSignInEmail"));
    assertEquals(driver.current().getString(R.string.error_field_required), error(driver, "editTextSignInPassword"));

    // tap is given the visible sign-up title here rather than a view id.
    driver.tap(driver.current().getString(R.string.title_activity_signUp));
    driver.type("editTextSignUpFirstname", "Ann");
    driver.type("editTextSignUpLastname", "Berger");
    driver.type("editTextSignUpEmail", "ann@example.com");
    driver.type("editTextSignUpEmail2", "ann@example.com");
    driver.type("editTextSignUpPassword", "secret");
    // Passwords that differ by one letter must be caught on the second password field.
    driver.type("editTextSignUpPassword2", "secrets");
    driver.tap("buttonSignUp");
    assertEquals(driver.current().getString(R.string.error_incorrect_password), error(driver, "editTextSignUpPassword2"));

    // None of the three refusals may have reached the bus as a sign-in or sign-up event.
    assertNull(log.last(SignInEvent.class));
    assertNull(log.last(SignUpEvent.class));
  }

  @Test
  public void signUpThroughProfileAndCardCodeReachesMainScreen() {
    server.addCard("CARD-SIGN-UP", CardType.Standard, null);
    Driver driver = new Driver(SplashActivity.class);
    driver.tap(driver.current().getString(R.string.title_activity_signUp));
    driver.type("editTextSignUpFirstname", "Ann");
    driver.type("editTextSignUpLastname", "Berger");
    driver.type("editTextSignUpEmail", "sign-up@example.com");
    driver.type("editTextSignUpEmail2", "sign-up@example.com");
    driver.type("editTextSignUpPassword", "secret");
    driver.type("editTextSignUpPassword2", "secret");
    driver.tap("buttonSignUp");
    // Awaited, because the profile step opens only after the sign-up reply.
    assertTrue(driver.await(() -> driver.current() instanceof SignUpProfileActivity));

    driver.tap("textViewBirthDate");
    // the person turns the date picker's wheels to their birthday
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1985, 4, 17);
    // OK is found by the platform's own string, the text of the picker's confirm button.
    driver.tap(driver.current().getString(android.R.string.ok));
    driver.type("editTextHeight", "180");
    driver.tap("buttonSignUpNext");
    // Checked at once, so moving on to the card-code step must not wait on a reply.
    assertEquals(SignUpCardCodeActivity.class, driver.current().getClass());

    // The code must be the card added at the start; it was added with no owner, so it is free to
    // register.
    driver.type("editTextCardCode", "CARD-SIGN-UP");
    driver.tap("buttonStartApp");
    assertTrue(driver.await(() -> driver.current() instanceof MainActivity));
  }

  @Test
  public void drawerOpensEachEntrysScreen() {
    Driver driver = signIn("drawer@example.com", "CARD-DRAWER");
    // Each row pairs a drawer title resource with the class expected after tapping it. Entries
    // shown inside MainActivity map to fragments; settings maps to an activity. The loop tells the
    // two apart by the current activity.
    Object[][] entries = {
        {R.string.title_measurement_statistics, StatisticsFragment.class},
        {R.string.biofeedback, BiofeedbackSelectionFragment.class},
        {R.string.title_quickcheck, QuickcheckSelectionFragment.class},
        {R.string.title_vitalcheck, VitalcheckIntroductionFragment.class},
        {R.string.title_chat, ChatFragment.class},
        {R.string.title_achievements, AchievementOverviewFragment.class},
        {R.string.title_heart_rate_limits, HeartRateLimitsFragment.class},
        {R.string.title_chestbelt, ChestbeltSettingsFragment.class},
        {R.string.help, HelpFragment.class},
        {R.string.title_measurement, MeasurementSelectionFragment.class},
        {R.string.title_settings, PreferenceFragmentActivity.class},
    };
    for (Object[] entry : entries) {
      String title = driver.current().getString((Integer) entry[0]);
      // The drawer is reopened through the home item before every entry.
      driver.menu("home");
      driver.tap(title);
      Activity current = driver.current();
      Object screen = current instanceof MainActivity ? shown(driver) : current;
      // The title is the assertion message, so a failure names the entry that opened the wrong
      // screen.
      assertEquals(title, entry[1], screen.getClass());
      // Hints the new screen shows are closed so they don't sit over the next entry's taps.
      dismissDialogs(driver);
    }
  }

  @Test
  public void outdatedAppIsReportedRightAfterSignIn() {
    server.addCard("CARD-OUTDATED", CardType.Standard, null);
    server.addAccount("outdated@example.com", "secret", "Ann", "Berger", "CARD-OUTDATED");
    // A minimum of 999 is above the app's version, so the upgrade notice is expected once sign-in
    // reaches MainActivity.
    server.setMinAppVersion("999");
    try {
      Driver driver = new Driver(SplashActivity.class);
      driver.type("editTextSignInEmail", "outdated@example.com");
      driver.type("editTextSignInPassword", "secret");
      driver.tap("buttonSignIn");
      String upgrade = driver.current().getString(R.string.upgrade_app);
      // Both conditions share one await, since the notice can appear only after the main screen is
      // up.
      assertTrue(driver.await(() -> driver.current() instanceof MainActivity && driver.texts().contains(upgrade)));
      // OK closes the app
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // settle lets the close finish before the driver is checked to hold no activity.
      driver.settle();
      assertTrue(driver.isEmpty());
    } finally {
      // Restores the minimum of 0 even when an assertion fails, so that later tests are not
      // reported as outdated.
      server.setMinAppVersion("0");
    }
  }

  @Test
  public void signOutReturnsToLogin() {
    Driver driver = signIn("sign-out@example.com", "CARD-SIGN-OUT");
    driver.menu("home");
    driver.tap(driver.current().getString(R.string.title_settings));
    driver.tap(driver.current().getString(R.string.title_logout));
    // Logging out asks for confirmation, which is answered through the platform's OK text.
    driver.tap(driver.current().getString(android.R.string.ok));
    assertTrue(driver.await(() -> driver.current() instanceof LoginActivity));
  }

  /** Signs in through the form with an account the stand-in knows, owning a card; ends on the main screen. */
  private static Driver signIn(String email, String cardCode) {
    // The card is added before addAccount because addAccount makes the new account its owner.
    // Owning a card is what lets sign-in end on MainActivity; storedSignInWithoutCardEndsAtLogin
    // shows the other case.
    server.addCard(cardCode, CardType.Standard, null);
    server.addAccount(email, "secret", "Ann", "Berger", cardCode);
    Driver driver = new Driver(SplashActivity.class);
    driver.type("editTextSignInEmail", email);
    driver.type("editTextSignInPassword", "secret");
    driver.tap("buttonSignIn");
    // await covers the sign-in reply. First-open dialogs are then dismissed so that callers start
    // from a bare main screen.
    assertTrue(driver.await(() -> driver.current() instanceof MainActivity));
    dismissDialogs(driver);
    return driver;
  }

  private static Fragment shown(Driver driver) {
    // Only valid while MainActivity is current, since the cast fails on any other activity. The
    // fragment filling R.id.container is taken as the screen shown.
    return ((MainActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private static CharSequence error(Driver driver, String id) {
    // getError is null when the field has no error. Otherwise the CharSequence is turned into a
    // String so that assertEquals can compare it with getString's result.
    CharSequence error = ((TextView) driver.find(id)).getError();
    return error == null ? null : error.toString();
  }

  /** Closes the hints a screen shows when first opened, as the person reading them would. */
  private static void dismissDialogs(Driver driver) {
    // After each back press the latest dialog is looked up again, so stacked hints are closed one
    // at a time until the latest one is gone or no dialog was ever shown.
    for (Dialog dialog = ShadowDialog.getLatestDialog(); dialog != null && dialog.isShowing();
        dialog = ShadowDialog.getLatestDialog()) {
      driver.back();
    }
  }
}
