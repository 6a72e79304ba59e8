/*
 * Write-only record with no getters; both values are int milliseconds, so a timestamp overflows
 * only after about 24.8 days.
 */
package at.pulse7.android.beans.measurement;

/**
 * One heartbeat: its interval to the next beat and its time since the first beat, both in ms.
 */
public class RRValue {
    private int intervalToNext;
    private int timestamp;

    public void setIntervalToNext(final int intervalToNext) {
        this.intervalToNext = intervalToNext;
    }

    public void setTimestamp(final int timestamp) {
        this.timestamp = timestamp;
    }
}
