package at.pulse7.android.stat;

import android.app.Application;
import android.preference.PreferenceManager;

import at.pulse7.android.Driver;
import at.pulse7.android.ServerTest;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.ui.MainActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsProbeTest extends ServerTest {
  static void dump(android.view.View v, String ind) {
    System.out.println("D " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
    }
  }

  private static Date at(int daysAgo, int hour) {
    Calendar day = Calendar.getInstance();
    day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), hour, 0, 0);
    day.set(Calendar.MILLISECOND, 0);
    day.add(Calendar.DAY_OF_MONTH, -daysAgo);
    return day.getTime();
  }

  private static MeasurementFullData m(MeasurementType type, Date time, float stress, float bpm) {
    MeasurementFullData x = new MeasurementFullData();
    x.setClientId(UUID.randomUUID());
    x.setMeasurementType(type);
    x.setState(MeasurementState.Calculated);
    x.setLastModificationTime(time);
    x.setClientTime(time);
    x.setStress(stress);
    x.setBpm(bpm);
    x.setRegeneration(60f);
    x.setBioAge(35f);
    x.setHrvIndex(40f);
    x.setSleepQuality(3);
    x.setSleepDuration(420);
    x.setWeight(72.5f);
    return x;
  }

  @Test
  public void probe() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("authToken", "t").commit();
    MeasurementDatasource ds = new MeasurementDatasource(app);
    ds.open();
    ds.insertOrUpdateMeasurements(Arrays.asList(m(MeasurementType.Morning, at(2, 7), 30, 55), m(MeasurementType.Morning, at(1, 7), 50, 60), m(MeasurementType.Status, at(1, 18), 70, 70)));
    ds.close();
    Driver driver = new Driver(MainActivity.class);
    System.out.println("P1 " + driver.describe());
    driver.menu("home");
    driver.tap("Statistics");
    System.out.println("P2 " + driver.describe());
    driver.screenshot("/tmp/stat1.png");
    dump(driver.current().getWindow().getDecorView(), "");
  }
}
