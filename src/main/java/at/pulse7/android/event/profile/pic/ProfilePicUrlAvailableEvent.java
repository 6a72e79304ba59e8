/*
 * Immutable one-field event; subscribers must check the URL for null before loading an image from
 * it.
 */
package at.pulse7.android.event.profile.pic;

/**
 * Carries the profile picture URL; null when there is no picture.
 */
public class ProfilePicUrlAvailableEvent {

    private final String url;

    public ProfilePicUrlAvailableEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
