package at.pulse7.android.beans.device;

/**
 * Type of the current device.
 */
public enum DeviceType {

    /**
     * Constant names are used as they stand through name().
     */
    Android, iOS;

}
