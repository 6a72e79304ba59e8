/*
 * Introduction screen shown before a measurement. Its start button records whether to show the
 * screen again, then hands the measurement type to MeasurementActivity and closes itself.
 */
package at.pulse7.android.ui.measurement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.databinding.ActivityMeasurementIntroductionBinding;

public class MeasurementIntroductionActivity extends AppCompatActivity {
    /**
     * The Morning default is overwritten in onCreate by the intent extra, which becomes null if
     * the extra is absent.
     */
    private String measurementType = MeasurementType.Morning.name();
    private ActivityMeasurementIntroductionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeasurementIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        measurementType = intent.getStringExtra("measurementType");
    }

    public void startMeasurementClicked(View view) {
        // The checkbox means "don't show again", so the stored flag is its inverse.
        boolean showInfoAgain = !binding.checkBoxShowInfoAgain.isChecked();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the flag is stored before this activity finishes.
        prefs.edit().putBoolean("measurementShowIntroduction", showInfoAgain).commit();

        Intent measurementActivityIntent = new Intent(this, MeasurementActivity.class);
        Bundle params = new Bundle();
        params.putString("measurementType", measurementType);
        measurementActivityIntent.putExtras(params);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's pending result request on to
        // MeasurementActivity, so its result reaches whoever started the introduction; finish then
        // drops the introduction from the back stack.
        measurementActivityIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(measurementActivityIntent);
        this.finish();
    }
}
