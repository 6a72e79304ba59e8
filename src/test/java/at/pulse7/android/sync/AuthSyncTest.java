/*
 * Exercises sign-up, sign-in, sign-out, email and password change and account deletion purely
 * through bus events. Each test posts a request event, blocks in the EventLog until the matching
 * success or failed event arrives, and then checks the default SharedPreferences that the app
 * writes into. setUp registers the log before anything is posted, so no reply can be missed. Every
 * account gets a random email, because a second sign-up with the same address is refused with 409.
 */
package at.pulse7.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.auth.ChangeEmailData;
import at.pulse7.android.beans.auth.ChangePasswordData;
import at.pulse7.android.event.auth.ChangeEmailEvent;
import at.pulse7.android.event.auth.ChangeEmailSuccessEvent;
import at.pulse7.android.event.auth.ChangePasswordEvent;
import at.pulse7.android.event.auth.ChangePasswordSuccessEvent;
import at.pulse7.android.event.auth.DeleteAccountEvent;
import at.pulse7.android.event.auth.DeleteAccountSuccessEvent;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInFailedEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.auth.SignOutEvent;
import at.pulse7.android.event.auth.SignOutFailedEvent;
import at.pulse7.android.event.auth.SignOutSuccessEvent;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.event.auth.SignUpFailedEvent;
import at.pulse7.android.event.auth.SignUpSuccessEvent;
import at.pulse7.android.modules.SL;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AuthSyncer's jobs through the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthSyncTest extends ServerTest {
  /**
   * Collects the bus events that the tests await once it is registered in setUp.
   */
  private final EventLog log = new EventLog();
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    SL.getBus().register(log);
    prefs = PreferenceManager.getDefaultSharedPreferences(SL.getApplication());
  }

  @Test
  public void signUpStoresTokenAndPerson() {
    String email = signUp();
    // A stored token shows that sign-up also signed the user in; userName is the email, and
    // personFirstName comes from the sign-up form.
    assertNotNull(prefs.getString("authToken", null));
    assertEquals(email, prefs.getString("userName", null));
    assertEquals("Anna", prefs.getString("personFirstName", null));
  }

  @Test
  public void signUpWithTakenEmailFailsWithConflict() {
    String email = signUp();
    SL.getBus().post(new SignUpEvent("Bert", "Berg", email, email, "secret2", "secret2", "de"));
    // The status is read from the HTTP response carried by the failure event; the first account
    // already owns this email, so the second sign-up conflicts.
    assertEquals(409, log.await(SignUpFailedEvent.class).getError().getResponse().getStatus());
  }

  @Test
  public void signInStoresTokenAndPerson() {
    String email = UUID.randomUUID() + "@example.com";
    // addAccount creates the account on the server directly, bypassing sign-up, and returns the
    // person id that sign-in must copy into prefs.
    long personId = server.addAccount(email, "secret", "Carla", "Cerny");
    SL.getBus().post(new SignInEvent(email, "secret"));
    assertNotNull(log.await(SignInSuccessEvent.class));
    assertNotNull(prefs.getString("authToken", null));
    assertEquals(personId, prefs.getLong("personId", -1));
    assertEquals("Carla", prefs.getString("personFirstName", null));
  }

  @Test
  public void signInWithWrongPasswordFails() {
    String email = signUp();
    // Wipes the token left by signUp; without this the null check below would fail even though the
    // sign-in was refused.
    prefs.edit().clear().commit();
    SL.getBus().post(new SignInEvent(email, "wrong"));
    assertNotNull(log.await(SignInFailedEvent.class));
    assertNull(prefs.getString("authToken", null));
  }

  @Test
  public void signOutEndsTheToken() {
    signUp();
    SL.getBus().post(new SignOutEvent());
    assertNotNull(log.await(SignOutSuccessEvent.class));
    // The first sign-out ended the token, so a second sign-out is expected to fail rather than
    // succeed again.
    SL.getBus().post(new SignOutEvent());
    assertNotNull(log.await(SignOutFailedEvent.class));
  }

  @Test
  public void changedEmailSignsIn() {
    signUp();
    String newEmail = UUID.randomUUID() + "@example.com";
    ChangeEmailData data = new ChangeEmailData();
    data.setEmail(newEmail);
    SL.getBus().post(new ChangeEmailEvent(data));
    assertNotNull(log.await(ChangeEmailSuccessEvent.class));
    // Signs in with the new address and the unchanged password "secret" set by signUp.
    assertSignIn(newEmail, "secret");
  }

  @Test
  public void changedPasswordSignsIn() {
    String email = signUp();
    ChangePasswordData data = new ChangePasswordData();
    data.setOldPassword("secret");
    data.setNewPassword("better");
    SL.getBus().post(new ChangePasswordEvent(data));
    assertNotNull(log.await(ChangePasswordSuccessEvent.class));
    assertSignIn(email, "better");
  }

  @Test
  public void deletedAccountNoLongerSignsIn() {
    String email = signUp();
    SL.getBus().post(new DeleteAccountEvent(email));
    assertNotNull(log.await(DeleteAccountSuccessEvent.class));
    // These credentials worked before the deletion, so only the missing account can make this
    // sign-in fail.
    SL.getBus().post(new SignInEvent(email, "secret"));
    assertNotNull(log.await(SignInFailedEvent.class));
  }

  /** Signs up a new account with password "secret" as the sign-up form does; returns its email. */
  private String signUp() {
    String email = UUID.randomUUID() + "@example.com";
    SL.getBus().post(new SignUpEvent("Anna", "Auer", email, email, "secret", "secret", "de"));
    assertNotNull(log.await(SignUpSuccessEvent.class));
    return email;
  }

  /**
   * Proves the credentials work by requiring a fresh sign-in to succeed.
   */
  private void assertSignIn(String email, String password) {
    SL.getBus().post(new SignInEvent(email, password));
    assertNotNull(log.await(SignInSuccessEvent.class));
  }
}
