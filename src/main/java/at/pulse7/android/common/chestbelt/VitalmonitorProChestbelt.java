/*
 * Holds a chestbelt's firmware version and serial number and derives protocol choices from the
 * firmware string. The version is split on dots. The major part decides whether the newer
 * Bluetooth protocol applies, which in turn picks the ECG version.
 */
package at.pulse7.android.common.chestbelt;

/**
 * Describes a Vitalmonitor Pro chestbelt.
 */
public class VitalmonitorProChestbelt {

    private String firmwareVersion;

    private String serialNumber;

    public VitalmonitorProChestbelt(String firmwareVersion, String serialNumber) {
        this.firmwareVersion = firmwareVersion;
        this.serialNumber = serialNumber;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getMajorVersionNumber() {
        // A non-numeric part prints a stack trace and falls through to 0; e.g. "3.1" gives 3 and
        // "x.1" gives 0.
        String[] versions = firmwareVersion.split("\\.");
        if (versions.length > 0) {
            try {
                return Integer.parseInt(versions[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getMinorVersionNumber() {
        String[] versions = firmwareVersion.split("\\.");
        // Needs a second dot-separated part, so "3" alone gives 0.
        if (versions.length > 1) {
            try {
                return Integer.parseInt(versions[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean supportsNewBluetoothProtocol() {
        // A major version of 3 or above counts, so "3.0" qualifies and "2.9" does not.
        return getMajorVersionNumber() >= 3;
    }

    public int getEcgVersion() {
        return supportsNewBluetoothProtocol() ? 3 : 1;
    }
}
