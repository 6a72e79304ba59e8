/*
 * Runs a two-step vital check on top of quick-check measurements and shows regeneration,
 * flexibility and vitality scores. Each start button launches QuickcheckMeasurementActivity for a
 * result, and a returned clientId is posted as a LoadQuickcheckEvent on the Otto bus.
 * quickcheckLoaded turns the loaded HRV index into scores through
 * calculateCappedBioAgeFromHrvIndex and calculateRegenerationResult, plus calculateVitalityResult
 * for the second check. Results are written to default shared preferences and restored from them
 * in onViewCreated, so the second check reads the first check's regeneration from there. onAttach
 * must run before onViewCreated because it supplies prefs and the name and age arguments.
 */
package at.pulse7.android.ui.vitalcheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.quickcheck.QuickcheckData;
import at.pulse7.android.databinding.FragmentVitalcheckBinding;
import at.pulse7.android.event.quickcheck.DiscardQuickcheckEvent;
import at.pulse7.android.event.quickcheck.LoadQuickcheckEvent;
import at.pulse7.android.event.quickcheck.QuickcheckLoadedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.MeasurementResultUtils;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.measurement.widget.ProgressItem;
import at.pulse7.android.ui.quickcheck.QuickcheckMeasurementActivity;
import at.pulse7.android.ui.util.InformationActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class VitalcheckFragment extends Fragment implements
		ActivityResultCallback<ActivityResult> {

    /**
     * Values for currentVitalcheck; quickcheckLoaded picks its scoring path by comparing against
     * them and does nothing beyond unregistering for any other value.
     */
    public static final int FIRST_VITALCHECK = 1;
	public static final int SECOND_VITALCHECK = 2;

	/**
	 * Name and age are written alongside the first check's results by showVitalcheck1.
	 */
	public static final String PREF_VITALCHECK_FIRSTNAME = "PREF_VITALCHECK_FIRSTNAME";
	public static final String PREF_VITALCHECK_LASTNAME = "PREF_VITALCHECK_LASTNAME";
	public static final String PREF_VITALCHECK_AGE = "PREF_VITALCHECK_AGE";

	/**
	 * Each IS_AVAILABLE flag gates the restore in onViewCreated; a check's value keys are read
	 * only when its flag is true, so removing the flags alone hides stored results.
	 */
	public static final String PREF_VITALCHECK1_IS_AVAILABLE = "PREF_VITALCHECK1_IS_AVAILABLE";
	public static final String PREF_VITALCHECK1_REG = "PREF_VITALCHECK1_REG";
	public static final String PREF_VITALCHECK1_HR = "PREF_VITALCHECK1_HR";
	public static final String PREF_VITALCHECK1_HRV = "PREF_VITALCHECK1_HRV";
	public static final String PREF_VITALCHECK2_IS_AVAILABLE = "PREF_VITALCHECK2_IS_AVAILABLE";
	public static final String PREF_VITALCHECK2_FLEX = "PREF_VITALCHECK2_FLEX";
	public static final String PREF_VITALCHECK2_VITA = "PREF_VITALCHECK2_VITA";

	/**
	 * Maximum allowed values
	 */
	public static float FIRST_MEASUREMENT_MAX_REG = 110;
	public static float SECOND_MEASUREMENT_MAX_REG = 120;

	/**
	 * Factor for REG subtraction
	 */
	public static float FIRST_10_YEARS_DIFF_MOD = 2.5f;

	/**
	 * Bonus REG for second measurement
	 */
	public static float SECOND_MEASUREMENT_BONUS = 3;

	/**
	 * Minimum difference between first and second REG
	 */
	public static float FIRST_TO_SECOND_MEASUREMENT_MIN_DIFF = 2;

	/**
	 * Users name and age
	 */
	private String firstname;
	private String lastname;
	private int age;

	/**
	 * UI fields
	 */
	FragmentVitalcheckBinding binding;

	/**
	 * Fields to be shared
	 */
	private int reg;
	private int flex;
	private int vitality;

	/**
	 * Indicates if {@link ShareVitalcheckModel} fields are filled and sharing is possible
	 */
	private boolean shouldShowShareButton = false;

	/**
	 * Event bus
	 */
	Bus eventBus = SL.getBus();

	/**
	 * The process of getting the second vitalcheck is initiated with a quickcheck. This field holds to which vitalcheck the initiating quickcheck belongs
	 */
	private int currentVitalcheck = FIRST_VITALCHECK;

	/**
	 * Shared preferences
	 */
	private SharedPreferences prefs;

	/**
	 * Registered in onViewCreated with this fragment as callback, so results arrive in
	 * onActivityResult; startVitalcheck needs it to be set.
	 */
	private ActivityResultLauncher<Intent> vitalcheckLauncher;

	/**
	 * The system recreates the fragment with this constructor; the name and age come back from the
	 * arguments.
	 */
	public VitalcheckFragment() {
	}

	/**
	 * The name and age come from this intent's extras, kept as the fragment's arguments.
	 */
	public VitalcheckFragment(Intent intent) {
		setArguments(intent.getExtras());
	}

	public static VitalcheckFragment newInstance(Intent intent) {
		return new VitalcheckFragment(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentVitalcheckBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		binding = null;
	}

	public static List<ProgressItem> getVitalityProgressItems() {
		List<ProgressItem> progressItems = new ArrayList<ProgressItem>();
		ProgressItem item = new ProgressItem(R.color.measurementProtocolLightGreen, 100, 100);
		progressItems.add(item);
		return progressItems;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentVitalcheck", currentVitalcheck);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// a fragment made again while its quick check runs still knows which check that is
		if (savedInstanceState != null) {
			currentVitalcheck = savedInstanceState.getInt("currentVitalcheck");
		}

		vitalcheckLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

		binding.textViewName.setText(String.format("%s %s", firstname, lastname));
		binding.textViewAge.setText(String.format(Locale.ENGLISH, "%d", age));

		// Regeneration and flexibility bars share the regeneration item list, while the vitality
		// bar gets the single light-green item from getVitalityProgressItems.
		binding.progressBarRegeneration.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
		binding.progressBarFlexibility.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
		binding.progressBarVitality.setProgressItems(getVitalityProgressItems());

		binding.btnVitalcheck1.setOnClickListener(this::startVitalcheck1Clicked);
		binding.btnVitalcheck2.setOnClickListener(this::startVitalcheck2Clicked);
		binding.buttonDiscardVitalcheck.setOnClickListener(this::discardVitalchecksClicked);
		binding.imgRegenerationInfo.setOnClickListener(this::regenerationInformationIconClicked);
		binding.imgFlexibilityInfo.setOnClickListener(this::flexibilityInformationIconClicked);
		binding.imgVitalityInfo.setOnClickListener(this::vitalityInformationIconClicked);

		// The default values of 1 are only read when the flag is set; showVitalcheck1 writes the
		// same values back and disables the first start button.
		if (prefs.getBoolean(PREF_VITALCHECK1_IS_AVAILABLE, false)) {
			int regeneration = prefs.getInt(PREF_VITALCHECK1_REG, 1);
			float hr = prefs.getFloat(PREF_VITALCHECK1_HR, 1);
			float hrvIndex = prefs.getFloat(PREF_VITALCHECK1_HRV, 1);
			showVitalcheck1(hr, hrvIndex, regeneration);
		} else {
			// Without a first result the second start button stays hidden, so the second check
			// cannot begin before the first.
			binding.vitalcheck1ResultsLayout.setVisibility(View.INVISIBLE);
			binding.btnVitalcheck2.setVisibility(View.INVISIBLE);
		}

		if (prefs.getBoolean(PREF_VITALCHECK2_IS_AVAILABLE, false)) {
			int flexibility = prefs.getInt(PREF_VITALCHECK2_FLEX, 1);
			int vitality = prefs.getInt(PREF_VITALCHECK2_VITA, 1);
			showVitalcheck2(flexibility, vitality);
		} else {
			binding.vitalcheck2ResultsLayout.setVisibility(View.INVISIBLE);
		}
    }

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.prefs = prefs;

		// getArguments() is dereferenced unconditionally, so the fragment must come from the
		// intent constructor or newInstance, or be recreated with its saved arguments.
		firstname = getArguments().getString("firstname");
		lastname = getArguments().getString("lastname");
		age = getArguments().getInt("age", 0);
	}

	public void startVitalcheck1Clicked(View view) {
		currentVitalcheck = FIRST_VITALCHECK;
		startVitalcheck();
	}

	public void startVitalcheck2Clicked(View view) {
		currentVitalcheck = SECOND_VITALCHECK;
		startVitalcheck();
	}

	/**
	 * Only the two availability flags are removed; the stored scores and name stay in preferences
	 * but are no longer read. Nothing happens when no activity is attached.
	 */
	public void discardVitalchecksClicked(View view) {
		MainActivity mainActivity = (MainActivity) getActivity();
		if (mainActivity != null) {
			SharedPreferences.Editor e = prefs.edit();
			e.remove(PREF_VITALCHECK1_IS_AVAILABLE);
			e.remove(PREF_VITALCHECK2_IS_AVAILABLE);
			e.apply();

			mainActivity.goToVitalcheckIntroduction();
		}
	}

	private void startVitalcheck() {
		// start quickcheck
		Intent intent = new Intent(getActivity(), QuickcheckMeasurementActivity.class);

		// The quick check gets the morning measurement type, the user's name and age, and a flag
		// marking it as part of a vital check.
		Bundle b = new Bundle();
		b.putString("measurementType", MeasurementType.Morning.toString());
		b.putString("firstname", firstname);
		b.putString("lastname", lastname);
		b.putInt("age", age);
		b.putBoolean("quickcheckIsForVitalcheck", true);
		intent.putExtras(b);

		vitalcheckLauncher.launch(intent);
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		// Results with no data, or with data but no clientId extra, are ignored.
		if (result.getData() != null) {
			Intent data = result.getData();

			String clientId = data.getStringExtra("clientId");
			if (clientId != null) {
				// The fragment subscribes just before posting so it is on the bus for the matching
				// QuickcheckLoadedEvent; quickcheckLoaded unregisters it on the first such event.
				eventBus.register(this);
				eventBus.post(new LoadQuickcheckEvent(UUID.fromString(clientId)));
			}
		}
	}

	@Subscribe
	public void quickcheckLoaded(QuickcheckLoadedEvent e) {
		eventBus.unregister(this);
		QuickcheckData quickcheck = e.getQuickcheck();

		if (currentVitalcheck == FIRST_VITALCHECK) {
			// Example: HRV index 50 falls in the 40 to 64 band, giving bio age 26 + (64 − 50) / 3
			// ≈ 30.67; for age 45 the regeneration is 70 + 10 × 2.5 + 4.33 ≈ 99.33, under the 110
			// cap, shown as 99.
			float bioAge = calculateCappedBioAgeFromHrvIndex(quickcheck.getHrvIndex());
			float reg = calculateRegenerationResult(bioAge, age);
			if (reg > FIRST_MEASUREMENT_MAX_REG) {
				reg = FIRST_MEASUREMENT_MAX_REG;
			}

			showVitalcheck1(quickcheck.getBpm(), quickcheck.getHrvIndex(), Math.round(reg));

			// The quick check is discarded once its values are shown and stored.
			eventBus.post(new DiscardQuickcheckEvent(quickcheck.getClientId()));
		} else if (currentVitalcheck == SECOND_VITALCHECK) {
			// The first check's regeneration comes from preferences, defaulting to 1 if missing.
			int regFirstCheck = prefs.getInt(PREF_VITALCHECK1_REG, 1);

			float bioAge = calculateCappedBioAgeFromHrvIndex(quickcheck.getHrvIndex());
			float reg = calculateRegenerationResult(bioAge, age);
			if (reg > SECOND_MEASUREMENT_MAX_REG) {
				reg = SECOND_MEASUREMENT_MAX_REG;
			}

			// Uses the capped second regeneration before the bonus is added; the result may be
			// negative and is capped only above, at 100.
			float flex = calculateVitalityResult(regFirstCheck, reg);

			// The bonus of 3 is added, then the value is raised to at least the first result plus
			// 2. Example: first 80, second 90 gives 1.7 × 10 = 17 and 93; second 78 gives −3.4 and
			// 81, which is raised to 82.
			reg += SECOND_MEASUREMENT_BONUS;
			if (reg <= regFirstCheck + FIRST_TO_SECOND_MEASUREMENT_MIN_DIFF) {
				reg = regFirstCheck + FIRST_TO_SECOND_MEASUREMENT_MIN_DIFF;
			}

			// After this cap, showVitalcheck2 receives the adjusted regeneration as its
			// flexibility argument and the local flex value as its vitality argument, both
			// rounded.
			if (reg > SECOND_MEASUREMENT_MAX_REG) {
				reg = SECOND_MEASUREMENT_MAX_REG;
			}

			// TODO only with full measurement?
			showVitalcheck2(Math.round(reg), Math.round(flex));

			eventBus.post(new DiscardQuickcheckEvent(quickcheck.getClientId()));
		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_share_vitalcheck, menu);
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Only the first item, the share entry inflated above, is toggled; the menu exists only
		// after showVitalcheck2 calls setHasOptionsMenu and sets shouldShowShareButton.
		MenuItem item = menu.getItem(0);
		item.setVisible(shouldShowShareButton);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item is treated as share; the model takes the scores last set by
		// showVitalcheck1 and showVitalcheck2 and uses the current time as its date.
		ShareVitalcheckModel data = new ShareVitalcheckModel();
		data.vitality = vitality;
		data.age = age;
		data.date = new Date();
		data.reg = reg;
		data.flex = flex;
		data.firstname = firstname;
		data.lastname = lastname;

		Intent sharingIntent = VitalcheckShareUtil.getSharingIntent(getActivity(), data);

		getActivity().startActivity(Intent.createChooser(sharingIntent,getString(R.string.share_measurement_with)));
		return true;
	}

	private void showVitalcheck1(float hr, float hrvIndex, int reg) {
		// Called both for a new result and when restoring, so each call re-persists name, age and
		// the first check's values and flag.
		this.reg = reg;
		binding.btnVitalcheck1.setEnabled(false);
		binding.vitalcheck1ResultsLayout.setVisibility(View.VISIBLE);
		binding.btnVitalcheck2.setVisibility(View.VISIBLE);

		binding.tvVitalcheck1Start.setText(R.string.vitalcheck_finished);

		binding.progressBarRegeneration.setProgress(reg);
		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvRegenerationResult, R.string.vitalcheck_regeneration, reg + "%", MeasurementResultUtils.getTextColorForCalculationResult(getActivity(), binding.progressBarRegeneration.getProgressItems(), reg));

		SharedPreferences.Editor e = prefs.edit();
		e.putString(PREF_VITALCHECK_FIRSTNAME, firstname);
		e.putString(PREF_VITALCHECK_LASTNAME, lastname);
		e.putInt(PREF_VITALCHECK_AGE, age);
		e.putBoolean(PREF_VITALCHECK1_IS_AVAILABLE, true);
		e.putInt(PREF_VITALCHECK1_REG, reg);
		e.putFloat(PREF_VITALCHECK1_HR, hr);
		e.putFloat(PREF_VITALCHECK1_HRV, hrvIndex);
		e.apply();
	}

	private void showVitalcheck2(int flex, int vitality) {
		this.flex = flex;
		this.vitality = vitality;
		binding.btnVitalcheck2.setEnabled(false);
		binding.vitalcheck2ResultsLayout.setVisibility(View.VISIBLE);
		shouldShowShareButton = true;
		setHasOptionsMenu(true);
		binding.tvVitalcheck2Start.setText(R.string.vitalcheck_finished);
		binding.tvMeasurementIntroduction.setVisibility(View.GONE);

		binding.progressBarFlexibility.setProgress(flex);
		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvFlexibilityResult, R.string.vitalcheck_flexibility, flex + "%", MeasurementResultUtils.getTextColorForCalculationResult(getActivity(), binding.progressBarFlexibility.getProgressItems(), flex));

		// Vitality under 8, negative values included, draws the bar at 8 and labels it "< 8%";
		// otherwise the label reads "+ n%".
		if( vitality < 8 ) {
			binding.progressBarVitality.setProgress(8);
			MeasurementResultUtils.setSpannableString(getActivity(), binding.tvVitalityResult, R.string.vitalcheck_vitality, "< 8%", getResources().getColor(R.color.measurementProtocolLightGreen));
		}
		else {
			binding.progressBarVitality.setProgress(vitality);
			MeasurementResultUtils.setSpannableString(getActivity(), binding.tvVitalityResult, R.string.vitalcheck_vitality, "+ " + vitality + "%", getResources().getColor(R.color.measurementProtocolLightGreen));
		}

		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(PREF_VITALCHECK2_IS_AVAILABLE, true);
		e.putInt(PREF_VITALCHECK2_FLEX, flex);
		e.putInt(PREF_VITALCHECK2_VITA, vitality);
		e.apply();
	}

	/**
	 * Maps the HRV index piecewise linearly to a biological age between 10 and 90.
	 */
	private float calculateCappedBioAgeFromHrvIndex(float hrv) {
		float rangeStart = 100;
		float rangeEnd = 150;
		float ageForRangeStart = 10;
		float ageForRangeEnd = 20;

		// Bands by HRV index: 100 to 150 maps to ages 20 to 10, 64 to 100 to 26 to 20, 40 to 64 to
		// 34 to 26, 25 to 40 to 60 to 34, 11 to 25 to 80 to 60, 5 to 11 to 90 to 80; inputs above
		// 150 or below 5 are clamped first.
		if (hrv >= 100)  {
			hrv = Math.min(hrv, 150);
			rangeStart = 100;
			rangeEnd = 150;
			ageForRangeStart = 10;
			ageForRangeEnd = 20;
		}
		else if (hrv >= 64) {
			rangeStart = 64;
			rangeEnd = 100;
			ageForRangeStart = 20;
			ageForRangeEnd = 26;
		}
		else if (hrv >= 40) {
			rangeStart = 40;
			rangeEnd = 64;
			ageForRangeStart = 26;
			ageForRangeEnd = 34;
		}
		else if (hrv >= 25) {
			rangeStart = 25;
			rangeEnd = 40;
			ageForRangeStart = 34;
			ageForRangeEnd = 60;
		}
		else if (hrv >= 11) {
			rangeStart = 11;
			rangeEnd = 25;
			ageForRangeStart = 60;
			ageForRangeEnd = 80;
		}
		else {
			hrv = Math.max(hrv, 5);
			rangeStart = 5;
			rangeEnd = 11;
			ageForRangeStart = 80;
			ageForRangeEnd = 90;
		}

		// invert rangeStart and rangeEnd on y-axis (the higher the hrv, the lower the bio age)
		hrv = rangeEnd - (Math.min(hrv, rangeEnd));

		// calculate step range on y axis
		float yAxisRange = (rangeEnd - rangeStart) / (ageForRangeEnd - ageForRangeStart);

		// calculate step in ranges
		float bioAge = ageForRangeStart + hrv / yAxisRange;

		// restrict age to ranges
		if (bioAge < 10) {
			// Band ends already lie between 10 and 90, so these bounds only guard the overall
			// range. Example: HRV 100 gives 10 + 50 / 5 = 20, matching the 64 to 100 band's value
			// at 100.
			bioAge = 10;
		}
		else if (bioAge > 90) {
			bioAge = 90;
		}

		return bioAge;
	}

	private float calculateRegenerationResult(float bioAge, float age) {
		// Real age is clamped to 30 to 70. The first 10 years of difference count 2.5 each and the
		// rest count 1 each; the total is added to 70 when bio age is lower, subtracted when it is
		// higher, and floored at 0. Example: bio age 50 and age 40 give 70 − 25 = 45.
		if (age < 30) {
			age = 30;
		} else if (age > 70) {
			age = 70;
		}

		float diff = Math.abs(bioAge - age);
		float add = 0;
		if (diff > 10) {
			add = diff - 10;
			diff -= add;
		}
		diff = diff * FIRST_10_YEARS_DIFF_MOD + add;

		if (bioAge > age) {
			diff *= -1;
		}

		diff += 70;

		if( diff < 0 ) {
			diff = 0;
		}

		return diff;
	}

	public void regenerationInformationIconClicked(View v) {
		showInformationActivity(R.string.vitalcheck_regeneration_info_title, R.string.vitalcheck_regeneration_info_text);
	}

	public void flexibilityInformationIconClicked(View v)	{
		showInformationActivity(R.string.vitalcheck_flexibility_info_title, R.string.vitalcheck_flexibility_info_text);
	}

	public void vitalityInformationIconClicked(View v)	{
		showInformationActivity(R.string.vitalcheck_vitality_info_title, R.string.vitalcheck_vitality_info_text);
	}

	/**
	 * Passes string resource ids for the heading and the text to InformationActivity.
	 */
	private void showInformationActivity(int titleId, int textId) {
		Intent intent = new Intent(getActivity(), InformationActivity.class);
		intent.putExtra("INFORMATION_HEADING_ID", titleId);
		intent.putExtra("INFORMATION_TEXT_ID", textId);
		startActivity(intent);
	}

	private float calculateVitalityResult(float regeneration1, float regeneration2)	{
		// Gives 1.7 points for each regeneration point gained between the checks; a drop gives a
		// negative value.
		float vitality = 1.7f * (regeneration2 - regeneration1);
		return vitality > 100 ? 100 : vitality;
	}
}
