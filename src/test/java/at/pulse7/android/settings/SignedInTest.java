/*
 * Base class for the settings tests. signIn creates a card and an account on the server, signs in
 * over the event bus as the login screen does, then starts the app at SplashActivity and checks
 * that it reaches MainActivity. The other helpers find views in the latest dialog and resolve
 * string resources. Subclasses must call signIn before open, typeInDialog or inDialog, because
 * driver stays null until then; all of them share log for awaiting bus events.
 */
package at.pulse7.android.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import at.pulse7.android.Driver;
import at.pulse7.android.EventLog;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.SplashActivity;

import java.time.Duration;
import java.util.UUID;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signs an account of the stand-in in (as the login screen does) and opens drawer entries of the main screen. */
abstract class SignedInTest extends ServerTest {
  /**
   * Registered on the bus in signIn; tests clear its events before a step whose event they await.
   */
  protected final EventLog log = new EventLog();
  /**
   * Random for each test instance, so every test signs in to a new account on the shared server.
   */
  protected final String email = UUID.randomUUID() + "@example.com";
  protected Driver driver;

  /** Signs in with password "secret" and starts the app, which opens the main screen. */
  protected void signIn() throws InterruptedException {
    String card = UUID.randomUUID().toString();
    // The account is tied to a fresh card of type Other.
    server.addCard(card, CardType.Other, null);
    server.addAccount(email, "secret", "Anna", "Berger", card);
    SL.getBus().register(log);
    SL.getBus().post(new SignInEvent(email, "secret"));
    assertNotNull(log.await(SignInSuccessEvent.class));
    driver = new Driver(SplashActivity.class);
    // Lets two seconds pass so that the splash screen moves on to the main screen.
    driver.pass(Duration.ofSeconds(2));
    assertTrue(driver.describe(), driver.current() instanceof MainActivity);
    // the measurement screen's note before the first measurement
    driver.tap(s(android.R.string.ok));
  }

  /** Opens the drawer and taps the entry with the string's text. */
  protected void open(int entryTitleId) {
    driver.menu("home");
    driver.tap(s(entryTitleId));
  }

  /** Types into the edit field of the shown dialog that has the hint (null: its first edit field). */
  protected void typeInDialog(String hint, String text) {
    // Fields are matched by hint text; a null hint takes the first EditText.
    inDialog(EditText.class, field -> hint == null || hint.contentEquals(field.getHint())).setText(text);
  }

  /** The first view of the type in the shown dialog that passes the test. */
  protected <T extends View> T inDialog(Class<T> type, Predicate<T> test) {
    // Searches the whole view tree of the latest dialog; if no view matches, it fails with the
    // driver's description of the screen.
    T view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, test);
    if (view == null) {
      throw new IllegalArgumentException("No " + type.getSimpleName() + " on " + driver.describe());
    }
    return view;
  }

  /**
   * Depth-first and pre-order: a matching group wins over its children, and children are tried in
   * index order, so the first match in layout order is returned; null when nothing matches.
   */
  private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
    if (type.isInstance(view) && test.test(type.cast(view))) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Formats the string resource with the arguments, as the app shows it on screen.
   */
  protected static String s(int id, Object... args) {
    return RuntimeEnvironment.getApplication().getString(id, args);
  }
}
