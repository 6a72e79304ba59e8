/*
 * Mutable command describing a new measurement: a client-side UUID and time, the device id, a card
 * code, the measurement type and an optional ECG version. Values go in through setters and come
 * out through the matching getters, with no validation.
 */
package at.pulse7.android.beans.measurement;

import java.util.Date;
import java.util.UUID;

public class MeasurementCreateCommand {

    private UUID clientId;
    private Date clientTime;
    /**
     * Primitive long, so an unset device id reads as 0, not null.
     */
    private long deviceId;
    private String cardCode;
    private MeasurementType measurementType;
    /**
     * Boxed Integer, unlike deviceId, so null can stand for no ECG version given.
     */
    private Integer ecgVersion;
    
    public UUID getClientId() {
        return this.clientId;
    }
    
    public void setClientId(final UUID clientId) {
        this.clientId = clientId;
    }
    
    public Date getClientTime() {
        return this.clientTime;
    }
    
    public void setClientTime(final Date clientTime) {
        this.clientTime = clientTime;
    }
    
    public long getDeviceId() {
        return this.deviceId;
    }
    
    public void setDeviceId(final long deviceId) {
        this.deviceId = deviceId;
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

    public Integer getEcgVersion() {
        return this.ecgVersion;
    }

    public void setEcgVersion(final Integer ecgVersion) {
        this.ecgVersion = ecgVersion;
    }
}
