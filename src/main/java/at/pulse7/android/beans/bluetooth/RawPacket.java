/*
 * Mutable holder splitting one frame into type, unsigned payload and checksum.
 */
package at.pulse7.android.beans.bluetooth;

/**
 * A frame as read from the classic Bluetooth chestbelt, before conversion.
 */
public class RawPacket {

    private PacketType type;
    /**
     * Payload bytes as unsigned values (0..255).
     */
    private int[] data;
    /**
     * XOR checksum sent with the frame.
     */
    private byte crc;

    public PacketType getType() {
        return type;
    }

    public void setType(final PacketType type) {
        this.type = type;
    }

    public int[] getData() {
        return data;
    }

    /**
     * Stored by reference; nothing here checks the 0..255 range or compares crc with the payload.
     */
    public void setData(final int[] data) {
        this.data = data;
    }

    public byte getCrc() {
        return crc;
    }

    /**
     * A signed byte, so a checksum above 127 reads as negative.
     */
    public void setCrc(final byte crc) {
        this.crc = crc;
    }
}
