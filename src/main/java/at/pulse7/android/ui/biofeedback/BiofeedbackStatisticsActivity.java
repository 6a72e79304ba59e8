package at.pulse7.android.ui.biofeedback;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.databinding.ActivityBiofeedbackStatisticsBinding;
import at.pulse7.android.event.stat.StatisticsData;
import at.pulse7.android.event.stat.StatisticsDataLoadedEvent;
import at.pulse7.android.ui.stat.StatisticsCallbacks;
import at.pulse7.android.ui.stat.StatisticsFragment;

import java.util.List;
import java.util.UUID;

/**
 * Statistics of the BioFeedback measurements (heart rate and HRV index charts).
 */
public class BiofeedbackStatisticsActivity extends AppCompatActivity implements StatisticsFragment.StatisticsCallbackListener {

    private final StatisticsCallbacks statisticsCallbacks = new StatisticsCallbacks(this, true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBiofeedbackStatisticsBinding binding = ActivityBiofeedbackStatisticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, StatisticsFragment.newInstance()).commit();
        }
    }

    @Override
    public List<String> getCharts() {
        return statisticsCallbacks.getCharts();
    }

    @Override
    public MeasurementType[] getVisibleMeasurementTypes() {
        return statisticsCallbacks.getVisibleMeasurementTypes();
    }

    @Override
    public boolean isStatisticsCommentVisible() {
        return statisticsCallbacks.isStatisticsCommentVisible();
    }

    @Override
    public boolean isMeasurementDetailAvailable() {
        return statisticsCallbacks.isMeasurementDetailAvailable();
    }

    @Override
    public StatisticsData getStatisticsDataFromEvent(StatisticsDataLoadedEvent event) {
        return statisticsCallbacks.getStatisticsDataFromEvent(event);
    }

    @Override
    public void updateMeasurementWithComment(UUID clientId, String comment) {
        statisticsCallbacks.updateMeasurementWithComment(clientId, comment);
    }

    @Override
    public Dialog getStatisticsDialogForInvalidData() {
        return statisticsCallbacks.getStatisticsDialogForInvalidData();
    }

    @Override
    public int getStatisticsMenuId() {
        return statisticsCallbacks.getStatisticsMenuId();
    }

    @Override
    public int getChartTitle(ChartType chartType) {
        return statisticsCallbacks.getChartTitle(chartType);
    }
}
