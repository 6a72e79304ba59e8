/*
 * Shows the stored result of one quickcheck measurement and lets the user keep or discard it.
 * onCreate reads the client id and the editable flag from the launching intent and configures the
 * segmented progress bars. Each onResume registers with the Otto bus and posts a load request, and
 * the QuickcheckLoadedEvent reply fills the header, bars, result texts and heart-rate zone ranges.
 * Discarding asks for confirmation, then posts a DiscardQuickcheckEvent and finishes; saving only
 * closes the screen.
 */
package at.pulse7.android.ui.quickcheck;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.quickcheck.QuickcheckData;
import at.pulse7.android.databinding.ActivityQuickcheckResultBinding;
import at.pulse7.android.event.quickcheck.DiscardQuickcheckEvent;
import at.pulse7.android.event.quickcheck.LoadQuickcheckEvent;
import at.pulse7.android.event.quickcheck.QuickcheckLoadedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.HeartRateUtils;
import at.pulse7.android.prefs.MeasurementResultUtils;
import at.pulse7.android.ui.stat.ChartFactory;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class QuickcheckResultActivity extends AppCompatActivity {

    /**
     * Uses the default locale and time zone; "dd.MM.yyyy" always yields ten characters, and the
     * header colouring below relies on that length.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * Defaults to true when the intent has no "editable" extra; decides whether the save button
     * shows and whether the home button asks before closing.
     */
    private boolean editable = true;
    private ActivityQuickcheckResultBinding binding;

    /**
     * Holds a UUID in string form, or null when the intent has no "clientId", in which case no
     * load or discard event is ever posted; a malformed value makes UUID.fromString throw.
     */
    private String quickcheckClientId;

    /**
     * Set when the object is constructed, before onCreate runs, so the bus is ready when onResume
     * first uses it.
     */
    Bus eventBus = SL.getBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuickcheckResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.quickcheckClientId = getIntent().getStringExtra("clientId");
        this.editable = getIntent().getBooleanExtra("editable", true);
        // The bars need their progress items before displayCalculationResult reads
        // getProgressItems to choose text colours.
        initCalculationResultViews();
        binding.buttonSaveQuickcheck.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (!editable) {
            // discard button fills the row when the save button is hidden
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.buttonDiscardQuickcheck.getLayoutParams();
            params.weight = 2f;
            binding.buttonDiscardQuickcheck.invalidate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In editable mode the up arrow counts as a discard and goes through the confirmation
        // dialog; in read-only mode it just closes.
        if (item.getItemId() == android.R.id.home) {
            if (editable) {
                discardQuickcheck();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
        // Posted on every resume, so coming back from another screen reloads and redraws the
        // result.
        if (quickcheckClientId != null) {
            eventBus.post(new LoadQuickcheckEvent(UUID.fromString(quickcheckClientId)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events are delivered only while the
        // activity is in the foreground and each resume starts unregistered.
        eventBus.unregister(this);
    }

    @Subscribe
    public void quickcheckLoaded(QuickcheckLoadedEvent event) {
        QuickcheckData qc = this.setResultHeader(event);
        this.displayCalculationResult(qc);
    }

    private QuickcheckData setResultHeader(QuickcheckLoadedEvent event) {
        QuickcheckData qc = event.getQuickcheck();
        final String dateString = DATE_FORMAT.format(qc.getClientTime());
        String timeString = TIME_FORMAT.format(qc.getClientTime());
        // The age is turned into a string with + "" before formatting, so every argument passed in
        // is a String.
        binding.tvResultTitle.setText(String.format(getString(R.string.quickcheck_result_header), dateString, timeString, qc.getAge() + ""), TextView.BufferType.SPANNABLE);
        // Passing BufferType.SPANNABLE above is what makes getText return a Spannable, so this
        // cast holds.
        Spannable spannReference = (Spannable) binding.tvResultTitle.getText();
        // Colours characters 0 to dateString.length(), which is always 0 to 10, so it highlights
        // the date only if the header template starts with it.
        spannReference.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, dateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return qc;
    }

    private void displayCalculationResult(QuickcheckData qc) {
        // Each optional number is rounded to the nearest int, with half rounding up, and missing
        // values become 0; for example, a bpm of 72.5 is shown as 73.
        int regeneration;
        if (qc.getRegeneration() != null) {
            regeneration = Math.round(qc.getRegeneration().floatValue());
        } else {
            regeneration = 0;
        }

        int trainingSuggestionStrength;
        if (qc.getRecommendationStrength() != null) {
            trainingSuggestionStrength = Math.round(qc.getRecommendationStrength().floatValue());
        } else {
            trainingSuggestionStrength = 0;
        }
        int trainingSuggestionEndurance;
        if (qc.getRecommendationEndurance() != null) {
            trainingSuggestionEndurance = Math.round(qc.getRecommendationEndurance().floatValue());
        } else {
            trainingSuggestionEndurance = 0;
        }
        int stress;
        if (qc.getStress() != null) {
            stress = Math.round(qc.getStress().floatValue());
        } else {
            stress = 0;
        }
        int pulse;
        if (qc.getBpm() != null) {
            pulse = Math.round(qc.getBpm().floatValue());
        } else {
            pulse = 0;
        }
        String bioAge;
        if (qc.getBioAge() != null) {
            // "###.#" keeps at most one decimal, so 34.56 becomes "34.6". When the value is
            // missing, the empty string still gets the unit appended.
            bioAge = ChartFactory.getDecimalFormat("###.#").format(qc.getBioAge());
        } else {
            bioAge = "";
        }
        String hrvIdx;
        if (qc.getHrvIndex() != null) {
            hrvIdx = ChartFactory.getDecimalFormat("###").format(qc.getHrvIndex());
        } else {
            hrvIdx = "-";
        }

        // The bars show the same rounded values that the texts below use for their colours, so a
        // bar and its label always agree.
        binding.progressBarRegeneration.setProgress(regeneration);
        binding.progressBarTrainingSuggestionEndurance.setProgress(trainingSuggestionEndurance);
        binding.progressBarTrainingSuggestionStrength.setProgress(trainingSuggestionStrength);
        binding.progressBarStress.setProgress(stress);
        MeasurementResultUtils.setSpannableString(this, binding.tvRegenerationResult, R.string.measurement_protocol_regeneration_status, regeneration + "%", MeasurementResultUtils.getTextColorForCalculationResult(this, binding.progressBarRegeneration.getProgressItems(), regeneration));
        MeasurementResultUtils.setSpannableString(this, binding.tvTrainingSuggestionEnduranceResult, R.string.training_suggestion_endurance, trainingSuggestionEndurance + "%", MeasurementResultUtils.getTextColorForCalculationResult(this, binding.progressBarTrainingSuggestionEndurance.getProgressItems(), trainingSuggestionEndurance));
        setImagesForTrainingSuggestionEndurance(trainingSuggestionEndurance);
        // Strength is shown as a text label chosen from the value, not as a percentage, but it is
        // coloured the same way as the other results.
        MeasurementResultUtils.setSpannableString(this, binding.tvTrainingSuggestionStrengthResult, R.string.training_suggestion_strength, getString(MeasurementResultUtils.getTextForTrainingSuggestionStrength(trainingSuggestionStrength)), MeasurementResultUtils.getTextColorForCalculationResult(this, binding.progressBarTrainingSuggestionStrength.getProgressItems(), trainingSuggestionStrength));
        MeasurementResultUtils.setSpannableString(this, binding.tvStressResult, R.string.measurement_protocol_stress, stress + "%", MeasurementResultUtils.getTextColorForCalculationResult(this, binding.progressBarStress.getProgressItems(), stress));
        // Resting heart rate, bio age and HRV index have no bar, so they use the fixed blue
        // colour.
        MeasurementResultUtils.setSpannableString(this, binding.tvRestingHeartRateResult, R.string.measurement_protocol_resting_heart_rate, pulse + " bpm", getResources().getColor(R.color.blue));
        MeasurementResultUtils.setSpannableString(this, binding.tvBioAgeResult, R.string.measurement_protocol_bio_age, bioAge + " " + getString(R.string.measurement_protocol_bio_age_unit), getResources().getColor(R.color.blue));
        MeasurementResultUtils.setSpannableString(this, binding.tvHrvIndexResult, R.string.measurement_protocol_hrv_index, hrvIdx + " " + getString(R.string.measurement_protocol_hrv_index_unit), getResources().getColor(R.color.blue));
        // Both a missing index and an index of zero hide the row. Nothing in this class sets it
        // back to VISIBLE, so it stays hidden for the life of the activity.
        if ((qc.getHrvIndex() == null) || (qc.getHrvIndex().floatValue() == 0f)) {
            binding.tvHrvIndexResult.setVisibility(View.GONE);
        }

        setTrainingAreas(qc.getHeartRateLimits());

    }

    /**
     * Each of the six zone icons is chosen on its own from the same endurance value, so one value
     * sets the look of the whole row.
     */
    private void setImagesForTrainingSuggestionEndurance(int trainingSuggestionEndurance) {
        binding.imgTrainingSuggestionPause.setImageResource(MeasurementResultUtils.getPauseImageForTrainingSuggestionEndurance(trainingSuggestionEndurance));
        binding.imgTrainingSuggestionREG.setImageResource(MeasurementResultUtils.getRegImageForTrainingSuggestionEndurance(trainingSuggestionEndurance));
        binding.imgTrainingSuggestionGA1.setImageResource(MeasurementResultUtils.getGa1ImageForTrainingSuggestionEndurance(trainingSuggestionEndurance));
        binding.imgTrainingSuggestionGA2.setImageResource(MeasurementResultUtils.getGa2ImageForTrainingSuggestionEndurance(trainingSuggestionEndurance));
        binding.imgTrainingSuggestionEB.setImageResource(MeasurementResultUtils.getEbImageForTrainingSuggestionEndurance(trainingSuggestionEndurance));
        binding.imgTrainingSuggestionINT.setImageResource(MeasurementResultUtils.getIntImageForTrainingSuggestionEndurance(trainingSuggestionEndurance));
    }

    private void initCalculationResultViews() {
        binding.progressBarRegeneration.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
        binding.progressBarTrainingSuggestionEndurance.setProgressItems(MeasurementResultUtils.getTrainingSuggestionEnduranceProgressItems());
        binding.progressBarTrainingSuggestionStrength.setProgressItems(MeasurementResultUtils.getTrainingSuggestionStrengthProgressItems());
        binding.progressBarStress.setProgressItems(MeasurementResultUtils.getStressProgressItems());
    }

    /**
     * Each zone range starts one beat above the upper limit of the zone before it; for example,
     * reg 120, ga1 140, ga2 155, eb 170 and intMax 190 give "…-120", "121-140", "141-155",
     * "156-170" and "171-190".
     */
    private void setTrainingAreas(HeartRateLimitsDto heartRateLimits) {
        int reg;
        int regLowerLimit;
        int ga1;
        int ga2;
        int eb;
        int intMax;
        // When no limits are present, all six range texts are cleared, so nothing from an earlier
        // load is left showing.
        if (heartRateLimits == null) {
            binding.tvTrainingAreaPause.setText("");
            binding.tvTrainingAreaReg.setText("");
            binding.tvTrainingAreaGa1.setText("");
            binding.tvTrainingAreaGa2.setText("");
            binding.tvTrainingAreaEb.setText("");
            binding.tvTrainingAreaInt.setText("");
        } else {
            reg = heartRateLimits.getReg();
            // The REG lower bound is not stored in the limits; it is worked out from the REG upper
            // limit.
            regLowerLimit = HeartRateUtils.getRegLowerLimit(reg);
            ga1 = heartRateLimits.getGa1();
            ga2 = heartRateLimits.getGa2();
            eb = heartRateLimits.getEb();
            intMax = heartRateLimits.getIntMax();

            // The pause zone never shows a range, even when limits are present.
            binding.tvTrainingAreaPause.setText("");
            binding.tvTrainingAreaReg.setText(regLowerLimit + "-" + reg);
            binding.tvTrainingAreaGa1.setText((reg + 1) + "-" + ga1);
            binding.tvTrainingAreaGa2.setText((ga1 + 1) + "-" + ga2);
            binding.tvTrainingAreaEb.setText((ga2 + 1) + "-" + eb);
            binding.tvTrainingAreaInt.setText((eb + 1) + "-" + intMax);
        }
    }

    /**
     * Takes a View parameter as an android:onClick handler does; it shares the same confirmation
     * path as the up arrow.
     */
    public void discardQuickcheckClicked(View view) {
        discardQuickcheck();
    }

    private void discardQuickcheck() {
        DialogUtil.showOkCancelDialog(this, R.string.quickcheck_discard_confirmation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The discard event is posted only when an id is known, but the activity finishes
                // in either case.
                if (quickcheckClientId != null) {
                    eventBus.post(new DiscardQuickcheckEvent(UUID.fromString(quickcheckClientId)));
                }

                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog and leaves the result on screen.
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * No event is posted and nothing is written here, so saving simply closes the screen without a
     * discard.
     */
    public void saveQuickcheckClicked(View view) {
        finish();
    }

}
