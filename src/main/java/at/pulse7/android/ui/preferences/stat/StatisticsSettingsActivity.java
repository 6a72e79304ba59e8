/*
 * Edits which statistics charts are shown and in what order, using a drag-and-drop list. Each row
 * is a map holding a display title and a chart key, built from the order ChartUtils returns.
 * chartOrderList is the list the adapter was built on, so add, remove and reset change it in place
 * and then notify the adapter. saveChartOrder writes the keys back in adapter order. Saving and
 * resetting both set RESULT_OK for the caller.
 */
package at.pulse7.android.ui.preferences.stat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.stat.ChartType;
import at.pulse7.android.databinding.ActivityStatisticsSettingsBinding;
import at.pulse7.android.prefs.ChartUtils;
import at.pulse7.android.ui.util.DialogUtil;

import com.terlici.dragndroplist.DragNDropSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsSettingsActivity extends AppCompatActivity {

	/**
	 * Name of the string extra in the returned Intent that carries the chosen ChartType name.
	 */
	protected static final String ADD_CHART_TYPE = "chartType";
	private static final String CHART_DISPLAY_VALUE = "title";
	private static final String CHART_KEY = "key";
	/**
	 * Compared in onActivityResult to pick out the result of the add-chart request.
	 */
	private static final int ADD_CHART_REQUEST_CODE = 2938;

	private ActivityStatisticsSettingsBinding binding;

	private List<Map<String, String>> chartOrderList;
	private DragNDropSimpleAdapter chartsListAdapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityStatisticsSettingsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		initListView();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_statistics_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.action_statistics_add_chart) {
			final Intent intent = new Intent(this, ChartSelectionActivity.class);
			startActivityForResult(intent, ADD_CHART_REQUEST_CODE);
			return true;
		} else if (id == R.id.action_statistics_use_default) {
			DialogUtil.showOkCancelDialog(this, R.string.pref_chart_reset_question, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					// The default order is written first, so getChartsList below rebuilds the rows
					// from the order just stored.
					ChartUtils.saveChartOrder(StatisticsSettingsActivity.this, ChartUtils.getDefaultChartsOrder());

					// clear plus addAll keeps the same list object that was passed to the adapter
					// in initListView.
					chartOrderList.clear();
					chartOrderList.addAll(getChartsList());

					chartsListAdapter.notifyDataSetChanged();

					Toast.makeText(StatisticsSettingsActivity.this, R.string.chart_order_saved, Toast.LENGTH_LONG).show();
					setResult(RESULT_OK);
				}
			}, null, true);
		} else if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View itemView, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, itemView, menuInfo);
		if (itemView.getId() == binding.chartsList.getId()) {
			getMenuInflater().inflate(R.menu.menu_statistics_settings_chart, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final int id = item.getItemId();
		if (id == R.id.action_statistics_remove_chart) {
			// Copies every row except the pressed one. With four rows and position 1 pressed, rows
			// 0, 2 and 3 remain. Nothing is written through ChartUtils here.
			final List<Map<String, String>> remainingItems = new ArrayList<>();
			for (int i = 0; i < chartsListAdapter.getCount(); i++) {
				if (i != info.position) {
					remainingItems.add((HashMap<String, String>) chartsListAdapter.getItem(i));
				}
			}
			chartOrderList.clear();
			chartOrderList.addAll(remainingItems);
			chartsListAdapter.notifyDataSetChanged();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	private void initListView() {
		chartOrderList = getChartsList();

		// Only the title is bound, into chartEntryTitle; the key stays in the row map for saving.
		chartsListAdapter = new DragNDropSimpleAdapter(this, chartOrderList, R.layout.chart_list_entry, new String[] {CHART_DISPLAY_VALUE}, new int[] {R.id.chartEntryTitle}, R.id.chartEntryHandler);
		binding.chartsList.setDragNDropAdapter(chartsListAdapter);
		registerForContextMenu(binding.chartsList);
	}

	private List<Map<String, String>> getChartsList() {
		final List<Map<String, String>> chartItems = new ArrayList<>();
		// Each stored key becomes one row, in the stored order.
		for (final String chartKey : ChartUtils.getChartsOrder(this)) {
			final Map<String, String> chartItem = new HashMap<>();
			chartItem.put(CHART_DISPLAY_VALUE, ChartUtils.getChartDisplayName(this, chartKey));
			chartItem.put(CHART_KEY, chartKey);
			chartItems.add(chartItem);
		}
		return chartItems;
	}

	public void saveChartOrder(final View v) {
		final List<String> chartsOrder = new ArrayList<>();
		// Reads the rows through the adapter, so the saved keys follow the adapter's current row
		// order.
		for (int i = 0; i < chartsListAdapter.getCount(); i++) {
			chartsOrder.add((String) ((HashMap<String, String>) chartsListAdapter.getItem(i)).get(CHART_KEY));
		}
		ChartUtils.saveChartOrder(this, chartsOrder);

		Toast.makeText(this, R.string.chart_order_saved, Toast.LENGTH_LONG).show();
		setResult(RESULT_OK);
	}

	/**
	 * Appends at the end without checking whether the type is already listed. Like removal, it is
	 * not stored until saveChartOrder runs.
	 */
	private void addChart(final ChartType chartType) {
		final Map<String, String> chartItem = new HashMap<>();
		chartItem.put(CHART_DISPLAY_VALUE, ChartUtils.getChartDisplayName(this, chartType.name()));
		chartItem.put(CHART_KEY, chartType.name());
		chartOrderList.add(chartItem);
		chartsListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ADD_CHART_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				final String chartType = data.getStringExtra(ADD_CHART_TYPE);
				if (chartType != null) {
					try {
						// valueOf throws for a name that is not a ChartType constant, and the
						// catch then skips the add.
						final ChartType chart = ChartType.valueOf(chartType);
						addChart(chart);
					} catch (final Exception e) {
						// unknown chart type - do nothing
					}
				}
			}
		}
	}

}
