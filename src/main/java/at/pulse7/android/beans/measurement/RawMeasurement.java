/*
 * Holds one measurement as a mutable bean: identity and time, measurement type, card code, device
 * versions and serial number, self-reported values such as weight and sleep, two lists of RR
 * values, and flags tracking its state on the server. Each field is read and written through a
 * plain getter and setter with no checks or derived values, so callers keep the fields consistent.
 * The two RR lists start empty and are handed out by reference, so callers can append values in
 * place. toString summarises the bean for logs, printing the sizes of the RR lists rather than
 * their values.
 */
package at.pulse7.android.beans.measurement;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Bean to hold all data related to an actual measurement.
 */
public class RawMeasurement {

    /**
     * Reference and boxed fields stay null until a setter is called; nothing in this class fills
     * in defaults.
     */
    private UUID clientId;
    private Date timestamp;

    private MeasurementType type;

    private String cardCode;

    /**
     * Boxed Integer, so an unknown version stays null rather than reading as 0, unlike the int
     * timestamp fields below.
     */
    private Integer ecgVersion;
    private String firmwareVersion;
    private String hardwareVersion;
    private String serialNumber;

    private String comment;
    /**
     * The self-reported values from here down are boxed as well, so a missing answer (null) can be
     * told apart from a real 0 or 0.0.
     */
    private Float weight;
    private Integer sleepDuration;
    private Integer sleepQuality;
    private Integer physicalCondition;
    private Integer lastTrainingIntensity;
    private Integer workload;

    /**
     * Both lists start as empty ArrayLists, so a new bean never returns null from the RR getters
     * unless a setter was given null.
     */
    private List<RRValue> rrValuesResting = Lists.newArrayList();
    private List<RRValue> rrValuesBreathing = Lists.newArrayList();

    /**
     * Primitive int, so it reads 0 when never set, and an unset value cannot be told apart from a
     * real first timestamp of 0.
     */
    private int firstRestingRRTimestamp;

    private int firstReceivedEcgTimestamp;

    // information about status in server
    private MeasurementState serverState;
    private Date serverLastModificationDate;

    /**
     * These Boolean wrappers have three states: true, false, or null when never set; unboxing a
     * null one into a boolean throws NullPointerException.
     */
    private Boolean localDeleted;
    private Boolean serverCreated;

    private Boolean serverRRUploaded;
    private Boolean serverECGUploaded;
    private Boolean serverMetaDataUploaded;


    public Integer getEcgVersion() {
        return ecgVersion;
    }

    public void setEcgVersion(Integer ecgVersion) {
        this.ecgVersion = ecgVersion;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public UUID getClientId() {
        return clientId;
    }

    public void setClientId(UUID clientId) {
        this.clientId = clientId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public MeasurementType getType() {
        return type;
    }

    public void setType(MeasurementType type) {
        this.type = type;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Returns the live list, not a copy, so values a caller adds show up in this bean and in the
     * count toString prints.
     */
    public List<RRValue> getRrValuesResting() {
        return rrValuesResting;
    }

    /**
     * Stores the given reference as is; if null is passed, toString throws NullPointerException,
     * because it calls size() on this list.
     */
    public void setRrValuesResting(List<RRValue> rrValuesResting) {
        this.rrValuesResting = rrValuesResting;
    }

    public List<RRValue> getRrValuesBreathing() {
        return rrValuesBreathing;
    }

    public void setRrValuesBreathing(List<RRValue> rrValuesBreathing) {
        this.rrValuesBreathing = rrValuesBreathing;
    }

    public int getFirstRestingRRTimestamp() {
        return firstRestingRRTimestamp;
    }

    public void setFirstRestingRRTimestamp(int firstRestingRRTimestamp) {
        this.firstRestingRRTimestamp = firstRestingRRTimestamp;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Integer getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(Integer sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public Integer getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(Integer sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public Integer getPhysicalCondition() {
        return physicalCondition;
    }

    public void setPhysicalCondition(Integer physicalCondition) {
        this.physicalCondition = physicalCondition;
    }

    public Integer getLastTrainingIntensity() {
        return lastTrainingIntensity;
    }

    public void setLastTrainingIntensity(Integer lastTrainingIntensity) {
        this.lastTrainingIntensity = lastTrainingIntensity;
    }

    public Integer getWorkload() {
        return workload;
    }

    public void setWorkload(Integer workload) {
        this.workload = workload;
    }

    public MeasurementState getServerState() {
        return serverState;
    }

    public void setServerState(MeasurementState serverState) {
        this.serverState = serverState;
    }

    public Date getServerLastModificationDate() {
        return serverLastModificationDate;
    }

    public void setServerLastModificationDate(Date serverLastModificationDate) {
        this.serverLastModificationDate = serverLastModificationDate;
    }

    public Boolean getLocalDeleted() {
        return localDeleted;
    }

    public void setLocalDeleted(Boolean localDeleted) {
        this.localDeleted = localDeleted;
    }

    public Boolean getServerCreated() {
        return serverCreated;
    }

    public void setServerCreated(Boolean serverCreated) {
        this.serverCreated = serverCreated;
    }

    public Boolean getServerRRUploaded() {
        return serverRRUploaded;
    }

    public void setServerRRUploaded(Boolean serverRRUploaded) {
        this.serverRRUploaded = serverRRUploaded;
    }

    public Boolean getServerECGUploaded() {
        return serverECGUploaded;
    }

    public void setServerECGUploaded(Boolean serverECGUploaded) {
        this.serverECGUploaded = serverECGUploaded;
    }

    public Boolean getServerMetaDataUploaded() {
        return serverMetaDataUploaded;
    }

    public void setServerMetaDataUploaded(Boolean serverMetaDataUploaded) {
        this.serverMetaDataUploaded = serverMetaDataUploaded;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, but both RR lists must be non-null here because
        // their sizes are printed instead of their contents.
        return "RawMeasurement{" +
            "clientId=" + clientId +
            ", timestamp=" + timestamp +
            ", type=" + type +
            ", cardcode=" + cardCode +
            ", firmwareVersion='" + firmwareVersion + '\'' +
            ", hardwareVersion='" + hardwareVersion + '\'' +
            ", serialNumber='" + serialNumber + '\'' +
            ", comment='" + comment + '\'' +
            ", weight=" + weight +
            ", sleepDuration=" + sleepDuration +
            ", sleepQuality=" + sleepQuality +
            ", physicalCondition=" + physicalCondition +
            ", lastTrainingIntensity=" + lastTrainingIntensity +
            ", rrValuesResting=" + rrValuesResting.size() +
            ", rrValuesBreathing=" + rrValuesBreathing.size() +
            ", firstRestingRRTimestamp=" + firstRestingRRTimestamp +
            ", firstReceivedEcgTimestamp=" + firstReceivedEcgTimestamp +
            ", serverState=" + serverState +
            ", serverLastModificationDate=" + serverLastModificationDate +
            ", localDeleted=" + localDeleted +
            ", serverCreated=" + serverCreated +
            ", serverRRUploaded=" + serverRRUploaded +
            ", serverECGUploaded=" + serverECGUploaded +
            ", serverMetaDataUploaded=" + serverMetaDataUploaded +
            '}';
    }
}
