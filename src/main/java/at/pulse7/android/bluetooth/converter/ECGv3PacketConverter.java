package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RawPacket;
import at.pulse7.android.bluetooth.ChestbeltConstants;

public class ECGv3PacketConverter implements PacketConverter {

    private boolean isFirstECGPacket = true;
    private int lastTimestamp;

    @Override
    public Packet convert(RawPacket rawPacket) {
        ECGPacket ecgPacket = new ECGPacket();
        int[] data = rawPacket.getData();
        int valueCount = ChestbeltConstants.ECG_SAMPLES_IN_V3_PACKET;

        // Get timestamp from 2 byte
        int[] ecgTimestampArray = new int[2];
        for (int i = 0; i < 2; i++) {
            ecgTimestampArray[i] = data[i + 0];
        }
        // Convert lowerByte as MSB and upper byte as LSB to a int value
        int ecgTimestamp = PacketUtil.convertIntArrayToInt(new int[]{ecgTimestampArray[1], ecgTimestampArray[0]});
        ecgPacket.setEcgTimestamp(ecgTimestamp);

        // Get all samples (16bit each)
        int[] ecgSamples = new int[valueCount];
        for (int i = 0; i < valueCount; i++) {
            int[] ecgValue = new int[2];

            // Get ecg samples from single 2byte
            // swap high and low byte
            ecgValue[0] = data[(i * 2) + 3];
            ecgValue[1] = data[(i * 2) + 2];

            // shift the raw value by -32768 + 2048
            ecgSamples[i] = PacketUtil.convertIntArrayToInt(ecgValue) - 32768 + 2048;
        }

        // Detect lost packages => set missing samples to 0
        if (!isFirstECGPacket) {
            int lostCount = getLostPackets(lastTimestamp, valueCount, ecgPacket.getEcgTimestamp());
            if (lostCount > 0) {
                // Fill equal lostCount indices with 0
                for (int li = 0; li < (lostCount * valueCount); li++) {
                    ecgPacket.addEcgSample((short) 0);
                }
            }
        }

        // add the samples, each incremented by 1
        for (int i = 0; i < valueCount; i++) {
            ecgPacket.addEcgSample((short) (ecgSamples[i] + 1));
        }

        lastTimestamp = ecgPacket.getEcgTimestamp();
        isFirstECGPacket = false;
        return ecgPacket;
    }

    private int getLostPackets(int lastTimestamp, int valueCount, int currentTimestamp) {
        // Check for packet loss in every DecodedECGPacket
        // Every new arrived ECG DecodedECGPacket has to match the currentTimestamp = lastTimestamp + (samplesInDecodedECGPacket * 4ms)
        // if it does not match, then a lost DecodedECGPacket is calculated

        // 4 ms is the time for one ECG sample
        int tmpTimestamp = lastTimestamp + (valueCount * 4);
        if (tmpTimestamp >= 65536) {
            tmpTimestamp = tmpTimestamp - 65536;
        }

        int packageDiff = 0;
        if (tmpTimestamp != currentTimestamp) {

            if (currentTimestamp > tmpTimestamp) {
                packageDiff = (currentTimestamp - tmpTimestamp);
            } else {
                // the 16 bit timestamp wrapped around
                packageDiff = (currentTimestamp + 65536 - tmpTimestamp);
            }
            packageDiff = packageDiff / (valueCount * 4);
        }
        return packageDiff;
    }

}
