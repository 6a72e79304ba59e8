/*
 * Holds the outcome of a quick check as a plain bean: regeneration, endurance and strength
 * recommendations, stress, bio age, beats per minute, an HRV index and a set of heart rate limits.
 * Every value is boxed and starts null, so a result missing any figure keeps it null rather than
 * 0. Getters and setters store and return values exactly as given, with no range checks or
 * conversion.
 */
package at.pulse7.android.beans.quickcheck;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;

public class QuickcheckResult {

    private Float regeneration;
    private Float recommendationEndurance;
    private Float recommendationStrength;
    private Float stress;
    private Float bioAge;
    private Float bpm;
    private Float hrvIndex;
    /**
     * Held by reference: the getter returns the same object that was set, so changes made through
     * it reach this result.
     */
    private HeartRateLimitsDto heartRateLimits;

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

    public Float getBpm() {
        return bpm;
    }

    public void setBpm(Float bpm) {
        this.bpm = bpm;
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
