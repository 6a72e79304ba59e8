/*
 * Collects first name, last name and age for a quickcheck and validates them. On success it starts
 * QuickcheckMeasurementActivity with a Morning measurement type and those values as extras. It
 * then finishes, so going back from the measurement does not return to this form.
 */
package at.pulse7.android.ui.quickcheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.databinding.ActivityQuickcheckIntroductionBinding;
import at.pulse7.android.ui.util.ValidationUtils;

public class QuickcheckIntroductionActivity extends AppCompatActivity {

    ActivityQuickcheckIntroductionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityQuickcheckIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the soft keyboard hidden when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startQuickcheckClicked(View v) {
        if (!validateInput()) {
            return;
        }
        String firstname = binding.editTextFirstname.getText().toString();
        String lastname = binding.editTextLastname.getText().toString();
        // At this point the age has passed ValidationUtils.validateNumber with bounds 18 and 80 in
        // validateInput.
        int age = Integer.valueOf(binding.editTextAge.getText().toString());

        Intent activityIntent = new Intent(QuickcheckIntroductionActivity.this, QuickcheckMeasurementActivity.class);
        Bundle bundle = new Bundle();
        // This entry point always requests the Morning measurement type.
        bundle.putString("measurementType", MeasurementType.Morning.toString());
        bundle.putString("firstname", firstname);
        bundle.putString("lastname", lastname);
        bundle.putInt("age", age);
        activityIntent.putExtras(bundle);
        startActivity(activityIntent);

        finish();
    }

    private boolean validateInput() {
        // Errors from an earlier attempt are cleared so only current problems are shown.
        binding.editTextFirstname.setError(null);
        binding.editTextLastname.setError(null);
        binding.editTextAge.setError(null);

        boolean cancel = false;
        // Every check runs so all invalid fields get an error at once. focusView keeps the first
        // invalid field in form order. Example: an empty last name and an age of 90 mark both
        // fields, and focus goes to the last name.
        View focusView = null;

        if (TextUtils.isEmpty(binding.editTextFirstname.getText().toString())) {
            binding.editTextFirstname.setError(getString(R.string.error_field_required));
            focusView = binding.editTextFirstname;
            cancel = true;
        }
        if (TextUtils.isEmpty(binding.editTextLastname.getText().toString())) {
            binding.editTextLastname.setError(getString(R.string.error_field_required));
            if(focusView == null) {
                focusView = binding.editTextLastname;
            }
            cancel = true;
        }
        String ageString = binding.editTextAge.getText().toString();
        if (TextUtils.isEmpty(ageString)) {
            binding.editTextAge.setError(getString(R.string.error_field_required));
            if(focusView == null) {
                focusView = binding.editTextAge;
            }
            cancel = true;
        } else {
            // A non-empty age must also pass the 18 to 80 check, otherwise it gets the invalid-age
            // error instead of the required-field one.
            if (!ValidationUtils.validateNumber(ageString, 18, 80)) {
                binding.editTextAge.setError(getString(R.string.error_invalid_age));
                if (focusView == null) {
                    focusView = binding.editTextAge;
                }
                cancel = true;
            }
        }

        // Whenever cancel is true, the branch that set it also set focusView if it was still null,
        // so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
        }
        return !cancel;
    }

}
