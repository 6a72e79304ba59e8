/*
 * Signs an account in over the bus and then drives the UI from the splash screen into help,
 * against the server that ServerTest runs. It opens an explanation video and checks that the
 * player shows the video's URL. It then opens a getting-started item and checks that its more-info
 * button starts a VIEW intent with the matching link.
 */
package at.pulse7.android.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.help.GetStartedDetailActivity;
import at.pulse7.android.ui.help.video.VideoPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends ServerTest {
  @Test
  public void helpOpensAVideoAndAGettingStartedItemWithItsLink() throws Exception {
    // A Standard card: not the Vitalmonitor's, so help shows the Flow belt's items.
    server.addCard("CARD-1", CardType.Standard, null);
    server.addAccount("anna@example.com", "secret", "Anna", "Berger", "CARD-1");
    EventLog log = new EventLog();
    SL.getBus().register(log);
    // Sign-in finishes on the bus before any activity starts, so the splash screen finds the
    // account already signed in.
    SL.getBus().post(new SignInEvent("anna@example.com", "secret"));
    log.await(SignInSuccessEvent.class);
    Driver driver = new Driver(SplashActivity.class);
    // Lets two seconds of the app's clock run so the splash screen can move on.
    driver.pass(Duration.ofSeconds(2));
    driver.tap("OK");
    driver.menu("home");
    driver.tap("Help");

    driver.tap("Explanation videos");
    driver.tap("How to carry out a measurement.");
    assertTrue(driver.current() instanceof VideoPlayerActivity);
    // The player view exposes its video URL as its content description.
    assertEquals(driver.current().getString(R.string.video_02_url),
        driver.find("youtube_player_view").getContentDescription());
    // Two steps back return from the player and the video list to the help screen.
    driver.back();
    driver.back();

    // a card other than the Vitalmonitor's gets the Flow chest belt's items
    driver.tap("General");
    driver.tap("Insert the battery");
    assertTrue(driver.current() instanceof GetStartedDetailActivity);
    assertTrue(driver.describe(), driver.texts().contains("Insert the battery into the Flow HRV chestbelt."));
    driver.find("buttonMoreInfo").performClick();
    // The more-info button starts an activity for its link rather than a screen of the app, so the
    // next started intent is that link.
    Intent link = shadowOf(driver.current().getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    // The first item's link is entry 0 of the Flow belt's more-info URL array.
    assertEquals(driver.current().getResources().getStringArray(R.array.getting_started_flow_more_info_url)[0],
        link.getDataString());
  }
}
