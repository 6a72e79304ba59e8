/*
 * Builds a BatteryLevelPacket whose charge indicator is the first value of the raw data; later
 * values are ignored and empty data throws.
 */
package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.BatteryLevelPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RawPacket;

public class BatteryLevelPacketConverter implements PacketConverter {

    @Override
    public Packet convert(RawPacket rawPacket) {
        BatteryLevelPacket batteryLevelPacket = new BatteryLevelPacket();
        batteryLevelPacket.setBatteryChargeIndicator(rawPacket.getData()[0]);
        return batteryLevelPacket;
    }

}
