package at.pulse7.android.event.profile.pic;

/**
 * Request marker with no payload: delete the profile picture on the server.
 */
public class ProfilePicDeletedEvent {
}
