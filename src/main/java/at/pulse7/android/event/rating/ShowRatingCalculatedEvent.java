/*
 * Answers a CalculateShowRatingEvent: true when the app should now ask the user for a rating.
 */
package at.pulse7.android.event.rating;

public class ShowRatingCalculatedEvent {

    private final boolean showRating;

    public ShowRatingCalculatedEvent(boolean showRating) {
        this.showRating = showRating;
    }

    public boolean getShowRating() {
        return showRating;
    }
}
