/*
 * Holds no fields, so only the event type conveys the request.
 */
package at.pulse7.android.event.heartrate;

public class LoadHeartRateLimitsEvent {
}
