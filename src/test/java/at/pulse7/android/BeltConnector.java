package at.pulse7.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import at.pulse7.belt.BeltStandIn;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Connects belt stand-ins (stubs/at/pulse7/belt) to Robolectric's Bluetooth shadows as the phone would
 * meet the belts: the classic one paired, its bytes arriving in the socket the app opens; the Flow one
 * advertising to the app's LE search, its values arriving as heart-rate-measurement notifications.
 */
public final class BeltConnector {
  /**
   * Fixed remote address under which the classic belt is bonded and its socket listener is
   * registered.
   */
  public static final String CLASSIC_ADDRESS = "00:07:80:00:00:01";
  /**
   * Fixed remote address that the Flow belt reports in LE scan results.
   */
  public static final String FLOW_ADDRESS = "00:22:D0:00:00:02";

  /**
   * Bluetooth SIG Heart Rate service UUID.
   */
  static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
  /**
   * Heart Rate Measurement characteristic UUID, the one that sends notifications.
   */
  static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
  /**
   * Client Characteristic Configuration descriptor, which a client writes to switch on
   * notifications.
   */
  static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  /**
   * Belts started and not yet stopped; only touched inside the synchronized start and stopAll.
   */
  private static final List<BeltStandIn> running = new ArrayList<>();

  private BeltConnector() {
  }

  /** The user allows the app to use Bluetooth (what BluetoothPermissionRequester asks for). */
  public static void grantPermissions(Application app) {
    // BLUETOOTH_CONNECT and BLUETOOTH_SCAN cover newer platform levels, and the location
    // permissions cover LE scanning on older ones.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /** Switches Bluetooth on and pairs the classic (or old) belt; it starts sending when the app opens its socket. */
  public static BeltStandIn pairClassic(BeltStandIn belt) {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
    shadowAdapter.setEnabled(true);
    BluetoothDevice device = adapter.getRemoteDevice(CLASSIC_ADDRESS);
    shadowOf(device).setName(belt.getName());
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
    // Copies the existing bonded set so that devices bonded earlier stay bonded next to this one.
    Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
    bonded.add(device);
    shadowAdapter.setBondedDevices(bonded);
    // The belt starts sending only when a socket to this address is opened, not at pairing time.
    ShadowRfcommBluetoothDevice.setSocketListener(CLASSIC_ADDRESS, socket -> start(belt, socketLink(socket)));
    return belt;
  }

  /**
   * Switches Bluetooth on and lets the Flow belt answer the app's LE search; when the app connects, the
   * belt offers the heart-rate service and starts notifying.
   */
  public static BeltStandIn advertiseFlow(Application app, BeltStandIn belt) {
    // Declares LE support so that the app's feature check passes.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    BluetoothDevice device = adapter.getRemoteDevice(FLOW_ADDRESS);
    shadowOf(device).setName(belt.getName());
    // Set when the app connects; it stops the repeated advertising.
    AtomicBoolean connected = new AtomicBoolean();
    // Runs when the app calls connectGatt on this device. It builds the service, the
    // characteristic and the descriptor, makes them discoverable and lets notifications through.
    shadowOf(device).setGattConnectionInterceptor(gatt -> {
      connected.set(true);
      BluetoothGattService service = new BluetoothGattService(HEART_RATE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
      BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(HEART_RATE_MEASUREMENT,
          BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
      measurement.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
      service.addCharacteristic(measurement);
      shadowOf(gatt).addDiscoverableService(service);
      shadowOf(gatt).allowCharacteristicNotification(measurement);
      // the link comes up after connectGatt has returned, as on a phone
      new Handler(Looper.getMainLooper()).post(() -> {
        // Connecting inside the posted task delivers the connection callback only after
        // connectGatt has returned, and sending starts after that.
        gatt.connect();
        start(belt, notificationLink(gatt, measurement));
      });
    });
    // Advertising starts at once and repeats until the interceptor sets the connected flag.
    advertise(adapter, device, connected);
    return belt;
  }

  /** Stops every belt started so far (each test's end). */
  public static synchronized void stopAll() {
    // Every belt is stopped first and the list is cleared afterwards, so belts can be started
    // again in the next test.
    for (BeltStandIn belt : running) {
      belt.stop();
    }
    running.clear();
  }

  /**
   * The start command's {@code belt <classic|ble|old> [rr ms ...]}: allows Bluetooth and pairs (classic,
   * old) or switches on (ble) a belt sending the given RR intervals (780 and 820 ms by default), the
   * classic one with an ECG. Returns what was done.
   * <p>From then on frames follow the app's clock (the measurement's breathing guide loops without end,
   * and idling would run its frames for ever): screens lay out, and dialogs take taps, as time passes
   * ({@code wait}).
   */
  public static String command(Application app, String args) {
    // Example: "ble 800 900" gives the words ["ble", "800", "900"] and the intervals {800, 900}.
    // Blank input leaves a single empty word, which reaches the default branch and throws.
    String[] words = args.trim().split("\\s+");
    int[] rr = {780, 820};
    if (words.length > 1) {
      rr = new int[words.length - 1];
      for (int i = 1; i < words.length; i++) {
        // A word that is not a number throws NumberFormatException before any permission or
        // pairing change is made.
        rr[i - 1] = Integer.parseInt(words[i]);
      }
    }
    grantPermissions(app);
    // Pausing the choreographer means frames run only when the looper clock is advanced.
    ShadowChoreographer.setPaused(true);
    BeltStandIn belt;
    switch (words[0]) {
      // Only the classic kind carries an ECG; the old classic and Flow kinds get null.
      case "classic": belt = pairClassic(new BeltStandIn(BeltStandIn.Kind.CLASSIC, rr, ecg())); break;
      case "old": belt = pairClassic(new BeltStandIn(BeltStandIn.Kind.OLD_CLASSIC, rr, null)); break;
      case "ble": belt = advertiseFlow(app, new BeltStandIn(BeltStandIn.Kind.FLOW, rr, null)); break;
      default: throw new IllegalArgumentException("belt classic|ble|old [rr ms ...]");
    }
    // For example "belt <name> on, RR [780, 820]" when no intervals are given.
    return "belt " + belt.getName() + " on, RR " + Arrays.toString(rr);
  }

  /** One 800 ms heart cycle at 250 Hz: P wave, QRS spike, T wave. */
  public static short[] ecg() {
    // 200 samples at 250 Hz span 800 ms.
    short[] samples = new short[200];
    for (int i = 0; i < samples.length; i++) {
      // Gaussian P wave peaking at 150 around sample 20 (80 ms).
      double p = Math.exp(-Math.pow((i - 20) / 6.0, 2)) * 150;
      // The R spike of 1200 at sample 50, minus a 250 S dip at sample 55 just after it.
      double r = Math.exp(-Math.pow((i - 50) / 2.0, 2)) * 1200 - Math.exp(-Math.pow((i - 55) / 2.0, 2)) * 250;
      // Broad T wave of 300 around sample 110 (440 ms). The sum stays far inside the short range,
      // so the cast does not wrap.
      double t = Math.exp(-Math.pow((i - 110) / 12.0, 2)) * 300;
      samples[i] = (short) (p + r + t);
    }
    return samples;
  }

  private static synchronized void start(BeltStandIn belt, BeltStandIn.Link link) {
    // Registered before start so that stopAll can reach a belt even while it is starting.
    running.add(belt);
    belt.start(link);
  }

  /** The socket's input: open until the app closes the socket after having connected it. */
  private static BeltStandIn.Link socketLink(BluetoothSocket socket) {
    // Bytes written to the feeder come out of the socket's input stream on the app side.
    PipedOutputStream feeder = shadowOf(socket).getInputStreamFeeder();
    AtomicBoolean opened = new AtomicBoolean();
    return bytes -> {
      // Bytes written before the socket connects are still fed in. Once the socket has been seen
      // connected, a later disconnect makes the link report false.
      if (socket.isConnected()) {
        opened.set(true);
      } else if (opened.get()) {
        return false;
      }
      try {
        feeder.write(bytes);
        feeder.flush();
        return true;
      } catch (IOException e) {
        // A write failure on the pipe also reports the link as closed.
        return false;
      }
    };
  }

  /** Notifications as the framework hands them over, until the app closes the GATT client. */
  private static BeltStandIn.Link notificationLink(BluetoothGatt gatt, BluetoothGattCharacteristic measurement) {
    return value -> {
      // After the app closes the GATT client, no more notifications are delivered and the link
      // reports false.
      if (shadowOf(gatt).isClosed()) {
        return false;
      }
      measurement.setValue(value);
      // The value is set on the characteristic and also passed as an argument, so the app can read
      // it either way.
      shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
      return true;
    };
  }

  /** Answers each running LE search once a second of the app's clock until the app connects. */
  private static void advertise(BluetoothAdapter adapter, BluetoothDevice device, AtomicBoolean connected) {
    Handler main = new Handler(Looper.getMainLooper());
    main.post(new Runnable() {
      @Override
      public void run() {
        if (connected.get()) {
          return;
        }
        // Iterates over a copy, so a callback that stops scanning does not change the list during
        // iteration.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
          // RSSI -60 with an empty scan record.
          callback.onLeScan(device, -60, new byte[0]);
        }
        // Reposts itself after 1000 ms of looper time, so it only runs when the test advances the
        // clock.
        main.postDelayed(this, 1000);
      }
    });
  }
}
