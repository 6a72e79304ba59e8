/*
 * Mutable packet holding one battery charge reading, filled through the setter and read back
 * through the getter or logged with toString.
 */
package at.pulse7.android.beans.bluetooth;

/**
 * Packet containing information about the battery level.
 */
public class BatteryLevelPacket implements Packet {

    /**
     * Defaults to 0 until the setter runs, and no range is checked on the value.
     */
    private int batteryChargeIndicator;

    public int getBatteryChargeIndicator() {
        return batteryChargeIndicator;
    }

    public void setBatteryChargeIndicator(final int batteryChargeIndicator) {
        this.batteryChargeIndicator = batteryChargeIndicator;
    }

    @Override
    public String toString() {
        return "BatteryLevelPacket{" + "batteryChargeIndicator=" + this.batteryChargeIndicator + '}';
    }

}
