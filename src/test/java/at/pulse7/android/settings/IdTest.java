/*
 * Robolectric UI tests that sign in, open the settings' ID screen through the driver and register
 * a card code there against the server object from SignedInTest. The first test checks both
 * outcomes: a code the server lacks brings up the not-found error, and a code added with addCard
 * brings up the success message and is saved as the Flow card code in the preferences. The second
 * test holds the server's monitor so the reply only comes after the screen is closed, and it
 * checks that the code is stored anyway.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.pulse7.android.Driver;
import at.pulse7.android.R;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.prefs.CardUtil;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IDs screen of the settings. */
@RunWith(RobolectricTestRunner.class)
public class IdTest extends SignedInTest {

  @Test
  public void knownIdIsRegisteredAndUnknownOneRefused() throws InterruptedException {
    signIn();
    open(R.string.title_settings);
    driver.tap(s(R.string.pref_id));

    // A fresh UUID suffix gives a code that was never passed to addCard, so the server lookup
    // fails.
    addId("UNKNOWN-" + UUID.randomUUID());
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.signUp_card_code_error_not_found))));
    // The error dialog has to be dismissed before the next addId can tap the add entry.
    driver.tap(s(android.R.string.ok));

    String code = "FLOW-" + UUID.randomUUID();
    server.addCard(code, CardType.FlowHRV, null);
    addId(code);
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.add_id_success))));
    driver.tap(s(android.R.string.ok));
    // After success the new code is listed on the ID screen as well as stored.
    assertTrue(driver.describe(), driver.texts().contains(code));
    assertEquals(code, CardUtil.getFlowCardCodeFromPreferences(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void idRegisteredAfterLeavingTheScreenIsKept() throws InterruptedException {
    signIn();
    open(R.string.title_settings);
    driver.tap(s(R.string.pref_id));
    String code = "FLOW-" + UUID.randomUUID();
    server.addCard(code, CardType.FlowHRV, null);
    // the server answers only once the screen is gone
    synchronized (server) {
      // The lock is held across the two back presses and released only after them, so the server's
      // answer can only be handled once no screen is left to show it.
      addId(code);
      driver.back(); // the progress
      driver.back(); // the screen
    }
    // Polls the main looper until the preference holds the code, which shows the result is stored
    // without the screen.
    assertTrue(Driver.awaitLooper(() -> code.equals(CardUtil.getFlowCardCodeFromPreferences(RuntimeEnvironment.getApplication()))));
  }

  /**
   * Opens the add dialog, types the code into its "android:edit" field and confirms; callers await
   * and check the outcome themselves.
   */
  private void addId(String code) {
    driver.tap(s(R.string.add_id));
    driver.type("android:edit", code);
    driver.tap(s(android.R.string.ok));
  }
}
