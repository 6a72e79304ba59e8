package at.pulse7.android.event.trainer;

/**
 * Request marker with no payload: fetch the trainer list from the server.
 */
public class SyncTrainerEvent {
}
