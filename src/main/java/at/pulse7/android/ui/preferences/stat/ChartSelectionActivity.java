/*
 * Hosts ChartListFragment and turns its selection callback into this activity's result. The chosen
 * ChartType's enum name goes back to the caller with RESULT_OK, and the activity finishes.
 */
package at.pulse7.android.ui.preferences.stat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.stat.ChartType;

/**
 * Lets the user pick one chart type and returns its name in the "chartType" extra.
 */
public class ChartSelectionActivity extends AppCompatActivity implements ChartListFragment.ChartListInteractionListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_selection);

		// Added only on first creation. After recreation the fragment manager restores the
		// fragment itself, so adding it again would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, ChartListFragment.newInstance()).commit();
		}
	}

	@Override
	public void onChartSelected(final ChartType chartType) {
		final Intent result = new Intent();
		result.putExtra(StatisticsSettingsActivity.ADD_CHART_TYPE, chartType.name());
		setResult(RESULT_OK, result);
		finish();
	}
}
