/*
 * Builds four lists of getting-started help items from parallel string-array resources: a general
 * list and a measurement list for Vitalmonitor, and the same two for Flow. All loading happens
 * once in the constructor, which needs a context that can resolve these resources; afterwards the
 * getters only hand out the built lists. Item i of a list combines entry i of a titles, texts,
 * more-info and more-info-URL array.
 */
package at.pulse7.android.prefs;

import android.content.Context;

import at.pulse7.android.R;
import at.pulse7.android.beans.help.GetStartedItem;

import java.util.ArrayList;
import java.util.List;

public class GetStartedUtil {

	private Context context;

	/**
	 * The list fields below are initialized before this constructor body runs, even though they
	 * appear after it, so the init methods can add to them.
	 */
	public GetStartedUtil(Context context) {
		this.context = context;
		initVitalmonitorLists();
		initFlowLists();
	}

	private List<GetStartedItem> getStartedItemListVitalmonitor = new ArrayList<GetStartedItem>();
	private List<GetStartedItem> getStartedItemListVitalmonitorMeasurement = new ArrayList<GetStartedItem>();
	private List<GetStartedItem> getStartedItemListFlow = new ArrayList<GetStartedItem>();
	private List<GetStartedItem> getStartedItemListFlowMeasurement = new ArrayList<GetStartedItem>();

	private void initVitalmonitorLists() {
		String[] titles = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_titles);
		String[] texts = context.getResources().getStringArray(R.array.getting_started_vitalmonitor);
		String[] moreInfos = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_more_info);
		String[] moreInfoUrls = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_more_info_url);
		// The titles array sets the item count. Each of the other three arrays needs at least as
		// many entries, or an ArrayIndexOutOfBoundsException is thrown; any extra entries are
		// ignored.
		for (int i = 0; i < titles.length; i++) {
			GetStartedItem item = new GetStartedItem(titles[i], texts[i], moreInfos[i], moreInfoUrls[i]);
			getStartedItemListVitalmonitor.add(item);
		}

		// The same locals are reused for the measurement arrays, and the loop below follows the
		// same length rule.
		titles = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_measurement_titles);
		texts = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_measurement);
		moreInfos = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_measurement_more_info);
		moreInfoUrls = context.getResources().getStringArray(R.array.getting_started_vitalmonitor_measurement_more_info_url);
		for (int i = 0; i < titles.length; i++) {
			GetStartedItem item = new GetStartedItem(titles[i], texts[i], moreInfos[i], moreInfoUrls[i]);
			getStartedItemListVitalmonitorMeasurement.add(item);
		}

	}

	private void initFlowLists() {
		String[] titles = context.getResources().getStringArray(R.array.getting_started_flow_titles);
		String[] texts = context.getResources().getStringArray(R.array.getting_started_flow);
		String[] moreInfos = context.getResources().getStringArray(R.array.getting_started_flow_more_info);
		String[] moreInfoUrls = context.getResources().getStringArray(R.array.getting_started_flow_more_info_url);
		for (int i = 0; i < titles.length; i++) {
			GetStartedItem item = new GetStartedItem(titles[i], texts[i], moreInfos[i], moreInfoUrls[i]);
			getStartedItemListFlow.add(item);
		}

		titles = context.getResources().getStringArray(R.array.getting_started_flow_measurement_titles);
		texts = context.getResources().getStringArray(R.array.getting_started_flow_measurement);
		moreInfos = context.getResources().getStringArray(R.array.getting_started_flow_measurement_more_info);
		moreInfoUrls = context.getResources().getStringArray(R.array.getting_started_flow_measurement_more_info_url);
		for (int i = 0; i < titles.length; i++) {
			GetStartedItem item = new GetStartedItem(titles[i], texts[i], moreInfos[i], moreInfoUrls[i]);
			getStartedItemListFlowMeasurement.add(item);
		}
	}

	/**
	 * Each getter returns the field itself, not a copy, so changes made by a caller show up in
	 * this object's list.
	 */
	public List<GetStartedItem> getVitalmonitorList() {
		return getStartedItemListVitalmonitor;
	}

	public List<GetStartedItem> getVitalmonitorMeasurementList() {
		return getStartedItemListVitalmonitorMeasurement;
	}

	public List<GetStartedItem> getFlowList() {
		return getStartedItemListFlow;
	}

	public List<GetStartedItem> getFlowMeasurementList() {
		return getStartedItemListFlowMeasurement;
	}
}
