/*
 * Shows the protocol form for one measurement, where the user enters sleep, condition, workload,
 * training intensity, weight and a comment, and later sees the calculated results. newInstance
 * packs the client id and measurement type into the arguments, onCreate reads them back, and
 * initUi wires every control once the view exists. While resumed, the fragment listens on the Otto
 * bus for results, heart-rate limits, the last morning entries and the last weight, and it also
 * loads any results already stored in the database. The save buttons build a
 * MeasurementMetaDataCommand from the form and hand it to the host activity through
 * MeasurementProtocolListener.
 */
package at.pulse7.android.ui.measurement;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.databinding.FragmentMeasurementProtocolBinding;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.heartrate.HeartRateLimitsAvailableEvent;
import at.pulse7.android.event.measurement.LastMorningMeasurementMetaDataEvent;
import at.pulse7.android.event.measurement.LastWeightAvailableEvent;
import at.pulse7.android.event.measurement.MeasurementResultsAvailableEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.HeartRateUtils;
import at.pulse7.android.prefs.MeasurementResultUtils;
import at.pulse7.android.ui.stat.ChartFactory;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * Ein Fragment, welches das Protokoll einer Messung anzeigt. 
 */
public class MeasurementProtocolFragment extends Fragment {

	/**
	 * Length in milliseconds of one fade pass of the results-available banner; with
	 * BLINKING_REPEAT_COUNT 3 and reverse mode there are four passes (in, out, in, out), about 1.2
	 * seconds in all.
	 */
	public static final int BLINKING_DURATION = 300;
	public static final int BLINKING_REPEAT_COUNT = 3;
	/**
	 * Negative because it is added to a Calendar: a measurement started at 07:00 gives a default
	 * wake-up time of 06:50.
	 */
	public static final int WAKEUP_MINUTES_BEFORE_MEASUREMENT = -10;
	/**
	 * Applied to the calendar that has already been shifted by the wake-up offset, so 07:00 gives
	 * 06:50 and then a default bedtime of 22:50; only the hour and minute are kept.
	 */
	public static final int SLEEP_TIME_HOURS_BEFORE_WAKEUP = -8;
	/**
	 * Zero-padded hours and minutes, used both for clock times and for durations, e.g. (7, 5)
	 * becomes "07:05".
	 */
	private static final String TIME_PATTERN = "%02d:%02d";
	/**
	 * Dialog tags double as the selector in TimePickerFragment.onTimeSet, which decides from them
	 * which calendar to update.
	 */
	private static final String TAG_SLEEP_TIME_PICKER = "sleepTimePicker";
	private static final String TIMEPICKER_HOUR_ARGUMENT = "hour";
	private static final String TIMEPICKER_MINUTE_ARGUMENT = "minute";
	private static final String TAG_WAKE_UP_TIME_PICKER = "wakeUpTimePicker";
	/**
	 * Milliseconds between repeated weight steps during a long press; at 0.1 kg per step that is
	 * 0.5 kg per second.
	 */
	private static final long WEIGHT_UPDATER_DELAY = 200;
	/**
	 * Static, so it applies to every instance. When true, results are shown at once; when false, a
	 * blinking banner appears that the user must tap.
	 */
	private static boolean AUTO_DISPLAY_RESULTS = true;

	/**
	 * Valid only between onCreateView and onDestroyView; the bus handlers and listeners all write
	 * through it.
	 */
	private FragmentMeasurementProtocolBinding binding;
	Bus eventBus = SL.getBus();

	/**
	 * The host activity, set in onAttach and cleared in onDetach; the button handlers call it
	 * directly.
	 */
	private MeasurementProtocolListener callbackListener;

	/** Zum Identifizieren einer Messung */
	private String measurementClientId = null;

	/** Welcher Messungstyp */
	private MeasurementType measurementType = null;

	// Weight
	private Handler repeatedWeightUpdateHandler = new Handler();
	/**
	 * Set by the plus button's long click and cleared on release; WeightUpdater keeps re-posting
	 * itself only while this or autoDecrement is true.
	 */
	private boolean autoIncrement = false;
	/**
	 * The long-click handlers always set one of the two flags and clear the other, so only one
	 * direction repeats at a time.
	 */
	private boolean autoDecrement = false;
	/**
	 * Current weight in kilograms. It stays 0 until LastWeightAvailableEvent arrives or a button
	 * is used, and it is passed unchanged into the saved metadata.
	 */
	private float weight;
	
	/** Schlafenszeit */
	private Calendar sleepTime = Calendar.getInstance();
	/** Aufwachen */
	private Calendar wakeUpTime = Calendar.getInstance();
	
	/**
	 * Becomes true after the first result display; until then a tap on the results banner does
	 * nothing.
	 */
	private boolean calculationResultsAvailable = false;

	/**
	 * Arguments are supplied through newInstance, and the framework keeps that bundle when it
	 * recreates the fragment.
	 */
	public MeasurementProtocolFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param clientId
	 *            Identifier für eine Messung
	 * @param measurementType
	 *            Messungstyp
	 * @return die Instanz
	 */
	public static MeasurementProtocolFragment newInstance(String clientId, String measurementType) {
		// The keys "clientId" and "measurementType" are read back in onCreate and
		// saveMeasurementMetaData. The type string must be the exact name of a MeasurementType
		// constant.
		MeasurementProtocolFragment fragment = new MeasurementProtocolFragment();
		Bundle args = new Bundle();
		args.putString("clientId", clientId);
		args.putString("measurementType", measurementType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Requires creation through newInstance: both values come from the arguments bundle, and a
	 * missing one throws IllegalArgumentException before any view is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		measurementClientId = getArguments().getString("clientId");
		String type = getArguments().getString("measurementType");

		if (this.measurementClientId == null || type == null) {
			throw new IllegalArgumentException("missing arguments, got clientId=" + measurementClientId + " and type="
					+ type);
		}
		// valueOf matches the constant name exactly and throws IllegalArgumentException for any
		// other string.
		this.measurementType = MeasurementType.valueOf(type);
	}

	/**
	 * attachToRoot is false because the fragment manager adds the returned root to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		binding = FragmentMeasurementProtocolBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	/**
	 * Dropping the binding releases the view hierarchy; any code that reaches binding after this
	 * point and before the next onCreateView would fail.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	/**
	 * Enforces that the host activity implements MeasurementProtocolListener, rethrowing the cast
	 * failure with a message that names the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbackListener = (MeasurementProtocolListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement MeasurementInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbackListener = null;
	}

	/**
	 * Registers on the bus before reading the database, so results published from now on arrive as
	 * events. The database lookup covers results that were finished while the fragment was not
	 * registered. If both paths fire, the visibility check in calculationResultAvailable keeps the
	 * results from being shown twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		eventBus.register(this);

		// check if persisted measurement results available
		MeasurementDatasource db = new MeasurementDatasource(getActivity());
		db.open();
		MeasurementFullData measurement = db.getMeasurement(this.measurementClientId);
		db.close();
		if (measurement != null) {
			calculationResultAvailable(measurement);
		}
	}

	/**
	 * Unregisters so that no bus event reaches the binding while the fragment is paused or its
	 * view is gone.
	 */
	@Override
	public void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}

	/**
	 * Runs before onResume, so every control and progress-bar band is set up before any result can
	 * be displayed.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initUi();
	}

	/* **********************************************************
	 * 
	 * EVENT HANDLER
	 */

	@Subscribe
	public void measurementResultsAvailable(MeasurementResultsAvailableEvent event) {
		// Ignores results for other measurements. The comparison is an exact string match against
		// the event's id in toString form, so the stored clientId must be written the same way.
		if (measurementClientId.compareTo(event.getMeasurementFullData().getClientId().toString()) == 0) {
			calculationResultAvailable(event.getMeasurementFullData());
		}
	}

	@Subscribe
	public void heartRatesAvailable(HeartRateLimitsAvailableEvent event) {
		// setTrainingAreas returns at once for a null limits object, so events without limits
		// leave the zone labels untouched.
		setTrainingAreas(event.getHeartRateLimits());
	}

	/**
	 * For any type other than Status, shows the editable morning controls for sleep quality and
	 * duration. For a Status measurement it shows read-only values from the last morning
	 * measurement.
	 */
	@Subscribe
	public void lastMorningMeasurementMetaDataAvailable(LastMorningMeasurementMetaDataEvent event) {

		if (measurementType != MeasurementType.Status) {
			binding.sleepQualityMorningMeasurement.setVisibility(View.VISIBLE);
			binding.sleepQualityStatusMeasurement.setVisibility(View.GONE);
			binding.sleepDurationMorningMeasurement.setVisibility(View.VISIBLE);
			binding.sleepDurationStatusMeasurement.setVisibility(View.GONE);
		}
		else {
			// Statusmessung
			initViewForStatusMeasurement(event.getMeasurementInfo());
		}
	}

	/* **********************************************************
	 * 
	 * INITIALIZATION STUFF
	 */

	private void initViewForStatusMeasurement(MeasurementMetaDataCommand measurementInfo) {

		// Swaps the editable sleep controls for read-only ones, then fills them from the morning
		// data, or shows a "no value" text when that data is missing.
		binding.sleepQualityMorningMeasurement.setVisibility(View.GONE);
		binding.sleepQualityStatusMeasurement.setVisibility(View.VISIBLE);
		binding.sleepDurationMorningMeasurement.setVisibility(View.GONE);
		binding.sleepDurationStatusMeasurement.setVisibility(View.VISIBLE);

		// Sleepquality
		if (measurementInfo == null || measurementInfo.getSleepQuality() == null) {
			// No sleep quality on record: the image is hidden instead of showing an empty
			// placeholder.
			binding.imgSleepQualityStatusMeasurement.setVisibility(View.GONE);
			binding.tvSleepQualityStatusMeasurement.setText(R.string.measurement_protocol_no_value_from_morning);
		}
		else {
			// Qualities 0 to 5 map to the six "selected" images; see getImageForSleepQuality.
			int id = getImageForSleepQuality(measurementInfo);
			binding.imgSleepQualityStatusMeasurement.setImageResource(id);
			binding.tvSleepQualityStatusMeasurement.setText(R.string.measurement_protocol_value_from_morning);
		}

		// Sleep Duration
		if (measurementInfo == null || measurementInfo.getSleepDuration() == null) {
			// Clears the duration text so that a stale value is not left next to the "no value"
			// label.
			binding.tvSleepDurationStatusMeasurement.setText(null);
			binding.tvSleepDurationLabelStatusMeasurement.setText(R.string.measurement_protocol_no_value_from_morning);
		}
		else {
			// Splits the stored minutes into hours and minutes: 455 becomes 7 and 35, shown as
			// "07:35". The % 24 wraps long durations, so 1500 minutes shows as "01:00".
			long minutes = measurementInfo.getSleepDuration() % 60;
			long hours = (measurementInfo.getSleepDuration() / 60) % 24;
			binding.tvSleepDurationStatusMeasurement.setText(getTimeString(hours, minutes));
			binding.tvSleepDurationLabelStatusMeasurement.setText(R.string.measurement_protocol_value_from_morning);
		}

	}

	/**
	 * Uses the same 0 to 5 order that getSelectedSleepQuality writes. Any other value yields -1
	 * instead of a drawable id.
	 */
	private int getImageForSleepQuality(MeasurementMetaDataCommand measurementInfo) {
		int sleepQuality = measurementInfo.getSleepQuality();
		switch (sleepQuality) {
		case 0:
			return R.drawable.sleep1_selected;
		case 1:
			return R.drawable.sleep2_selected;
		case 2:
			return R.drawable.sleep3_selected;
		case 3:
			return R.drawable.sleep4_selected;
		case 4:
			return R.drawable.sleep5_selected;
		case 5:
			return R.drawable.sleep6_selected;
		default:
			return -1;
		}
	}

	/**
	 * Builds five consecutive pulse ranges, each starting one beat above the previous upper limit.
	 * With reg 120, ga1 140, ga2 155, eb 170 and intMax 190 the labels read "<lower>-120",
	 * "121-140", "141-155", "156-170" and "171-190", where the lower bound comes from
	 * HeartRateUtils.getRegLowerLimit. The pause zone gets no range.
	 */
	private void setTrainingAreas(HeartRateLimitsDto heartRateLimits) {

		if (heartRateLimits == null) {
			return;
		}

		int reg = heartRateLimits.getReg(), regStart = HeartRateUtils.getRegLowerLimit(reg), ga1 = heartRateLimits
				.getGa1(), ga2 = heartRateLimits.getGa2(), eb = heartRateLimits.getEb(), intMax = heartRateLimits
				.getIntMax();

		binding.tvTrainingAreaPause.setText("");
		binding.tvTrainingAreaReg.setText(regStart + "-" + reg);
		binding.tvTrainingAreaGa1.setText((reg + 1) + "-" + ga1);
		binding.tvTrainingAreaGa2.setText((ga1 + 1) + "-" + ga2);
		binding.tvTrainingAreaEb.setText((ga2 + 1) + "-" + eb);
		binding.tvTrainingAreaInt.setText((eb + 1) + "-" + intMax);
	}

	/**
	 * Enables sharing on every call, even when the results are already on screen. Filling and
	 * showing the results happens only once per view, because either visible results view makes
	 * the method return early.
	 */
	private void calculationResultAvailable(MeasurementFullData measurementFullData) {
		binding.buttonSaveAndShareMeasurement.setEnabled(true);

		// check if results have already been displayed
		if (binding.resultsAvailableView.getVisibility() == View.VISIBLE
				|| binding.resultsView.getVisibility() == View.VISIBLE) {
			return;
		}
		displayCalculationResult(measurementFullData);
		// Direct display scrolls to the top so the results view, which slides in, is seen.
		// Otherwise the banner blinks and the results stay hidden until it is tapped.
		if (AUTO_DISPLAY_RESULTS) {
			binding.resultsAvailableView.setVisibility(View.GONE);
			binding.protocolScrollView.scrollTo(0, 0);
			binding.resultsView.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in);
			binding.resultsView.startAnimation(anim);
		}
		else {
			binding.resultsAvailableView.setVisibility(View.VISIBLE);
			animateResultsAvailableView();
		}
		calculationResultsAvailable = true;
	}

	/**
	 * Fades the banner from transparent to opaque for 300 ms after a 20 ms offset and then
	 * reverses three times. The background is yellow while it blinks and light green once the
	 * animation ends.
	 */
	private void animateResultsAvailableView() {
		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(BLINKING_DURATION);
		anim.setStartOffset(20);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(BLINKING_REPEAT_COUNT);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				binding.resultsAvailableView.setBackgroundResource(R.color.measurementProtocolYellow);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				binding.resultsAvailableView.setBackgroundResource(R.color.measurementProtocolLightGreen);
			}
		});
		binding.resultsAvailableView.startAnimation(anim);
	}

	/**
	 * Missing values are shown as 0, or as an empty string for bio age and HRV index. Floats are
	 * rounded to the nearest integer, so a regeneration of 72.5 becomes 73. Text colours come from
	 * each bar's progress items, so initCalculationResultViews must have run first.
	 */
	private void displayCalculationResult(MeasurementFullData measurementFullData) {

		// Werte bearbeiten
		int regeneration = (measurementFullData.getRegeneration() != null) ? Math.round(measurementFullData
				.getRegeneration()) : 0;
		int recommendation = (measurementFullData.getRecommendationStrength() != null) ? Math.round(measurementFullData
				.getRecommendationStrength()) : 0;
		int recommendationEndurance = (measurementFullData.getRecommendationEndurance() != null) ? Math
				.round(measurementFullData.getRecommendationEndurance()) : 0;
		int stress = (measurementFullData.getStress() != null) ? Math.round(measurementFullData.getStress()) : 0;
		int bpm = (measurementFullData.getBpm() != null) ? Math.round(measurementFullData.getBpm()) : 0;
		// Bio age is shown with at most one fraction digit, the HRV index with none.
		String bioAge = (measurementFullData.getBioAge() != null)
				? ChartFactory.getDecimalFormat("###.#").format(measurementFullData.getBioAge()) : "";
		String hrvIndex = (measurementFullData.getHrvIndex() != null) ? ChartFactory.getDecimalFormat("###").format(
				measurementFullData.getHrvIndex()) : "";

		// Balken setzen
		binding.progressBarRegeneration.setProgress(regeneration);
		// Endurance and strength recommendations each have their own bar, because the two use
		// different progress bands.
		binding.progressBarTrainingSuggestionEndurance.setProgress(recommendationEndurance);
		binding.progressBarTrainingSuggestionStrength.setProgress(recommendation);
		binding.progressBarStress.setProgress(stress);

		// Ausgabe setzen
		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvRegenerationResult,
				R.string.measurement_protocol_regeneration_status, regeneration + "%",
				MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
						binding.progressBarRegeneration.getProgressItems(), regeneration));

		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvTrainingSuggestionEnduranceResult,
				R.string.training_suggestion_endurance, recommendationEndurance + "%",
				MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
						binding.progressBarTrainingSuggestionEndurance.getProgressItems(), recommendationEndurance));
		// Also marks the six training zones for the endurance value; see
		// setImagesForTrainingSuggestionEndurance.
		setImagesForTrainingSuggestionEndurance(recommendationEndurance);

		// The strength result is shown as a text chosen from its value instead of a percentage,
		// but it is still coloured by the strength bar's bands.
		MeasurementResultUtils.setSpannableString(
				getActivity(),
				binding.tvTrainingSuggestionStrengthResult,
				R.string.training_suggestion_strength,
				getString(MeasurementResultUtils.getTextForTrainingSuggestionStrength(recommendation)),
				MeasurementResultUtils.getTextColorForCalculationResult(getActivity(),
						binding.progressBarTrainingSuggestionStrength.getProgressItems(), recommendation));

		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvStressResult,
				R.string.measurement_protocol_stress, stress + "%", MeasurementResultUtils.getTextColorForCalculationResult(
						getActivity(), binding.progressBarStress.getProgressItems(), stress));

		// Nicht editierbare
		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvRestingHeartRateResult,
				R.string.measurement_protocol_resting_heart_rate, bpm + " bpm", getResources().getColor(R.color.blue));

		// Resting heart rate, HRV index and bio age use a fixed blue colour, because they have no
		// progress bar to take a colour from.
		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvHrvIndexResult,
				R.string.measurement_protocol_hrv_index, hrvIndex + " "
						+ getString(R.string.measurement_protocol_hrv_index_unit), getResources()
						.getColor(R.color.blue));
		MeasurementResultUtils.setSpannableString(getActivity(), binding.tvBioAgeResult,
				R.string.measurement_protocol_bio_age, bioAge + " "
						+ getString(R.string.measurement_protocol_bio_age_unit), getResources().getColor(R.color.blue));

	}

	/**
	 * Each zone image is chosen separately from the same endurance percentage by
	 * MeasurementResultUtils.
	 */
	private void setImagesForTrainingSuggestionEndurance(int recommendationEndurance) {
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
	 * Sets up every control once per view. The groups get their drawables and defaults first, and
	 * the progress bands are set before any result can arrive, because result colours are read
	 * from them.
	 */
	private void initUi() {

		// Kommentarfeld innerhalb der ScrollView scrollbar halten
		binding.editTextMeasurementComment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the comment field is touched, the parent may not intercept the touch, so
				// the field scrolls its own text instead of the ScrollView. Releasing the finger
				// hands scrolling back, and returning false lets the field handle the event as
				// usual.
				if (v.getId() == R.id.editTextMeasurementComment) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				return false;
			}
		});

		initTrainingIntensityGroup();
		initPhysicalConditionGroup();
		initWorkloadGroup();
		initSleepQualityGroup();

		// Tastatur soll nicht automatisch eingeblendet werden
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Buttons
		binding.buttonDiscardMeasurement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onMeasurementDiscardClicked();
			}
		});
		binding.buttonSaveMeasurement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onMeasurementSaveClicked();
			}
		});

		// Teilen erst möglich, wenn Ergebnisse vorliegen
		binding.buttonSaveAndShareMeasurement.setEnabled(false);
		// Stays disabled until calculationResultAvailable enables it, so sharing can only follow a
		// finished calculation.
		binding.buttonSaveAndShareMeasurement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onMeasurementSaveAndShareClicked();
			}
		});

		// Must run after the binding exists, because it writes the initial times and the duration
		// into the buttons and labels.
		initSleepDurationControls();

		initWeightControls();

		// The bars need their bands before displayCalculationResult reads colours from them.
		initCalculationResultViews();

		// Reveals the results that were filled in earlier when AUTO_DISPLAY_RESULTS is false, and
		// scrolls to the top so they are seen.
		binding.resultsAvailableView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the first result the banner is not yet meaningful, so taps are ignored.
				if (!MeasurementProtocolFragment.this.calculationResultsAvailable) {
					return;
				}
				binding.resultsAvailableView.setVisibility(View.GONE);
				binding.resultsView.setVisibility(View.VISIBLE);
				binding.protocolScrollView.scrollTo(0, 0);
			}
		});
	}

	/**
	 * A short tap changes the weight by 0.1 kg through onClick. A long press starts a
	 * WeightUpdater chain, and the touch listener ends it by clearing the flag when the finger
	 * lifts or the gesture is cancelled.
	 */
	private void initWeightControls() {

		binding.imageButtonMinusWeight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both ACTION_UP and ACTION_CANCEL end the repeat, so a finger sliding off the
				// button also stops it. Returning false leaves click and long-click detection
				// working.
				if (event.getAction() == MotionEvent.ACTION_UP || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (MeasurementProtocolFragment.this.autoDecrement) {
						MeasurementProtocolFragment.this.autoDecrement = false;
					}
				}
				return false;
			}
		});

		binding.imageButtonMinusWeight.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Clearing the opposite flag makes sure only the decrement repeats; post runs the
				// first step at once, and later steps follow every WEIGHT_UPDATER_DELAY ms.
				MeasurementProtocolFragment.this.autoIncrement = false;
				MeasurementProtocolFragment.this.autoDecrement = true;
				MeasurementProtocolFragment.this.repeatedWeightUpdateHandler.post(new WeightUpdater());
				return false;
			}
		});

		binding.imageButtonMinusWeight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Menge reduzieren
				MeasurementProtocolFragment.this.decrementWeight();
			}
		});

		// Mirror of the minus-button listener for the increment direction.
		binding.imageButtonPlusWeight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (MeasurementProtocolFragment.this.autoIncrement) {
						MeasurementProtocolFragment.this.autoIncrement = false;
					}
				}
				return false;
			}
		});

		// Starts the increment chain the same way as the minus button's long click, with the flags
		// swapped.
		binding.imageButtonPlusWeight.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				MeasurementProtocolFragment.this.autoIncrement = true;
				MeasurementProtocolFragment.this.autoDecrement = false;
				MeasurementProtocolFragment.this.repeatedWeightUpdateHandler.post(new WeightUpdater());
				return false;
			}
		});

		binding.imageButtonPlusWeight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Menge erhöhen
				MeasurementProtocolFragment.this.incrementWeight();
			}
		});
	}

	/**
	 * The wake-up time defaults to ten minutes before now. Bedtime comes from the "lastSleepTime"
	 * preference, stored in minutes after midnight by saveMeasurementMetaData, or else defaults to
	 * eight hours before that wake-up time. At 07:00 with no saved value this gives 06:50 and
	 * 22:50.
	 */
	private void initSleepDurationControls() {
		// Uhrzeiten
		binding.buttonSleepTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSleepTimeClicked();
			}
		});
		binding.buttonWakeUpTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onWakeUpTimeClicked();
			}
		});
		// Init Weckzeit: unabhängig erst mal 10 Minuten vor der Messung
		Calendar now = Calendar.getInstance();
		// The same calendar is shifted again below for the default bedtime, so the two offsets add
		// up.
		now.add(Calendar.MINUTE, WAKEUP_MINUTES_BEFORE_MEASUREMENT);
		initCalendar(wakeUpTime, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		// Init Schlafenszeit
		Activity activity = getActivity();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		int lastSleepTime = preferences.getInt("lastSleepTime", -1);
		// -1 is the default for a missing preference, so a negative value means no morning
		// measurement has been saved yet.
		if (lastSleepTime < 0) {
			now.add(Calendar.HOUR_OF_DAY, SLEEP_TIME_HOURS_BEFORE_WAKEUP);
			initCalendar(sleepTime, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		}
		else {
			// Splits the stored minutes back into a clock time: 1410 becomes 23:30.
			int min = lastSleepTime % 60;
			int h = (lastSleepTime / 60) % 24;
			initCalendar(sleepTime, h, min);
		}
		// Dauer anzeigen
		updateSleepDuration();
	}

	/**
	 * clear() resets every field first, so both calendars carry only an hour and a minute on the
	 * same default date, and their difference depends on time of day alone.
	 */
	private void initCalendar(Calendar cal, int hour, int minute) {
		cal.clear();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
	}

	/**
	 * No button is checked by default, so getSelectedSleepQuality returns null until the user
	 * picks one.
	 */
	private void initSleepQualityGroup() {
		// Drawables for checkboxes
		setCheckboxButtonDrawable(binding.radioSleepQuality1, R.drawable.sleep1, R.drawable.sleep1_selected);
		setCheckboxButtonDrawable(binding.radioSleepQuality2, R.drawable.sleep2, R.drawable.sleep2_selected);
		setCheckboxButtonDrawable(binding.radioSleepQuality3, R.drawable.sleep3, R.drawable.sleep3_selected);
		setCheckboxButtonDrawable(binding.radioSleepQuality4, R.drawable.sleep4, R.drawable.sleep4_selected);
		setCheckboxButtonDrawable(binding.radioSleepQuality5, R.drawable.sleep5, R.drawable.sleep5_selected);
		setCheckboxButtonDrawable(binding.radioSleepQuality6, R.drawable.sleep6, R.drawable.sleep6_selected);
	}

	/**
	 * Uses the sleep images for physical condition and, like the sleep group, has no default
	 * choice.
	 */
	private void initPhysicalConditionGroup() {
		// Drawables for checkboxes
		setCheckboxButtonDrawable(binding.radioPhysicalCondition1, R.drawable.sleep1, R.drawable.sleep1_selected);
		setCheckboxButtonDrawable(binding.radioPhysicalCondition2, R.drawable.sleep2, R.drawable.sleep2_selected);
		setCheckboxButtonDrawable(binding.radioPhysicalCondition3, R.drawable.sleep3, R.drawable.sleep3_selected);
		setCheckboxButtonDrawable(binding.radioPhysicalCondition4, R.drawable.sleep4, R.drawable.sleep4_selected);
		setCheckboxButtonDrawable(binding.radioPhysicalCondition5, R.drawable.sleep5, R.drawable.sleep5_selected);
		setCheckboxButtonDrawable(binding.radioPhysicalCondition6, R.drawable.sleep6, R.drawable.sleep6_selected);
	}

	/**
	 * Workload uses the intensity images and starts with the first level checked, so it always
	 * yields a value.
	 */
	private void initWorkloadGroup() {
		// Drawables for checkboxes
		setCheckboxButtonDrawable(binding.radioWorkload1, R.drawable.intensity1, R.drawable.intensity1_selected);
		setCheckboxButtonDrawable(binding.radioWorkload2, R.drawable.intensity2, R.drawable.intensity2_selected);
		setCheckboxButtonDrawable(binding.radioWorkload3, R.drawable.intensity3, R.drawable.intensity3_selected);
		setCheckboxButtonDrawable(binding.radioWorkload4, R.drawable.intensity4, R.drawable.intensity4_selected);
		setCheckboxButtonDrawable(binding.radioWorkload5, R.drawable.intensity5, R.drawable.intensity5_selected);
		setCheckboxButtonDrawable(binding.radioWorkload6, R.drawable.intensity6, R.drawable.intensity6_selected);
		// Default: 1
		binding.radioWorkload1.setChecked(true);
	}

	/**
	 * Last training intensity also starts at the first level, so the saved value is 0 unless the
	 * user changes it.
	 */
	private void initTrainingIntensityGroup() {
		// Drawables for checkboxes
		setCheckboxButtonDrawable(binding.radioLastTrainingIntensity1, R.drawable.intensity1, R.drawable.intensity1_selected);
		setCheckboxButtonDrawable(binding.radioLastTrainingIntensity2, R.drawable.intensity2, R.drawable.intensity2_selected);
		setCheckboxButtonDrawable(binding.radioLastTrainingIntensity3, R.drawable.intensity3, R.drawable.intensity3_selected);
		setCheckboxButtonDrawable(binding.radioLastTrainingIntensity4, R.drawable.intensity4, R.drawable.intensity4_selected);
		setCheckboxButtonDrawable(binding.radioLastTrainingIntensity5, R.drawable.intensity5, R.drawable.intensity5_selected);
		setCheckboxButtonDrawable(binding.radioLastTrainingIntensity6, R.drawable.intensity6, R.drawable.intensity6_selected);
		// Default: 1
		binding.radioLastTrainingIntensity1.setChecked(true);
	}
	
	/**
	 * Builds a state list where each entry is tested in the order added and the first whose states
	 * all match the button wins. The empty state set matches any state and serves as the fallback
	 * showing the unchecked image.
	 */
	private void setCheckboxButtonDrawable(CompoundButton button, int unchecked, int checked) {

		StateListDrawable stateListDrawable = new StateListDrawable();

		stateListDrawable.addState(new int[] { android.R.attr.state_checkable }, getResources().getDrawable(unchecked));
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(checked));
		stateListDrawable.addState(new int[] {}, getResources().getDrawable(unchecked));

		button.setButtonDrawable(stateListDrawable);
	}

	/* **********************************************************
	 * 
	 * SIGNALLING STUFF
	 */
	private void onMeasurementDiscardClicked() {
		// fromString throws IllegalArgumentException unless clientId is in the standard UUID text
		// form.
		UUID measurementCliendUUID = UUID.fromString(measurementClientId);
		callbackListener.onDiscardMeasurement(measurementCliendUUID);
	}

	/**
	 * Saves without forwarding; the share button calls the same path with true.
	 */
	private void onMeasurementSaveClicked() {
		saveMeasurementMetaData(false);
	}

	/**
	 * Implemented by the host activity, as onAttach enforces. The fragment stores nothing itself
	 * except the bedtime preference, and passes the protocol out through these callbacks.
	 */
	public interface MeasurementProtocolListener {
		/**
		 * Callback-Methode, wenn der Verwerfen-Button im Protokoll gedrückt wurde.
		 * 
		 * @param measurementCliendUUID
		 *            Identifier, welche Messung betroffen ist
		 */
		void onDiscardMeasurement(UUID measurementCliendUUID);

		/**
		 * Callback-Methode, welche die Metadaten der Messung übergibt
		 * 
		 * @param measurementInfo
		 *            Metadaten
		 * @param forwardMeasurementAfterSave
		 *            ob die Daten weitergereicht werden sollen
		 */
		void onSaveMeasurementMetaData(MeasurementMetaDataCommand measurementInfo, boolean forwardMeasurementAfterSave);
	}

	/**
	 * For Morning measurements the bedtime is stored as minutes after midnight, so 23:30 becomes
	 * 1410, which initSleepDurationControls reads back next time. The metadata is then built from
	 * the form and handed to the host together with the forwarding flag.
	 */
	private void saveMeasurementMetaData(boolean forwardMeasurementAfterSave) {
		UUID measurementCliendUUID = UUID.fromString(getArguments().getString("clientId"));

		// Nutzereingaben sammeln und speichern
		if (measurementType == MeasurementType.Morning) {
			int min = sleepTime.get(Calendar.HOUR_OF_DAY) * 60 + sleepTime.get(Calendar.MINUTE);

			Activity activity = this.getActivity();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			// commit() writes synchronously, so the value is already stored when the next protocol
			// is set up.
			preferences.edit().putInt("lastSleepTime", min).commit();
		}

		// Metadaten von der Messung
		MeasurementMetaDataCommand measurementInfo = getMeasurementMetaDataCommand(measurementCliendUUID);

		// Throws if the fragment is detached, because callbackListener is null then.
		callbackListener.onSaveMeasurementMetaData(measurementInfo, forwardMeasurementAfterSave);
	}

	/**
	 * Sleep quality and sleep duration are filled only for Morning measurements and are null
	 * otherwise. Weight is always sent, as 0 if it was never set.
	 */
	private MeasurementMetaDataCommand getMeasurementMetaDataCommand(UUID measurementCliendUUID) {
		String comment = binding.editTextMeasurementComment.getText().toString();

		MeasurementMetaDataCommand measurementInfo = new MeasurementMetaDataCommand();
		measurementInfo.setClientId(measurementCliendUUID);
		measurementInfo.setComment(comment);
		measurementInfo.setSleepQuality((measurementType == MeasurementType.Morning) ? getSelectedSleepQuality()
				: null);
		measurementInfo.setCurrentPhysicalCondition(getSelectedPhysicalCondition());
		measurementInfo.setWorkload(getSelectedWorkload());
		measurementInfo.setLastTrainingIntensity(getSelectedTrainingIntensity());
		measurementInfo.setSleepDuration((measurementType == MeasurementType.Morning) ? getSleepDurationInMinutes()
				: null);
		measurementInfo.setWeight(weight);
		return measurementInfo;
	}

	/**
	 * Maps the checked button to its position 0 to 5. When nothing is checked the group reports no
	 * id, the default branch applies and the result is null. The initial 0 is overwritten in every
	 * branch.
	 */
	private Integer getSelectedSleepQuality() {
		Integer sleepQuality = 0;
		switch (binding.radioGroupSleepQuality.getCheckedRadioButtonId()) {
		case R.id.radioSleepQuality1:
			sleepQuality = 0;
			break;
		case R.id.radioSleepQuality2:
			sleepQuality = 1;
			break;
		case R.id.radioSleepQuality3:
			sleepQuality = 2;
			break;
		case R.id.radioSleepQuality4:
			sleepQuality = 3;
			break;
		case R.id.radioSleepQuality5:
			sleepQuality = 4;
			break;
		case R.id.radioSleepQuality6:
			sleepQuality = 5;
			break;
		default:
			sleepQuality = null;
		}
		return sleepQuality;
	}

	/**
	 * Same position mapping as getSelectedSleepQuality, returning null when no condition is
	 * checked.
	 */
	private Integer getSelectedPhysicalCondition() {
		Integer physicalCondition = 0;
		switch (binding.radioGroupPhysicalCondition.getCheckedRadioButtonId()) {
		case R.id.radioPhysicalCondition1:
			physicalCondition = 0;
			break;
		case R.id.radioPhysicalCondition2:
			physicalCondition = 1;
			break;
		case R.id.radioPhysicalCondition3:
			physicalCondition = 2;
			break;
		case R.id.radioPhysicalCondition4:
			physicalCondition = 3;
			break;
		case R.id.radioPhysicalCondition5:
			physicalCondition = 4;
			break;
		case R.id.radioPhysicalCondition6:
			physicalCondition = 5;
			break;
		default:
			physicalCondition = null;
		}
		return physicalCondition;
	}

	/**
	 * Same position mapping; workload has a default check, so it yields 0 unless changed.
	 */
	private Integer getSelectedWorkload() {
		Integer workload = 0;
		switch (binding.radioGroupWorkload.getCheckedRadioButtonId()) {
		case R.id.radioWorkload1:
			workload = 0;
			break;
		case R.id.radioWorkload2:
			workload = 1;
			break;
		case R.id.radioWorkload3:
			workload = 2;
			break;
		case R.id.radioWorkload4:
			workload = 3;
			break;
		case R.id.radioWorkload5:
			workload = 4;
			break;
		case R.id.radioWorkload6:
			workload = 5;
			break;
		default:
			workload = null;
		}
		return workload;
	}

	/**
	 * Same position mapping; the first intensity is checked by default.
	 */
	private Integer getSelectedTrainingIntensity() {
		Integer trainingIntensity = 0;
		switch (binding.radioGroupLastTrainingIntensity.getCheckedRadioButtonId()) {
		case R.id.radioLastTrainingIntensity1:
			trainingIntensity = 0;
			break;
		case R.id.radioLastTrainingIntensity2:
			trainingIntensity = 1;
			break;
		case R.id.radioLastTrainingIntensity3:
			trainingIntensity = 2;
			break;
		case R.id.radioLastTrainingIntensity4:
			trainingIntensity = 3;
			break;
		case R.id.radioLastTrainingIntensity5:
			trainingIntensity = 4;
			break;
		case R.id.radioLastTrainingIntensity6:
			trainingIntensity = 5;
			break;
		default:
			trainingIntensity = null;
		}
		return trainingIntensity;
	}

	/* **********************************************************
	 * 
	 * Sleep Duration Stuff
	 */

	private void onSleepTimeClicked() {
		showTimePicker(sleepTime, TAG_SLEEP_TIME_PICKER);
	}

	/**
	 * Opens the picker preset to the current wake-up time; the tag makes the result go to
	 * wakeUpTime.
	 */
	private void onWakeUpTimeClicked() {
		showTimePicker(wakeUpTime, TAG_WAKE_UP_TIME_PICKER);
	}

	/**
	 * Passes the current hour and minute as arguments and registers this fragment as target, so
	 * the dialog can call back after a configuration change. The tag is how onTimeSet later knows
	 * which calendar to set.
	 */
	private void showTimePicker(Calendar time, String tag) {
		Bundle args = new Bundle();
		args.putInt(TIMEPICKER_HOUR_ARGUMENT, time.get(Calendar.HOUR_OF_DAY));
		args.putInt(TIMEPICKER_MINUTE_ARGUMENT, time.get(Calendar.MINUTE));

		TimePickerFragment newFragment = new TimePickerFragment();
		newFragment.setArguments(args);
		newFragment.setTargetFragment(this, 1234);
		newFragment.show(getFragmentManager(), tag);
	}

	/**
	 * Static nested class, so the framework can recreate it on its own; it reaches the protocol
	 * only through the target fragment.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the passed time as the default values for the picker
			final int hour = getArguments().getInt(TIMEPICKER_HOUR_ARGUMENT);
			// The dialog follows the device's 12 or 24 hour setting.
			final int minute = getArguments().getInt(TIMEPICKER_MINUTE_ARGUMENT);

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute,
					DateFormat.is24HourFormat(getActivity()));
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Dispatches on the tag given in showTimePicker, compared case-insensitively; a dialog
			// with any other tag changes nothing.
			String tag = getTag();
			if (tag.equalsIgnoreCase(TAG_SLEEP_TIME_PICKER)) {
				((MeasurementProtocolFragment) getTargetFragment()).setSleepTime(hourOfDay, minute);
			}
			else if (tag.equalsIgnoreCase(TAG_WAKE_UP_TIME_PICKER)) {
				((MeasurementProtocolFragment) getTargetFragment()).setWakeUpTime(hourOfDay, minute);
			}
		}
	}

	/**
	 * Only the hour and minute change, so the date left by initCalendar stays the same for both
	 * calendars. The labels and the duration are then refreshed.
	 */
	private void setSleepTime(int hour, int minute) {
		sleepTime.set(Calendar.HOUR_OF_DAY, hour);
		sleepTime.set(Calendar.MINUTE, minute);
		updateSleepDuration();
	}

	/**
	 * Mirror of setSleepTime for the wake-up calendar.
	 */
	private void setWakeUpTime(int hour, int minute) {
		wakeUpTime.set(Calendar.HOUR_OF_DAY, hour);
		wakeUpTime.set(Calendar.MINUTE, minute);
		updateSleepDuration();
	}

	/**
	 * Refreshes the duration label and both time buttons. If TimeUtil reports 480 minutes for
	 * 22:50 to 06:50, the label reads "08:00"; the % 24 wraps anything of a day or more.
	 */
	private void updateSleepDuration() {
		long min = getSleepDurationInMinutes();
		long minutes = min % 60;
		long hours = (min / 60) % 24;
		binding.tvSleepDuration.setText(getTimeString(hours, minutes));
		binding.buttonSleepTime.setText(getTimeString(sleepTime.get(Calendar.HOUR_OF_DAY),
				sleepTime.get(Calendar.MINUTE)));
		binding.buttonWakeUpTime.setText(getTimeString(wakeUpTime.get(Calendar.HOUR_OF_DAY),
				wakeUpTime.get(Calendar.MINUTE)));
	}

	/**
	 * Delegates to TimeUtil with bedtime first and wake-up time second; the result is unboxed by
	 * updateSleepDuration.
	 */
	private Integer getSleepDurationInMinutes() {
		return TimeUtil.getDifferenceInMinutes(sleepTime, wakeUpTime);
	}

	/**
	 * Also used for durations, where hours are already reduced modulo 24.
	 */
	private String getTimeString(long hours, long minutes) {
		return String.format(TIME_PATTERN, hours, minutes);
	}

	/* **********************************************************
	 * 
	 * Weight Stuff
	 */

	private class WeightUpdater implements Runnable {
		/**
		 * Each run does one step and posts a fresh updater WEIGHT_UPDATER_DELAY ms later while its
		 * flag is still set. Once the touch listener clears the flag, the next run does nothing
		 * and the chain ends.
		 */
		@Override
		public void run() {
			if (autoIncrement) {
				incrementWeight();
				repeatedWeightUpdateHandler.postDelayed(new WeightUpdater(), WEIGHT_UPDATER_DELAY);
			}
			else if (autoDecrement) {
				decrementWeight();
				repeatedWeightUpdateHandler.postDelayed(new WeightUpdater(), WEIGHT_UPDATER_DELAY);
			}
		}
	}

	/**
	 * Adds 0.1 kg and caps at 300. The float drift from repeated 0.1f steps is hidden by the
	 * one-decimal display.
	 */
	private void incrementWeight() {
		weight += 0.1f;
		if (weight > 300) {
			weight = 300;
		}
		updateWeightView();
	}

	/**
	 * Always shows exactly one decimal, rounding half up, followed by the literal " kg": 72.25
	 * shows as "72.3 kg" and 80 as "80.0 kg".
	 */
	private void updateWeightView() {
		DecimalFormat df = new DecimalFormat("###.#' kg'");
		df.setRoundingMode(RoundingMode.HALF_UP);
		df.setMinimumFractionDigits(1);
		df.setMaximumFractionDigits(1);
		binding.tvWeight.setText(df.format(weight));
	}

	/**
	 * Subtracts 0.1 kg and never goes below 20.
	 */
	private void decrementWeight() {
		weight -= 0.1f;
		if (weight < 20) {
			weight = 20;
		}
		updateWeightView();
	}

	/* **********************************************************
	 * 
	 * Progress Values
	 */

	private void initCalculationResultViews() {
		// Installs the colour bands for the four bars; displayCalculationResult later reads them
		// back to colour the result texts.
		binding.progressBarRegeneration.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
		binding.progressBarTrainingSuggestionEndurance.setProgressItems(MeasurementResultUtils
				.getTrainingSuggestionEnduranceProgressItems());
		binding.progressBarTrainingSuggestionStrength.setProgressItems(MeasurementResultUtils
				.getTrainingSuggestionStrengthProgressItems());
		binding.progressBarStress.setProgressItems(MeasurementResultUtils.getStressProgressItems());
	}

	/**
	 * Replaces the current weight with the last stored one whenever the event arrives, including
	 * after the user has already changed it.
	 */
	@Subscribe
	public void initWeight(LastWeightAvailableEvent weightAvailable) {
		weight = weightAvailable.getLastWeight();
		updateWeightView();
	}

	/**
	 * Same save path as the plain save button, but tells the host to forward the measurement after
	 * saving.
	 */
	private void onMeasurementSaveAndShareClicked() {
		saveMeasurementMetaData(true);
	}
}
