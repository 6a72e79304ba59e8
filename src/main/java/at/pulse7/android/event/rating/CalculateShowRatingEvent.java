package at.pulse7.android.event.rating;

/**
 * Request marker with no payload: decide whether to ask for a rating.
 */
public class CalculateShowRatingEvent {
}
