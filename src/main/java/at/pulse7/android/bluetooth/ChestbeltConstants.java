/*
 * Holds the name fragments used to recognise chestbelts by Bluetooth name, the byte values of the
 * frame header and message types Chestbelt parses, and ECG timing figures.
 */
package at.pulse7.android.bluetooth;

public class ChestbeltConstants {

    public static final String CHESTBELT_NAME = "pulse 7 hrm ecg";

    public static final String CHESTBELT_NAME_SHORT = "pulse";

    public static final String FLOW_CHESTBELT_NAME = "flow";

    public static final String NANO_CHESTBELT_NAME = "vitalmonitor nano";

    /**
     * Size of the payload buffer in Chestbelt; frames declaring a longer payload are skipped.
     */
    public final static int MSG_MAXIMUM_LENGTH = 100;
    public final static int MSG_HEADER_LENGTH = 4;
    public final static int STX_FIELD_1B = 0x00;
    public final static int STX_FIELD_2B = 0x00;
    public final static int STX_FIELD_2B_V3 = 0xFF;

    public final static int MSG_DEVICE_INFO = 0x00;
    public final static int MSG_BATTERY_STATUS = 0x01;
    public final static int MSG_ECG_SAMPLES = 0x02;
    public final static int MSG_R_PEAKS = 0x03;
    public final static int MSG_UNKNOWN = 0xFFFF;

    public final static int RR_MAX_TIMESTAMP_VALUE = 65536;

    public final static int ECG_FREQUENCY = 250; // samples/second
    public static int ECG_SAMPLES_IN_V3_PACKET = 9;
    /**
     * Old protocol (ECGPacketConverter): 12-bit samples, two per three bytes after the timestamp.
     */
    public final static int ECG_SAMPLES_IN_PACKET = 10;
    public final static int ECG_SAMPLES_IN_EXTENDED_PACKET = 20;

    /**
     * Milliseconds between samples: 1000 / 250 = 4.0, rounded to 4.
     */
    public static int getEcgSampleTimeResolution() {
        return Math.round(1000F / ECG_FREQUENCY);
    }
}
