/*
 * Shows the android.app.Fragment class named in the intent, which SettingsFragment supplies, in
 * the content view under the given title.
 */
package at.pulse7.android.ui.preferences;

import android.app.Fragment;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts one framework preference fragment (class name in the extra "fragment", title string id in
 * "title") in the framework FragmentManager.
 */
public class PreferenceFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("title", 0));

        // After a recreation the framework fragment manager restores the fragment itself, so it is
        // created only the first time.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, Fragment.instantiate(this, getIntent().getStringExtra("fragment")))
                    .commit();
        }
    }
}
