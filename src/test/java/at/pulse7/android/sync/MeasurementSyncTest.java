/*
 * Tests the upload and download of measurements and quickchecks by talking only through the event
 * bus. Each test signs in a new account that owns a new card on the server, posts an event such as
 * RawMeasurementCreatedEvent, waits on the EventLog (registered in setUp) for the answering event,
 * and then opens a datasource to check what the local database holds. The helpers build on each
 * other: signInWithCard sets the email that signIn and reinstallAndLoad reuse, and upload and
 * signIn clear the log so that later awaits see only new events. Expected values come from the
 * fixed RR intervals described in the class comment.
 */
package at.pulse7.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.measurement.MeasurementCreateCommand;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMasterData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.measurement.RRValue;
import at.pulse7.android.beans.measurement.RawMeasurement;
import at.pulse7.android.beans.quickcheck.QuickcheckData;
import at.pulse7.android.beans.quickcheck.RawQuickcheck;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.db.QuickcheckDatasource;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.measurement.LoadMeasurementsEvent;
import at.pulse7.android.event.measurement.MeasurementDiscardedEvent;
import at.pulse7.android.event.measurement.MeasurementMetaDataSavedEvent;
import at.pulse7.android.event.measurement.MeasurementResultsAvailableEvent;
import at.pulse7.android.event.measurement.MeasurementsLoadedEvent;
import at.pulse7.android.event.measurement.RawMeasurementCreatedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckCreatedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckResultAvailableEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.rest.measurement.MeasurementService;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.login.SignOutUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * MeasurementSyncer and QuickcheckSyncer through the REST stand-in. The RR intervals 990, 1010, 990, 1010 ms
 * give, by the stand-in's formulas, bpm 60, hrvIndex 20, regeneration 40, stress 40 and bioAge 120 - 25 ln 20.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementSyncTest extends ServerTest {
  private static final int[] INTERVALS = {990, 1010, 990, 1010};
  /**
   * Worked out the same way as the expected value: 25 × ln 20 ≈ 74.89, so about 45.11; assertions
   * compare it within 0.01.
   */
  private static final float BIO_AGE = (float) (120 - 25 * Math.log(20));

  private final EventLog log = new EventLog();
  private Application app;
  /**
   * Set by signInWithCard and reused by signIn when reinstallAndLoad signs the same account in
   * again.
   */
  private String email;

  @Before
  public void setUp() {
    SL.getBus().register(log);
    app = SL.getApplication();
  }

  @Test
  public void uploadedMeasurementGetsItsResultsStored() {
    signInWithCard();
    RawMeasurement raw = rawMeasurement();
    SL.getBus().post(new RawMeasurementCreatedEvent(raw));
    // await hands back the event itself, so its data can be compared with what was posted.
    MeasurementFullData results = log.await(MeasurementResultsAvailableEvent.class).getMeasurementFullData();
    assertEquals(raw.getClientId(), results.getClientId());

    // The results must be in the local database as well, not only carried by the event.
    MeasurementFullData stored = stored(raw.getClientId());
    assertEquals(MeasurementState.Calculated, stored.getState());
    assertEquals(60f, stored.getBpm(), 0.01f);
    assertEquals(20f, stored.getHrvIndex(), 0.01f);
    assertEquals(40f, stored.getRegeneration(), 0.01f);
    assertEquals(40f, stored.getStress(), 0.01f);
    assertEquals(40f, stored.getRecommendationEndurance(), 0.01f);
    assertEquals(50f, stored.getRecommendationStrength(), 0.01f);
    assertEquals(45f, stored.getRecommendation(), 0.01f);
    assertEquals(BIO_AGE, stored.getBioAge(), 0.01f);
  }

  @Test
  public void measurementTheServerAlreadyHasSendsItsRRValuesOnce() throws Exception {
    signInWithCard();
    RawMeasurement raw = rawMeasurement();
    // created on the server before, its answer lost: the app's create gets 409
    MeasurementCreateCommand command = new MeasurementCreateCommand();
    command.setClientId(raw.getClientId());
    command.setClientTime(raw.getTimestamp());
    command.setCardCode(raw.getCardCode());
    command.setMeasurementType(raw.getType());
    // getMeasurementService is reached through reflection and invoked with a null receiver as a
    // static method. The create goes straight to the server and bypasses the syncer, so the
    // syncer's own create for this client id meets an existing measurement.
    Method service = SL.class.getDeclaredMethod("getMeasurementService");
    service.setAccessible(true);
    Reply<MeasurementMasterData> created = new Reply<>();
    ((MeasurementService) service.invoke(null)).create(command, created);
    // Reply collects the callback's answer; a null error means the server took the create.
    assertNull(created.await().error);

    SL.getBus().post(new RawMeasurementCreatedEvent(raw));
    // Results still arrive even though the create conflicted, so the syncer goes on with the
    // existing measurement.
    assertNotNull(log.await(MeasurementResultsAvailableEvent.class));
    // a second RR upload would have been refused (461) and logged
    assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(MeasurementSyncer.TAG));
  }

  @Test
  public void savedMetaDataReachesTheServer() {
    signInWithCard();
    UUID id = upload();
    MeasurementMetaDataCommand meta = new MeasurementMetaDataCommand();
    meta.setClientId(id);
    meta.setWeight(72.5f);
    meta.setSleepQuality(4);
    meta.setComment("slept well");
    SL.getBus().post(new MeasurementMetaDataSavedEvent(meta));
    // uploaded, then loaded back from the server
    assertNotNull(log.await(MeasurementsLoadedEvent.class));

    // Weight, sleep quality and comment must come back from the server's copy into the local row.
    MeasurementFullData stored = stored(id);
    assertEquals(72.5f, stored.getWeight(), 0.01f);
    assertEquals(Integer.valueOf(4), stored.getSleepQuality());
    assertEquals("slept well", stored.getComment());
    // Nothing may remain queued for sync once the metadata is uploaded.
    assertTrue(pendingUploads().isEmpty());
  }

  @Test
  public void discardedMeasurementIsGoneHereAndOnTheServer() {
    signInWithCard();
    UUID id = upload();
    SL.getBus().post(new MeasurementDiscardedEvent(id));
    assertNotNull(log.await(MeasurementsLoadedEvent.class));
    // The local row is gone at once.
    assertNull(stored(id));

    // The wipe removes the local copy, so null after loading from the server again shows the
    // server deleted it too.
    reinstallAndLoad();
    assertNull(stored(id));
  }

  @Test
  public void measurementsLoadOnANewInstall() {
    signInWithCard();
    UUID id = upload();
    reinstallAndLoad();
    // Only the server could have supplied this row, since reinstallAndLoad wiped local data first.
    MeasurementFullData loaded = stored(id);
    assertEquals(MeasurementState.Calculated, loaded.getState());
    assertEquals(60f, loaded.getBpm(), 0.01f);
    assertEquals(BIO_AGE, loaded.getBioAge(), 0.01f);
  }

  @Test
  public void expiredSubscriptionSignsOutOnUpload() {
    String code = signInWithCard();
    // A validity end one second in the past makes the card expired when the upload happens.
    server.setCardValidUntil(code, new Date(System.currentTimeMillis() - 1000));
    SL.getBus().post(new RawMeasurementCreatedEvent(rawMeasurement()));
    SharedPreferences forceLogout = app.getSharedPreferences("forceUserLogout", Context.MODE_PRIVATE);
    // Polls the looper until the syncer sets the flag in the "forceUserLogout" preferences.
    assertTrue(Driver.awaitLooper(() -> forceLogout.getBoolean("logoutAfterMeasurementUplaod", false)));
    // Signing out removes the auth token, and the app restarts at SplashActivity.
    assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("authToken", null));
    assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void quickcheckIsEvaluatedAndStored() {
    signInWithCard();
    // as QuickcheckMeasurementActivity builds it
    CardInfo card = SL.getCardService().getCard(CardType.Other);
    RawMeasurement raw = rawMeasurement();
    RawQuickcheck quickcheck = new RawQuickcheck();
    quickcheck.setCardCode(card.getCode());
    quickcheck.setCardId(card.getId());
    quickcheck.setClientId(raw.getClientId());
    quickcheck.setClientTime(raw.getTimestamp());
    quickcheck.setFirstName("Emil");
    quickcheck.setLastName("Ebner");
    quickcheck.setAge(40);
    quickcheck.setRrValuesResting(raw.getRrValuesResting());
    quickcheck.setRrValuesBreathing(raw.getRrValuesBreathing());
    quickcheck.setDeviceId(SL.getAppContextService().getDeviceId());
    SL.getBus().post(new QuickcheckCreatedEvent(quickcheck));
    assertEquals(raw.getClientId(), log.await(QuickcheckResultAvailableEvent.class).getClientId());

    QuickcheckDatasource datasource = new QuickcheckDatasource(app);
    datasource.open();
    QuickcheckData stored = datasource.getQuickcheck(raw.getClientId());
    datasource.close();
    assertEquals("Emil", stored.getFirstname());
    assertEquals(60f, stored.getBpm(), 0.01f);
    assertEquals(20f, stored.getHrvIndex(), 0.01f);
    assertEquals(40f, stored.getRegeneration(), 0.01f);
    assertEquals(BIO_AGE, stored.getBioAge(), 0.01f);
    // Karvonen with max 220 - 40 and rest 60
    assertEquals(132, stored.getHeartRateLimits().getReg());
    // Heart-rate reserve 180 − 60 = 120, so 132 = 60 + 0.6 × 120, 168 = 60 + 0.9 × 120, and intMax
    // is the maximum of 180 itself.
    assertEquals(168, stored.getHeartRateLimits().getEb());
    assertEquals(180, stored.getHeartRateLimits().getIntMax());
  }

  /** Signs in to a new account that owns a new vitalmonitor card; returns the card code. */
  private String signInWithCard() {
    // Eight characters of a random UUID give a card code that no earlier test has used.
    String code = UUID.randomUUID().toString().substring(0, 8);
    server.addCard(code, CardType.Other, null);
    email = UUID.randomUUID() + "@example.com";
    // The account is created already owning the card, so no ID has to be added after sign-in.
    server.addAccount(email, "secret", "Emil", "Ebner", code);
    signIn();
    return code;
  }

  private void signIn() {
    // Clearing first keeps an earlier SignInSuccessEvent, e.g. the one before reinstallAndLoad,
    // from satisfying this await.
    log.events.clear();
    SL.getBus().post(new SignInEvent(email, "secret"));
    assertNotNull(log.await(SignInSuccessEvent.class));
  }

  /** A morning measurement as MeasurementClient.getRawMeasurement builds it. */
  private RawMeasurement rawMeasurement() {
    List<RRValue> resting = new ArrayList<>();
    int timestamp = 0;
    // Each timestamp is the sum of the intervals before it: 0, 990, 2000, 2990.
    for (int interval : INTERVALS) {
      RRValue value = new RRValue();
      value.setIntervalToNext(interval);
      value.setTimestamp(timestamp);
      resting.add(value);
      timestamp += interval;
    }
    RawMeasurement raw = new RawMeasurement();
    // Read from the preferences for type Other, which the tests fill by signing in before building
    // a measurement.
    raw.setCardCode(CardUtil.getCardCodeForType(app, CardType.Other));
    raw.setClientId(UUID.randomUUID());
    raw.setTimestamp(new Date());
    raw.setType(MeasurementType.Morning);
    raw.setRrValuesResting(resting);
    // Left empty, so only the resting intervals are given.
    raw.setRrValuesBreathing(new ArrayList<>());
    raw.setFirstRestingRRTimestamp(0);
    return raw;
  }

  /** Uploads a measurement and waits until its results are in and the measurements are loaded again. */
  private UUID upload() {
    RawMeasurement raw = rawMeasurement();
    SL.getBus().post(new RawMeasurementCreatedEvent(raw));
    assertNotNull(log.await(MeasurementResultsAvailableEvent.class));
    // The syncer reloads the measurements after the results, and that second event marks the
    // upload as finished.
    assertNotNull(log.await(MeasurementsLoadedEvent.class));
    // Cleared so that a caller's later await for MeasurementsLoadedEvent needs a new event.
    log.events.clear();
    return raw.getClientId();
  }

  /** Clears the app's data as on a new install, signs in again and loads the measurements. */
  private void reinstallAndLoad() {
    SignOutUtil.removeAllData(app);
    signIn();
    SL.getBus().post(new LoadMeasurementsEvent());
    assertNotNull(log.await(MeasurementsLoadedEvent.class));
  }

  /**
   * Opens and closes its own datasource per lookup; tests rely on a null result for an id with no
   * row.
   */
  private MeasurementFullData stored(UUID id) {
    MeasurementDatasource datasource = new MeasurementDatasource(app);
    datasource.open();
    MeasurementFullData stored = datasource.getMeasurementResult(id.toString());
    datasource.close();
    return stored;
  }

  private List<RawMeasurement> pendingUploads() {
    MeasurementDatasource datasource = new MeasurementDatasource(app);
    datasource.open();
    // The measurements still queued for upload; the metadata test expects this list to be empty.
    List<RawMeasurement> pending = datasource.findNextSyncPendingMeasurements();
    datasource.close();
    return pending;
  }
}
