/*
 * Carries the counts shown in a statistics menu entry: a calibration percentage, achievements
 * reached out of those available, and morning measurements performed. A helper turns the
 * percentage into display text.
 */
package at.pulse7.android.beans.ui;

public class StatisticsMenuEntry {

    /**
     * Neither constructor sets this, so it stays 0 until setCalibrationPercentage is called.
     */
    private int calibrationPercentage;
    private int reachedAchievements;
    private int availableAchievements;
    private int performedMorningMeasurements;

    /**
     * Leaves every count at 0.
     */
    public StatisticsMenuEntry() { }

    public StatisticsMenuEntry(int reachedAchievements, int availableAchievements, int performedMorningMeasurements) {
        this.reachedAchievements = reachedAchievements;
        this.availableAchievements = availableAchievements;
        this.performedMorningMeasurements = performedMorningMeasurements;
    }

    public int getReachedAchievements() {
        return reachedAchievements;
    }

    public void setReachedAchievements(int reachedAchievements) {
        this.reachedAchievements = reachedAchievements;
    }

    public int getAvailableAchievements() {
        return availableAchievements;
    }

    public void setAvailableAchievements(int availableAchievements) {
        this.availableAchievements = availableAchievements;
    }

    public int getPerformedMorningMeasurements() {
        return performedMorningMeasurements;
    }

    public void setPerformedMorningMeasurements(int performedMorningMeasurements) {
        this.performedMorningMeasurements = performedMorningMeasurements;
    }

    /**
     * Appends a percent sign without clamping or rounding, so 75 gives "75%" and an unset value
     * gives "0%".
     */
    public String getCalibrationInPercentageText() {
        return getCalibrationPercentage() + "%";
    }

    public int getCalibrationPercentage() {
        return calibrationPercentage;
    }

    public void setCalibrationPercentage(int calibrationPercentage) {
        this.calibrationPercentage = calibrationPercentage;
    }
}
