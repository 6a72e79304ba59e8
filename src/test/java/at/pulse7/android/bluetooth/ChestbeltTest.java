/*
 * Tests the belt client and the RR converter under Robolectric. connect() pairs a simulated belt,
 * queues each socket the client opens, records every connection-listener call by method name
 * through a dynamic proxy, and queues every packet. The first test writes hand-built frames into
 * the socket's input feeder and checks the listener calls and the decoded packets in order. The
 * second test feeds one stateful converter successive old-protocol payloads. The third test closes
 * the feeder to stand for a lost link.
 */
package at.pulse7.android.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import at.pulse7.android.ShadowRfcommBluetoothDevice;
import at.pulse7.android.beans.bluetooth.BatteryLevelPacket;
import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.DeviceInfoPacket;
import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.bluetooth.RawPacket;
import at.pulse7.android.bluetooth.converter.RRPacketConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class ChestbeltTest {
  /**
   * Blocking queues let each test wait up to ten seconds with poll for what the client reports,
   * instead of sleeping.
   */
  private final BlockingQueue<BluetoothSocket> sockets = new LinkedBlockingQueue<>();
  private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
  private final BlockingQueue<Packet> packets = new LinkedBlockingQueue<>();

  /** A v3 frame: start bytes, type, length, XOR checksum, payload. */
  private static byte[] frame(int type, int... payload) {
    // The checksum is the XOR of all payload bytes, and 0 for an empty payload; frame(0x01, 80)
    // gives 00 FF 01 01 50 50.
    return frameWithCrc(type, Arrays.stream(payload).reduce(0, (a, b) -> a ^ b), payload);
  }

  /**
   * Takes the checksum as given so a test can build a frame that must be rejected; write(int)
   * keeps only the low byte of each value, and of the length.
   */
  private static byte[] frameWithCrc(int type, int crc, int... payload) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(0x00);
    out.write(0xFF);
    out.write(type);
    out.write(payload.length);
    out.write(crc);
    for (int b : payload) {
      out.write(b);
    }
    return out.toByteArray();
  }

  /** Eight bytes of text padded with NULs, as the belt sends its version strings. */
  private static int[] text(String s) {
    // Strings longer than eight characters overflow the array; "SN123456" fills it exactly.
    int[] bytes = new int[8];
    for (int i = 0; i < s.length(); i++) {
      bytes[i] = s.charAt(i);
    }
    return bytes;
  }

  /** ECG v3 payload: 16-bit timestamp and nine 16-bit samples 0x8000 + i, low byte first. */
  private static int[] ecg(int timestamp) {
    // Twenty bytes: two for the timestamp and eighteen for the nine samples.
    int[] bytes = new int[20];
    bytes[0] = timestamp & 0xFF;
    // Holds only timestamps below 65536; 1000 becomes E8 03.
    bytes[1] = timestamp >> 8;
    for (int i = 0; i < 9; i++) {
      bytes[2 + 2 * i] = i;
      bytes[3 + 2 * i] = 0x80;
    }
    return bytes;
  }

  private static int[] concat(int[]... parts) {
    return Arrays.stream(parts).flatMapToInt(Arrays::stream).toArray();
  }

  /** A client connected to the paired belt, recording what it reports. */
  private BTChestbeltClient connect() throws InterruptedException {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    BluetoothDevice belt = ShadowBluetoothDevice.newInstance("00:11:22:33:44:C7");
    // Every RFCOMM socket opened to this address is added to the sockets queue, which is how the
    // test reaches its input feeder.
    ShadowRfcommBluetoothDevice.setSocketListener(belt.getAddress(), sockets::add);
    shadowOf(belt).setName("Pulse 7 HRM ECG");
    shadowOf(adapter).setBondedDevices(Collections.singleton(belt));

    BTChestbeltClient client = new BTChestbeltClient(RuntimeEnvironment.getApplication());
    client.setConnectionListener((ChestbeltConnectionListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {ChestbeltConnectionListener.class},
        (proxy, method, args) -> {
          calls.add(method.getName());
          return null;
        }));
    client.setChestbeltPacketListener(packets::add);
    client.start();
    // The first listener call must be connected; otherwise connect fails before any data is sent.
    assertEquals("connected", calls.poll(10, TimeUnit.SECONDS));
    return client;
  }

  @Test
  public void pairedBeltFramesBecomePackets() throws Exception {
    BTChestbeltClient client = connect();
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(frame(0x00, concat(text("1.2.3"), text("HW3"), text("SN123456"))));
    // The payload 0x05 has the checksum 0x05, so the 0x06 given here does not match.
    stream.write(frameWithCrc(0x01, 0x06, 0x05)); // bad checksum: skipped
    stream.write(frame(0x01, 80));
    stream.write(frame(0x02, ecg(1000)));
    stream.write(frame(0x02, ecg(1072))); // one packet of 9 samples * 4 ms missing
    stream.write(frame(0x03, 0x10, 60, 0x00, 0x04, 0x00, 0x02)); // RR 1024/1024 s and 512/1024 s
    stream.write(new byte[] {0x00, 0x00}); // old protocol start
    OutputStream feeder = shadowOf(sockets.poll(10, TimeUnit.SECONDS)).getInputStreamFeeder();
    // The belt's end of the pipe: once its thread is gone the app's read fails as on a lost link.
    Thread beltThread = new Thread(() -> {
      try {
        feeder.write(stream.toByteArray());
        feeder.flush();
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    });
    beltThread.start();
    // join returns once all bytes are written, and the thread then ends, closing the belt's side
    // as the comment above explains.
    beltThread.join();

    // The old-protocol start bytes come after all the v3 frames, so the rejection is reported
    // after every packet has been decoded.
    assertEquals("unsupportedChestbeltVersion", calls.poll(10, TimeUnit.SECONDS));
    assertEquals("disconnected", calls.poll(10, TimeUnit.SECONDS));
    client.unregister(RuntimeEnvironment.getApplication());

    // Packets come in frame order; the battery packet follows directly because the frame with the
    // bad checksum produced none.
    DeviceInfoPacket info = (DeviceInfoPacket) packets.poll();
    assertEquals(Arrays.asList("1.2.3", "HW3", "SN123456"),
        Arrays.asList(info.getFirmwareVersion(), info.getHardwareVersion(), info.getSerialNumber()));
    assertEquals(80, ((BatteryLevelPacket) packets.poll()).getBatteryChargeIndicator());
    List<Short> samples = Arrays.asList((short) 2049, (short) 2050, (short) 2051, (short) 2052,
        (short) 2053, (short) 2054, (short) 2055, (short) 2056, (short) 2057);
    ECGPacket first = (ECGPacket) packets.poll();
    assertEquals(1000, first.getEcgTimestamp());
    assertEquals(samples, first.getEcgSamples());
    // Timestamp 1000 plus 9 × 4 ms expects 1036, but 1072 arrives, so nine zero samples for the
    // missing packet come before the real nine.
    List<Short> gapFilled = ((ECGPacket) packets.poll()).getEcgSamples();
    assertEquals(Collections.nCopies(9, (short) 0), gapFilled.subList(0, 9));
    assertEquals(samples, gapFilled.subList(9, 18));
    RRPacket rr = (RRPacket) packets.poll();
    // The RR values are in 1/1024 s: 1024 gives 1000 ms and 512 gives 500 ms; the timestamps are
    // the running sums 1000 and 1500.
    assertEquals(Arrays.asList(1000, 500), rr.getRrIntervals());
    assertEquals(Arrays.asList(1000, 1500), rr.getRrTimestamps());
    // Neither the bad-checksum frame nor the old-protocol bytes may leave a packet behind.
    assertNull(packets.poll());
  }

  /** An old-protocol RR payload: ten 16-bit timestamps, low byte first, the newest first, zeros after. */
  private static RRPacket convertTimestamps(RRPacketConverter converter, int... newestFirst) {
    // Unused slots stay zero, so passing no timestamps sends twenty zero bytes.
    int[] bytes = new int[20];
    for (int i = 0; i < newestFirst.length; i++) {
      bytes[2 * i] = newestFirst[i] & 0xFF;
      bytes[2 * i + 1] = newestFirst[i] >> 8;
    }
    RawPacket packet = new RawPacket();
    packet.setData(bytes);
    return (RRPacket) converter.convert(packet);
  }

  @Test
  public void oldBeltIntervalsStartAtTheFirstHeartbeat() {
    // One converter is used for all three calls, so each result depends on the timestamps seen
    // before.
    RRPacketConverter converter = new RRPacketConverter();
    assertTrue(convertTimestamps(converter).getRrIntervals().isEmpty()); // no heartbeat yet
    assertTrue(convertTimestamps(converter, 5000).getRrIntervals().isEmpty());
    // The newest timestamp 5800 minus the one before it, 5000, gives the single 800 ms interval.
    assertEquals(Arrays.asList(800), convertTimestamps(converter, 5800, 5000).getRrIntervals());
  }

  @Test
  public void beltClosingItsEndIsALostConnection() throws Exception {
    BTChestbeltClient client = connect();
    // Closing the feeder ends the client's input stream, which must be reported as disconnected
    // like a lost link.
    shadowOf(sockets.poll(10, TimeUnit.SECONDS)).getInputStreamFeeder().close();
    assertEquals("disconnected", calls.poll(10, TimeUnit.SECONDS));
    client.unregister(RuntimeEnvironment.getApplication());
  }
}
