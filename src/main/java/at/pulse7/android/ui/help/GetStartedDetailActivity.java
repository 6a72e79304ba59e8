/*
 * Shows one getting-started entry from its intent extras, with the title as the question and the
 * text as the answer. The button carries the more-info label and opens the more-info URL with a
 * view intent.
 */
package at.pulse7.android.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;

/**
 * One getting-started item (extras "title", "text", "moreInfo", "moreInfoUrl"); the button opens
 * the more-info link in the browser.
 */
public class GetStartedDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_detail);

        // Final so the click listener can read the URL extra when the button is pressed.
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.textViewQuestion)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.textViewAnswer)).setText(intent.getStringExtra("text"));

        Button buttonMoreInfo = (Button) findViewById(R.id.buttonMoreInfo);
        buttonMoreInfo.setText(intent.getStringExtra("moreInfo"));
        buttonMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL string is parsed at click time, and ACTION_VIEW lets the system choose
                // an app that can open it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("moreInfoUrl"))));
            }
        });
    }
}
