package at.pulse7.android.event.stat;

/**
 * Request marker with no payload: load the statistics data again.
 */
public class LoadStatisticsData {
}
