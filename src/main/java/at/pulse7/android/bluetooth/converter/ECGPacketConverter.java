package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.PacketType;
import at.pulse7.android.beans.bluetooth.RawPacket;
import at.pulse7.android.bluetooth.ChestbeltConstants;

/**
 * Converts Bluetooth packets with code {@link PacketType#ECG} or {@link PacketType#ECG_EXTENDED} to
 * {@link ECGPacket}s.
 *
 */
public class ECGPacketConverter implements PacketConverter {
  /**
   * The first packet has no predecessor, so the gap check is skipped until a timestamp has been
   * stored.
   */
  private boolean isFirstECGPacket = true;
  private int lastTimestamp;

  public ECGPacketConverter() {
  }

  @Override
  public Packet convert(RawPacket packet) {
    ECGPacket result = new ECGPacket();

    // Data layout: bytes 0-1 are a little-endian timestamp, then samples packed two per three
    // bytes from index 2.
    int i_dataload[] = packet.getData();
    int i_ecg_samples_in_packet = ChestbeltConstants.ECG_SAMPLES_IN_PACKET;
    if (packet.getType() == PacketType.ECG_EXTENDED) {
      i_ecg_samples_in_packet = ChestbeltConstants.ECG_SAMPLES_IN_EXTENDED_PACKET;
    }
    int i;
    int ia_timestamp[] = new int[2];
    for (i = 0; i < 2; i++) {
      ia_timestamp[i] = i_dataload[i];
    }
    // The high byte goes first, so index 1 is the most significant byte of the timestamp.
    int i_ecgtimestamp = PacketUtil.convertIntArrayToInt(new int[]{ia_timestamp[1], ia_timestamp[0]});
    result.setEcgTimestamp(i_ecgtimestamp);

    int i_temp;
    int ia_ecg_samples[] = new int[i_ecg_samples_in_packet];

    //12 bit handling, since two consecutive samples share one byte
    int i_position = 0;

    for (i = 0; i < i_ecg_samples_in_packet; i++) {
      // An even sample takes the full byte at the position plus the low nibble of the next byte as
      // bits 8-11. For bytes 0x34, 0x12 this gives 0x234.
      if (i % 2 == 0) {
        i_temp = i_dataload[i_position + 2];
        ia_ecg_samples[i] = i_temp;

        i_temp = (i_dataload[i_position + 3] << 8) & 0xf00;
        ia_ecg_samples[i] |= i_temp;
      } else {
        i_temp = i_dataload[i_position + 3];
        ia_ecg_samples[i] = (i_temp >> 4) & 15;

        i_temp = (i_dataload[i_position + 4] << 4) & 0xff0;
        ia_ecg_samples[i] |= i_temp;

        i_position += 3;
      }
    }
    result.setSamplesCount(i_ecg_samples_in_packet);

    // Zero samples are inserted before this packet's own samples, so the output stays evenly
    // spaced in time.
    if (!isFirstECGPacket) {
      int lostPackets = getLostPackets(lastTimestamp, i_ecg_samples_in_packet, result.getEcgTimestamp());
      if (lostPackets > 0) {
        // fill the gap of lost packets with zero samples
        for (i = 0; i < lostPackets * i_ecg_samples_in_packet; i++)
          result.addEcgSample((short) 0);
      }
    }

    lastTimestamp = result.getEcgTimestamp();
    isFirstECGPacket = false;

    for (i = 0; i < ia_ecg_samples.length; i++)
      result.addEcgSample((short) (ia_ecg_samples[i] + 1));
    // The count includes the fill samples, so it can exceed the samples in one packet.
    result.setSamplesCount(result.getEcgSamples().size());
    return result;
  }

  /**
   * Timestamps wrap at 65536 and advance by twice the sample count per packet. Example: with 10
   * samples, a last value of 65530 expects 14, and a current value of 54 gives 40 / 20 = 2 lost
   * packets.
   */
  private int getLostPackets(int i_old_timestamp, int samples_in_packet, int i_current_timestamp) {
    // Load old timestamp and overflow if necessary
    int i_expected_timestamp = i_old_timestamp + samples_in_packet * 2;
    if (i_expected_timestamp >= 65536)
      i_expected_timestamp -= 65536;

    int i_number_of_lost_packages = 0;

    // If the packet was successfully received the timestamp should match.
    if (i_expected_timestamp != i_current_timestamp) {
      int i_temp;
      if (i_current_timestamp > i_expected_timestamp) {
        // The timestamp is ahead of the expected value. We can simply calculate the number of missing packets.
        i_temp = i_current_timestamp - i_expected_timestamp;// number of timestamp deviation
        i_number_of_lost_packages = i_temp / (samples_in_packet * 2);// the number of lost packets
      } else {
        // The timestamp was overflowed or a packet was lost at the beginning of the block
        // (we cannot differentiate between those cases)
        i_temp = ((65536 + i_current_timestamp) - i_expected_timestamp);// number of timestamp deviation
        i_number_of_lost_packages = i_temp / (samples_in_packet * 2);// the number of lost packets
      }
    }
    return i_number_of_lost_packages;
  }
}
