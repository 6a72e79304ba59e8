/*
 * Carries the HeartRateLimitsDto handed over after a save. The stored reference is the same one
 * that was passed in.
 */
package at.pulse7.android.event.heartrate;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

public class HeartRateLimitsSavedEvent {

    private final HeartRateLimitsDto heartRateLimits;

    public HeartRateLimitsSavedEvent(HeartRateLimitsDto heartRateLimits) {
        this.heartRateLimits = heartRateLimits;
    }

    public HeartRateLimitsDto getHeartRateLimits() {
        return heartRateLimits;
    }
}
