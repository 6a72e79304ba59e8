/*
 * Stands in for the chest belts the app measures with, which are devices that can't be had here. Given RR
 * intervals (ms) and ECG samples, it sends on the device clock (SystemClock.uptimeMillis) what a belt sends:
 * - CLASSIC (the ECG belt behind BTChestbeltClient): a byte stream of frames as bluetooth.Chestbelt reads them
 *   (0x00, 0xFF, type, length, XOR of the payload, payload): on connection the device info (firmware, hardware
 *   and serial number, 8 NUL-padded ASCII bytes each) and the battery level; then an R-peak frame per beat, its
 *   payload a Bluetooth heart-rate-measurement value with one RR interval, and an ECG v3 frame per 9 samples
 *   (250 Hz; a 16-bit little-endian timestamp in ms, then the samples as 16-bit little-endian values offset by
 *   32768).
 * - OLD_CLASSIC: a belt of the old protocol, whose frames start with 0x00, 0x00 (the app does not support it).
 * - FLOW (the BLE belt behind BLEChestbeltClient): one heart-rate-measurement notification value per beat.
 * A beat is sent when its interval has passed; the intervals and samples repeat when they run out. Which
 * connection carries the bytes is the Link's business (e.g. a test connecting it to Robolectric's shadows).
 */
package at.pulse7.belt;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;

public class BeltStandIn {

    public enum Kind { CLASSIC, OLD_CLASSIC, FLOW }

    /** Carries the belt's frames (CLASSIC) or notification values (FLOW) to the phone. */
    public interface Link {
        /** Returns false once the connection is closed; the belt then stops sending. */
        boolean send(byte[] bytes);
    }

    public static final String FIRMWARE_VERSION = "3.1.4";
    private static final String HARDWARE_VERSION = "HW2";
    public static final String SERIAL_NUMBER = "70001234";
    private static final int BATTERY_PERCENT = 87;

    private static final int ECG_SAMPLES_IN_FRAME = 9;
    private static final int ECG_SAMPLE_MILLIS = 4;

    private final Kind kind;
    private final int[] rrMillis;
    private final short[] ecgSamples;
    private volatile boolean on;
    private Thread thread;

    /** ecgSamples may be null or empty: then no ECG is sent (the FLOW belt never sends any). */
    public BeltStandIn(Kind kind, int[] rrMillis, short[] ecgSamples) {
        this.kind = kind;
        this.rrMillis = rrMillis;
        this.ecgSamples = ecgSamples;
    }

    /** The name the belt shows to a search; each client recognises its belts by name. */
    public String getName() {
        return kind == Kind.FLOW ? "Flow HRV" : "Pulse HRM ECG";
    }

    /** Starts sending now, on a thread of its own, until stop() or the link closes. */
    public synchronized void start(final Link link) {
        stop();
        on = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                send(link);
            }
        }, "belt " + getName());
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        on = false;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    private void send(Link link) {
        long start = SystemClock.uptimeMillis();
        long nextBeat = rrMillis[0];
        int beat = 0;
        long nextEcg = ECG_SAMPLES_IN_FRAME * ECG_SAMPLE_MILLIS;
        int ecgFrame = 0;
        boolean sendEcg = kind == Kind.CLASSIC && ecgSamples != null && ecgSamples.length > 0;
        if (kind == Kind.CLASSIC && (!link.send(frame(0x00, deviceInfo())) || !link.send(frame(0x01, new byte[]{(byte) BATTERY_PERCENT})))) {
            return;
        }
        while (on) {
            long now = SystemClock.uptimeMillis() - start;
            // ECG and beats leave in the order of their times
            while (on && (nextBeat <= now || (sendEcg && nextEcg <= now))) {
                boolean ok;
                if (sendEcg && nextEcg <= nextBeat) {
                    ok = link.send(frame(0x02, ecg(ecgFrame++, nextEcg)));
                    nextEcg += ECG_SAMPLES_IN_FRAME * ECG_SAMPLE_MILLIS;
                } else {
                    int rr = rrMillis[beat % rrMillis.length];
                    ok = link.send(kind == Kind.FLOW ? heartRate(rr) : kind == Kind.CLASSIC ? frame(0x03, heartRate(rr)) : oldFrame(nextBeat));
                    beat++;
                    nextBeat += rrMillis[beat % rrMillis.length];
                }
                if (!ok) {
                    on = false;
                }
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Heart-rate measurement: flags (8-bit rate, RR present), rate, RR in 1/1024 s, little-endian. */
    private static byte[] heartRate(int rrMillis) {
        // rounded up, so that the app's rr * 1000 / 1024, cut to whole ms, gives rrMillis back
        int rr = (int) Math.ceil(rrMillis * 1024 / 1000.0);
        return new byte[]{0x10, (byte) Math.min(255, Math.round(60000f / rrMillis)), (byte) rr, (byte) (rr >> 8)};
    }

    private byte[] deviceInfo() {
        byte[] data = new byte[24];
        String[] fields = {FIRMWARE_VERSION, HARDWARE_VERSION, SERIAL_NUMBER};
        for (int f = 0; f < fields.length; f++) {
            byte[] text = fields[f].getBytes();
            System.arraycopy(text, 0, data, f * 8, text.length);
        }
        return data;
    }

    private byte[] ecg(int frameIndex, long timestamp) {
        byte[] data = new byte[2 + ECG_SAMPLES_IN_FRAME * 2];
        data[0] = (byte) timestamp;
        data[1] = (byte) (timestamp >> 8);
        for (int i = 0; i < ECG_SAMPLES_IN_FRAME; i++) {
            int raw = ecgSamples[(frameIndex * ECG_SAMPLES_IN_FRAME + i) % ecgSamples.length] + 32768;
            data[2 + i * 2] = (byte) raw;
            data[3 + i * 2] = (byte) (raw >> 8);
        }
        return data;
    }

    private static byte[] frame(int type, byte[] payload) {
        byte crc = 0;
        for (byte b : payload) {
            crc ^= b;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0xFF);
        out.write(type);
        out.write(payload.length);
        out.write(crc);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** Old protocol: 0x00, 0x00, then the R-peak message with the timestamp (ms) of the beat. */
    private static byte[] oldFrame(long beatMillis) {
        byte[] payload = {(byte) beatMillis, (byte) (beatMillis >> 8)};
        return new byte[]{0x00, 0x00, 0x03, 2, (byte) (payload[0] ^ payload[1]), payload[0], payload[1]};
    }
}
