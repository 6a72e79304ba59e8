/*
 * Tests trainer and chat syncing end to end. Each test signs up a fresh account on the bus,
 * registers the EventLog to collect events, and has the server know a Trainer card owned by a
 * second account. It then posts sync events and waits on the log for their success events. Adding
 * and removing the trainer go straight through the trainer service, with a Reply to wait on.
 * Stored results are read back from the trainer and chat datasources. The log collects every
 * event, so helpers clear it before each step so that an await matches only events of that step.
 */
package at.pulse7.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.chat.ChatInfo;
import at.pulse7.android.beans.chat.ChatMessage;
import at.pulse7.android.beans.trainer.TrainerCommand;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.db.ChatDatasource;
import at.pulse7.android.db.TrainerDatasource;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.event.auth.SignUpSuccessEvent;
import at.pulse7.android.event.chat.ChatSyncSuccessEvent;
import at.pulse7.android.event.chat.ChatUpdateMessageCountEvent;
import at.pulse7.android.event.chat.SendChatEvent;
import at.pulse7.android.event.chat.SendChatSuccessEvent;
import at.pulse7.android.event.chat.SyncChatEvent;
import at.pulse7.android.event.trainer.SyncTrainerEvent;
import at.pulse7.android.event.trainer.SyncTrainerSuccessEvent;
import at.pulse7.android.modules.SL;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * TrainerSyncer and ChatSyncer through the REST stand-in; trainers are added and removed through the trainer
 * service as the trainer settings screen calls it. The trainer is an account owning a Trainer card.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainerChatSyncTest extends ServerTest {
  private final EventLog log = new EventLog();
  private Application app;
  private String email;
  private String trainerEmail;
  private String trainerCode;
  private long trainerId;

  @Before
  public void setUp() {
    SL.getBus().register(log);
    app = SL.getApplication();
    // A random address keeps this sign-up from reusing an address another test has already
    // registered.
    email = UUID.randomUUID() + "@example.com";
    SL.getBus().post(new SignUpEvent("Gina", "Gruber", email, email, "secret", "secret", "de"));
    assertNotNull(log.await(SignUpSuccessEvent.class));

    // Eight characters of a random UUID give a card code of this test alone. The card is added
    // before addAccount because addAccount is given its code to own.
    trainerCode = UUID.randomUUID().toString().substring(0, 8);
    server.addCard(trainerCode, CardType.Trainer, null);
    trainerEmail = UUID.randomUUID() + "@example.com";
    trainerId = server.addAccount(trainerEmail, "secret", "Toni", "Trainer", trainerCode);
  }

  @Test
  public void addedTrainerIsSyncedAndRemovedOneIsDropped() {
    // The add reply carries the trainer's person id, which must equal the id addAccount returned.
    assertEquals(trainerId, addTrainer().getPersonId());
    List<TrainerInfo> synced = syncTrainers();
    assertEquals(1, synced.size());
    assertEquals(trainerCode, synced.get(0).getCardCode());
    assertEquals("Toni", storedTrainers().get(0).getFirstName());

    // Removal is sent with only the card code. The following sync must then report no trainers and
    // also empty the stored list.
    Reply<ApiResult> removed = new Reply<>();
    SL.getTrainerService().remove(command(), removed);
    assertTrue(removed.await().value.isSuccess());
    assertTrue(syncTrainers().isEmpty());
    assertTrue(storedTrainers().isEmpty());
  }

  @Test
  public void trainerMessageArrivesOnChatSync() {
    addTrainerAndSyncChat();
    server.sendChat(trainerEmail, email, "How did you sleep?");
    // Cleared again so that the awaits below can match only events caused by this SyncChatEvent.
    log.events.clear();
    SL.getBus().post(new SyncChatEvent());
    // The trainer is the only chat partner, so the first ChatInfo is that chat. Its new messages,
    // the unread-count event and the datasource must all hold the single message.
    ChatInfo chat = log.await(ChatSyncSuccessEvent.class).getChatInfoList().get(0);
    assertEquals("How did you sleep?", chat.getNewMessages().get(0).getText());
    assertEquals(1, chat.getNewMessageCount());
    assertEquals(1, log.await(ChatUpdateMessageCountEvent.class).getUnreadMessages());
    assertEquals("How did you sleep?", storedMessages().get(0).getText());
  }

  @Test
  public void sentMessageIsStoredByTheFollowingSync() {
    addTrainerAndSyncChat();
    // No sync is posted here, so SendChatEvent must start a chat sync itself. Its success event is
    // awaited after the send's, and only then is the datasource read.
    SL.getBus().post(new SendChatEvent(trainerId, "Fine, thanks"));
    assertNotNull(log.await(SendChatSuccessEvent.class));
    assertNotNull(log.await(ChatSyncSuccessEvent.class));
    ChatMessage stored = storedMessages().get(0);
    assertEquals("Fine, thanks", stored.getText());
    // The sender must be the signed-in person, whose id is read from default shared preferences;
    // -1 there would mean no id is stored.
    assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getLong("personId", -1), stored.getSender().getId());
  }

  private TrainerCommand command() {
    TrainerCommand command = new TrainerCommand();
    command.setCardCode(trainerCode);
    return command;
  }

  private TrainerInfo addTrainer() {
    Reply<TrainerInfo> added = new Reply<>();
    SL.getTrainerService().add(command(), added);
    return added.await().value;
  }

  /** Adds the trainer and syncs trainers, which syncs the chat too. */
  private void addTrainerAndSyncChat() {
    assertNotNull(addTrainer());
    syncTrainers();
    // Awaiting the chat sync before clearing keeps its success event from being taken as the
    // result of a later step.
    assertNotNull(log.await(ChatSyncSuccessEvent.class));
    log.events.clear();
  }

  private List<TrainerInfo> syncTrainers() {
    // Cleared first, so await returns this sync's success event and not one left over from
    // addTrainer or an earlier sync.
    log.events.clear();
    SL.getBus().post(new SyncTrainerEvent());
    return log.await(SyncTrainerSuccessEvent.class).getTrainers();
  }

  private List<TrainerInfo> storedTrainers() {
    TrainerDatasource datasource = new TrainerDatasource(app);
    // Each read opens and closes its own datasource around the single query.
    datasource.open();
    List<TrainerInfo> trainers = datasource.getTrainers();
    datasource.close();
    return trainers;
  }

  private List<ChatMessage> storedMessages() {
    ChatDatasource datasource = new ChatDatasource(app);
    datasource.open();
    // Messages are looked up by the pair of the signed-in person's id, taken from preferences, and
    // the trainer's id.
    List<ChatMessage> messages = datasource.getChatMessages(
        PreferenceManager.getDefaultSharedPreferences(app).getLong("personId", -1), trainerId);
    datasource.close();
    return messages;
  }
}
