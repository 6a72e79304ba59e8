/*
 * Contract for decoding one flow raw packet into a typed Packet.
 */
package at.pulse7.android.bluetooth.converter.flow;

import at.pulse7.android.beans.bluetooth.FlowRawPacket;
import at.pulse7.android.beans.bluetooth.Packet;

public interface FlowPacketConverter {

    Packet convert(FlowRawPacket flowRawPacket);

}
