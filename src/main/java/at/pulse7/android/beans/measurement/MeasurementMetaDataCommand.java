/*
 * Mutable command attaching extra data to a measurement named by clientId: weight, sleep duration
 * and quality, physical condition, workload, last training intensity and a free-text comment.
 * Every field is boxed or an object reference, so each starts null and can stay null when it was
 * not supplied.
 */
package at.pulse7.android.beans.measurement;

import java.util.UUID;

public class MeasurementMetaDataCommand {
    /**
     * Same UUID type and name as the clientId in MeasurementCreateCommand and
     * MeasurementMasterData.
     */
    private UUID clientId;
    /**
     * Float, unlike the Integer fields below, so fractional values are kept.
     */
    private Float weight;
    /**
     * No range is checked on these Integer fields; any value, including negatives, is stored as
     * given.
     */
    private Integer sleepDuration;
    private Integer sleepQuality;
    private Integer currentPhysicalCondition;
    private Integer workload;
    private Integer lastTrainingIntensity;
    private String comment;
    
    public UUID getClientId() {
        return this.clientId;
    }
    
    public void setClientId(final UUID clientId) {
        this.clientId = clientId;
    }
    
    public Float getWeight() {
        return this.weight;
    }
    
    public void setWeight(final Float weight) {
        this.weight = weight;
    }
    
    public Integer getSleepDuration() {
        return this.sleepDuration;
    }
    
    public void setSleepDuration(final Integer sleepDuration) {
        this.sleepDuration = sleepDuration;
    }
    
    public Integer getSleepQuality() {
        return this.sleepQuality;
    }
    
    public void setSleepQuality(final Integer sleepQuality) {
        this.sleepQuality = sleepQuality;
    }
    
    public Integer getCurrentPhysicalCondition() {
        return this.currentPhysicalCondition;
    }
    
    public void setCurrentPhysicalCondition(final Integer currentPhysicalCondition) {
        this.currentPhysicalCondition = currentPhysicalCondition;
    }
    
    public Integer getWorkload() {
        return this.workload;
    }
    
    public void setWorkload(final Integer workload) {
        this.workload = workload;
    }
    
    public Integer getLastTrainingIntensity() {
        return this.lastTrainingIntensity;
    }
    
    public void setLastTrainingIntensity(final Integer lastTrainingIntensity) {
        this.lastTrainingIntensity = lastTrainingIntensity;
    }
    
    public String getComment() {
        return this.comment;
    }
    
    public void setComment(final String comment) {
        this.comment = comment;
    }
}
