/*
 * Adds a trainer by code on the trainers screen and removes him again, checking both the list and
 * the number in the add entry's label. The trainer's card and account are created on the server
 * before sign-in. After the delete, the screen is reopened and the test waits for
 * SyncTrainerSuccessEvent, so the list it checks comes from the server.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.pulse7.android.R;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.event.trainer.SyncTrainerSuccessEvent;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trainers screen of the settings. */
@RunWith(RobolectricTestRunner.class)
public class TrainerTest extends SignedInTest {

  @Test
  public void trainerIsAddedAndRemoved() throws InterruptedException {
    String code = "TRAINER-" + UUID.randomUUID();
    server.addCard(code, CardType.Trainer, null);
    server.addAccount(UUID.randomUUID() + "@example.com", "pw", "Tom", "Trainer", code);
    signIn();
    open(R.string.title_settings);
    driver.tap(s(R.string.pref_trainer));

    // The number in the add entry's label changes with the trainers: 3 before, 2 after one is
    // added, and 3 again once he is removed.
    driver.tap(s(R.string.trainer_add_trainer, 3));
    typeInDialog(null, code);
    driver.tap(s(android.R.string.ok));
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains("Tom Trainer")));
    assertTrue(driver.describe(), driver.texts().contains(s(R.string.trainer_add_trainer, 2)));

    driver.tap("imageViewDeleteTrainer");
    driver.tap(s(android.R.string.ok));
    assertTrue(driver.describe(), driver.await(() -> !driver.texts().contains("Tom Trainer")));

    // the server's list, loaded when the screen opens, no longer has him either
    driver.back();
    log.events.clear();
    driver.tap(s(R.string.pref_trainer));
    // Awaiting the sync event, then settling, lets the screen draw the list it received before the
    // texts are read.
    assertNotNull(log.await(SyncTrainerSuccessEvent.class));
    driver.settle();
    assertFalse(driver.describe(), driver.texts().contains("Tom Trainer"));
    assertTrue(driver.describe(), driver.texts().contains(s(R.string.trainer_add_trainer, 3)));
  }
}
