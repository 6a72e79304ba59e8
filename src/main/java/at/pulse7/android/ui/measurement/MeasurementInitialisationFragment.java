/*
 * Shows the first measurement step while the chest belt is being searched for: the step indicator
 * on step 1, a blue progress bar and a heart image. newInstance stores the measurement type name,
 * onCreate parses it, and onViewCreated sizes the step view from it. Callers then invoke
 * onDeviceFound when a device is found: it switches to the red heart, changes the status text,
 * hides the progress bar and plays a 300 ms scale-up.
 */
package at.pulse7.android.ui.measurement;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.bluetooth.MeasurementConstants;
import at.pulse7.android.databinding.FragmentMeasurementInitialisationBinding;

public class MeasurementInitialisationFragment extends Fragment {
    private MeasurementType measurementType = null;

    private FragmentMeasurementInitialisationBinding binding;

    /**
     * The type name must match a MeasurementType constant; if the argument is missing, onCreate
     * throws IllegalArgumentException.
     */
    public static MeasurementInitialisationFragment newInstance(MeasurementType type) {
        MeasurementInitialisationFragment fragment = new MeasurementInitialisationFragment();

        Bundle args = new Bundle();
        args.putString("measurementType", type.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String type = getArguments().getString("measurementType");
        if(type == null) {
            throw new IllegalArgumentException("missing arguments, got type=" + type);
        }
        this.measurementType = MeasurementType.valueOf(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMeasurementInitialisationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.measurementStepView.setSteps(MeasurementConstants.getMeasurementStepCount(measurementType));
        binding.measurementStepView.setCurrentStep(1);

        // Both drawables are tinted, so the bar is blue in determinate and indeterminate mode
        // alike; SRC_IN keeps each drawable's shape and replaces its colour.
        binding.progressBarSearchingDevice.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        binding.progressBarSearchingDevice.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
    }

    public void onDeviceFound() {
        binding.imgHeart.setImageResource(R.drawable.measurement_heart_red);
        binding.tvSearchingDevice.setText(R.string.measurement_device_found);
        // INVISIBLE rather than GONE keeps the bar's layout space, so the views around it do not
        // move.
        binding.progressBarSearchingDevice.setVisibility(View.INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(),R.anim.scale_up);
        // Overrides whatever duration the scale_up resource defines with 300 ms.
        anim.setDuration(300);
        binding.imgHeart.startAnimation(anim);
    }
}
