/*
 * Base class that runs one StubServer for all tests of a subclass, started before the first test
 * and stopped after the last.
 */
package at.pulse7.android;

import at.pulse7.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Starts the REST stand-in on a free loopback port and points the app's endpoint setting at it. */
public abstract class ServerTest {
  /**
   * Static and shared by every test of the class; subclasses add their cards, accounts and chats
   * to it.
   */
  protected static StubServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new StubServer();
    System.setProperty("vitalmonitor.endpoint", "http://127.0.0.1:" + server.start(0));
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }
}
