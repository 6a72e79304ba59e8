/*
 * Routes every RFCOMM socket a BluetoothDevice creates to a listener chosen by address: a test
 * registers one with setSocketListener, and each createRfcommSocket call builds a new shadowed
 * socket, hands it to that listener and returns it to the caller.
 */
package at.pulse7.android;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Serves BluetoothDevice.createRfcommSocket(int), the hidden call the classic chest belt client makes by
 * reflection, with a socket of Robolectric's ShadowBluetoothSocket, and hands each such socket to the
 * listener set for the device's address (e.g. a belt stand-in that writes into it).
 */
@Implements(BluetoothDevice.class)
public class ShadowRfcommBluetoothDevice extends ShadowBluetoothDevice {
  /**
   * Static, so a registration applies to any device object with that address; a second
   * registration for the same address replaces the first.
   */
  private static final Map<String, Consumer<BluetoothSocket>> listeners = new ConcurrentHashMap<>();

  @RealObject private BluetoothDevice device;

  public static void setSocketListener(String address, Consumer<BluetoothSocket> listener) {
    listeners.put(address, listener);
  }

  @Implementation
  protected BluetoothSocket createRfcommSocket(int channel) {
    BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
    // The listener gets the socket before the caller does, so a test can queue it and feed its
    // input; the channel is ignored, and without a listener the socket is still returned.
    Consumer<BluetoothSocket> listener = listeners.get(device.getAddress());
    if (listener != null) {
      listener.accept(socket);
    }
    return socket;
  }
}
