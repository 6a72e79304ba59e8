package at.pulse7.android.event.profile.pic;

/**
 * Request marker with no payload: fetch the profile picture URL from the server.
 */
public class RefreshProfilePicEvent {
}
