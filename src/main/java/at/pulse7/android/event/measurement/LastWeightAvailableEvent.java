/*
 * Carries a single float weight, stored as given with no unit conversion or range check.
 */
package at.pulse7.android.event.measurement;

public class LastWeightAvailableEvent {

    private final float lastWeight;

    public LastWeightAvailableEvent(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public float getLastWeight() {
        return lastWeight;
    }
}
