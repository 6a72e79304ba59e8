/*
 * Maps each ChartType to its ChartExtremes, creating the HashMap on the first add; getChartConfig
 * before any add throws NullPointerException, and a missing key returns null.
 */
package at.pulse7.android.beans.stat;

import java.util.HashMap;
import java.util.Map;

public class ChartsConfig {

    private Map<ChartType, ChartExtremes> chartConfig;

    public ChartExtremes getChartConfig(ChartType key) {
        return chartConfig.get(key);
    }

    public void addChartConfig(ChartType key, ChartExtremes value) {
        if (chartConfig == null) {
            chartConfig = new HashMap<ChartType, ChartExtremes>();
        }
        chartConfig.put(key, value);
    }
}
