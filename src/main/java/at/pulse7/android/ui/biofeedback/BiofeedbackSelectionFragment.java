/*
 * Entry screen of the biofeedback area with two buttons. One starts the shared measurement
 * activity set to the BioFeedback type, and the other opens the BioFeedback statistics activity.
 * The fragment keeps no state of its own.
 */
package at.pulse7.android.ui.biofeedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.bluetooth.MeasurementConstants;
import at.pulse7.android.databinding.FragmentBiofeedbackSelectionBinding;
import at.pulse7.android.ui.measurement.MeasurementActivity;

/**
 * Entry of the biofeedback: start a BioFeedback measurement or open its statistics.
 */
public class BiofeedbackSelectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBiofeedbackSelectionBinding binding = FragmentBiofeedbackSelectionBinding.inflate(inflater, container, false);
        binding.btnStartBioFeedbackMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MeasurementActivity.class);
                // The measurement type travels as the enum constant's name string, not as the enum
                // value.
                intent.putExtra(MeasurementConstants.ARG_MEASUREMENT_TYPE, MeasurementType.BioFeedback.name());
                // It is started for a result with the shared measurement request code, so the
                // result comes back to this fragment.
                startActivityForResult(intent, MeasurementConstants.MEASUREMENT_REQUEST_CODE);
            }
        });
        binding.btnBioFeedbackStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics need no arguments and no result, so a plain start is enough.
                startActivity(new Intent(getActivity(), BiofeedbackStatisticsActivity.class));
            }
        });
        return binding.getRoot();
    }
}
