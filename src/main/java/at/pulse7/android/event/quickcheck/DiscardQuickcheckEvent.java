/*
 * Immutable event holding only the clientId UUID; the receiver looks up and deletes the stored
 * quickcheck that matches it.
 */
package at.pulse7.android.event.quickcheck;

import java.util.UUID;

/**
 * Request to delete the stored quickcheck with the given client id.
 */
public class DiscardQuickcheckEvent {

    private final UUID clientId;

    public DiscardQuickcheckEvent(UUID clientId) {
        this.clientId = clientId;
    }

    public UUID getClientId() {
        return clientId;
    }
}
