/*
 * Identifies a discarded measurement only by the UUID passed as clientId, not by the measurement
 * object itself.
 */
package at.pulse7.android.event.measurement;

import java.util.UUID;

public class MeasurementDiscardedEvent {

    private final UUID clientId;

    public MeasurementDiscardedEvent(UUID clientId) {
        this.clientId = clientId;
    }

    public UUID getClientId() {
        return clientId;
    }
}
