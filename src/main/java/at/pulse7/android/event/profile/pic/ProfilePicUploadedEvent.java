/*
 * An empty marker type with no payload: its class alone is its content.
 */
package at.pulse7.android.event.profile.pic;

public class ProfilePicUploadedEvent {
}
