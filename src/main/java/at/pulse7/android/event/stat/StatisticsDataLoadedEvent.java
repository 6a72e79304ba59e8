/*
 * Immutable event pairing two StatisticsData results, one per type group in AppConstants, so a
 * single load serves both statistics views.
 */
package at.pulse7.android.event.stat;

/**
 * Carries the statistics of the measurement types and of the biofeedback types; the host of the
 * statistics screen picks the one it shows.
 */
public class StatisticsDataLoadedEvent {

    private final StatisticsData measurement;
    private final StatisticsData biofeedback;

    /**
     * Order matters: measurement comes first, biofeedback second; both have the same type, so the
     * compiler does not catch a swap.
     */
    public StatisticsDataLoadedEvent(StatisticsData measurement, StatisticsData biofeedback) {
        this.measurement = measurement;
        this.biofeedback = biofeedback;
    }

    public StatisticsData getMeasurement() {
        return measurement;
    }

    public StatisticsData getBiofeedback() {
        return biofeedback;
    }
}
