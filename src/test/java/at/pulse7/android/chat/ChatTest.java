/*
 * Runs the trainer chat end to end against the stub server: the user signs in, two trainer
 * accounts are linked through the trainer service, and the chat is opened from the drawer. It
 * checks that a blank message is not sent, that a sent message clears the field and is listed once
 * synced, and that incoming messages appear after a refresh and are counted as unread until their
 * chat is opened.
 */
package at.pulse7.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.trainer.TrainerCommand;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.chat.SendChatEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.sync.Reply;
import at.pulse7.android.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's chat entry with two trainers of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {
  /**
   * Registered on the bus in the test, so it sees the sign-in and any later SendChatEvent.
   */
  private final EventLog log = new EventLog();

  /** A stand-in account owning a Trainer card, added as a trainer of the signed-in user. */
  private void trainer(String firstName) {
    // The card code is the first name itself, which the TrainerCommand below uses to find the
    // trainer.
    server.addCard(firstName, CardType.Trainer, null);
    server.addAccount(firstName + "@example.com", "secret", firstName, "Trainer", firstName);
    TrainerCommand command = new TrainerCommand();
    command.setCardCode(firstName);
    Reply<TrainerInfo> reply = new Reply<>();
    // await blocks until the trainer service answers, so both trainers are linked before any
    // screen opens.
    SL.getTrainerService().add(command, reply);
    reply.await();
  }

  @Test
  public void sentMessageReachesTheStandInAndTheReplyShowsAfterRefresh() throws Exception {
    server.addCard("CARD-1", CardType.Standard, null);
    server.addAccount("anna@example.com", "secret", "Anna", "Berger", "CARD-1");
    SL.getBus().register(log);
    SL.getBus().post(new SignInEvent("anna@example.com", "secret"));
    log.await(SignInSuccessEvent.class);
    trainer("Tom");
    trainer("Uma");
    Driver driver = new Driver(SplashActivity.class);
    driver.pass(Duration.ofSeconds(2));
    driver.tap("OK");
    driver.menu("home");
    driver.tap("Trainer chat");
    // await lets the trainer list load before the check fails.
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains("Tom Trainer")));

    TextView field = (TextView) driver.find("editTextChatMessage");
    // Whitespace only, so tapping send must post no SendChatEvent.
    driver.type("editTextChatMessage", "  ");
    driver.tap("imgSendMessage");
    assertNull(log.last(SendChatEvent.class));

    // Sent, the field is cleared; the list shows only what the chat sync fetched from the stand-in.
    driver.type("editTextChatMessage", "Hello Tom");
    driver.tap("imgSendMessage");
    // Both conditions in one await, so the check passes only when the field is cleared and the
    // message is listed.
    assertTrue(driver.describe(), driver.await(() -> field.length() == 0 && driver.texts().contains("Hello Tom")));

    // The senders match the accounts made by trainer(), whose address is the first name plus
    // @example.com.
    server.sendChat("Tom@example.com", "anna@example.com", "How did you sleep?");
    server.sendChat("Uma@example.com", "anna@example.com", "Welcome!");
    // Messages written on the stub server appear only after this refresh.
    driver.menu("action_chat_refresh");
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains("How did you sleep?")));
    // Uma's message waits unread: her counter and the drawer's chat entry count it.
    View uma = (View) driver.find("Uma Trainer").getParent();
    assertEquals("1", ((TextView) uma.findViewById(R.id.tvChatMessagesCounter)).getText().toString());
    driver.menu("home");
    assertTrue(driver.describe(), driver.texts().contains("1 new message"));
    // read, it leaves the drawer's count at once
    driver.menu("home");
    // Opening Uma's chat reads her message before the drawer is checked again.
    driver.tap("Uma Trainer");
    driver.menu("home");
    assertFalse(driver.describe(), driver.texts().contains("1 new message"));
  }
}
