package at.pulse7.android.start;

import at.pulse7.android.BeltConnector;
import at.pulse7.android.Driver;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.server.StubServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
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

import sun.misc.Unsafe;

/**
 * The start command: runs the app in Robolectric against the REST stand-in on a free loopback port and
 * follows the commands typed on standard input, one a line (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartSession {
  private static StubServer server;

  public static void main(String[] args) throws Throwable {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    openJavaIo();
    Result result = JUnitCore.runClasses(StartSession.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /**
   * Opens java.io to the unnamed modules, as --add-opens would (Maven runs this in its own JVM): under
   * native graphics Robolectric reaches into FileDescriptor when the app decodes a picture file.
   */
  private static void openJavaIo() throws Throwable {
    Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
    theUnsafe.setAccessible(true);
    Unsafe unsafe = (Unsafe) theUnsafe.get(null);
    Field trusted = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
    MethodHandles.Lookup lookup =
        (MethodHandles.Lookup) unsafe.getObject(unsafe.staticFieldBase(trusted), unsafe.staticFieldOffset(trusted));
    lookup.findVirtual(Module.class, "implAddOpensToAllUnnamed", MethodType.methodType(void.class, String.class))
        .invoke(Object.class.getModule(), "java.io");
  }

  @BeforeClass
  public static void startServer() throws Exception {
    server = new StubServer();
    int port = server.start(0);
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
    while (!driver.isEmpty() && (line = in.readLine()) != null && follow(driver, line)) {
      System.out.println(driver.describe());
    }
  }

  /** Does what the command line says (see the README); false for quit. */
  public static boolean follow(Driver driver, String line) throws Exception {
    String[] words = line.trim().split(" ", 2);
    String arg = words.length > 1 ? words[1] : "";
    String[] parts = arg.split(" ", 2);
    String rest = parts.length > 1 ? parts[1] : "";
    try {
      switch (words[0]) {
        case "tap": driver.tap(arg); break;
        case "type":
          if (parts[0].matches("[0-9]+")) {
            driver.type(Integer.parseInt(parts[0]), rest);
          } else {
            driver.type(parts[0], rest);
          }
          break;
        case "set": driver.set(parts[0], rest); break;
        case "hold": driver.hold(arg); break;
        case "drag": {
          int split = arg.lastIndexOf(' ');
          driver.drag(arg.substring(0, Math.max(split, 0)), Integer.parseInt(arg.substring(split + 1)));
          break;
        }
        case "pick": driver.pick(arg); break;
        case "restart": driver.restart(); break;
        case "menu": driver.menu(arg); break;
        case "back": driver.back(); break;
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
