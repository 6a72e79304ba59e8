package at.pulse7.android.event.profile;

/**
 * Request marker with no payload: fetch the personal data from the server.
 */
public class RefreshPersonalDataEvent {
}
