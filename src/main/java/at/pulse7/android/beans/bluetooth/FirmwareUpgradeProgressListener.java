/*
 * Callback contract for a firmware upgrade: device identity strings, a float progress value,
 * completion, and failure with an int error code.
 */
package at.pulse7.android.beans.bluetooth;

public interface FirmwareUpgradeProgressListener {
    
    void chestbeltInfoAvailable(String serialNumber, String firmwareVersion, String hardwareVersion);
    void firmwareUpgradeProgressUpdated(float progress);
    void firmwareUpgradeFinished();
    void firmwareUpgradeFailed(int errorCode);

}
