/*
 * Carries the HeartRateLimitsDto to be applied. The final field keeps that same reference for the
 * life of the event.
 */
package at.pulse7.android.event.heartrate;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

public class UpdateHeartRateLimitsEvent {

    private final HeartRateLimitsDto heartRateLimits;

    public UpdateHeartRateLimitsEvent(HeartRateLimitsDto heartRateLimits) {
        this.heartRateLimits = heartRateLimits;
    }

    public HeartRateLimitsDto getHeartRateLimits() {
        return heartRateLimits;
    }
}
