/*
 * Mutable holder for the chestbelt's version and serial strings, each null until its setter runs.
 */
package at.pulse7.android.beans.bluetooth;

/**
 * Packet containing the firmware and hardware version and the serial number of the chestbelt.
 */
public class DeviceInfoPacket implements Packet {

    private String firmwareVersion;
    private String hardwareVersion;
    private String serialNumber;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(final String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(final String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Setters accept any string, null included, so a packet may be partly filled; values are kept
     * as text and never parsed into numbers.
     */
    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
