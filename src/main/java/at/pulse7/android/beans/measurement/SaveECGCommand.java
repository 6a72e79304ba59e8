/*
 * Carries the ECG samples of one measurement together with its clientId; both fields start null,
 * and the samples list is stored by reference without copying.
 */
package at.pulse7.android.beans.measurement;

import java.util.List;
import java.util.UUID;

public class SaveECGCommand {

    private UUID clientId;
    private List<Short> samples;

    public UUID getClientId() {
        return clientId;
    }

    public void setClientId(UUID clientId) {
        this.clientId = clientId;
    }

    public List<Short> getSamples() {
        return samples;
    }

    public void setSamples(List<Short> samples) {
        this.samples = samples;
    }
}
