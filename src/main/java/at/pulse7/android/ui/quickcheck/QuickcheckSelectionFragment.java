/*
 * Inflates the quick check entry screen and wires its two buttons: one starts
 * QuickcheckIntroductionActivity and the other opens QuickcheckHistoryActivity. The fragment keeps
 * no state and passes no extras to either activity.
 */
package at.pulse7.android.ui.quickcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.pulse7.android.databinding.FragmentQuickcheckSelectionBinding;

/**
 * Entry of the quick check: start a new one or open the history.
 */
public class QuickcheckSelectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        FragmentQuickcheckSelectionBinding binding = FragmentQuickcheckSelectionBinding.inflate(inflater, container, false);
        binding.btnStartQuickcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuickcheckIntroductionActivity.class));
            }
        });
        binding.btnQuickcheckStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuickcheckHistoryActivity.class));
            }
        });
        // The binding is not stored; after this the click listeners hold the only references the
        // fragment needs.
        return binding.getRoot();
    }
}
