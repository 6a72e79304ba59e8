/*
 * Builds the help preference screen from R.xml.pref_help. The two getting-started entries get
 * click listeners that open a title dialog, and the videos entry swaps in the video list. The belt
 * type is decided once: a stored Vitalmonitor card picks the Vitalmonitor lists, and its absence
 * picks the Flow lists. Choosing a dialog item passes that item's fields as extras to the detail
 * activity.
 */
package at.pulse7.android.ui.help;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import at.pulse7.android.R;
import at.pulse7.android.beans.help.GetStartedItem;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.prefs.GetStartedUtil;
import at.pulse7.android.ui.help.video.VideoFragment;

import java.util.List;

/**
 * Help screen from R.xml.pref_help: the getting-started items of the user's chest belt
 * (Vitalmonitor when that card is registered, Flow otherwise) and the explanation videos.
 */
public class HelpFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.pref_help);

		GetStartedUtil getStartedUtil = new GetStartedUtil(getActivity());
		// Only whether the card info exists matters; its content is not read.
		boolean vitalmonitor = CardUtil.getVitalmonitorCardInfoFromPreferences(getActivity()) != null;
		showGetStartedItemsOnClick("gettingStartedGeneral",
				vitalmonitor ? getStartedUtil.getVitalmonitorList() : getStartedUtil.getFlowList());
		showGetStartedItemsOnClick("gettingStartedMeasurement",
				vitalmonitor ? getStartedUtil.getVitalmonitorMeasurementList() : getStartedUtil.getFlowMeasurementList());

		// The replace call uses this fragment's own container id, and the back-stack entry lets
		// back return to this screen.
		findPreference("explanationVideos").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The list takes this fragment's place; back returns here.
				getParentFragmentManager().beginTransaction().replace(getId(), VideoFragment.newInstance()).addToBackStack(null).commit();
				return true;
			}
		});
	}

	/**
	 * A click lists the items' titles; the chosen item opens in its detail view.
	 */
	private void showGetStartedItemsOnClick(String key, final List<GetStartedItem> items) {
		// The titles are read once, when the screen is built, so their order matches the items
		// list that the chosen index reads from.
		final String[] titles = new String[items.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = items.get(i).getTitle();
		}
		findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(getActivity())
						.setTitle(preference.getTitle())
						.setItems(titles, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The dialog index picks the item at the same position, and these
								// four extras are exactly the keys the detail activity reads.
								GetStartedItem item = items.get(which);
								Intent intent = new Intent(getActivity(), GetStartedDetailActivity.class);
								intent.putExtra("title", item.getTitle());
								intent.putExtra("text", item.getText());
								intent.putExtra("moreInfo", item.getMoreInfo());
								intent.putExtra("moreInfoUrl", item.getMoreInfoUrl());
								startActivity(intent);
							}
						})
						.show();
				return true;
			}
		});
	}
}
