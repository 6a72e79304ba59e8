/*
 * Runs the app interactively rather than as a test. main launches this class under JUnit so that
 * Robolectric sets up the Android environment. Before the run, a StubServer is started on a free
 * port and the app's endpoint property is pointed at it. run then reads commands from standard
 * input and prints the driver's description of the screen after each one. The loop ends on quit,
 * at the end of input, or when the driver is empty; follow maps each command word to a Driver
 * call.
 */
package at.pulse7.android.start;

import at.pulse7.android.BeltConnector;
import at.pulse7.android.Driver;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.server.StubServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app in Robolectric against the REST stand-in on a free loopback port and
 * follows the commands typed on standard input, one a line (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartSession {
  private static StubServer server;

  public static void main(String[] args) {
    // Makes Robolectric instrument the Android jars itself instead of using preinstrumented ones;
    // it must be set before the runner starts.
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(StartSession.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    // The exit status is 0 only when the run succeeded; failures are printed first.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @BeforeClass
  public static void startServer() throws Exception {
    server = new StubServer();
    // Port 0 lets the server pick a free port, which start returns.
    int port = server.start(0);
    // Must be set before run starts the app.
    System.setProperty("vitalmonitor.endpoint", "http://127.0.0.1:" + port);
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Test
  public void run() throws Exception {
    Driver driver = new Driver(SplashActivity.class);
    System.out.println(driver.describe());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    // Order matters: no line is read once the driver is empty, and readLine blocks until a line or
    // the end of input arrives.
    while (!driver.isEmpty() && (line = in.readLine()) != null && follow(driver, line)) {
      System.out.println(driver.describe());
    }
  }

  /** Does what the command line says (see the README); false for quit. */
  public static boolean follow(Driver driver, String line) throws Exception {
    // For example, "type 2 hello world" gives words ["type", "2 hello world"], arg "2 hello
    // world", parts ["2", "hello world"] and rest "hello world".
    String[] words = line.trim().split(" ", 2);
    String arg = words.length > 1 ? words[1] : "";
    String[] parts = arg.split(" ", 2);
    String rest = parts.length > 1 ? parts[1] : "";
    try {
      switch (words[0]) {
        case "tap": driver.tap(arg); break;
        case "type":
          // An all-digit first word selects the field by index; anything else is passed as a name.
          if (parts[0].matches("[0-9]+")) {
            driver.type(Integer.parseInt(parts[0]), rest);
          } else {
            driver.type(parts[0], rest);
          }
          break;
        case "set": driver.set(parts[0], rest); break;
        case "hold": driver.hold(arg); break;
        case "drag": {
          // Splits at the last space so the target may contain spaces: "drag Heart rate -2" gives
          // the target "Heart rate" and the offset -2. With no space, split is -1, the target is
          // empty and the whole arg is parsed as the number.
          int split = arg.lastIndexOf(' ');
          driver.drag(arg.substring(0, Math.max(split, 0)), Integer.parseInt(arg.substring(split + 1)));
          break;
        }
        case "pick": driver.pick(arg); break;
        case "restart": driver.restart(); break;
        case "menu": driver.menu(arg); break;
        case "back": driver.back(); break;
        // Seconds as a decimal: "wait 1.5" passes 1500 ms.
        case "wait": driver.pass(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000))); break;
        case "belt": System.out.println(BeltConnector.command(RuntimeEnvironment.getApplication(), arg)); break;
        case "shot": driver.screenshot(arg); break;
        case "quit": return false;
        case "": break;
        default: System.out.println("unknown command: " + words[0]);
      }
    } catch (RuntimeException | IOException e) {
      System.out.println("error: " + e.getMessage());
    }
    return true;
  }
}
