/*
 * Exercises the account entries of the settings end to end. Each test signs in a fresh account
 * through SignedInTest, opens the settings from the drawer, and drives the dialogs by their
 * localized texts. It then checks the outcome on screen and in the default shared preferences.
 * Where the server must have taken a change, the test posts a new SignInEvent on the bus and
 * awaits SignInSuccessEvent or SignInFailedEvent, so the credentials are checked against the
 * server and not only in the UI.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInFailedEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.login.LoginActivity;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account entries of the settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SignedInTest {
  /**
   * The same default preferences the app writes; the tests read "userName" and "authToken" from
   * them to see what the app kept.
   */
  private SharedPreferences prefs;

  @Before
  public void openSettings() throws InterruptedException {
    // Order matters: open and every driver call need the driver that signIn creates.
    signIn();
    open(R.string.title_settings);
    prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  }

  @Test
  public void passwordIsChanged() {
    // The mismatch text is checked right after the tap without await, so the refusal must be shown
    // synchronously when OK is tapped.
    changePassword("better", "other");
    assertTrue(driver.describe(), driver.texts().contains(s(R.string.pref_change_password_confirmation_failed)));
    driver.tap(s(android.R.string.ok));

    changePassword("better", "better");
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.pref_change_password_success))));
    // Only a sign-in with the new password shows that the server, and not just the dialog, took
    // the change.
    assertSignIn(email, "better");
  }

  private void changePassword(String password, String confirmation) {
    driver.tap(s(R.string.pref_change_password));
    typeInDialog(s(R.string.pref_change_password_old), "secret");
    typeInDialog(s(R.string.pref_change_password_new), password);
    typeInDialog(s(R.string.pref_change_password_confirm), confirmation);
    driver.tap(s(android.R.string.ok));
  }

  @Test
  public void emailIsChangedUnlessTaken() {
    // A random address keeps the account unique on the shared server; it is registered first so
    // that changing to it must fail.
    String taken = UUID.randomUUID() + "@example.com";
    server.addAccount(taken, "pw", "Bert", "Berg");
    changeEmail(taken);
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.pref_change_email_failed))));
    driver.tap(s(android.R.string.ok));
    // After the refusal, userName still holds the original address.
    assertEquals(email, prefs.getString("userName", null));

    String newEmail = UUID.randomUUID() + "@example.com";
    changeEmail(newEmail);
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.pref_change_email_success))));
    assertEquals(newEmail, prefs.getString("userName", null));
    assertSignIn(newEmail, "secret");
  }

  private void changeEmail(String newEmail) {
    driver.tap(s(R.string.pref_change_email));
    typeInDialog(s(R.string.pref_change_email_new), newEmail);
    driver.tap(s(android.R.string.ok));
  }

  @Test
  public void deletedAccountEndsAtTheLogin() {
    driver.tap(s(R.string.pref_account_delete));
    driver.tap(s(android.R.string.ok));
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.pref_account_delete_success))));
    driver.tap(s(android.R.string.ok));

    // After the delete the app must be back at login with no token, and the server must refuse the
    // old credentials.
    assertEquals(LoginActivity.class, driver.current().getClass());
    assertNull(prefs.getString("authToken", null));
    SL.getBus().post(new SignInEvent(email, "secret"));
    assertNotNull(log.await(SignInFailedEvent.class));
  }

  @Test
  public void logoutEndsAtTheLogin() {
    driver.tap(s(R.string.title_logout));
    driver.tap(s(android.R.string.ok));
    assertTrue(driver.describe(), driver.await(() -> driver.current() instanceof LoginActivity));
    assertNull(prefs.getString("authToken", null));
  }

  private void assertSignIn(String email, String password) {
    // Clearing first keeps an earlier SignInSuccessEvent, such as the one from signIn, from
    // satisfying the await.
    log.events.clear();
    SL.getBus().post(new SignInEvent(email, password));
    assertNotNull(log.await(SignInSuccessEvent.class));
  }
}
