/*
 * Shows a running measurement: a step indicator, either an ECG or an RR chart, a countdown of
 * remaining seconds, a heart-rate counter and, during the break phase, an animated breathing
 * guide. newInstance stores the measurement and chest-belt types as strings, and onCreate parses
 * them back. onViewCreated then sizes the step view and picks the chart from those types and a
 * stored preference. Callers then push live data through phaseUpdated, progressUpdated,
 * ecgUpdated, rrUpdated and heartBeatReceived, all of which use the view binding and so need
 * onCreateView to have run. The two breathing animators restart themselves from their end
 * listeners until onPause stops them.
 */
package at.pulse7.android.ui.measurement;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.measurement.ChestbeltType;
import at.pulse7.android.beans.measurement.MeasurementPhase;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.bluetooth.MeasurementConstants;
import at.pulse7.android.databinding.FragmentMeasurementBinding;

public class MeasurementFragment extends Fragment {

    /**
     * Breathing timings in milliseconds: 4250 in, 500 pause, 4750 out, 500 pause, so one full
     * cycle lasts 10000 ms.
     */
    private static final int BREATH_IN_DURATION = 4250;
    private static final int BREATH_OUT_DURATION = 4750;
    private static final int BREATH_PAUSE_DURATION = 500;

    /**
     * Created in onCreateView; every update method below dereferences it.
     */
    private FragmentMeasurementBinding binding;
    private Handler handler = new Handler();
    /**
     * Both stay null until phaseUpdated receives BREAK, which is why onPause checks them for null.
     */
    private ObjectAnimator breatheInAnimation;
    private ObjectAnimator breatheOutAnimation;
    private MeasurementType measurementType = null;
    private ChestbeltType chestbeltType = null;

    /**
     * Enum names are stored as strings so they survive fragment re-creation; onCreate turns them
     * back with valueOf, so both must be non-null here.
     */
    public static MeasurementFragment newInstance(MeasurementType type, ChestbeltType chestbeltType) {
        MeasurementFragment fragment = new MeasurementFragment();

        Bundle args = new Bundle();
        args.putString("measurementType", type.name());
        args.putString("chestbeltType", chestbeltType.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The strings must match constant names exactly, otherwise valueOf throws
        // IllegalArgumentException.
        String type = getArguments().getString("measurementType");
        String chestbeltTypeString = getArguments().getString("chestbeltType");
        if(type == null) {
            throw new IllegalArgumentException("missing arguments, got type=" + type);
        }
        this.measurementType = MeasurementType.valueOf(type);
        this.chestbeltType = ChestbeltType.valueOf(chestbeltTypeString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMeasurementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Chart duration and step count depend on the measurement type; step 2 is marked here, and
        // phaseUpdated later moves it to 3 or 4.
        binding.rrChartView.setMeasurementDuration(MeasurementConstants.getDuration(measurementType));
        binding.measurementStepView.setSteps(MeasurementConstants.getMeasurementStepCount(measurementType));
        binding.measurementStepView.setCurrentStep(2);
        //need to call invalidate to re-draw the view
        binding.measurementStepView.invalidate();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The first entry of pref_diagram_selection counts as the standard and is also the
        // fallback, so with no stored "diagramStandard" the ECG chart is chosen.
        String diagramStandardKey = getResources().getStringArray(R.array.pref_diagram_selection)[0];
        String selectedDiagramKey = sharedPreferences.getString("diagramStandard", diagramStandardKey);
        boolean showECGDiagram = selectedDiagramKey.equals(diagramStandardKey);

        // A FlowHRV belt always gets the RR chart, whatever the preference says; in every case
        // exactly one of the two charts is visible.
        if(chestbeltType == ChestbeltType.FlowHRV || !showECGDiagram) {
            binding.rrChartView.setVisibility(View.VISIBLE);
            binding.ecgChartView.setVisibility(View.GONE);
        } else {
            binding.ecgChartView.setVisibility(View.VISIBLE);
            binding.rrChartView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners are removed before cancel because cancel also fires onAnimationEnd, whose
        // listener would otherwise restart the animation.
        if(breatheInAnimation != null) {
            breatheInAnimation.removeAllListeners();
            breatheInAnimation.cancel();
        }
        if(breatheOutAnimation != null) {
            breatheOutAnimation.removeAllListeners();
            breatheOutAnimation.cancel();
        }
    }

    /**
     * START moves to step 3 and replaces the heart-beat counter with the running layout. BREAK
     * moves BioFeedback to step 3 and other types to step 4, then swaps the circular progress for
     * the breathing view and starts both animators. Any other phase changes nothing.
     */
    public void phaseUpdated(MeasurementPhase measurementPhase) {
        if(measurementPhase == MeasurementPhase.START) {
            binding.measurementStepView.setCurrentStep(3);
            //need to call invalidate to re-draw the view
            binding.measurementStepView.invalidate();

            binding.layoutHeartBeatCounter.setVisibility(View.GONE);
            binding.layoutMeasurementRunning.setVisibility(View.VISIBLE);
        } else if (measurementPhase == MeasurementPhase.BREAK) {
            binding.measurementStepView.setCurrentStep(measurementType == MeasurementType.BioFeedback ? 3 : 4);
            //need to call invalidate to re-draw the view
            binding.measurementStepView.invalidate();

            // A BioFeedback measurement has no separate START step, so the layout swap that START
            // normally does happens here.
            if (measurementType == MeasurementType.BioFeedback) {
                binding.layoutHeartBeatCounter.setVisibility(View.GONE);
                binding.layoutMeasurementRunning.setVisibility(View.VISIBLE);
            }

            binding.breathingView.setVisibility(View.VISIBLE);
            binding.measurementProgress.setVisibility(View.GONE);
            binding.textViewPhaseDescription.setText(R.string.measurement_breathe_in);

            // Both animators start together; breatheOut's start delay holds it back until
            // breathe-in and one pause are over.
            initBreatheInAnimation();
            initBreatheOutAnimation();

            breatheInAnimation.start();
            breatheOutAnimation.start();
        }
    }

    private void initBreatheInAnimation() {
        // ObjectAnimator drives the "size" property through a setSize(int) setter on
        // breathingView, growing it from 10 to 100 over 4250 ms.
        breatheInAnimation = ObjectAnimator.ofInt(binding.breathingView, "size", 10, 100);
        breatheInAnimation.setDuration(BREATH_IN_DURATION);
        breatheInAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.textViewPhaseDescription.setText(R.string.measurement_breathe_in);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first run has no delay. After it ends at t=4250, a delay of 4750+2*500=5750
                // restarts it at t=10000, keeping a 10000 ms cycle.
                breatheInAnimation.setStartDelay(BREATH_OUT_DURATION + BREATH_PAUSE_DURATION * 2);
                breatheInAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initBreatheOutAnimation() {
        // Shrinks from 100 to 10. The first delay of 4250+500=4750 starts it after breathe-in and
        // one pause.
        breatheOutAnimation = ObjectAnimator.ofInt(binding.breathingView, "size", 100, 10);
        breatheOutAnimation.setDuration(BREATH_OUT_DURATION);
        breatheOutAnimation.setStartDelay(BREATH_IN_DURATION + BREATH_PAUSE_DURATION);
        breatheOutAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.textViewPhaseDescription.setText(R.string.measurement_breathe_out);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first run ends at t=9500. A delay of 4250+2*500=5250 restarts it at t=14750,
                // which is 4750 ms into the second cycle, matching the first.
                breatheOutAnimation.setStartDelay(BREATH_IN_DURATION + BREATH_PAUSE_DURATION * 2);
                breatheOutAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Converts the elapsed fraction to degrees out of 360, and only while the circular progress is
     * visible (BREAK hides it). Example: duration 120000, remaining 30000 gives 90000/120000*360 =
     * 270; the +0f forces float division.
     */
    public void progressUpdated(long remainingTime, long duration) {
        if (binding.measurementProgress.getVisibility() == View.VISIBLE) {
            int progress = Math.round((duration - remainingTime + 0f) / duration * 360);

            binding.measurementProgress.stopSpinning();
            binding.measurementProgress.setProgress(progress);
        }

        // Rounds to the nearest second: 1499 ms gives 1, 1500 ms gives 2. That count both picks
        // the plural form and fills it in.
        int remainingSeconds = Math.round(remainingTime / 1000f);
        binding.textViewRemainingSeconds.setText(getResources().getQuantityString(R.plurals.measurement_seconds, remainingSeconds, remainingSeconds));
    }

    public void ecgUpdated(ECGPacket packet) {
        if(binding.ecgChartView != null){
            // Packets are forwarded even when this chart is hidden (GONE).
            binding.ecgChartView.addDisplayValues(packet);
        }
    }

    public void rrUpdated(RRPacket packet) {
        if(binding.rrChartView != null){
            binding.rrChartView.addDisplayValues(packet);
        }
    }

    /**
     * The bpm value is shown as a plain number with no formatting.
     */
    public void heartBeatReceived(int bpm) {
        binding.textViewHeartBeatCounter.setText(String.valueOf(bpm));
    }
}
