/*
 * Mutable packet holding an int timestamp and a list of 16-bit ECG samples. Samples are appended
 * one at a time with addEcgSample or replaced all at once with setEcgSamples, and the getter
 * returns the stored list itself.
 */
package at.pulse7.android.beans.bluetooth;

import java.util.ArrayList;
import java.util.List;

/**
 * Packet containing the ecg data.
 */
public class ECGPacket implements Packet {

    /**
     * Starts empty, so addEcgSample works without a prior setEcgSamples. A null passed to
     * setEcgSamples makes later adds and toString throw.
     */
    private List<Short> ecgSamples = new ArrayList<Short>();
    private int ecgTimestamp;
    private int samplesCount;

    public int getEcgTimestamp() {
        return this.ecgTimestamp;
    }

    public void setEcgTimestamp(final int ecgTimestamp) {
        this.ecgTimestamp = ecgTimestamp;
    }

    public void setSamplesCount(final int samplesCount) {
        this.samplesCount = samplesCount;
    }

    public List<Short> getEcgSamples() {
        return this.ecgSamples;
    }

    public void setEcgSamples(final List<Short> ecgSamples) {
        this.ecgSamples = ecgSamples;
    }

    public void addEcgSample(final short ecgSample) {
        this.ecgSamples.add(ecgSample);
    }

    @Override
    public String toString() {
        // The samplesCount printed is the live list size, e.g. 3 after three addEcgSample calls on
        // a fresh packet.
        return "ECGPacket{" + "samplesCount=" + this.ecgSamples.size() + ", ecgTimestamp=" + this.ecgTimestamp + ", ecgSamples=" + this.ecgSamples
                + '}';
    }
}
