package at.pulse7.android.beans.bluetooth;

/**
 * Interface for handling packets which are read from the Chestbelt.
 */
public interface ChestbeltClientListener {
    
    /**
     * Each callback reports one event from the Chestbelt client, packets included.
     */
    void permissionExceptionOccurred();
    void connected();
    void disconnected();
    void unsupportedChestbeltVersion();
    void handlePacket(RawPacket rawPacket);
}
