/*
 * Names each chart that can be configured; ChartsConfig uses these constants as map keys.
 */
package at.pulse7.android.beans.stat;

public enum ChartType {
    Regeneration,
    RecommendationEndurance,
    RecommendationStrength,
    Stress,
    Bpm,
    BioAge,
    HrvIndex,
    SleepDuration,
    SleepQuality,
    PhysicalCondition,
    Workload,
    TrainingIntensity,
    Weight;
}
