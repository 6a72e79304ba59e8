/*
 * Reports a failed picture upload; the single flag lets subscribers tell an oversize rejection
 * apart from every other failure.
 */
package at.pulse7.android.event.profile.pic;

public class ProfilePicUploadFailedEvent {

    /**
     * True only when the server rejected the picture as too large.
     */
    private final boolean tooLarge;

    public ProfilePicUploadFailedEvent(boolean tooLarge) {
        this.tooLarge = tooLarge;
    }

    public boolean isTooLarge() {
        return tooLarge;
    }
}
