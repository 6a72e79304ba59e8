package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.DeviceInfoPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RawPacket;

public class DeviceInfoPacketConverter implements PacketConverter {

    private static final String INVALID_CHARS = "\u0000";

    @Override
    public Packet convert(RawPacket rawPacket) {
        DeviceInfoPacket deviceInfoPacket = new DeviceInfoPacket();
        int[] data = rawPacket.getData();

        byte[] tmpArray = new byte[8];

        // Firmware Version
        for (int i = 0; i < 8; i++) {
            tmpArray[i] = Integer.valueOf(data[i + 0]).byteValue();
        }
        deviceInfoPacket.setFirmwareVersion(replaceInvalidChars(new String(tmpArray)));

        // Hardware Version
        for (int i = 0; i < 8; i++) {
            tmpArray[i] = Integer.valueOf(data[i + 8]).byteValue();
        }
        deviceInfoPacket.setHardwareVersion(replaceInvalidChars(new String(tmpArray)));

        // Serial number
        for (int i = 0; i < 8; i++) {
            tmpArray[i] = Integer.valueOf(data[i + 16]).byteValue();
        }
        deviceInfoPacket.setSerialNumber(replaceInvalidChars(new String(tmpArray)));

        return deviceInfoPacket;
    }

    private String replaceInvalidChars(String input) {
        return input.replaceAll(INVALID_CHARS, "");
    }

}
