package at.pulse7.android.beans.bluetooth;

/**
 * Interface for handling packets which are read from the device.
 */
public interface ChestbeltPacketListener {

    /**
     * Receives packets already typed as a Packet subtype.
     */
    void handlePacket(Packet packet);
    
}
