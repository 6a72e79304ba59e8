/*
 * Displays a static information page whose heading and body text come from string resource ids
 * supplied by the caller. Nothing is stored or returned.
 */
package at.pulse7.android.ui.util;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;

/**
 * Shows a heading and a text, given as string resource ids in the int extras
 * "INFORMATION_HEADING_ID" and "INFORMATION_TEXT_ID".
 */
public class InformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras read below must be set: their default 0 is no string resource, so setText
        // would throw Resources.NotFoundException.
        setContentView(R.layout.activity_information);

        ((TextView) findViewById(R.id.tvHeading)).setText(getIntent().getIntExtra("INFORMATION_HEADING_ID", 0));
        ((TextView) findViewById(R.id.tvText)).setText(getIntent().getIntExtra("INFORMATION_TEXT_ID", 0));
    }
}
