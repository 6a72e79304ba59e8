/*
 * Shows the measurement description screen by inflating its layout and placing a
 * VideoPlayerFragment for the measurement info video in the player container.
 */
package at.pulse7.android.ui.measurement;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivityMeasurementDescriptionBinding;
import at.pulse7.android.prefs.VideoUtil;
import at.pulse7.android.ui.help.video.VideoPlayerFragment;

public class MeasurementDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMeasurementDescriptionBinding binding = ActivityMeasurementDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // VideoUtil supplies a string resource id, which getString resolves to the video id passed
        // to the fragment.
        VideoPlayerFragment fragment = VideoPlayerFragment.newInstance(getString(new VideoUtil().getMeasurementInfoVideo().getUrlId()), false, false);
        // The replace also runs on recreation, swapping any restored fragment in that container
        // for a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.measurementInfoYoutubePlayerFragment, fragment).commit();
    }
}
