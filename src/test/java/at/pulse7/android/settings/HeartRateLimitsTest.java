/*
 * Checks the heart-rate limits screen. While statistical values are used, the regeneration upper
 * limit is computed and its button is disabled. Unchecking the box lets the user pick a value in a
 * NumberPicker dialog, which also moves the next zone's lower limit. Saving posts
 * HeartRateLimitsSavedEvent, which carries the value and whether it was automatic.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.event.heartrate.HeartRateLimitsSavedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The heart-rate limits entry of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateLimitsTest extends SignedInTest {

  @Test
  public void limitsAreSavedAndSetAutomatic() throws InterruptedException {
    signIn();
    open(R.string.title_heart_rate_limits);
    // the stand-in's statistical values for an account without measurements: rest 60, age 30
    assertTrue(driver.describe(), driver.await(() -> text("btnRegUpperLimit").equals("138")));
    assertFalse(driver.find("btnRegUpperLimit").isEnabled());

    driver.tap("cbUseStatisticalValues");
    assertTrue(driver.find("btnRegUpperLimit").isEnabled());
    driver.tap("btnRegUpperLimit");
    // The predicate accepts every picker, so the first NumberPicker in the dialog is the one set.
    inDialog(NumberPicker.class, picker -> true).setValue(120);
    driver.tap(s(android.R.string.ok));
    // The next zone starts one above the chosen limit: 120 gives 121.
    assertEquals("121", text("tvGa1LowerLimit"));
    // Cleared so that the await sees only the event of the save that follows.
    log.events.clear();
    driver.tap("btnSaveHeartRateLimits");
    HeartRateLimitsDto saved = log.await(HeartRateLimitsSavedEvent.class).getHeartRateLimits();
    assertEquals(120, saved.getReg());
    assertFalse(saved.isAutomatic());
    assertEquals(s(R.string.heart_rate_limits_saved), ShadowToast.getTextOfLatestToast());

    // Checking the box again brings back the computed value, which is then saved with isAutomatic
    // true.
    driver.tap("cbUseStatisticalValues");
    assertTrue(driver.describe(), driver.await(() -> text("btnRegUpperLimit").equals("138")));
    assertFalse(driver.find("btnRegUpperLimit").isEnabled());
    log.events.clear();
    driver.tap("btnSaveHeartRateLimits");
    saved = log.await(HeartRateLimitsSavedEvent.class).getHeartRateLimits();
    assertEquals(138, saved.getReg());
    assertTrue(saved.isAutomatic());
  }

  private String text(String id) {
    return ((android.widget.TextView) driver.find(id)).getText().toString();
  }
}
