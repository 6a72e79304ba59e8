package at.pulse7.android.beans.bluetooth;

/**
 * Base interface definition of a packet of the Chestbelt.
 */
public interface Packet {

}
