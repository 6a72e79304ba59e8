package at.pulse7.android.ui;

import static org.junit.Assert.assertEquals;

import at.pulse7.android.Driver;
import at.pulse7.android.ServerTest;
import at.pulse7.android.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
  @Test
  public void freshInstallReachesLogin() {
    Driver driver = new Driver(SplashActivity.class);
    assertEquals(LoginActivity.class, driver.current().getClass());
  }
}
