/*
 * Hosts VideoPlayerFragment in the R.id.youtubeplayerfragment container and passes on the
 * "videoId" extra, with autoPlay and fullScreen both set to true.
 */
package at.pulse7.android.ui.help.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivityVideoPlayerBinding;

/**
 * Plays the video whose id is in the "videoId" extra, full screen.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVideoPlayerBinding binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // After a recreation the fragment manager restores the existing fragment with its
        // arguments, so a new fragment is created only on the first start.
        if (savedInstanceState == null) {
            VideoPlayerFragment fragment = VideoPlayerFragment.newInstance(getIntent().getStringExtra("videoId"), true, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.youtubeplayerfragment, fragment).commit();
        }
    }
}
