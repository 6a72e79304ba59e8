package at.pulse7.android.beans.bluetooth;

/**
 * BLE related packet types.
 */
public enum PacketType {
    /**
     * The order of the constants sets ordinal(); reordering changes any value stored by ordinal.
     */
    BATTERY_LEVEL, DEVICE_INFO, ECG_V3, BT_HR, FIRMWARE_INFO, FIRMWARE_DATA, ECG, ECG_EXTENDED;
}
