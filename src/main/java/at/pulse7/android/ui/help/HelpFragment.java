package at.pulse7.android.ui.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import at.pulse7.android.R;
import at.pulse7.android.beans.help.GetStartedItem;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.prefs.GetStartedUtil;
import at.pulse7.android.ui.help.video.VideoFragment;

import java.util.List;

/**
 * Help screen from R.xml.pref_help: the explanation videos and the getting-started items of the
 * user's chest belt (Vitalmonitor when that card is registered, Flow otherwise).
 */
public class HelpFragment extends PreferenceFragmentCompat {

	public static HelpFragment newInstance() {
		return new HelpFragment();
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.pref_help);

		findPreference("explanationVideos").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The list takes this fragment's place; back returns here.
				getParentFragmentManager().beginTransaction().replace(getId(), VideoFragment.newInstance()).addToBackStack(null).commit();
				return true;
			}
		});

		GetStartedUtil getStartedUtil = new GetStartedUtil(getActivity());
		boolean vitalmonitor = CardUtil.getVitalmonitorCardInfoFromPreferences(getActivity()) != null;
		addGetStartedItems((PreferenceCategory) findPreference("gettingStartedGeneral"),
				vitalmonitor ? getStartedUtil.getVitalmonitorList() : getStartedUtil.getFlowList());
		addGetStartedItems((PreferenceCategory) findPreference("gettingStartedMeasurement"),
				vitalmonitor ? getStartedUtil.getVitalmonitorMeasurementList() : getStartedUtil.getFlowMeasurementList());
	}

	private void addGetStartedItems(PreferenceCategory category, List<GetStartedItem> items) {
		for (final GetStartedItem item : items) {
			Preference preference = new Preference(getPreferenceManager().getContext());
			preference.setTitle(item.getTitle());
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(getActivity(), GetStartedDetailActivity.class);
					intent.putExtra("title", item.getTitle());
					intent.putExtra("text", item.getText());
					intent.putExtra("moreInfo", item.getMoreInfo());
					intent.putExtra("moreInfoUrl", item.getMoreInfoUrl());
					startActivity(intent);
					return true;
				}
			});
			category.addPreference(preference);
		}
	}
}
