/*
 * Drives personal data and profile picture sync through bus events after setUp signs up a fresh
 * account. Personal data is sent, then partly removed from prefs and refreshed, so the values that
 * come back must have come from the server. The picture test uploads a file from the cache
 * directory, fetches the returned URL over HTTP to compare the bytes, and then deletes the picture
 * again.
 */
package at.pulse7.android.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.user.Person;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.event.auth.SignUpSuccessEvent;
import at.pulse7.android.event.profile.PersonalDataAvailableEvent;
import at.pulse7.android.event.profile.PersonalDataUpdatedEvent;
import at.pulse7.android.event.profile.RefreshPersonalDataEvent;
import at.pulse7.android.event.profile.pic.ProfilePicChosenEvent;
import at.pulse7.android.event.profile.pic.ProfilePicDeletedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUploadFailedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUploadedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUrlAvailableEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.server.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PersonalDataSyncer and ProfilePictureSyncer through the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSyncTest extends ServerTest {
  private final EventLog log = new EventLog();
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    SL.getBus().register(log);
    prefs = PreferenceManager.getDefaultSharedPreferences(SL.getApplication());
    String email = UUID.randomUUID() + "@example.com";
    SL.getBus().post(new SignUpEvent("Hanna", "Huber", email, email, "secret", "secret", "de"));
    assertNotNull(log.await(SignUpSuccessEvent.class));
  }

  @Test
  public void updatedPersonalDataIsStoredAndRefreshed() {
    // Starts from the person that sign-up stored in prefs, so unchanged fields keep their values.
    Person person = PersonUtil.getPersonFromPreferences(prefs);
    person.setHeight(172);
    person.setCity("Graz");
    SL.getBus().post(new PersonalDataUpdatedEvent(person));
    assertEquals("Graz", log.await(PersonalDataAvailableEvent.class).getPerson().getCity());
    // Height is stored in prefs as a string, not an int.
    assertEquals("172", prefs.getString("personHeight", null));

    // Removing these keys locally means the refresh below must fill them in from the server.
    prefs.edit().remove("personCity").remove("personFirstName").commit();
    // Drops the event from the update so the await sees the one from the refresh.
    log.events.clear();
    SL.getBus().post(new RefreshPersonalDataEvent());
    Person refreshed = log.await(PersonalDataAvailableEvent.class).getPerson();
    assertEquals(Integer.valueOf(172), refreshed.getHeight());
    assertEquals("Graz", prefs.getString("personCity", null));
    assertEquals("Hanna", prefs.getString("personFirstName", null));
  }

  @Test
  public void profilePictureIsUploadedServedAndDeleted() throws Exception {
    // Arbitrary small content; only a byte-for-byte round trip is checked.
    byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    SL.getBus().post(new ProfilePicChosenEvent(file(image)));
    assertNotNull(log.await(ProfilePicUploadedEvent.class));
    // Taken from the most recent URL event in the log.
    String url = log.last(ProfilePicUrlAvailableEvent.class).getUrl();
    assertEquals(url, prefs.getString("userProfilePictureUrl", null));
    // Downloads from the returned URL to prove the server serves exactly the uploaded bytes.
    HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
    try (InputStream in = served.getInputStream()) {
      assertArrayEquals(image, in.readAllBytes());
    }

    log.events.clear();
    SL.getBus().post(new ProfilePicDeletedEvent());
    // Deletion announces a null URL and removes the stored key.
    assertNull(log.await(ProfilePicUrlAvailableEvent.class).getUrl());
    assertFalse(prefs.contains("userProfilePictureUrl"));
    // The old URL no longer serves anything.
    assertEquals(404, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
  }

  @Test
  public void tooLargePictureIsRefused() throws Exception {
    // One byte over the server's size limit.
    SL.getBus().post(new ProfilePicChosenEvent(file(new byte[StubServer.MAX_IMAGE_BYTES + 1])));
    assertTrue(log.await(ProfilePicUploadFailedEvent.class).isTooLarge());
  }

  private static File file(byte[] content) throws Exception {
    // Always uses the same name in the cache directory, so each call overwrites the previous file.
    File file = new File(SL.getApplication().getCacheDir(), "chosen.png");
    Files.write(file.toPath(), content);
    return file;
  }
}
