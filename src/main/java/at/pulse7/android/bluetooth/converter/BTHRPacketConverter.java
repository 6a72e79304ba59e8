/*
 * Decodes heart-rate notifications that carry RR intervals into RRPacket objects. The RawPacket
 * entry narrows each int to a byte, and the flow entry hands its packet's data on to a convert
 * overload. The private byte-array decoder reads the flag byte, skips the heart-rate value and the
 * optional energy field, and reads the rest as 16-bit RR intervals in 1/1024 s, turned into
 * milliseconds. accumulatedTimestamp lives on the instance, so timestamps keep counting across
 * every packet one converter decodes.
 */
package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.FlowRawPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.bluetooth.RawPacket;
import at.pulse7.android.bluetooth.converter.flow.FlowPacketConverter;

import java.util.ArrayList;

/**
 * Used to convert bluetooth heart rate packets with rr intervals
 *
 */
public class BTHRPacketConverter implements PacketConverter, FlowPacketConverter {

    private static final int HEART_RATE_VALUE_FORMAT_MASK = 0x01;
    private static final int ENERGY_EXPENDED_AVAILABLE_MASK = 0x08;
    private static final int RR_AVAILABLE_MASK = 0x10;

    /**
     * Never reset; each decoded interval is added to it, truncated to whole milliseconds.
     */
    private int accumulatedTimestamp = 0;

    @Override
    public Packet convert(final FlowRawPacket flowRawPacket) {
        return convert(flowRawPacket.getData());
    }

    @Override
    public Packet convert(RawPacket rawPacket) {
        int[] data = rawPacket.getData();
        byte dataArray[] = new byte[rawPacket.getData().length];
        for (int i = 0; i < dataArray.length; i++) {
            dataArray[i] = (byte) data[i];
        }
        return convert(dataArray);
    }

    private Packet convert(final byte[] data) {
        RRPacket rRPacket = null;

        // flags are at [0]
        // bit0: heart rate value format: 0 ... uint8, 1 ... uint16
        // bit 3: energy expanded status, 0 ... not present, 1 ... present
        // bit 4: RR-interval, 0 ... not present, 1 ... present
        byte flags = data[0];

        int bytesEnd = 0;

        // HR Value --> 1 byte
        if ((flags & HEART_RATE_VALUE_FORMAT_MASK) == 0) {
            // The flag byte plus a one-byte value puts RR data at index 2; with the two-byte value
            // below, it starts at 3.
            bytesEnd = 2;
        } else {
            bytesEnd = 3;
        }

        // ENERGY Expanded -> 2byte
        if ((flags & ENERGY_EXPENDED_AVAILABLE_MASK) == ENERGY_EXPENDED_AVAILABLE_MASK) {
            bytesEnd += 2;
        }

        // Check if RR value in Heart Rate-Packet
        if ((flags & RR_AVAILABLE_MASK) == RR_AVAILABLE_MASK) {
            rRPacket = new RRPacket();

            // A trailing odd byte is ignored; e.g. 7 bytes with RR data from index 2 give 2
            // intervals.
            int packetCounter = (data.length - bytesEnd) / 2;
            ArrayList<Integer> rrInt = new ArrayList<>();
            ArrayList<Integer> rrTime = new ArrayList<>();

            for (int i = 0; i < packetCounter; i++) {
                int valueRR = (data[(i * 2) + bytesEnd] & 0xff) | (data[(i * 2) + bytesEnd + 1] << 8);

                // Little-endian units of 1/1024 s become ms: 1024 gives 1000.0 and 800 gives
                // 781.25.
                double value = (double) valueRR / 1024;
                double rrValue = value * 1000;
                // Compound assignment truncates the sum to int each time, so 0 + 781.25 stores
                // 781.
                accumulatedTimestamp += rrValue;
                rrTime.add(accumulatedTimestamp);
                rrInt.add((int) rrValue);
            }

            // set consecutive-specific data
            rRPacket.setRrIntervals(rrInt);
            rRPacket.setRrTimestamps(rrTime);
            rRPacket.setConsecutive(true);
        }

        // Null when the RR flag is clear.
        return rRPacket;
    }
}
