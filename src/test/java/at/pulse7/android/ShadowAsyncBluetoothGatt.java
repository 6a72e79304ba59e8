/*
 * Shadow of BluetoothGatt whose disconnect only posts the inherited disconnect to the main looper.
 */
package at.pulse7.android;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * BluetoothGatt.disconnect() as the framework does it: it only asks for the link to end and the callback
 * hears of it later, unless close() has unregistered the callback by then (so disconnect() followed by
 * close() reports nothing). Robolectric's shadow calls the callback at once.
 */
@Implements(BluetoothGatt.class)
public class ShadowAsyncBluetoothGatt extends ShadowBluetoothGatt {
  @Implementation
  @Override
  protected void disconnect() {
    new Handler(Looper.getMainLooper()).post(() -> {
      // Checked when the posted task runs rather than when it is posted, so a close() in between
      // suppresses the callback, which never fires inside the disconnect call itself.
      if (!isClosed()) {
        super.disconnect();
      }
    });
  }
}
