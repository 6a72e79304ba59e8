/*
 * Mutable bundle for one quickcheck: card reference, client id and time, person data, and the
 * rrValuesResting and rrValuesBreathing series, each with plain accessors.
 */
package at.pulse7.android.beans.quickcheck;

import at.pulse7.android.beans.measurement.RRValue;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A quickcheck as measured, sent to the server for evaluation and stored locally.
 */
public class RawQuickcheck {
    /**
     * cardCode has only a setter here, while cardId can also be read back.
     */
    private String cardCode;
    /**
     * Primitive, so an unset card id reads 0.
     */
    private long cardId;
    /**
     * Nothing here creates the id; it stays null until setClientId is called.
     */
    private UUID clientId;
    private Date clientTime;
    private String firstName;
    private String lastName;
    /**
     * An int, so a missing age reads 0; QuickcheckData holds age as a nullable Integer instead.
     */
    private int age;
    /**
     * Both lists are stored and returned by reference, so adding beats after setting them changes
     * this quickcheck's data.
     */
    private List<RRValue> rrValuesResting;
    private List<RRValue> rrValuesBreathing;
    /**
     * Null when the device is not registered.
     */
    private Long deviceId;

    public void setCardCode(final String cardCode) {
        this.cardCode = cardCode;
    }

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(final long cardId) {
        this.cardId = cardId;
    }

    public UUID getClientId() {
        return this.clientId;
    }

    public void setClientId(final UUID clientId) {
        this.clientId = clientId;
    }

    public Date getClientTime() {
        return this.clientTime;
    }

    /**
     * The Date is kept by reference, like the lists.
     */
    public void setClientTime(final Date clientTime) {
        this.clientTime = clientTime;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    public List<RRValue> getRrValuesResting() {
        return this.rrValuesResting;
    }

    public void setRrValuesResting(final List<RRValue> rrValuesResting) {
        this.rrValuesResting = rrValuesResting;
    }

    public List<RRValue> getRrValuesBreathing() {
        return this.rrValuesBreathing;
    }

    public void setRrValuesBreathing(final List<RRValue> rrValuesBreathing) {
        this.rrValuesBreathing = rrValuesBreathing;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }
}
