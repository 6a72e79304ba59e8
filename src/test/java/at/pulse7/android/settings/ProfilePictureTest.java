/*
 * Drives the profile picture screen that the drawer header opens. Choosing an image is simulated
 * by registering its bytes under a content URI and handing the activity a result for
 * ACTION_GET_CONTENT. An image over the server's size limit is refused with a dialog. A small PNG
 * is uploaded, fetched back byte for byte from the stored URL and shown in the header. Deleting
 * clears the stored URL, makes the server answer 404 for it and puts the header's placeholder
 * back.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import at.pulse7.android.R;
import at.pulse7.android.event.profile.pic.ProfilePicUploadedEvent;
import at.pulse7.android.ui.profile.ProfilePictureActivity;
import at.pulse7.server.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile picture screen that the drawer header's picture opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest extends SignedInTest {

  @Test
  public void pictureIsUploadedAndDeletedButNotWhenTooLarge() throws Exception {
    signIn();
    driver.menu("home");
    driver.tap("imageViewProfilePicture");
    assertTrue(driver.describe(), driver.current() instanceof ProfilePictureActivity);

    // an uncompressed 600 x 600 picture has 1080054 bytes
    byte[] large = image(600, "bmp");
    // Guards the premise: if the limit were at least this size, the refusal would not be
    // exercised.
    assertTrue(large.length > StubServer.MAX_IMAGE_BYTES);
    choose(large);
    driver.tap("buttonUpdatePicture");
    assertTrue(driver.describe(), driver.await(() -> driver.texts().contains(s(R.string.profile_picture_image_too_large))));
    driver.tap(s(android.R.string.ok));

    byte[] picture = image(40, "png");
    choose(picture);
    driver.tap("buttonUpdatePicture");
    assertNotNull(log.await(ProfilePicUploadedEvent.class));
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    // The app keeps the uploaded picture's address under this key; reading it back proves the
    // server holds exactly the bytes that were sent.
    String url = prefs.getString("userProfilePictureUrl", null);
    try (InputStream in = new URL(url).openStream()) {
      assertArrayEquals(picture, in.readAllBytes());
    }
    // the drawer header shows it too, and the placeholder again after the delete
    driver.back();
    ImageView header = (ImageView) driver.find("imageViewProfilePicture");
    // Polled until the header shows the new picture; a width of 40 identifies the uploaded 40 x 40
    // image.
    assertTrue(driver.await(() -> width(header) == 40));
    driver.tap("imageViewProfilePicture");

    driver.tap("buttonDeletePicture");
    driver.tap(s(android.R.string.ok));
    // Polled because the delete finishes after OK returns; the key then reads null.
    assertTrue(driver.await(() -> prefs.getString("userProfilePictureUrl", null) == null));
    assertFalse(driver.find("buttonDeletePicture").isEnabled());
    assertEquals(404, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    driver.back();
    // The same header view reference is read after going back; it no longer shows the 40-pixel
    // picture.
    assertEquals(96, width(header));
  }

  private static int width(ImageView view) {
    return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
  }

  /**
   * Encodes a blank side by side RGB image in the given ImageIO format. BMP is uncompressed, so
   * its size grows with the area, while PNG compresses the blank image to a small file.
   */
  private static byte[] image(int side, String format) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), format, out);
    return out.toByteArray();
  }

  /** Chooses the picture in the image picker that "select" opens. */
  private void choose(byte[] picture) {
    driver.tap("buttonSelectPicture");
    // The length in the path gives the two pictures different URIs, so the large and small choices
    // do not share a registered stream.
    Uri uri = Uri.parse("content://media/external/images/media/" + picture.length);
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
    // Hands the activity the result it would get back from the image picker; settle lets the app
    // read the stream before the caller taps update.
    shadowOf(driver.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
        new Intent().setData(uri));
    driver.settle();
  }
}
