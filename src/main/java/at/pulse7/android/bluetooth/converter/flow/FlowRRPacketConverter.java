/*
 * Parses a Heart Rate Measurement value whose flag byte 0 decides how many bytes to skip before
 * the RR fields. Each remaining little-endian pair is then an RR interval in 1/1024 s, converted
 * to milliseconds. It returns null when the RR flag is clear. Timestamps are a running sum of
 * intervals kept across calls.
 */
package at.pulse7.android.bluetooth.converter.flow;

import at.pulse7.android.beans.bluetooth.FlowRawPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RRPacket;

import java.util.ArrayList;

/**
 * Compare Bluetooth.org Heart Rate Measurement characteristic
 * 
 * Note that RR Timestamps are accumulated in this converter.
 */
public class FlowRRPacketConverter implements FlowPacketConverter {

	/**
	 * Bit 0 clear means a one-byte heart rate value, set means two bytes.
	 */
	int HEART_RATE_VALUE_FORMAT_MASK = 0x01;
	/**
	 * Bit 3 marks the presence of the energy expended field.
	 */
	int ENERGY_EXPENDED_AVAILABLE_MASK = 0x08;
	int RR_AVAILABLE_MASK = 0x10;

	private int accumulatedTimestamp = 0;

	@Override
	public Packet convert(FlowRawPacket packet) {
		byte[] dataload = packet.getData();
		int offset = 1;

		if ((dataload[0] & HEART_RATE_VALUE_FORMAT_MASK) == 0) {
			offset++;
		} else {
			offset += 2;
		}

		if ((dataload[0] & ENERGY_EXPENDED_AVAILABLE_MASK) == ENERGY_EXPENDED_AVAILABLE_MASK) {
			offset += 2;
		}

		Packet result = null;
		if ((dataload[0] & RR_AVAILABLE_MASK) == RR_AVAILABLE_MASK) {
			RRPacket rrPacket = (RRPacket) (result = new RRPacket());
			int size = (dataload.length - offset) / 2;

			ArrayList<Integer> timestamps = new ArrayList<Integer>();
			ArrayList<Integer> rrs = new ArrayList<Integer>();
			int i;
			double ms;
			short value;
			for (i = 0; i < size; i++) {
				// The low byte is masked so its sign does not spread into the high bits.
				value = (short) ((dataload[i * 2 + offset] & 0xFF) | (dataload[i * 2 + offset + 1] << 8));
				// Example: a raw value of 512 gives 512 / 1024 * 1000 = 500.0 ms.
				ms = (value / 1024.0) * 1000.0;
				// The compound assignment truncates the running sum back to int before it is
				// stored.
				timestamps.add((accumulatedTimestamp += ms));
				rrs.add((int) ms);
			}

			rrPacket.setRrIntervals(rrs);
			rrPacket.setRrTimestamps(timestamps);
			rrPacket.setConsecutive(true);
		}
		return result;
	}

}
