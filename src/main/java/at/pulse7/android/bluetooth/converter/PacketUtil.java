/*
 * Joins two values, the first as high byte and the second as low byte, into an unsigned 16-bit
 * int; e.g. {0x12, 0x34} gives 0x1234.
 */
package at.pulse7.android.bluetooth.converter;

public class PacketUtil {

    public static int convertIntArrayToInt(int[] dataArray) {

        if (dataArray.length != 2) {
            throw new IllegalArgumentException("buffer length must be 2 bytes!");
        }

        int highByte = dataArray[0] & 0xFF;
        int lowByte = dataArray[1] & 0xFF;

        return ((highByte << 8)) | lowByte;
    }

}
