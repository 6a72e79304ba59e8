/*
 * Carries one HeartRateLimitsDto that is set once at construction. The getter returns the same
 * reference that was passed in.
 */
package at.pulse7.android.event.heartrate;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

public class HeartRateLimitsAvailableEvent {

    private final HeartRateLimitsDto heartRateLimits;

    public HeartRateLimitsAvailableEvent(HeartRateLimitsDto heartRateLimits) {
        this.heartRateLimits = heartRateLimits;
    }

    public HeartRateLimitsDto getHeartRateLimits() {
        return heartRateLimits;
    }
}
