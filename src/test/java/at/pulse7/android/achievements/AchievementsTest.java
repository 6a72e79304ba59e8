/*
 * Runs the achievements screens end to end: a user signs in against the stub server, ten
 * calculated morning measurements are stored locally, and the app is driven from the splash screen
 * to the achievements grid and then to one achievement's detail. The grid's counter, the badge
 * alphas and the top bar are read from the view tree, then the detail screen's progress toward the
 * next level.
 */
package at.pulse7.android.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.Measurements;
import at.pulse7.android.R;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.achievements.AchievmentDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest extends ServerTest {

  /** The alpha of the badge in the grid cell with the title: 1 when reached, else faded. */
  private static float badgeAlpha(Driver driver, String title) {
    // The cell is taken as the title view's direct parent, and the badge image is looked up below
    // it.
    View cell = (View) driver.find(title).getParent();
    return cell.findViewById(R.id.achievement_grid_cell_image).getAlpha();
  }

  @Test
  public void tenMorningMeasurementsReachBronzeHeroOfWork() throws Exception {
    server.addCard("CARD-1", CardType.Standard, null);
    // The account's card code links it to the card added on the line before.
    server.addAccount("anna@example.com", "secret", "Anna", "Berger", "CARD-1");
    EventLog log = new EventLog();
    SL.getBus().register(log);
    SL.getBus().post(new SignInEvent("anna@example.com", "secret"));
    // Blocks until the bus reports a successful sign-in, so the measurements are written only
    // after it.
    log.await(SignInSuccessEvent.class);
    // one calculated morning measurement a day, as the measurement sync stores them
    List<MeasurementFullData> measurements = new ArrayList<>();
    for (int day = 0; day < 10; day++) {
      // The long literal keeps day * 86400000L in long arithmetic; e.g. day 9 lies 777600000 ms,
      // nine whole days, before now.
      measurements.add(Measurements.calculated(MeasurementType.Morning, new Date(System.currentTimeMillis() - day * 86400000L)));
    }
    Measurements.store(SL.getApplication(), measurements);

    Driver driver = new Driver(SplashActivity.class);
    // Gives the splash screen two seconds to move on before the drawer is opened.
    driver.pass(Duration.ofSeconds(2));
    driver.menu("home");
    driver.tap("Achievements");
    // Expects the ten stored measurements counted against 100 somewhere on screen; describe()
    // supplies the failure message.
    assertTrue(driver.describe(), driver.texts().contains("10 / 100"));
    // A delta of 0 demands the exact alpha: 1 for the reached badge, 0.3 for one not reached.
    assertEquals(1f, badgeAlpha(driver, "Hero of Work"), 0);
    assertEquals(0.3f, badgeAlpha(driver, "Measuring Master"), 0);
    // the top bar: each achievement's top image, enabled once reached
    ViewGroup bar = (ViewGroup) driver.find("achievementsTopButtonbar");
    // One image per achievement, five in all; only the first, whose drawable is checked next, is
    // enabled.
    assertEquals(5, bar.getChildCount());
    assertEquals(R.drawable.ic_achievement_heldderarbeit_top,
        shadowOf(((ImageView) bar.getChildAt(0)).getDrawable()).getCreatedFromResId());
    assertTrue(bar.getChildAt(0).isEnabled());
    assertFalse(bar.getChildAt(1).isEnabled());

    // Tapping the title in the grid opens that achievement's detail activity.
    driver.tap("Hero of Work");
    assertTrue(driver.current() instanceof AchievmentDetailActivity);
    // on the way to silver
    assertTrue(driver.describe(), driver.texts().contains("10 / 50"));
    // Bronze is reached with ten measurements and shown at full alpha, while silver, at 50, stays
    // faded.
    assertEquals(1f, driver.find("achievementDetailProgressBronze").getAlpha(), 0);
    assertEquals(0.3f, driver.find("achievementDetailProgressSilver").getAlpha(), 0);
  }
}
