/*
 * Hosts the generic statistics fragment for BioFeedback measurements inside a container layout,
 * passing true to the statistics host base class.
 */
package at.pulse7.android.ui.biofeedback;

import android.os.Bundle;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivityBiofeedbackStatisticsBinding;
import at.pulse7.android.ui.stat.StatisticsHostActivity;
import at.pulse7.android.ui.stat.StatisticsFragment;

/**
 * Statistics of the BioFeedback measurements (heart rate and HRV index charts).
 */
public class BiofeedbackStatisticsActivity extends StatisticsHostActivity {

    public BiofeedbackStatisticsActivity() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBiofeedbackStatisticsBinding binding = ActivityBiofeedbackStatisticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, StatisticsFragment.newInstance()).commit();
        }
    }
}
