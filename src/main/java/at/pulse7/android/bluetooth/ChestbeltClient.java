/*
 * Declares what a chestbelt client offers: starting a search or a direct connection,
 * disconnecting, setting the two listeners, and releasing the receiver registered with a context.
 */
package at.pulse7.android.bluetooth;

import android.content.Context;

import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.ChestbeltPacketListener;

public interface ChestbeltClient {

    void start();

    void startBluetoothConnection();

    void disconnect(boolean withMessage);

    void setConnectionListener(ChestbeltConnectionListener connectionListener);

    void setChestbeltPacketListener(ChestbeltPacketListener chestbeltPacketListener);

    void unregister(Context context);
}
