package at.pulse7.android.beans.measurement;

import java.util.List;
import java.util.UUID;

/**
 * Carries the resting and breathing RR lists of one measurement, keyed by clientId, like the
 * matching fields of RawMeasurement. Unlike that bean, both lists start null, so callers must set
 * them before reading.
 */
public class SaveRRValuesCommand {

    private UUID clientId;
    private List<RRValue> rrValuesResting;
    private List<RRValue> rrValuesBreathing;

    public UUID getClientId() {
        return clientId;
    }

    public void setClientId(UUID clientId) {
        this.clientId = clientId;
    }

    public List<RRValue> getRrValuesResting() {
        return rrValuesResting;
    }

    public void setRrValuesResting(List<RRValue> rrValuesResting) {
        this.rrValuesResting = rrValuesResting;
    }

    public List<RRValue> getRrValuesBreathing() {
        return rrValuesBreathing;
    }

    public void setRrValuesBreathing(List<RRValue> rrValuesBreathing) {
        this.rrValuesBreathing = rrValuesBreathing;
    }
}
