/*
 * Carries one HeartRateLimitsDto that is set at construction. The field has package access, so
 * classes in this package can read it without the getter.
 */
package at.pulse7.android.event.heartrate;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

public class AutomaticHeartRateLimitsAvailableEvent {

    final HeartRateLimitsDto heartRateLimits;

    public AutomaticHeartRateLimitsAvailableEvent(HeartRateLimitsDto heartRateLimits) {
        this.heartRateLimits = heartRateLimits;
    }

    public HeartRateLimitsDto getHeartRateLimits() {
        return heartRateLimits;
    }
}
