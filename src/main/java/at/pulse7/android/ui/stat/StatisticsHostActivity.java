/*
 * Implements StatisticsFragment's callback interface for two kinds of statistics, and one final
 * flag set by the subclass constructor chooses between them. Each callback answers either for
 * regular measurements or for biofeedback. The answers cover which charts and measurement types to
 * show, which half of a StatisticsDataLoadedEvent to read, and which titles and messages to use.
 * Biofeedback mode turns off comments, measurement details and the options menu.
 */
package at.pulse7.android.ui.stat;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.stat.StatisticsData;
import at.pulse7.android.event.stat.StatisticsDataLoadedEvent;
import at.pulse7.android.prefs.AppConstants;
import at.pulse7.android.prefs.ChartUtils;

import java.util.List;
import java.util.UUID;

/**
 * An activity hosting StatisticsFragment: its callbacks for the measurement statistics or, with
 * biofeedback set, the biofeedback statistics.
 */
public abstract class StatisticsHostActivity extends AppCompatActivity implements StatisticsFragment.StatisticsCallbackListener {

	/**
	 * Fixed at construction, and every mode-dependent callback branches on it, so one instance
	 * never mixes the two modes.
	 */
	private final boolean biofeedback;

	protected StatisticsHostActivity(boolean biofeedback) {
		this.biofeedback = biofeedback;
	}

	@Override
	public List<String> getCharts() {
		// Measurement charts come from ChartUtils.getChartsOrder with this activity as its
		// context; biofeedback uses a list that needs no context.
		return biofeedback ? ChartUtils.getBiofeedbackCharts() : ChartUtils.getChartsOrder(this);
	}

	@Override
	public MeasurementType[] getVisibleMeasurementTypes() {
		return biofeedback ? AppConstants.BIOFEEDBACK_TYPES : AppConstants.MEASUREMENT_TYPES;
	}

	@Override
	public boolean isStatisticsCommentVisible() {
		return !biofeedback;
	}

	@Override
	public boolean isMeasurementDetailAvailable() {
		return !biofeedback;
	}

	@Override
	public StatisticsData getStatisticsDataFromEvent(StatisticsDataLoadedEvent event) {
		return biofeedback ? event.getBiofeedback() : event.getMeasurement();
	}

	@Override
	public void updateMeasurementWithComment(UUID clientId, String comment) {
		// A datasource is opened for this single update and closed right after it, on the calling
		// thread.
		MeasurementDatasource datasource = new MeasurementDatasource(this);
		datasource.open();
		datasource.updateWithComment(clientId, comment);
		datasource.close();
	}

	@Override
	public Dialog getStatisticsDialogForInvalidData() {
		return new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(biofeedback ? R.string.biofeedback_no_measurements : R.string.statistics_not_calibrated)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	@Override
	public int getStatisticsMenuId() {
		// Biofeedback returns -1 instead of a menu resource id.
		return biofeedback ? -1 : R.menu.menu_statistics;
	}

	@Override
	public int getChartTitle(ChartType chartType) {
		// Only Bpm and HrvIndex differ between the two modes. Any ChartType value not listed falls
		// to default and gets the weight title.
		switch (chartType) {
		case Regeneration:
			return R.string.statistics_regeneration;
		case RecommendationEndurance:
			return R.string.statistics_recommendation_endurance;
		case RecommendationStrength:
			return R.string.statistics_recommendation_strength;
		case Stress:
			return R.string.statistics_stress;
		case Bpm:
			return biofeedback ? R.string.biofeedback_statistics_heart_rate : R.string.statistics_heart_rate;
		case BioAge:
			return R.string.statistics_bio_age;
		case HrvIndex:
			return biofeedback ? R.string.biofeedback_statistics_hrv_index : R.string.statistics_hrv_index;
		case SleepDuration:
			return R.string.statistics_sleep_duration;
		case SleepQuality:
			return R.string.statistics_sleep_quality;
		case PhysicalCondition:
			return R.string.statistics_physical_condition;
		case Workload:
			return R.string.statistics_workload;
		case TrainingIntensity:
			return R.string.statistics_training_intensity;
		default:
			return R.string.statistics_weight;
		}
	}
}
