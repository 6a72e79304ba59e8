/*
 * Common contract for decoding one raw device packet into a typed Packet.
 */
package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RawPacket;

public interface PacketConverter {

    Packet convert(RawPacket rawPacket);

}
