/*
 * Extends the inherited results with client id, client time and person fields, all mutable and set
 * without checks.
 */
package at.pulse7.android.beans.quickcheck;

import java.util.Date;
import java.util.UUID;

/**
 * A stored quickcheck with its results. The overview list fills only client id, time and names;
 * the results are boxed and stay null when absent.
 */
public class QuickcheckData extends QuickcheckResult {

    private UUID clientId;
    /**
     * Shared by reference through getter and setter, so in-place changes to the Date change this
     * entry.
     */
    private Date clientTime;
    private String firstname;
    private String lastname;
    /**
     * Boxed, so an unknown age is null rather than 0; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer age;

    public UUID getClientId() {
        return clientId;
    }

    public void setClientId(UUID clientId) {
        this.clientId = clientId;
    }

    public Date getClientTime() {
        return clientTime;
    }

    public void setClientTime(Date clientTime) {
        this.clientTime = clientTime;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
