/*
 * Covers device registration through RegisterDeviceEvent and card registration through the card
 * service, which is called directly. Accounts and cards are created on the server first; signIn
 * then posts a sign-in and waits for success. Device results appear in SharedPreferences, where
 * registerDeviceUntil polls the stored card state while running the looper. Any test that changes
 * a server-wide setting puts it back afterwards.
 */
package at.pulse7.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.card.RegisterCardCommand;
import at.pulse7.android.beans.device.SubscriptionInfoV1;
import at.pulse7.android.beans.user.CardState;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.auth.SignOutEvent;
import at.pulse7.android.event.auth.SignOutSuccessEvent;
import at.pulse7.android.event.device.OutdatedAppVersionEvent;
import at.pulse7.android.event.device.RegisterDeviceEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.CardUtil;

import java.util.Date;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device registration (DeviceSyncer) and card registration (the REST card service as the screens call it). */
@RunWith(RobolectricTestRunner.class)
public class DeviceSyncTest extends ServerTest {
  private final EventLog log = new EventLog();
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    SL.getBus().register(log);
    prefs = PreferenceManager.getDefaultSharedPreferences(SL.getApplication());
  }

  @Test
  public void registeredDeviceKeepsItsIdAndTakesTheSubscription() {
    String code = signIn(addCard(CardType.Other));
    // A validity one second in the past makes the card expired, which device registration stores
    // as Locked.
    server.setCardValidUntil(code, new Date(System.currentTimeMillis() - 1000));
    registerDeviceUntil(CardState.Locked);
    long deviceId = prefs.getLong("deviceId", -1);
    assertTrue(deviceId > 0);

    // A null validity means no end date, so the same card becomes Active on the next registration.
    server.setCardValidUntil(code, null);
    registerDeviceUntil(CardState.Active);
    // Registering again must reuse the stored device id rather than obtain a new one, and must not
    // sign the user out.
    assertEquals(deviceId, prefs.getLong("deviceId", -1));
    assertNull(log.last(SignOutEvent.class));
  }

  @Test
  public void deviceWithoutCardsSignsOut() {
    signIn();
    // The account owns no card, so signIn returned null and registration ends in a sign-out.
    SL.getBus().post(new RegisterDeviceEvent());
    assertNotNull(log.await(SignOutSuccessEvent.class));
  }

  @Test
  public void outdatedAppIsReported() {
    signIn(addCard(CardType.Other));
    server.setMinAppVersion("999");
    try {
      SL.getBus().post(new RegisterDeviceEvent());
      assertNotNull(log.await(OutdatedAppVersionEvent.class));
    } finally {
      // Placed in finally so the raised minimum version is reset even when the await fails, and
      // does not reach later tests.
      server.setMinAppVersion("0");
    }
  }

  @Test
  public void cardRegistrationAnswersTheCard() {
    signIn();
    String code = addCard(CardType.FlowHRV);
    // The card exists on the server but belongs to no account until this call; await blocks for
    // the reply, and value holds its body.
    CardInfo card = register(code).await().value.getCardInfo();
    assertEquals(code, card.getCode());
    assertEquals(CardType.FlowHRV, card.getCardType());
    assertEquals(CardState.Active, card.getState());
  }

  @Test
  public void unknownCardCodeIsRefused() {
    signIn();
    // A random code the server has never seen; only the HTTP status of the reply is checked.
    assertEquals(404, register("unknown-" + UUID.randomUUID()).await().status());
  }

  private void registerDeviceUntil(CardState state) {
    SL.getBus().post(new RegisterDeviceEvent());
    // Driver.awaitLooper keeps running the main looper until the stored vitalmonitor card reaches
    // the wanted state; the assertion fails if it never does.
    assertTrue(Driver.awaitLooper(() -> CardUtil.getVitalmonitorCardInfoFromPreferences(SL.getApplication()).getState() == state));
  }

  private String addCard(CardType type) {
    // Eight characters of a random UUID give a card code that is unlikely to clash with codes from
    // other tests.
    String code = UUID.randomUUID().toString().substring(0, 8);
    server.addCard(code, type, null);
    return code;
  }

  /** Signs in to a new account that owns the given cards. */
  private String signIn(String... cardCodes) {
    String email = UUID.randomUUID() + "@example.com";
    server.addAccount(email, "secret", "Dora", "Dorn", cardCodes);
    SL.getBus().post(new SignInEvent(email, "secret"));
    assertNotNull(log.await(SignInSuccessEvent.class));
    // Returns the first card code, or null when the account owns none.
    return cardCodes.length > 0 ? cardCodes[0] : null;
  }

  /**
   * Returns the Reply without waiting; callers call await on it.
   */
  private Reply<SubscriptionInfoV1> register(String code) {
    RegisterCardCommand command = new RegisterCardCommand();
    command.setCardCode(code);
    Reply<SubscriptionInfoV1> reply = new Reply<>();
    SL.getRestCardService().register(command, reply);
    return reply;
  }
}
