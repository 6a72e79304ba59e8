/*
 * Turns each raw packet into an RRPacket of heartbeats by combining ten byte pairs into timestamps
 * with PacketUtil, high byte first, and walking them from index 9 down to 0. The last heartbeat
 * timestamp and a first-packet flag are kept between calls, so each packet continues where the
 * previous one ended. Entries up to the remembered timestamp are skipped, and later changed ones
 * become heartbeats with an interval from the entry before. If the remembered timestamp is absent,
 * every entry is used and the packet is marked non-consecutive.
 */
package at.pulse7.android.bluetooth.converter;

import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.bluetooth.RawPacket;

public class RRPacketConverter implements PacketConverter {

  /**
   * Until the first heartbeat is seen, there is no last heartbeat to anchor intervals against.
   */
  private boolean isFirstRRPacket = true;
  /**
   * Timestamp of the most recent heartbeat, carried across calls; the next interval is measured
   * from it.
   */
  private int lastHeartBeatTimestamp;

  public RRPacketConverter() {
  }

  @Override
  public Packet convert(RawPacket packet) {
    int ia_timestamps[] = new int[10];
    int i_dataload[] = packet.getData();
    for (int j = 0; j < 10; j++) {
      int i_lsb = i_dataload[j * 2 + 0];
      int i_msb = i_dataload[j * 2 + 1];
      ia_timestamps[j] = PacketUtil.convertIntArrayToInt(new int[]{i_msb, i_lsb});
    }
    return convertTimestamps(ia_timestamps);
  }

  private RRPacket convertTimestamps(int tab[]) {
    RRPacket r = new RRPacket();
    r.setConsecutive(true);

    // For the first packet, zero entries are skipped, and the first nonzero value only seeds the
    // anchor without producing an interval. A packet of zeros only leaves the next one first.
    if (isFirstRRPacket) {
      int i_curr_timestamp = 0;
      boolean reached_value_greater_than_0 = false;

      // Walking from index 9 down to 0 treats index 9 as the oldest entry.
      for (int i = 9; i >= 0; i--) {
        i_curr_timestamp = tab[i];
        if (reached_value_greater_than_0) {
          // An equal entry is the same heartbeat repeated, so no interval is added, though the
          // anchor is still rewritten.
          if (i_curr_timestamp != lastHeartBeatTimestamp) {
            int current_rr_interval = getIntervalFromCurrentTimestamp(lastHeartBeatTimestamp, i_curr_timestamp);
            r.addHeartbeat(i_curr_timestamp, current_rr_interval);
          }
          lastHeartBeatTimestamp = i_curr_timestamp;
        } else if (i_curr_timestamp != 0) {//this is the first timestamp which is greater than 0
          reached_value_greater_than_0 = true;
          isFirstRRPacket = false;
          lastHeartBeatTimestamp = tab[i];
        }
      }


    } else {
      boolean timestamp_same_as_old_one_found = false;
      for (int i = 9; i >= 0; i--) {
        if (!timestamp_same_as_old_one_found) {
          int value = tab[i];
          // Everything up to and including the remembered timestamp was already reported by an
          // earlier packet.
          if (value == lastHeartBeatTimestamp)
            timestamp_same_as_old_one_found = true;
          else
            continue;
        } else {
          int i_curr_timestamp = tab[i];
          if (i_curr_timestamp != lastHeartBeatTimestamp) {

            int current_rr_interval = getIntervalFromCurrentTimestamp(lastHeartBeatTimestamp, i_curr_timestamp);

            r.addHeartbeat(i_curr_timestamp, current_rr_interval);
          }
          lastHeartBeatTimestamp = i_curr_timestamp;
        }
      }
      // No match means the overlap with the previous packet was lost, so all ten entries are
      // reported and the first is measured from the older anchor.
      if (!timestamp_same_as_old_one_found) {
        StringBuilder b = new StringBuilder();
        for (int i = 9; i >= 0; i--) {
          int i_curr_timestamp = tab[i];
          b.append(String.valueOf(i_curr_timestamp)).append(i > 0 ? ", " : "");
          if (i_curr_timestamp != lastHeartBeatTimestamp) {
            int current_rr_interval = getIntervalFromCurrentTimestamp(lastHeartBeatTimestamp, i_curr_timestamp);
            r.addHeartbeat(i_curr_timestamp, current_rr_interval);
          }
          lastHeartBeatTimestamp = i_curr_timestamp;
        }
        r.setConsecutive(false);
      }
    }

    return r;
  }

  private int getIntervalFromCurrentTimestamp(int lastTimestamp, int i_curr_timestamp) {
    int current_rr_interval = 0;

    // Covers wraparound of the 65536 counter: last 65000 and current 500 give 536 + 500 = 1036.
    if (lastTimestamp > i_curr_timestamp) {
      current_rr_interval += 65536 - lastTimestamp;
      current_rr_interval += i_curr_timestamp;
    } else
      current_rr_interval = i_curr_timestamp - lastTimestamp;
    return current_rr_interval;
  }

  /**
   * Passing true makes the next packet seed a fresh anchor instead of searching for the old one.
   */
  public void setIsFirstRRPacket(boolean b) {
    isFirstRRPacket = b;
  }

}
