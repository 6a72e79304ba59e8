/*
 * Shows the chest belt explanation screen. The title names the Flow or the Vitalmonitor belt, and
 * the player view's content description carries the video's string resource.
 */
package at.pulse7.android.ui.chestbelt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;

/**
 * Shows the chest belt explanation video; the extra "isFlowOnly" picks the belt named in the
 * title.
 */
public class ChestbeltDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chestbelt_description);

        // Without the extra, the Vitalmonitor title is used.
        boolean isFlowOnly = getIntent().getBooleanExtra("isFlowOnly", false);
        setTitle(isFlowOnly ? R.string.chestbelt_flow : R.string.chestbelt_vitalmonitor);

        // The player view is a stand-in that plays nothing; it carries the video id.
        findViewById(R.id.chestbeltInfoYoutubePlayerFragment).setContentDescription(getString(R.string.video_10_url));
    }
}
