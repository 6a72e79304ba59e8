/*
 * Extends MeasurementMasterData with the measured and calculated values of one measurement, plus
 * the same weight, sleep, condition, workload, intensity and comment fields that
 * MeasurementMetaDataCommand carries. All numeric fields except cardId are boxed Float or Integer,
 * so null marks an absent value, while cardId is a primitive long that reads 0 when unset. Every
 * member is a plain getter or setter with no validation or derived state.
 */
package at.pulse7.android.beans.measurement;

public class MeasurementFullData extends MeasurementMasterData {

    /**
     * Boxed Float, so null means no value was set; the same holds for the other Float fields
     * below.
     */
    private Float bpm;
    private Float stress;
    private Float bioAge;
    private Float hrvIndex;
    private Float weight;
    /**
     * sleepDuration through lastTrainingIntensity match the same-named fields of
     * MeasurementMetaDataCommand in name and type, so values can be copied across one to one.
     */
    private Integer sleepDuration;
    private Integer sleepQuality;
    private Integer currentPhysicalCondition;
    private Integer workload;
    private Integer lastTrainingIntensity;
    private String comment;
    /**
     * Primitive long: reads as 0 when not set, unlike the boxed fields around it.
     */
    private long cardId;
    /**
     * The three recommendation values and regeneration are independent boxed Floats; nothing here
     * derives one from another.
     */
    private Float recommendation;
    private Float recommendationStrength;
    private Float recommendationEndurance;
    private Float regeneration;
    
    public Float getRegeneration() {
        return this.regeneration;
    }

    public void setRegeneration(final Float regeneration) {
        this.regeneration = regeneration;
    }

    public Float getRecommendation() {
        return this.recommendation;
    }

    public void setRecommendation(final Float recommendation) {
        this.recommendation = recommendation;
    }

    public Float getRecommendationEndurance() {
        return this.recommendationEndurance;
    }

    public void setRecommendationEndurance(final Float recommendationEndurance) {
        this.recommendationEndurance = recommendationEndurance;
    }

    public Float getRecommendationStrength() {
        return this.recommendationStrength;
    }

    public void setRecommendationStrength(final Float recommendationStrength) {
        this.recommendationStrength = recommendationStrength;
    }

    public Float getBpm() {
        return this.bpm;
    }

    public void setBpm(final Float bpm) {
        this.bpm = bpm;
    }

    public Float getStress() {
        return this.stress;
    }

    public void setStress(final Float stress) {
        this.stress = stress;
    }

    public Float getBioAge() {
        return this.bioAge;
    }

    public void setBioAge(final Float bioAge) {
        this.bioAge = bioAge;
    }

    public Float getHrvIndex() {
        return this.hrvIndex;
    }

    public void setHrvIndex(final Float hrvIndex) {
        this.hrvIndex = hrvIndex;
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

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(final long cardId) {
        this.cardId = cardId;
    }
}
