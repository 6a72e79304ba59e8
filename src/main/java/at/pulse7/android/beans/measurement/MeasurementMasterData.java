/*
 * Base holder for one measurement, identified by a client-side UUID and carrying its card code,
 * type, state, client time and last modification time; MeasurementFullData extends it with
 * results. All fields are object references that start null and change only through setters.
 */
package at.pulse7.android.beans.measurement;

import java.util.Date;
import java.util.UUID;

public class MeasurementMasterData {
    private UUID clientId;
    private String cardCode;
    private MeasurementType measurementType;
    /**
     * Any MeasurementState value can be set at any time; no transition rules are enforced here.
     */
    private MeasurementState state;
    /**
     * The getter hands back the same Date object, so mutating it changes this holder too.
     */
    private Date lastModificationTime;
    private Date clientTime;
    
    public UUID getClientId() {
        return this.clientId;
    }
    
    public void setClientId(final UUID clientId) {
        this.clientId = clientId;
    }
    
    public String getCardCode() {
        return this.cardCode;
    }
    
    public void setCardCode(final String cardCode) {
        this.cardCode = cardCode;
    }
    
    public MeasurementType getMeasurementType() {
        return this.measurementType;
    }
    
    public void setMeasurementType(final MeasurementType measurementType) {
        this.measurementType = measurementType;
    }
    
    public MeasurementState getState() {
        return this.state;
    }
    
    public void setState(final MeasurementState state) {
        this.state = state;
    }
    
    public Date getLastModificationTime() {
        return this.lastModificationTime;
    }
    
    public void setLastModificationTime(final Date lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }
    
    public Date getClientTime() {
        return this.clientTime;
    }
    
    public void setClientTime(final Date clientTime) {
        this.clientTime = clientTime;
    }
}
