/*
 * Callback contract through which connection status is reported; no method takes arguments, so an
 * implementer learns of an event only from which method is called.
 */
package at.pulse7.android.beans.bluetooth;

/**
 * Listener with methods to inform about Chestbelt connection status.
 */
public interface ChestbeltConnectionListener {

    void permissionExceptionOccurred();
    void noChestbeltPaired();
    void connected();
    void disconnected();
    void unsupportedChestbeltVersion();
    void multipleChestbeltsConnected();
    void bluetoothDiscoveryStarted();
    void bluetoothDiscoveryFailed();
    void requestBluetoothActivation();
    void requestLocationActivation();

}
