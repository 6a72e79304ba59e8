/*
 * Mutable hour and minute pair whose order comes from minutes since midnight.
 */
package at.pulse7.android.beans.notification;

/**
 * A time of day; ordered by hour, then minute.
 */
public class SimpleTime implements Comparable<SimpleTime> {
    private int hour;
    private int minute;

    /**
     * No range check: hour 25 or minute 90 are stored as given and still compare numerically.
     */
    public SimpleTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public int compareTo(SimpleTime other) {
        // For example 7:30 maps to 450 and 8:05 to 485, so 7:30 sorts first.
        return Integer.compare(hour * 60 + minute, other.hour * 60 + other.minute);
    }
}
