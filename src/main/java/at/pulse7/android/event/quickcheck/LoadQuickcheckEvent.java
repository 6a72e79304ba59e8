/*
 * Immutable event holding only the clientId; the loaded data comes back separately as a
 * QuickcheckLoadedEvent, not as a return value.
 */
package at.pulse7.android.event.quickcheck;

import java.util.UUID;

/**
 * Request to load the stored quickcheck with the given client id.
 */
public class LoadQuickcheckEvent {

    private final UUID clientId;

    public LoadQuickcheckEvent(UUID clientId) {
        this.clientId = clientId;
    }

    public UUID getClientId() {
        return clientId;
    }
}
