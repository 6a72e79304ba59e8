/*
 * The type is write-only here; only the bytes can be read back.
 */
package at.pulse7.android.beans.bluetooth;

/**
 * A characteristic value as received from a BLE chestbelt, before conversion.
 */
public class FlowRawPacket {

    private PacketType type;
    private byte[] data;

    public void setType(final PacketType type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stored by reference, so the caller's later writes to the array show through getData.
     */
    public void setData(final byte[] data) {
        this.data = data;
    }
}
