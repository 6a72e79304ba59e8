/*
 * Edits the height on the profile screen of the settings. A valid value is sent, and it comes back
 * from the server once the locally stored copy is removed. An implausible value is refused with an
 * error dialog, and no update event is posted.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.event.profile.PersonalDataAvailableEvent;
import at.pulse7.android.event.profile.PersonalDataUpdatedEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile screen of the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SignedInTest {

  @Before
  public void openProfile() throws InterruptedException {
    signIn();
    open(R.string.title_settings);
    driver.tap(s(R.string.pref_profile));
  }

  @Test
  public void editedHeightReachesTheServerAndComesBack() {
    driver.tap(s(R.string.pref_person_height));
    driver.type("android:edit", "181");
    // Cleared so that the await matches the event from this change only.
    log.events.clear();
    driver.tap(s(android.R.string.ok));
    assertNotNull(log.await(PersonalDataAvailableEvent.class));

    // shown again from the server, not from the stored copy
    driver.back();
    // commit, unlike apply, writes synchronously, so the removal is done before the screen
    // reopens.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("personHeight").commit();
    driver.tap(s(R.string.pref_profile));
    driver.find(s(R.string.pref_person_height));
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains("181 cm")));
  }

  @Test
  public void invalidHeightIsRefused() {
    driver.tap(s(R.string.pref_person_height));
    driver.type("android:edit", "20");
    driver.tap(s(android.R.string.ok));

    assertTrue(driver.describe(), driver.texts().contains(s(R.string.error_invalid_height)));
    // A null from log.last means no PersonalDataUpdatedEvent was posted at all.
    assertNull(log.last(PersonalDataUpdatedEvent.class));
    driver.tap(s(android.R.string.ok));
    assertFalse(driver.describe(), driver.texts().contains("20 cm"));
  }
}
