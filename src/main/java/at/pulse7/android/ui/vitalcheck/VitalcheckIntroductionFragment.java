/*
 * Collects a first name, last name and age, validates them, and passes them in a Bundle to the
 * hosting MainActivity to open the vitalcheck. When the fragment is attached it reads the default
 * shared preferences. If the stored-vitalcheck flag is set, it forwards the stored values right
 * away without waiting for input. The view binding exists only between onCreateView and
 * onDestroyView, so the click handler and validation depend on the view being alive.
 */
package at.pulse7.android.ui.vitalcheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.databinding.FragmentVitalcheckIntroductionBinding;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.util.ValidationUtils;

public class VitalcheckIntroductionFragment extends Fragment {

    private FragmentVitalcheckIntroductionBinding binding;
    private SharedPreferences prefs;

    public static VitalcheckIntroductionFragment newInstance() {
        return new VitalcheckIntroductionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from the host.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding  = FragmentVitalcheckIntroductionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the fragment does not hold the destroyed view hierarchy; any
        // binding use after this point would throw a NullPointerException.
        binding=null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.buttonStartVitalcheck.setOnClickListener(this::startVitalcheckClicked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs in onAttach, before any view exists, so a stored vitalcheck is forwarded before the
        // form is ever shown.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing names fall back to empty strings and a missing age falls back to 20; if the flag
        // is absent nothing is skipped.
        if (prefs.getBoolean("PREF_VITALCHECK1_IS_AVAILABLE", false)) {
            // A stored vitalcheck is available:
            // skip user input and proceed to vitalcheck screen
            goToVitalcheck(
                    prefs.getString("PREF_VITALCHECK_FIRSTNAME", ""),
                    prefs.getString("PREF_VITALCHECK_LASTNAME", ""),
                    prefs.getInt("PREF_VITALCHECK_AGE", 20)
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reads and parses the fields only after validateInput accepts all of them, so invalid input
     * never reaches goToVitalcheck.
     */
    public void startVitalcheckClicked(View view) {
        if (!validateInput()) {
            return;
        }

        String firstname = binding.editTextFirstname.getText().toString();
        String lastname = binding.editTextLastname.getText().toString();
        // Parsing relies on validateNumber having accepted the age text; non-numeric text here
        // would throw NumberFormatException.
        int age = Integer.valueOf(binding.editTextAge.getText().toString());
        goToVitalcheck(firstname, lastname, age);
    }

    private void goToVitalcheck(String firstname, String lastname, int age) {
        // The intent is never started here; it only carries the extras "firstname", "lastname" and
        // "age" to MainActivity.goToVitalcheck.
        Intent vitalcheckIntent = new Intent(getActivity(), VitalcheckFragment.class);
        Bundle b = new Bundle();
        b.putString("firstname", firstname);
        b.putString("lastname", lastname);
        b.putInt("age", age);
        vitalcheckIntent.putExtras(b);
        // getActivity() is null once the fragment is detached, which makes the call a no-op; a
        // host that is not a MainActivity would fail the cast.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.goToVitalcheck(vitalcheckIntent);
        }
    }

    /**
     * Validate the user input for name, age, etc
     * @return true if everything is fine, false otherwise
     */
    private boolean validateInput() {
        // Reset errors.
        binding.editTextFirstname.setError(null);
        binding.editTextLastname.setError(null);
        binding.editTextAge.setError(null);

        // Every field is checked even after a failure, so all errors are shown at once rather than
        // one per click.
        boolean cancel = false;
        // Holds the first failing field in the order first name, last name, age; later failures
        // leave it unchanged.
        View focusView = null;

        // Check that a first name was entered.
        if (TextUtils.isEmpty(binding.editTextFirstname.getText().toString())) {
            binding.editTextFirstname.setError(getString(R.string.error_field_required));
            focusView = binding.editTextFirstname;
            cancel = true;
        }

        // Check that a last name was entered.
        if (TextUtils.isEmpty(binding.editTextLastname.getText().toString())) {
            binding.editTextLastname.setError(getString(R.string.error_field_required));
            if(focusView == null) {
                focusView = binding.editTextLastname;
            }
            cancel = true;
        }

        // Check that a valid age was entered.
        String age = binding.editTextAge.getText().toString();
        if (TextUtils.isEmpty(age)) {
            binding.editTextAge.setError(getString(R.string.error_field_required));
            if(focusView == null) {
                focusView = binding.editTextAge;
            }
            cancel = true;
        } else if (!ValidationUtils.validateNumber(age, 18, 80)) {
            binding.editTextAge.setError(getString(R.string.error_invalid_age));
            if(focusView == null) {
                focusView = binding.editTextAge;
            }
            cancel = true;
        }

        // Whenever cancel is true, focusView is non-null, because each branch that sets cancel
        // also sets focusView if it was still empty.
        if (cancel) {
            // There was an error; focus on the first field with an error.
            focusView.requestFocus();
        }

        return !cancel;
    }

}
