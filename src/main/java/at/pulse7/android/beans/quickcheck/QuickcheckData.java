package at.pulse7.android.beans.quickcheck;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

import java.util.Date;
import java.util.UUID;

/**
 * A stored quickcheck with its results. The overview list fills only client id, time and names;
 * the results are boxed and stay null when absent.
 */
public class QuickcheckData {

    private UUID clientId;
    private Date clientTime;
    private String firstname;
    private String lastname;
    private Integer age;
    private Float regeneration;
    private Float recommendationEndurance;
    private Float recommendationStrength;
    private Float bpm;
    private Float stress;
    private Float bioAge;
    private Float hrvIndex;
    private HeartRateLimitsDto heartRateLimits;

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

    public Float getRegeneration() {
        return regeneration;
    }

    public void setRegeneration(Float regeneration) {
        this.regeneration = regeneration;
    }

    public Float getRecommendationEndurance() {
        return recommendationEndurance;
    }

    public void setRecommendationEndurance(Float recommendationEndurance) {
        this.recommendationEndurance = recommendationEndurance;
    }

    public Float getRecommendationStrength() {
        return recommendationStrength;
    }

    public void setRecommendationStrength(Float recommendationStrength) {
        this.recommendationStrength = recommendationStrength;
    }

    public Float getBpm() {
        return bpm;
    }

    public void setBpm(Float bpm) {
        this.bpm = bpm;
    }

    public Float getStress() {
        return stress;
    }

    public void setStress(Float stress) {
        this.stress = stress;
    }

    public Float getBioAge() {
        return bioAge;
    }

    public void setBioAge(Float bioAge) {
        this.bioAge = bioAge;
    }

    public Float getHrvIndex() {
        return hrvIndex;
    }

    public void setHrvIndex(Float hrvIndex) {
        this.hrvIndex = hrvIndex;
    }

    public HeartRateLimitsDto getHeartRateLimits() {
        return heartRateLimits;
    }

    public void setHeartRateLimits(HeartRateLimitsDto heartRateLimits) {
        this.heartRateLimits = heartRateLimits;
    }
}
