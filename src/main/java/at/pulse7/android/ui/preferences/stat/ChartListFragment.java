/*
 * Shows a fixed list of chart types by their localized titles and tells the hosting activity which
 * type was tapped. onCreate fills chartItems in a set order and backs an ArrayAdapter with it, so
 * a list position is also an index into chartItems. The host must implement
 * ChartListInteractionListener. onAttach enforces this, and onDetach clears the reference, so taps
 * after detaching are ignored.
 */
package at.pulse7.android.ui.preferences.stat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.stat.ChartType;

import java.util.ArrayList;
import java.util.List;

public class ChartListFragment extends ListFragment {

	private ChartListInteractionListener mListener;
	/**
	 * The order of the add calls in onCreate sets both the order on screen and the
	 * position-to-type mapping used by onListItemClick.
	 */
	List<ChartItem> chartItems = new ArrayList<ChartItem>();

	public static ChartListFragment newInstance() {
		return new ChartListFragment();
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ChartListFragment() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		chartItems.add(new ChartItem(ChartType.Regeneration, getString(R.string.pref_chart_regeneration)));
		chartItems.add(new ChartItem(ChartType.RecommendationEndurance, getString(R.string.pref_chart_recommendation_endurance)));
		chartItems.add(new ChartItem(ChartType.RecommendationStrength, getString(R.string.pref_chart_recommendation_strength)));
		chartItems.add(new ChartItem(ChartType.Stress, getString(R.string.pref_chart_stress)));
		chartItems.add(new ChartItem(ChartType.Bpm, getString(R.string.pref_chart_heart_rate)));
		chartItems.add(new ChartItem(ChartType.BioAge, getString(R.string.pref_chart_bio_age)));
		chartItems.add(new ChartItem(ChartType.HrvIndex, getString(R.string.pref_chart_hrv_index)));
		chartItems.add(new ChartItem(ChartType.SleepDuration, getString(R.string.pref_chart_sleep_duration)));
		chartItems.add(new ChartItem(ChartType.SleepQuality, getString(R.string.pref_chart_sleep_quality)));
		chartItems.add(new ChartItem(ChartType.PhysicalCondition, getString(R.string.pref_chart_physical_condition)));
		chartItems.add(new ChartItem(ChartType.Workload, getString(R.string.pref_chart_workload)));
		chartItems.add(new ChartItem(ChartType.TrainingIntensity, getString(R.string.pref_chart_training_intensity)));
		chartItems.add(new ChartItem(ChartType.Weight, getString(R.string.pref_chart_weight)));

		// The ArrayAdapter writes each item's toString, which is its title, into
		// android.R.id.text1 of the built-in one-line row layout.
		setListAdapter(new ArrayAdapter<ChartItem>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, chartItems));
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails if the host does not implement the interface; the rethrow keeps the
			// exception type and adds the activity's name to the message.
			mListener = (ChartListInteractionListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ChartListInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		super.onListItemClick(l, v, position, id);
		if (mListener != null) {
			// position indexes chartItems directly, e.g. position 4 gives ChartType.Bpm.
			mListener.onChartSelected(chartItems.get(position).id);
		}
	}


	public interface ChartListInteractionListener {
		void onChartSelected(ChartType chartType);
	}

	/**
	 * Pairs a ChartType with its title. toString returns only the title, and that is what the
	 * adapter displays.
	 */
	public static class ChartItem {

		public ChartType id;
		public String content;

		public ChartItem(final ChartType id, final String text) {
			this.id = id;
			content = text;
		}

		@Override
		public String toString() {
			return content;
		}

	}

}
