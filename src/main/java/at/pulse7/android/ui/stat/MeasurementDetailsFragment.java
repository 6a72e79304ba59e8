/*
 * Shows one stored measurement, chosen by the client id in the fragment arguments, and lets the
 * user save its comment and meta data, optionally sharing it afterwards. After the views are
 * created, the progress bars get their item ranges. onResume then registers for bus events, reads
 * the measurement synchronously from the database and fills the result views, whose text colours
 * depend on those item ranges. Heart-rate limits arrive as a bus event and fill the training-area
 * texts. Save clicks build a meta-data command from the loaded measurement plus the edited comment
 * and hand it to the hosting activity through MeasurementDetailsListener.
 */
package at.pulse7.android.ui.stat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.databinding.FragmentMeasurementDetailsBinding;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.achievement.CalculateAchievementStatesEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsAvailableEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.HeartRateUtils;
import at.pulse7.android.prefs.MeasurementResultUtils;
import at.pulse7.android.ui.util.ShareUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.UUID;

public class MeasurementDetailsFragment extends Fragment {

    /**
     * Two zero-padded fields, so 7 hours 5 minutes prints as 07:05.
     */
    private final static String TIME_PATTERN = "%02d:%02d";

    /**
     * Callback contract the hosting activity must implement, checked when the fragment is
     * attached.
     */
    public interface MeasurementDetailsListener {
	/**
	 * In this fragment the boolean passed here is true for a plain save and false for
	 * save-and-share.
	 */
	void onSaveMeasurementMetaData(MeasurementMetaDataCommand measurementFullData, boolean sharingEnabled);

	void closeActivity();
    }

    /**
     * Used both to receive heart-rate limit events and to post achievement recalculation after
     * sharing.
     */
    Bus eventBus = SL.getBus();

    /**
     * Valid only between onCreateView and onDestroyView; every method that touches views relies on
     * running inside that window.
     */
    private FragmentMeasurementDetailsBinding binding;

    private MeasurementDetailsListener callbackListener;

    private String measurementClientId = null;

    /**
     * Set in onResume and cleared in onPause, so save and share only see a measurement while the
     * fragment is resumed.
     */
    private MeasurementFullData measurementData;

    /**
     * Kept even when null, and handed to the sharing intent as it stands.
     */
    private HeartRateLimitsDto heartRateLimits;

    public MeasurementDetailsFragment() {
	// Required empty public constructor
    }

    /**
     * The id goes into the arguments bundle so it survives fragment recreation; onCreate and
     * saveMeasurementMetaData both read it back from there.
     */
    public static MeasurementDetailsFragment newInstance(final String clientId) {
	MeasurementDetailsFragment measurementDetailsFragment = new MeasurementDetailsFragment();
	Bundle args = new Bundle();
	args.putString("clientId", clientId);
	measurementDetailsFragment.setArguments(args);
	return measurementDetailsFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Requires arguments set through newInstance; without them getArguments returns null here.
	measurementClientId = getArguments().getString("clientId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	    final Bundle savedInstanceState) {
	binding = FragmentMeasurementDetailsBinding.inflate(inflater, container, false);
	return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	// Dropping the binding lets the view hierarchy be freed while the fragment itself stays alive.
	binding = null;
    }

    @Override
    public void onAttach(final Activity activity) {
	super.onAttach(activity);
	try {
	    // A failed cast is rethrown with a message naming the activity, so a wrong host fails
	    // right at attach time.
	    callbackListener = (MeasurementDetailsListener) activity;
	} catch (ClassCastException e) {
	    throw new ClassCastException(activity.toString() + " must implement MeasurementDetailsListener");
	}
    }

    @Override
    public void onDetach() {
	super.onDetach();
	callbackListener = null;
    }

    @Override
    public void onResume() {
	super.onResume();

	// Registering first means heart-rate limit events are only delivered between onResume and
	// onPause.
	eventBus.register(this);

	// The database is opened and closed around a single read on the calling thread.
	MeasurementDatasource datasource = new MeasurementDatasource(getActivity());
	datasource.open();
	MeasurementFullData measurementData = datasource.getMeasurement(measurementClientId);
	datasource.close();

	// If no measurement matches the id, the views keep whatever they showed before and
	// measurementData stays null.
	if (measurementData != null) {
	    displayCalculationResult(measurementData);
	    this.measurementData = measurementData;
	}

    }

    @Override
    public void onPause() {
	super.onPause();
	eventBus.unregister(this);
	measurementData = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	initUi();
    }

    /**
     * Must run before onResume fills the results, because result colours are looked up from the
     * progress items set at the end.
     */
    private void initUi() {
	binding.editTextMeasurementComment.setOnTouchListener(new View.OnTouchListener() {
	    public boolean onTouch(final View view, final MotionEvent event) {
		if (view.getId() == R.id.editTextMeasurementComment) {
		    // While a finger is down on the comment field the parent may not steal the gesture, so
		    // the multi-line field scrolls its own text; ACTION_UP hands scrolling back to the
		    // parent.
		    view.getParent().requestDisallowInterceptTouchEvent(true);
		    switch (event.getAction() & MotionEvent.ACTION_MASK) {
		    case MotionEvent.ACTION_UP:
			view.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		    }
		}
		// Returning false lets the edit text still handle the touch itself, for focus and cursor
		// placement.
		return false;
	    }
	});
	// Keeps the soft keyboard closed when the screen opens, until the user taps the comment field.
	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	binding.buttonSaveMeasurement.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(final View view) {
		onMeasurementSaveClicked(false);
	    }
	});

	binding.buttonSaveAndShareMeasurement.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(final View view) {
		onMeasurementSaveClicked(true);
	    }
	});

	initCalculationResultViews();
    }

    @Subscribe
    public void heartRatesAvailable(final HeartRateLimitsAvailableEvent event) {
	setTrainingAreas(event.getHeartRateLimits());
    }

    /**
     * Each training zone begins one beat above the upper bound of the zone before it, for example
     * reg = 120 and ga1 = 140 give "121-140" for GA1.
     */
    private void setTrainingAreas(final HeartRateLimitsDto heartRateLimitsDto) {
	heartRateLimits = heartRateLimitsDto;
	// The null is stored first so a later share sees no limits, and the texts keep their previous
	// values.
	if (heartRateLimitsDto == null) {
	    return;
	}

	int reg = heartRateLimitsDto.getReg();
	// Only the REG zone has its lower bound computed; the others are derived from the previous
	// limit.
	int regLowerLimit = HeartRateUtils.getRegLowerLimit(reg);
	int ga1 = heartRateLimitsDto.getGa1();
	int ga2 = heartRateLimitsDto.getGa2();
	int eb = heartRateLimitsDto.getEb();
	int intMax = heartRateLimitsDto.getIntMax();

	// The pause zone has no range, so its text is cleared.
	binding.tvTrainingAreaPause.setText("");
	binding.tvTrainingAreaReg.setText(regLowerLimit + "-" + reg);
	binding.tvTrainingAreaGa1.setText((reg + 1) + "-" + ga1);
	binding.tvTrainingAreaGa2.setText((ga1 + 1) + "-" + ga2);
	binding.tvTrainingAreaEb.setText((ga2 + 1) + "-" + eb);
	binding.tvTrainingAreaInt.setText((eb + 1) + "-" + intMax);
    }

    /**
     * Displays the calculation result.
     * 
     * @param measurement
     *            the measurement including the results
     */
    private void displayCalculationResult(final MeasurementFullData measurement) {
	// Each missing result counts as 0 and values are rounded to whole percent, so 72.5 becomes 73.
	int regenerationPower = measurement.getRegeneration() != null ? Math.round(measurement.getRegeneration())
		: 0;
	int recommendationStrength = measurement.getRecommendationStrength() != null ? Math.round(measurement
		.getRecommendationStrength()) : 0;
	int recommendationEndurance = measurement.getRecommendationEndurance() != null ? Math.round(measurement
		.getRecommendationEndurance()) : 0;
	int stress = measurement.getStress() != null ? Math.round(measurement.getStress()) : 0;
	int bpm = measurement.getBpm() != null ? Math.round(measurement.getBpm()) : 0;
	// Missing bio age and HRV index become empty strings, so only the unit text remains in those
	// rows.
	String bioAge = measurement.getBioAge() != null ? ChartFactory.getDecimalFormat("###.#").format(
		measurement.getBioAge()) : "";
	String hrvIndex = measurement.getHrvIndex() != null ? ChartFactory.getDecimalFormat("###").format(
		measurement.getHrvIndex()) : "";

	// set values
	binding.progressBarRegeneration.setProgress(regenerationPower);
	// Setting progress before the texts matters only for display; the text colours below come from
	// each bar's progress items and the rounded value.
	binding.progressBarTrainingSuggestionEndurance.setProgress(recommendationEndurance);
	binding.progressBarTrainingSuggestionStrength.setProgress(recommendationStrength);

	binding.progressBarStress.setProgress(stress);

	// set texts
	MeasurementResultUtils.setSpannableString(
		getActivity(),
		binding.tvRegenerationResult,
		R.string.measurement_protocol_regeneration_status,
		regenerationPower + "%",
		MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
			binding.progressBarRegeneration.getProgressItems(), regenerationPower));

	MeasurementResultUtils.setSpannableString(
		getActivity(),
		binding.tvTrainingSuggestionEnduranceResult,
		R.string.training_suggestion_endurance,
		recommendationEndurance + "%",
		MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
			binding.progressBarTrainingSuggestionEndurance.getProgressItems(), recommendationEndurance));

	// The zone images for the endurance suggestion are chosen from the same rounded percentage
	// shown in the text.
	setImagesForTrainingSuggestionEndurance(recommendationEndurance);

	MeasurementResultUtils.setSpannableString(
		getActivity(),
		binding.tvTrainingSuggestionStrengthResult,
		R.string.training_suggestion_strength,
		getString(MeasurementResultUtils.getTextForTrainingSuggestionStrength(recommendationStrength)),
		MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
			binding.progressBarTrainingSuggestionStrength.getProgressItems(), recommendationStrength));

	// Both training suggestion blocks are shown or hidden together, based only on whether a
	// recommendation exists.
	boolean trainingSuggestionVisible = measurement.getRecommendation() != null;
	binding.trainingSuggestionEnduranceContent.setVisibility(trainingSuggestionVisible ? View.VISIBLE
		: View.GONE);
	binding.trainingSuggestionStrengthContent.setVisibility(trainingSuggestionVisible ? View.VISIBLE : View.GONE);

	MeasurementResultUtils.setSpannableString(getActivity(), binding.tvStressResult,
		R.string.measurement_protocol_stress, stress + "%",
		MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
			binding.progressBarStress.getProgressItems(), stress));

	// The stress block is hidden when stress is missing, even though its bar and text were filled
	// with 0 above.
	boolean barChartVisible = measurement.getStress() != null;
	binding.stressContent.setVisibility(barChartVisible ? View.VISIBLE : View.GONE);

	MeasurementResultUtils.setSpannableString(getActivity(), binding.tvRestingHeartRateResult,
		R.string.measurement_protocol_resting_heart_rate, bpm + " bpm", getResources()
			.getColor(R.color.blue));

	MeasurementResultUtils.setSpannableString(getActivity(), binding.tvHrvIndexResult,
		R.string.measurement_protocol_hrv_index,
		hrvIndex + " " + getString(R.string.measurement_protocol_hrv_index_unit),
		getResources().getColor(R.color.blue));

	MeasurementResultUtils.setSpannableString(getActivity(), binding.tvBioAgeResult,
		R.string.measurement_protocol_bio_age,
		bioAge + " " + getString(R.string.measurement_protocol_bio_age_unit), getResources()
			.getColor(R.color.blue));

	// Weight is formatted only when present, and its container is hidden otherwise.
	if (measurement.getWeight() != null) {
	    updateWeightView(measurement.getWeight());
	}
	boolean weightVisible = measurement.getWeight() != null;
	binding.weightContainer.setVisibility(weightVisible ? View.VISIBLE : View.GONE);

	// Status measurements hide the sleep inputs; for other types sleep values are shown only when
	// recorded.
	if (measurement.getMeasurementType() == MeasurementType.Status) {
	    binding.sleepDurationMorningMeasurement.setVisibility(View.GONE);
	    binding.sleepQualityMorningMeasurement.setVisibility(View.GONE);
	} else {
	    if (measurement.getSleepDuration() != null) {
		updateSleepDuration(measurement.getSleepDuration());
	    }
	    if (measurement.getSleepQuality() != null) {
		setSelectedSleepQuality(measurement.getSleepQuality());
	    }
	}

	// These selectors only mark the stored choice; images for other choices are left as the layout
	// defines them.
	if (measurement.getCurrentPhysicalCondition() != null) {
	    setSelectedPhysicalCondition(measurement.getCurrentPhysicalCondition());
	}

	if (measurement.getLastTrainingIntensity() != null) {
	    setSelectedTrainingIntensity(measurement.getLastTrainingIntensity());
	}

	if (measurement.getWorkload() != null) {
	    setSelectedWorkload(measurement.getWorkload());
	}

	binding.editTextMeasurementComment.setText(measurement.getComment());
    }

    /**
     * Each of the six zone images is picked separately from the same endurance percentage.
     */
    private void setImagesForTrainingSuggestionEndurance(final int recommendationEndurance) {
	binding.imgTrainingSuggestionPause.setImageResource(MeasurementResultUtils
		.getPauseImageForTrainingSuggestionEndurance(recommendationEndurance));
	binding.imgTrainingSuggestionREG.setImageResource(MeasurementResultUtils
		.getRegImageForTrainingSuggestionEndurance(recommendationEndurance));
	binding.imgTrainingSuggestionGA1.setImageResource(MeasurementResultUtils
		.getGa1ImageForTrainingSuggestionEndurance(recommendationEndurance));
	binding.imgTrainingSuggestionGA2.setImageResource(MeasurementResultUtils
		.getGa2ImageForTrainingSuggestionEndurance(recommendationEndurance));
	binding.imgTrainingSuggestionEB.setImageResource(MeasurementResultUtils
		.getEbImageForTrainingSuggestionEndurance(recommendationEndurance));
	binding.imgTrainingSuggestionINT.setImageResource(MeasurementResultUtils
		.getIntImageForTrainingSuggestionEndurance(recommendationEndurance));
    }

    /**
     * Defines the coloured ranges of each bar, which the result colour lookups later read.
     */
    private void initCalculationResultViews() {
	binding.progressBarRegeneration.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
	binding.progressBarTrainingSuggestionEndurance
		.setProgressItems(MeasurementResultUtils.getTrainingSuggestionEnduranceProgressItems());
	binding.progressBarTrainingSuggestionStrength
		.setProgressItems(MeasurementResultUtils.getTrainingSuggestionStrengthProgressItems());
	binding.progressBarStress.setProgressItems(MeasurementResultUtils.getStressProgressItems());
    }

    /**
     * The second argument of the save call is true for a plain save and false when sharing
     * follows.
     */
    private void onMeasurementSaveClicked(final boolean sharingEnabled) {
	saveMeasurementMetaData(!sharingEnabled);

	if (sharingEnabled) {
	    // On share, the share is recorded and achievements are recalculated before the chooser
	    // opens, then the activity is closed through the listener.
	    ShareUtil.addShareToPreferences(getActivity());
	    eventBus.post(new CalculateAchievementStatesEvent(true, true));

	    // Uses the measurement and limits cached while resumed; limits may be null if no event
	    // arrived.
	    Intent shareIntent = ShareUtil.getSharingIntent(getActivity(), measurementData, heartRateLimits);
	    getActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.share_measurement_with)));
	    callbackListener.closeActivity();
	}
    }

    private void saveMeasurementMetaData(final boolean close) {
	// UUID.fromString throws IllegalArgumentException when the stored id is not in UUID form.
	MeasurementMetaDataCommand metaData = getMeasurementMetaDataCommand(UUID.fromString(getArguments().getString(
		"clientId")));
	callbackListener.onSaveMeasurementMetaData(metaData, close);
    }

    /**
     * Only the comment comes from the screen; all other meta fields are copied unchanged from the
     * measurement loaded in onResume.
     */
    private MeasurementMetaDataCommand getMeasurementMetaDataCommand(final UUID clientId) {
	String comment = binding.editTextMeasurementComment.getText().toString();
	MeasurementMetaDataCommand metaData = new MeasurementMetaDataCommand();
	metaData.setClientId(clientId);
	metaData.setComment(comment);
	metaData.setSleepQuality(measurementData.getSleepQuality());
	metaData.setCurrentPhysicalCondition(measurementData.getCurrentPhysicalCondition());
	metaData.setLastTrainingIntensity(measurementData.getLastTrainingIntensity());
	metaData.setWorkload(measurementData.getWorkload());
	metaData.setSleepDuration(measurementData.getSleepDuration());
	metaData.setWeight(measurementData.getWeight());
	return metaData;
    }

    /**
     * Values 0 to 5 select the first to sixth image; any other value leaves every image unchanged.
     */
    private void setSelectedSleepQuality(final Integer sleepQuality) {
	switch (sleepQuality) {
	case 0:
	    binding.imgSleepQuality1.setImageResource(R.drawable.sleep1_selected);
	    break;
	case 1:
	    binding.imgSleepQuality2.setImageResource(R.drawable.sleep2_selected);
	    break;
	case 2:
	    binding.imgSleepQuality3.setImageResource(R.drawable.sleep3_selected);
	    break;
	case 3:
	    binding.imgSleepQuality4.setImageResource(R.drawable.sleep4_selected);
	    break;
	case 4:
	    binding.imgSleepQuality5.setImageResource(R.drawable.sleep5_selected);
	    break;
	case 5:
	    binding.imgSleepQuality6.setImageResource(R.drawable.sleep6_selected);
	    break;
	default:
	    // no default image
	}
    }

    /**
     * Same mapping as sleep quality, from 0 to 5 onto the six condition images, reusing the sleep
     * drawables.
     */
    private void setSelectedPhysicalCondition(final Integer physicalCondition) {
	switch (physicalCondition) {
	case 0:
	    binding.imgPhysicalCondition1.setImageResource(R.drawable.sleep1_selected);
	    break;
	case 1:
	    binding.imgPhysicalCondition2.setImageResource(R.drawable.sleep2_selected);
	    break;
	case 2:
	    binding.imgPhysicalCondition3.setImageResource(R.drawable.sleep3_selected);
	    break;
	case 3:
	    binding.imgPhysicalCondition4.setImageResource(R.drawable.sleep4_selected);
	    break;
	case 4:
	    binding.imgPhysicalCondition5.setImageResource(R.drawable.sleep5_selected);
	    break;
	case 5:
	    binding.imgPhysicalCondition6.setImageResource(R.drawable.sleep6_selected);
	    break;
	default:
	    // no default image
	}
    }

    /**
     * Values 0 to 5 select the first to sixth intensity image; other values change nothing.
     */
    private void setSelectedTrainingIntensity(final Integer trainingIntensity) {
	switch (trainingIntensity) {
	case 0:
	    binding.imgLastTrainingIntensity1.setImageResource(R.drawable.intensity1_selected);
	    break;
	case 1:
	    binding.imgLastTrainingIntensity2.setImageResource(R.drawable.intensity2_selected);
	    break;
	case 2:
	    binding.imgLastTrainingIntensity3.setImageResource(R.drawable.intensity3_selected);
	    break;
	case 3:
	    binding.imgLastTrainingIntensity4.setImageResource(R.drawable.intensity4_selected);
	    break;
	case 4:
	    binding.imgLastTrainingIntensity5.setImageResource(R.drawable.intensity5_selected);
	    break;
	case 5:
	    binding.imgLastTrainingIntensity6.setImageResource(R.drawable.intensity6_selected);
	    break;
	default:
	    // no default image
	}
    }

    /**
     * Same mapping as training intensity, onto the workload images with the intensity drawables.
     */
    private void setSelectedWorkload(final Integer workload) {
	switch (workload) {
	case 0:
	    binding.imgWorkload1.setImageResource(R.drawable.intensity1_selected);
	    break;
	case 1:
	    binding.imgWorkload2.setImageResource(R.drawable.intensity2_selected);
	    break;
	case 2:
	    binding.imgWorkload3.setImageResource(R.drawable.intensity3_selected);
	    break;
	case 3:
	    binding.imgWorkload4.setImageResource(R.drawable.intensity4_selected);
	    break;
	case 4:
	    binding.imgWorkload5.setImageResource(R.drawable.intensity5_selected);
	    break;
	case 5:
	    binding.imgWorkload6.setImageResource(R.drawable.intensity6_selected);
	    break;
	default:
	    // no default image
	}
    }

    private void updateSleepDuration(final Integer sleepDuration) {
	// sleep duration is given in minutes
	long minutes = (sleepDuration % 60);
	// Hours wrap at 24, so 455 minutes shows as 07:35 and 1500 minutes as 01:00.
	long hours = (sleepDuration / 60) % 24;

	binding.tvSleepDuration.setText(getTimeString(hours, minutes));
    }

    /**
     * Returns the time string in following format: hh:mm.
     * 
     * @param hour
     *            the hour field of the date
     * @param minutes
     *            the minute field of the date
     * @return the time string
     */
    private String getTimeString(long hour, long minutes) {
	return String.format(TIME_PATTERN, hour, minutes);
    }

    private void updateWeightView(Float weight) {
	// Exactly one fraction digit with half-up rounding: 72.25 gives "72.3 kg" and 80 gives "80.0
	// kg", using the default locale's decimal separator.
	DecimalFormat df = new DecimalFormat("###.#' kg'");
	df.setRoundingMode(RoundingMode.HALF_UP);
	df.setMinimumFractionDigits(1);
	df.setMaximumFractionDigits(1);
	binding.tvWeight.setText(df.format(weight));
    }
}
