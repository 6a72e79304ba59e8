/*
 * Immutable notice carrying only the UUID of the evaluated quickcheck; its failure counterpart,
 * QuickcheckEvaluationFailedEvent, carries no id at all.
 */
package at.pulse7.android.event.quickcheck;

import java.util.UUID;

public class QuickcheckResultAvailableEvent {

    /**
     * Names the evaluated quickcheck only; its data is loaded with LoadQuickcheckEvent.
     */
    private final UUID clientId;

    public QuickcheckResultAvailableEvent(UUID clientId) {
        this.clientId = clientId;
    }

    public UUID getClientId() {
        return clientId;
    }
}
