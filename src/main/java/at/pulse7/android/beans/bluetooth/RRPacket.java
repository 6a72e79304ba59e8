/*
 * Mutable packet of heartbeats kept as two parallel lists, where index i of the timestamps matches
 * index i of the intervals. addHeartbeat keeps them aligned, while the setters replace each list
 * independently, so callers must pass lists of equal length.
 */
package at.pulse7.android.beans.bluetooth;

import java.util.ArrayList;

/**
 * Packet containing the rr intervals.
 */
public class RRPacket implements Packet {

    private ArrayList<Integer> rrTimestamps = new ArrayList<Integer>();
    private ArrayList<Integer> rrIntervals = new ArrayList<Integer>();
    private boolean consecutive = false; // no hole, all packets received

    public ArrayList<Integer> getRrTimestamps() {
        return this.rrTimestamps;
    }

    public void setRrTimestamps(final ArrayList<Integer> rrTimestamps) {
        this.rrTimestamps = rrTimestamps;
    }

    public ArrayList<Integer> getRrIntervals() {
        return this.rrIntervals;
    }

    public void setRrIntervals(final ArrayList<Integer> rrIntervals) {
        this.rrIntervals = rrIntervals;
    }

    /**
     * Appends to both lists in one step, e.g. (1000, 820) then (1820, 790) gives timestamps [1000,
     * 1820] and intervals [820, 790].
     */
    public void addHeartbeat(final Integer rrTimestamp, final Integer rrInterval) {
        this.rrTimestamps.add(rrTimestamp);
        this.rrIntervals.add(rrInterval);
    }

    public boolean isConsecutive() {
        return this.consecutive;
    }

    public void setConsecutive(final boolean consecutive) {
        this.consecutive = consecutive;
    }

    @Override
    public String toString() {
        return "RRPacket{" + "consecutive=" + this.consecutive + ", rrTimestamps=" + this.rrTimestamps + ", rrIntervals=" + this.rrIntervals + '}';
    }

}
